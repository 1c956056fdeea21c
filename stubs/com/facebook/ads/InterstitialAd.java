// Stand-in for the ad SDK (no real ad network): a full-screen ad that is dismissed as soon as it is shown.
package com.facebook.ads;

import android.content.Context;

import adsdk.StandInNetwork;

public class InterstitialAd {
    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInNetwork.load(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onError(InterstitialAd.this, StandInNetwork.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A shown ad is used up, and is dismissed at once. */
    public void show() {
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
