// Stand-in for the ad SDK (no real ad network): the native ad with its icon (none).
package adinternal;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdImpl extends UnifiedNativeAd {
    public Image icon;

    public NativeAdImpl(CharSequence headline) {
        super(headline);
    }

    public static class Image {
        public Drawable drawable;
    }
}
