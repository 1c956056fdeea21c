// Stand-in for the ad SDK (no real ad network): the native ad as the exit screen names it.
package adformats;

import adsdk.AdVideoController;
import nativeads.NativeAd;

public class NativeAdContent extends NativeAd {
    public NativeAdContent(CharSequence headline) {
        super(headline);
    }

    @Override
    public AdVideoController getVideoController() {
        return new AdVideoController();
    }
}
