// Stand-in for the ad SDK (no real ad network): native ad options, which the stand-in ignores.
package adinternal;

import nativeads.NativeAdOptions;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(NativeAdOptions options) {
    }
}
