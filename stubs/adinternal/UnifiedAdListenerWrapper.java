// Stand-in for the ad SDK (no real ad network): carries the native ad listener to the builder.
package adinternal;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedAdListenerWrapper {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public UnifiedAdListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
