package ads;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

public class MainAdListener extends l4.b_2 {
    public MainAdListener(App_Main_Activity app_main_activity) {}

    @Override
    public void a() {
        // The static interstitial is read when a() fires, so it must already be set, or the next
        // line throws.
        admob.InterstitialAd interstitialAd = App_Main_Activity.interstitialAd;
        interstitialAd.adImpl.loadAd(new admob.AdRequest.Builder().build().requestData);
    }
    @Override
    public void d() {}
    @Override
    public void e() {}
}
