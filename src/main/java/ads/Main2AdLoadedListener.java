package ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;

public class Main2AdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final App_Main2_Activity activity;

    public Main2AdLoadedListener(App_Main2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Any ad already held gets destroy() before the field is overwritten, so only the newest
        // ad is kept on the activity.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;

        // Find the FrameLayout with ID fl_adplaceholder
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);

        // Inflate the UnifiedNativeAdView layout
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);

        // Populate the ad view with the loaded native ad
        activity.populateAdView(nativeAd, adView);

        // Clear any existing views from the FrameLayout
        frameLayout.removeAllViews();

        // Add the ad view to the FrameLayout
        frameLayout.addView(adView);

    }
}
