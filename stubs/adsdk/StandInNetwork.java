// Stand-in for the ad SDK (no real ad network): the one place every stand-in load goes through.
package adsdk;

import android.os.Handler;
import android.os.Looper;

public class StandInNetwork {
    /** Set by a test: the next load of any ad fails with NO_FILL instead of delivering. */
    public static boolean failNextLoad;
    /** The error code a failed load reports (no fill). */
    public static final int NO_FILL = 3;

    /** Runs loaded, or failed if failNextLoad was set, once the main looper runs. */
    public static void load(Runnable loaded, Runnable failed) {
        boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(fail ? failed : loaded);
    }
}
