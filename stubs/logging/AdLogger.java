// Stand-in for the ad SDK (no real ad network): its log.
package logging;

import android.util.Log;

public class AdLogger {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
