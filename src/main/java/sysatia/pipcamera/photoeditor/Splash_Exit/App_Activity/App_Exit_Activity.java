/*
 * Exit-confirmation screen that, as it opens, loads an interstitial ad and a native ad and wires
 * the exit and stay buttons to listener classes. The interstitial sits in a static field. The
 * native loader is built from an AdLoaderBuilder with a loaded-ad listener, video and native
 * options, and an ad listener, each added in its own try, so a RemoteException is logged and setup
 * goes on. populateAdView copies a loaded NativeAd's assets into a UnifiedNativeAdView and hides
 * the views whose value is null. The back key does nothing here, and onDestroy releases nativeAd
 * if it is set.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import base.BaseActivity;
import compat.Preconditions;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import logging.AdLogger;

import adinternal.AdClient;
import adinternal.AdListenerWrapper;
import adinternal.AdLoaderBuilder;
import adinternal.AdapterCreator;
import adinternal.NativeAdImpl;
import adinternal.NativeAdOptionsParcel;
import adinternal.UnifiedAdListenerWrapper;

import ads.BackAdListener;
import ads.ExitAdListener;
import ads.ExitAdLoadedListener;
import ads.ExitClickListener;
import ads.ExitMainClickListener;

import admob.AdLoader;
import admob.AdRequest;
import admob.InterstitialAd;
import admob.VideoController;
import admob.VideoOptions;

import nativeads.NativeAd;
import nativeads.NativeAdOptions;

import sysatia.pipcamera.photoeditor.R;

public class App_Exit_Activity extends BaseActivity {
    /**
     * Only read in this class, in onDestroy.
     */
    public NativeAd nativeAd;

    /**
     * Static, so BackAdListener can reload it when it closes. Created and loaded in onCreate.
     */
    public static InterstitialAd interstitialAd;

    public final void populateAdView(NativeAd nativeAd, UnifiedNativeAdView adView) {
        // Every asset view is registered before the getXxxView calls below, which return exactly
        // these views. A layout lacking any of these ids fails there.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Null optional assets become INVISIBLE, which keeps their layout space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Casts to NativeAdImpl to reach the icon field; any other NativeAd type
        // throws here.
        NativeAdImpl icon = (NativeAdImpl) nativeAd;
        if (icon.icon == null) {
            // The icon uses GONE instead, so a missing icon frees its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Done after the assets are filled, so the ad is attached to a view that already shows its
        // content.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // getVideoController is not null-checked. The callback is set only for ads that have
        // video, and its onVideoEnd does nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app__exit_);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Each onCreate replaces the static instance with one tied to this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new BackAdListener(this));
        // The request is made at once, so the ad may be ready by the time an exit listener wants
        // it.
        interstitialAd.adImpl.loadAd(new AdRequest.Builder().build().requestData);
        String advanceId = getResources().getString(R.string.Ad_mob_native_advance);
        // Guards the builder call below, which needs a context.
        Preconditions.checkNotNull(this, "context cannot be null");
        // The builder comes from the shared AdClient instance and is completed step by step below.
        AdLoaderBuilder builder = AdClient.instance.loaderFactory.newLoaderBuilder(this, advanceId, new AdapterCreator());
        try {
            builder.setUnifiedAdListener(new UnifiedAdListenerWrapper(new ExitAdLoadedListener(this)));
        } catch (RemoteException e) {
            AdLogger.warn("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Default video options, with no customisation, are wrapped into the native ad options.
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.videoOptions = videoOptions;
        NativeAdOptions nativeOptions = optionsBuilder.build();
        try {
            builder.setNativeAdOptions(new NativeAdOptionsParcel(nativeOptions));
        } catch (RemoteException e2) {
            AdLogger.warn("Failed to specify native ad options", e2);
        }
        try {
            builder.setAdListener(new AdListenerWrapper(new ExitAdListener(this)));
        } catch (RemoteException e3) {
            AdLogger.warn("Failed to set AdListener.", e3);
        }
        // Stays null if build fails, and then no native ad is requested.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, builder.build());
        } catch (RemoteException e4) {
            AdLogger.error("Failed to build AdLoader.", e4);
        }
        if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());
        // Exit and stay actions live in the listener classes, which receive this activity.
        findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new ExitMainClickListener(this));
    }

    /**
     * Empty, so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Releases the native ad before the activity is torn down.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }
}
