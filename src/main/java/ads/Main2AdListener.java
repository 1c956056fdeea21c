package ads;

import com.google.android.gms.ads.AdListener;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;

/**
 * The constructor ignores its activity and onAdFailedToLoad is empty.
 */
public class Main2AdListener extends AdListener {
    public Main2AdListener(App_Main2_Activity app_main2_activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {}
}
