// Stand-in for the ad SDK (no real ad network): a full-screen ad that closes as soon as it is shown.
package admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import adsdk.StandInNetwork;

public class InterstitialAd {
    /** The SDK loads and shows through an inner object; the stand-in is its own. */
    public final InterstitialAd adImpl = this;
    public String adUnitId;
    public AdListener adListener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        StandInNetwork.load(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(StandInNetwork.NO_FILL);
            }
        });
    }

    /** A shown ad is used up, and is closed at once. */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
