// Stand-in for the ad SDK (no real ad network): the native ad loader builder as the second home screen names it.
package adsimpl;

public class AdLoaderBuilder extends adinternal.AdLoaderBuilder {
    public AdLoaderBuilder(String adUnitId) {
        super(adUnitId);
    }

    public void setNativeAdLoadedListener(NativeAdListenerWrapper wrapper) {
        adLoadedListener = wrapper.listener;
    }

    public void setNativeAdOptions(NativeAdOptionsWrapper options) {
    }

    public void setAdListener(AdListenerWrapper wrapper) {
        adListener = wrapper.listener;
    }

    public AdLoaderBuilder buildAdLoader() {
        return this;
    }
}
