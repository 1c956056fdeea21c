// Stand-in for the ad SDK (no real ad network): native ad options, which the stand-in ignores.
package adformats;

import adsdk.AdVideoOptions;

public class NativeOptions {
    public static class Builder {
        public AdVideoOptions videoOptions;

        public NativeOptions build() {
            return new NativeOptions();
        }
    }
}
