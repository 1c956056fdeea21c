// Stand-in for the ad SDK (no real ad network): hands out native ad loader builders.
package adinternal;

import android.content.Context;

public class AdClient {
    public static final AdClient instance = new AdClient();
    /** The SDK builds through a factory object; the stand-in is its own. */
    public final AdClient loaderFactory = this;

    public AdLoaderBuilder newLoaderBuilder(Context context, String adUnitId, AdapterCreator creator) {
        return new AdLoaderBuilder(adUnitId);
    }
}
