// Stand-in for the ad SDK (no real ad network): the native ad both loaders deliver.
package adsimpl;

public class NativeAdImpl extends adinternal.NativeAdImpl {
    public NativeAdImpl(CharSequence headline) {
        super(headline);
    }
}
