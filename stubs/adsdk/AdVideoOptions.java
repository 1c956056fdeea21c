// Stand-in for the ad SDK (no real ad network): video options, which the stand-in ignores.
package adsdk;

public class AdVideoOptions {
    public AdVideoOptions(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
