// Stand-in for the ad SDK (no real ad network): the loaded native ad and its listener.
package n4;

import adformats.NativeAdContent;

public class j_2 extends NativeAdContent {
    public j_2(CharSequence headline) {
        super(headline);
    }

    public interface a_2 {
        void a(j_2 nativeAd);
    }
}
