package sysatia.pipcamera.photoeditor;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

/**
 * The hook that the screens call when they are left with Back: it shows the loaded interstitial.
 */
public class ExitHelper {

    public static void exit() {
        App_Main_Activity.showInterstitial();
    }
}
