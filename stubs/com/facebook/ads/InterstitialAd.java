/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** Interstitial ad. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /** Starts a load; there is no ad to load. */
    public void loadAd(EnumSet<CacheFlag> flags) {
    }

    /** Sets the listener; it is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        // Always false here, while the SDK returns true once onAdLoaded has fired.
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }

    public void destroy() {
    }
}
