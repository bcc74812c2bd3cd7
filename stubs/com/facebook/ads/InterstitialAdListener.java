/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads no ad: nothing
 * is ever loaded and no callback fires, so the app navigates straight through.
 */
package com.facebook.ads;

/** Listener of an interstitial ad. */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
