// Stand-in for the ad SDK (no real ad network): an ad request, which carries nothing.
package admob;

public class AdRequest {
    /** What an interstitial loads with; the stand-in's request is its own data. */
    public final AdRequest requestData = this;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
