// Stand-in for the ad SDK (no real ad network): a native ad whose only asset is its headline.
package nativeads;

import admob.VideoController;

public class NativeAd {
    public final CharSequence headline;

    public NativeAd(CharSequence headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public CharSequence getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /** The stand-in holds nothing to release. */
    public void destroy() {
    }
}
