// Stand-in for the ad SDK (no real ad network): what a full-screen ad reports.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, int errorCode);

    void onInterstitialDismissed(InterstitialAd ad);
}
