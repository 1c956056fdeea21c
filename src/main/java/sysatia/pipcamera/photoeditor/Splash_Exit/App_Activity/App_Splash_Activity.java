/*
 * Shows the splash layout, requests an interstitial, and after 6 seconds either shows the ad if it
 * has loaded or opens App_Main_Activity and finishes. When the ad is shown, this code does not
 * start the main screen itself. Leaving early cancels the pending step in onDestroy.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import base.BaseActivity;

import com.facebook.ads.AdSettings;

import ads.SplashAdListener;

import admob.AdRequest;
import admob.InterstitialAd;

import sysatia.pipcamera.photoeditor.R;

public class App_Splash_Activity extends BaseActivity {

    public InterstitialAd interstitialAd;
    /**
     * Created when the activity is constructed on the main thread, so the delayed step runs on the
     * UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Builds a default request and loads it into the given activity's interstitial, which must
     * already exist.
     */
    public static void loadAdRequest(App_Splash_Activity mainActivity) {
        AdRequest request = new AdRequest.Builder().build();
        mainActivity.interstitialAd.adImpl.loadAd(request.requestData);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app__splash_);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registers the device id from resources with the ad SDK's test devices.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));

        SplashAdListener adListener = new SplashAdListener(App_Splash_Activity.this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(adListener);
        // The listener is set before loading so it sees the load result.
        loadAdRequest(App_Splash_Activity.this);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {



                // Checked once when the 6000 ms delay ends.
                if (interstitialAd.isLoaded()) {
                    showInterstitial();
                } else {
                    startActivity(new Intent(App_Splash_Activity.this, App_Main_Activity.class));
                    finish();
                }

			}
		}, 6000);
	}

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showInterstitial() {
        // Shows the ad only when it exists and has loaded.
        if (interstitialAd !=null && interstitialAd.isLoaded()) {
            interstitialAd.adImpl.show();
        }
    }

}
