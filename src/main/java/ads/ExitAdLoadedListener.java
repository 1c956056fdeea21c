package ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;

public class ExitAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final App_Exit_Activity activity;

    public ExitAdLoadedListener(App_Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Any ad already held gets destroy() before the field is replaced, so the activity keeps only
        // the newest one.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;

        // Find the container frame layout and inflate the native ad view
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        // This is inflated without a parent; it takes its layout params when added to the
        // placeholder.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);

        // Populate the native ad view with the loaded ad
        activity.populateAdView(nativeAd, adView);

        // Add the native ad view to the container frame layout
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
