/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

/** Listener of an interstitial ad. */
public interface j {

    void onInterstitialDisplayed(b ad);

    void onInterstitialDismissed(b ad);

    void onError(b ad, c error);

    void onAdLoaded(b ad);

    void onAdClicked(b ad);

    void onLoggingImpression(b ad);
}
