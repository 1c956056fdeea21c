// Stand-in for the ad SDK (no real ad network): a native ad request, which carries nothing.
package adsdk;

public class LoadRequest {
    public static class Builder {
        public LoadRequest build() {
            return new LoadRequest();
        }
    }
}
