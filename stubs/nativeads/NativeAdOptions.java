// Stand-in for the ad SDK (no real ad network): native ad options, which the stand-in ignores.
package nativeads;

import admob.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
