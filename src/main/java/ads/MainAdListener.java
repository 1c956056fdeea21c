package ads;

import com.google.android.gms.ads.AdListener;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

public class MainAdListener extends AdListener {
    public MainAdListener(App_Main_Activity app_main_activity) {}

    @Override
    public void onAdClosed() {
        // The static interstitial is read when onAdClosed fires, so it must already be set, or the next
        // line throws.
        admob.InterstitialAd interstitialAd = App_Main_Activity.interstitialAd;
        interstitialAd.adImpl.loadAd(new admob.AdRequest.Builder().build().requestData);
    }
    @Override
    public void onAdLoaded() {}
    @Override
    public void onAdOpened() {}
}
