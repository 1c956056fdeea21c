// Stand-in for the ad SDK (no real ad network): the ad listener the app's listeners extend.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load, with its error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened; the stand-in never fires it. */
    public void onAdOpened() {
    }
}
