// Stand-in for the ad SDK (no real ad network): the loaded native ad and its listener.
package com.google.android.gms.ads.formats;

import nativeads.NativeAd;

public class UnifiedNativeAd extends NativeAd {
    public UnifiedNativeAd(CharSequence headline) {
        super(headline);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
