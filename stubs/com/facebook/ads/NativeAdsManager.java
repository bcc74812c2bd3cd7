/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

import android.content.Context;

/** Manager of the native ads in a list. */
public class NativeAdsManager {

    /**
     * All arguments are ignored here.
     */
    public NativeAdsManager(Context context, String placementId, int count) {
    }

    /** Starts a load; there is no ad to load. */
    public void loadAds() {
    }
}
