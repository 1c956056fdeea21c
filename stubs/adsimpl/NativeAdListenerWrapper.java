// Stand-in for the ad SDK (no real ad network): carries the native ad listener to the builder.
package adsimpl;

public class NativeAdListenerWrapper {
    public final n4.j_2.a_2 listener;

    public NativeAdListenerWrapper(n4.j_2.a_2 listener) {
        this.listener = listener;
    }
}
