package ads;

import com.google.android.gms.ads.AdListener;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;

/**
 * The constructor ignores its activity and onAdFailedToLoad is empty.
 */
public class ExitAdListener extends AdListener {
    public ExitAdListener(App_Exit_Activity app_exit_activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
