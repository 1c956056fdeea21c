// Stand-in for the ad SDK (no real ad network): the native ad with its icon (none).
package adinternal;

import android.graphics.drawable.Drawable;

public class NativeAdImpl extends n4.j_2 {
    public Image icon;

    public NativeAdImpl(CharSequence headline) {
        super(headline);
    }

    public static class Image {
        public Drawable drawable;
    }
}
