/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Native banner ad. Its texts are null, as no ad is ever loaded. */
public class NativeBannerAd extends NativeAdBase implements Ad {

    /**
     * Ignores context and placement id, which the SDK keeps for loading.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    /** Sets the listener; it is never called. */
    public void setAdListener(NativeAdListener listener) {
    }

    /** Starts a load; there is no ad to load. */
    public void loadAd(MediaCacheFlag flag) {
    }

    /** Call-to-action text. */
    public String getAdCallToAction() {
        return null;
    }

    /** Whether there is a call to action. */
    public boolean hasCallToAction() {
        // Always false here, while the SDK answers from the loaded ad.
        return false;
    }

    /** Advertiser name, shown as the title. */
    public String getAdvertiserName() {
        return null;
    }

    /** Social context. */
    public String getAdSocialContext() {
        return null;
    }

    /** Sponsored label. */
    public String getSponsoredTranslation() {
        return null;
    }

    /** Registers the ad's views for clicks. */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    /** Sets a touch listener on the registered views. */
    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    /** Releases the registered views. */
    public void unregisterView() {
    }
}
