/*
 * Runs a second home screen with a horizontal two-row grid of other apps and, when online, a
 * native ad; when offline it shows the banner layout instead. The app list comes from a JSON body
 * kept in PrefsCache under "splash1_json". checkSplashTimer decides whether that body is recent
 * enough. loadSplashData parses it into the three static lists and sets the adapter on the UI
 * thread. fetchSplashData downloads a new body on a background thread, stores it with a new time,
 * and calls checkSplashTimer again. isFetched, set by either fetch callback, limits refetching
 * from an empty or bad cache to one attempt per instance.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import ads.Main2AdListener;
import ads.Main2AdLoadedListener;
import ads.Main2ClickListener;
import ads.Main2InternetClickListener;
import ads.Main2StartClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import admob.AdLoader;
import admob.AdRequest;
import admob.VideoController;
import admob.VideoOptions;

import cache.ImageCache;
import utils.PrefsCache;
import utils.UrlFetcher;

import nativeads.NativeAd;
import nativeads.NativeAdOptions;

import loader.BackgroundLoader;

import adapters.SecondaryAppAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.ExitHelper;

public class App_Main2_Activity extends BaseActivity {

    /**
     * Hidden while a native ad is requested and shown only when no network is found in onCreate.
     */
    public LinearLayout bannerLayout;
    /**
     * Released in onDestroy when it has been set.
     */
    public NativeAd nativeAd;
    public RecyclerView recyclerView;
    /**
     * The three lists are static, so every instance of this screen shares them. Index i in each
     * list belongs to the same app entry, in the order of the cached "data" array.
     */
    public static ArrayList<String> appImageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    /**
     * Cleared in each onCreate.
     */
    public static ArrayList<String> appIdList = new ArrayList<>();

    /**
     * difference is the milliseconds since the last stored fetch time. hoursSinceFetch is that span
     * in whole hours, truncated toward zero.
     */
    public long difference = 0;
    public int hoursSinceFetch;

    /**
     * Assigned in onCreate before checkSplashTimer runs, and read by every splash method, so none
     * of them may run earlier.
     */
    public PrefsCache cache;
    /**
     * Read by loadSplashData so an empty or unreadable cache triggers at most one fetch per
     * instance.
     */
    public boolean isFetched = false;

    public static boolean adLoaded = false;

    /**
     * Registers each asset view with the ad view and then fills it from the ad. A null text asset
     * is made INVISIBLE, which keeps its space in the layout, while a missing icon is made GONE.
     */
    public final void populateAdView(NativeAd ad, UnifiedNativeAdView view) {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        view.setIconView(view.findViewById(R.id.ad_app_icon));
        view.setPriceView(view.findViewById(R.id.ad_price));
        view.setStarRatingView(view.findViewById(R.id.ad_stars));
        view.setStoreView(view.findViewById(R.id.ad_store));
        view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());

        if (ad.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) view.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
        }
        // The icon is read from the NativeAdImpl field, so the ad passed in must be a NativeAdImpl
        // or the cast throws.
        NativeAdImpl adImpl = (NativeAdImpl) ad;
        if (adImpl.icon == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(
                    adImpl.icon.drawable);
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(ad.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after every asset view is registered and filled, so the ad is bound to the
        // finished layout.
        view.setNativeAd(ad);
        VideoController vc = ad.getVideoController();
        // Video callbacks are attached only for ads with video content, and the end callback does
        // nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                        }
                    });
        }
    }

    /**
     * Back always leaves through App_Exit_Activity and finishes this screen, so it does not stay
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.exit();
        startActivity(new Intent(App_Main2_Activity.this , App_Exit_Activity.class));
        finish();
    }


    @Override
    public void onCreate(final Bundle bundle) {
        // The layout must be set before findViewById calls below; cache must be set before
        // checkSplashTimer at the end.
        super.onCreate(bundle);
        setContentView(R.layout.activity_app__main2_);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        
        bannerLayout = findViewById(R.id.banner_layout);
        // The network check decides between two paths: online requests a native ad and keeps the
        // banner hidden, and offline shows the banner without any ad request.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);

            String adUnitId = getString(R.string.Ad_mob_native_advance);
            // Fails fast on a null context before the loader builder is created.
            Preconditions.checkNotNull(this, "context cannot be null");
            AdLoaderBuilder builder = AdClient.instance.loaderFactory.newLoaderBuilder(this, adUnitId, new AdapterCreator());
            Main2AdLoadedListener adLoadedListener = new Main2AdLoadedListener(App_Main2_Activity.this);
            try {
                // Each builder step has its own try, so a RemoteException in one setter only logs
                // and the later steps still run.
                builder.setUnifiedAdListener(new UnifiedAdListenerWrapper(adLoadedListener));
            } catch (RemoteException e) {
                AdLogger.warn("Failed to add google native ad listener", e);
            }
            // Video options with the builder's defaults are attached to the native ad options.
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.videoOptions = videoOptions;
            NativeAdOptions adOptions = adOptionsBuilder.build();
            try {
                builder.setNativeAdOptions(new NativeAdOptionsParcel(adOptions));
            } catch (RemoteException e) {
                AdLogger.warn("Failed to specify native ad options", e);
            }
            Main2AdListener adListener = new Main2AdListener(App_Main2_Activity.this);
            try {
                builder.setAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdLogger.warn("Failed to set AdListener.", e);
            }

            // A build failure leaves adLoader null, so no request is sent and the banner stays
            // invisible.
            AdLoader adLoader;
            try {
                adLoader = new AdLoader(this, builder.build());
            } catch (RemoteException e) {
                AdLogger.error("Failed to build AdLoader.", e);
                adLoader = null;
            }

            if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            bannerLayout.setVisibility(View.VISIBLE);

        }

        recyclerView = findViewById(R.id.grid_More_Apps);
        // With HORIZONTAL orientation the span count of 2 gives two rows that scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2,  GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Click handlers live in listener classes that receive this activity.
        findViewById(R.id.startbtn2).setOnClickListener(new Main2StartClickListener(this));

        findViewById(R.id.rate_btn2).setOnClickListener(new Main2ClickListener(this));
        findViewById(R.id.more_btn2).setOnClickListener(new Main2InternetClickListener(this));

        appIdList.clear();

        // Must precede checkSplashTimer, which reads the stored time through this cache.
        cache = PrefsCache.getInstance(this);

        // Loads the cached list or starts a fetch; see checkSplashTimer.
        checkSplashTimer();
    }


    /**
     * Returns false when there is no active network, and true while one is connected or still
     * connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager

                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Opens ImageCache.acLink, which loadSplashData replaces with a non-empty "ac_link" value from
     * the cached JSON. If no app handles the link, a toast is shown.
     */
    public final void openAcLink() {
            Uri uri = Uri.parse(ImageCache.acLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Chooses between the cached list and a new fetch. A stored time 5 h 59 min ago gives
     * hoursSinceFetch = 5, so the cache is used. 6 h 0 min gives hoursSinceFetch = 6, which fetches
     * when online. A missing or unparsable stored time sets hoursSinceFetch = 0, so the cache path
     * runs, and that path fetches if nothing is cached. A stored time in the future gives
     * hoursSinceFetch < 0, which also fetches when online.
     */
    public final void checkSplashTimer() {

        Calendar c = Calendar.getInstance();
        // Now is formatted and parsed back with the same pattern, so both times carry whole-second
        // precision from identical parsing.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        // Written by saveSplashTime under the same key.
        String timeofOt = cache.getString("time_of_get_app_splash");

        Date startDate = null;

        try {

            Date endDate = df.parse(formattedDate);
            startDate = df.parse(timeofOt);

            difference = endDate.getTime() - startDate.getTime();

            // 1000 * 60 * 60 = 3,600,000 ms per hour. For example, 10,800,000 ms gives 3 hours.
            hoursSinceFetch = (int) (difference / (1000 * 60 * 60));

        } catch (Exception e) {
            // Any failure, including a missing or unparsable stored time, lands here.
            e.printStackTrace();
            hoursSinceFetch = 0;

        }

        // data fetched less than six hours ago, or no network: use the cached list
        if ((hoursSinceFetch >= 0 && hoursSinceFetch < 6) || !isNetworkAvailable())
            loadSplashData();
        else fetchSplashData();

    }

    /**
     * This must use the same pattern that checkSplashTimer parses. If the two patterns differ,
     * every parse fails and hoursSinceFetch falls back to 0.
     */
    public void saveSplashTime() {
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        // The key must match the one read in checkSplashTimer.
        cache.putString("time_of_get_app_splash", formattedDate);

    }

    /**
     * Can run on the UI thread from onCreate or off it from the fetch callbacks, which is why the
     * adapter is posted with runOnUiThread.
     */
    public final void loadSplashData() {

        String jsonFile = cache.getString("splash1_json");

        if (!TextUtils.isEmpty(jsonFile)) {

            try {
                JSONObject json = null;

                json = new JSONObject(jsonFile);

                // optString returns an empty string for a missing key, so only a non-empty value
                // replaces the current link.
                if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {

                    ImageCache.acLink = json.optString("ac_link");

                }
                if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {

                    ImageCache.privacyLink = json.optString("privacy_link");

                }

                // Throws JSONException when "data" is missing or not an array, which leads to the
                // catch below and one fetch.
                JSONArray data = json.getJSONArray("data");

                // The lists are cleared only when new entries exist, so an empty array leaves the
                // previous lists in place.
                if (data.length() != 0) {

                    appImageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < data.length(); i++) {

                            // An entry lacking any of the three keys throws. The lists then keep
                            // only the entries added before it, and no adapter is set.
                            JSONObject catObj = data.getJSONObject(i);

                            String photo_name = catObj.getString("application_name");
                            String photo_link = catObj.getString("application_link");
                            String photo_icon = catObj.getString("icon");

                            System.out.println("photo_name -" + photo_name);
                            System.out.println("photo_link -" + photo_link);
                            System.out.println("photo_icon -" + photo_icon);

                            Log.e(" data ", "photo_name -" + photo_name);
                            Log.e(" data ", "photo_link -" + photo_link);
                            Log.e(" data ", "photo_icon -" + photo_icon);

                            // The "icon" value is a file name appended to the server's images folder.
                            appImageUrls.add(BackgroundLoader.moreAppsBase() + "images/" + photo_icon);
                            appNames.add(photo_name);
                            appLinks.add(photo_link);


                    }
                    // Built from the shared static lists.
                    final SecondaryAppAdapter adapter = new SecondaryAppAdapter(this, appLinks, appImageUrls, appNames);

                    // RecyclerView must be changed on the UI thread, and this method may be
                    // running on the fetch thread.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            recyclerView.setAdapter(adapter);

                        }
                    });
                } else {
                    // An empty list is fetched only if no fetch has finished yet for this
                    // instance.
                    if (!isFetched) { fetchSplashData(); }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed cache is fetched again, once per instance like an empty one.
                if (!isFetched) { fetchSplashData(); }
            }
        } else {
            // An empty cache is fetched, once per instance, so an empty body is not fetched again.
            if (!isFetched) { fetchSplashData(); }
        }
    }


    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // Releases the loaded native ad with the screen.
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * The request runs on a new thread. On success the body is cached, the time is stamped, and
     * checkSplashTimer runs again; it now sees hoursSinceFetch = 0 and loads the fresh list. On
     * failure the cached list is loaded.
     */
    public final void fetchSplashData() {

        // The network request is kept off the UI thread.
        new Thread(new Runnable() {
            public void run() {

                String url = "";

                // Builds the request URL from these fixed arguments.
                url = BackgroundLoader.load("splash_48/", 1587);

                UrlFetcher.fetch("", url, false, new UrlFetcher.FetchCallback() {

                    @Override
                    public void onSuccess(int returnCode, String content) {

                        // Set before checkSplashTimer reloads. If the new body is empty or not
                        // valid JSON, loadSplashData then skips a second fetch instead of looping.
                        isFetched = true;

                        System.out.println("Response-" + content);
                        System.out.println("Code-" + returnCode);

                        // The body is stored as received, with no validation before the next load.
                        cache.putString("splash1_json", content);

                        saveSplashTime();
                        // The stored time is now, so the age is 0 hours and the cached path runs
                        // with the new body.
                        checkSplashTimer();

                    }

                    @Override
                    public void onFailure(int returnCode, String content) {
                        // The cached list, if any, is shown instead, with no second fetch.
                        isFetched = true;
                        loadSplashData();
                    }
                });

            }
        }).start();
    }

    /**
     * Opens this app's store page in a new task that clears any existing one. A toast is shown if
     * nothing can open it.
     */
    public void rateApp() {

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=sysatia.pipcamera.photoeditor");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }

}
