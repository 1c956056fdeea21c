// Stand-in for the ad SDK (no real ad network): builds a native ad loader and does its loading.
package adinternal;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import adsdk.StandInNetwork;

public class AdLoaderBuilder {
    public final String adUnitId;
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
    public AdListener adListener;

    public AdLoaderBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setUnifiedAdListener(UnifiedAdListenerWrapper wrapper) throws RemoteException {
        adLoadedListener = wrapper.listener;
    }

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper wrapper) throws RemoteException {
        adListener = wrapper.listener;
    }

    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }

    /** Hands a plain ad (headline = the ad unit id) to the loaded listener, or the failure to the ad listener. */
    public void load() {
        StandInNetwork.load(new Runnable() {
            @Override
            public void run() {
                adLoadedListener.onUnifiedNativeAdLoaded(new NativeAdImpl(adUnitId));
            }
        }, new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(StandInNetwork.NO_FILL);
            }
        });
    }
}
