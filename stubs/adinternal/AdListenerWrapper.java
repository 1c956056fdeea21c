// Stand-in for the ad SDK (no real ad network): carries the ad listener to the builder.
package adinternal;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
