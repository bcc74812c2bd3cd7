/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Native banner ad. Its texts are null, as no ad is ever loaded. */
public class p extends NativeAdBase implements b {

    public p(Context context, String placementId) {
    }

    /** Sets the listener; it is never called. */
    public void a(m listener) {
    }

    /** Starts a load; there is no ad to load. */
    public void a(MediaCacheFlag flag) {
    }

    /** Call-to-action text. */
    public String v() {
        return null;
    }

    /** Whether there is a call to action. */
    public boolean n() {
        return false;
    }

    /** Title. */
    public String r() {
        return null;
    }

    /** Social context. */
    public String w() {
        return null;
    }

    /** Sponsored label. */
    public String y() {
        return null;
    }

    /** Registers the ad's views for clicks. */
    public void a(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    /** Sets a touch listener on the registered views. */
    public void a(View.OnTouchListener listener) {
    }

    /** Releases the registered views. */
    public void J() {
    }
}
