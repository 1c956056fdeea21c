// Stand-in for the ad SDK (no real ad network): loads native ads as its builder was set up.
package admob;

import android.content.Context;

import adinternal.AdLoaderBuilder;

public class AdLoader {
    public final AdLoaderBuilder builder;

    public AdLoader(Context context, AdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        builder.load();
    }
}
