// Stand-in for the ad SDK (no real ad network): video options, which the stand-in ignores.
package admob;

public class VideoOptions {
    public VideoOptions(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
