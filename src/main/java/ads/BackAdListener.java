package ads;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_back_Activity;

public class BackAdListener extends l4.b_2 {
    public BackAdListener(App_back_Activity app_back_activity) {}

    @Override
    public void a() {
        // The static interstitial is read when a() fires, so it must already be set, or the next
        // line throws.
        l4.i_2 interstitialAd = App_back_Activity.interstitialAd;
        interstitialAd.a.a(new l4.d_2.a_2().a().a);
    }
    @Override
    public void d() {}
    @Override
    public void e() {}
}
