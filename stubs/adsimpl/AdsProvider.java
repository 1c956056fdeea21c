// Stand-in for the ad SDK (no real ad network): hands out native ad loader builders.
package adsimpl;

import android.content.Context;

public class AdsProvider {
    public static final AdsProvider instance = new AdsProvider();
    /** The SDK builds through a factory object; the stand-in is its own. */
    public final AdsProvider clientFactory = this;

    public AdLoaderBuilder newAdLoaderBuilder(Context context, String adUnitId, AdapterCreator creator) {
        return new AdLoaderBuilder(adUnitId);
    }
}
