// Stand-in for the ad SDK (no real ad network): the video controller as the exit screen names it.
package adsdk;

import admob.VideoController;

public class AdVideoController extends VideoController {
    public boolean hasVideo() {
        return hasVideoContent();
    }

    public void setCallbacks(PlaybackCallbacks callbacks) {
    }

    public abstract static class PlaybackCallbacks {
        public void onVideoEnd() {
        }
    }
}
