// Stand-in for the ad SDK (no real ad network): native ad options, which the stand-in ignores.
package adsimpl;

import nativeads.NativeAdOptions;

public class NativeAdOptionsWrapper {
    public NativeAdOptionsWrapper(NativeAdOptions options) {
    }
}
