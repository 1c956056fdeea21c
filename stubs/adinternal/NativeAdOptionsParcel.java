// Stand-in for the ad SDK (no real ad network): native ad options, which the stand-in ignores.
package adinternal;

import adformats.NativeOptions;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(NativeOptions options) {
    }
}
