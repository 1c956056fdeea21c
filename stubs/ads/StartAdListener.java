// Stand-in for the app's own full-screen ad listener (its body is not known): it reacts to nothing.
package ads;

import com.facebook.ads.InterstitialAd;

import sysatia.pipcamera.photoeditor.StartActivity;

public class StartAdListener implements com.facebook.ads.InterstitialAdListener {
    public StartAdListener(StartActivity activity) {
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
