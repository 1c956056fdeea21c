package ads;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;

public class BackAdListener extends l4.b_2 {
    public BackAdListener(App_Exit_Activity app_exit_activity) {}

    @Override
    public void a() {
        // The static interstitial is read when a() fires, so it must already be set, or the next
        // line throws.
        admob.InterstitialAd interstitialAd = App_Exit_Activity.interstitialAd;
        interstitialAd.adImpl.loadAd(new admob.AdRequest.Builder().build().requestData);
    }
    @Override
    public void d() {}
    @Override
    public void e() {}
}
