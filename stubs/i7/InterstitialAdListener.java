// Stand-in for the app's own full-screen ad listener (its body is not known): it reacts to nothing.
package i7;

import com.facebook.ads.InterstitialAd;

import sysatia.pipcamera.photoeditor.StartActivity;

public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public InterstitialAdListener(StartActivity activity) {
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onError(InterstitialAd ad, int errorCode) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
    }
}
