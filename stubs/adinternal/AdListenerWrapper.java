// Stand-in for the ad SDK (no real ad network): carries the ad listener to the builder.
package adinternal;

public class AdListenerWrapper {
    public final l4.b_2 listener;

    public AdListenerWrapper(l4.b_2 listener) {
        this.listener = listener;
    }
}
