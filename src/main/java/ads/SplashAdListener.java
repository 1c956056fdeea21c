/*
 * Ad listener for the splash screen that moves on to App_Main_Activity only when the interstitial
 * is closed; loading and opening do nothing.
 */
package ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Splash_Activity;

public class SplashAdListener extends AdListener {
    public final App_Splash_Activity splashActivity;

    public SplashAdListener(App_Splash_Activity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdClosed() {
        // The next ad request is made before navigation, while the splash activity is still alive;
        // the splash is then finished so it leaves the back stack.
        App_Splash_Activity.loadAdRequest(splashActivity);
        Intent i = new Intent(splashActivity, App_Main_Activity.class);
        splashActivity.startActivity(i);
        splashActivity.finish();
    }

    @Override
    public void onAdLoaded() {
        // Not used in this implementation
    }

    @Override
    public void onAdOpened() {
        // Not used in this implementation
    }
}
