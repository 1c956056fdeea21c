// Stand-in for the ad SDK (no real ad network): its log, as the second home screen names it.
package adsutil;

import android.util.Log;

public class ImageEffects {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
