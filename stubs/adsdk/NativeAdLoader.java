// Stand-in for the ad SDK (no real ad network): loads native ads as its builder was set up.
package adsdk;

import android.content.Context;

import adinternal.AdLoaderBuilder;

public class NativeAdLoader {
    public final AdLoaderBuilder builder;

    public NativeAdLoader(Context context, AdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void loadAd(LoadRequest request) {
        builder.load();
    }
}
