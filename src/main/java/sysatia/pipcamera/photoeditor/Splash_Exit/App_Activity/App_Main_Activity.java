/*
 * Runs the main screen: it requests storage and network permissions on newer Android versions and
 * loads an interstitial. It also shows a vertical three-column grid of other apps and wires the
 * share, rate, more and privacy buttons to listener classes. A "gm" flag in the package-named
 * preferences makes AppRatingTask start at most once, on the first launch that has a network. The
 * app list uses the same cache, six-hour timer and fetch cycle as App_Main2_Activity, with the
 * same PrefsCache keys, but with its own static lists and its own isFetched flag.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import ads.MainAdListener;
import ads.MainBtnListener;
import ads.MainClickListener;
import ads.MainInternetClickListener;
import ads.MainStartClickListener;
import ads.MainWebClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import admob.AdRequest;
import admob.InterstitialAd;

import utils.AppRatingTask;
import cache.ImageCache;
import utils.PrefsCache;
import utils.UrlFetcher;

import loader.BackgroundLoader;

import adapters.AppAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sysatia.pipcamera.photoeditor.R;

public class App_Main_Activity extends BaseActivity {


    /**
     * Static and parallel: index i in each list describes the same app entry. These lists are
     * separate from App_Main2_Activity's.
     */
    public static ArrayList<String> appImageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static ArrayList<String> appIdList = new ArrayList<>();

    /**
     * Replaced with a new ad on each onCreate. Static so showInterstitial can reach it without an
     * instance.
     */
    public static InterstitialAd interstitialAd;

    public RecyclerView recyclerView;

    public long difference = 0;
    public int hoursSinceFetch;

    public PrefsCache cache;
    public boolean isFetched = false;

    /**
     * Stays 0 in this code, so the first-run check depends only on ratingState.
     */
    public int launchState = 0;
    public SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Holds "" before the first run, "0" until the rating task is started, and "1" after it.
     */
    public String ratingState;

    /**
     * Shows the ad only when one exists and has loaded, and does nothing otherwise.
     */
    public static void showInterstitial() {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.adImpl.show();
            }
    }
    /**
     * Lets code that holds an instance trigger shareImage.
     */
    public static void shareImageFrom(App_Main_Activity mainActivity) {
        mainActivity.shareImage();
    }

    /**
     * Overrides without calling super, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {


        }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app__main_);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*
             * From API 23 on, request the permissions that are not granted yet
             */
            int permissionReadCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWriteCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionInternetCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
            int permissionNetworkStateCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
            int permissionWifiStateCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE);
            // If any one of the five permissions is missing, all five are requested together with
            // request code 10.
            if (!((permissionReadCheck == PackageManager.PERMISSION_GRANTED) &&
                    (permissionWriteCheck == PackageManager.PERMISSION_GRANTED ) &&
                    (permissionInternetCheck == PackageManager.PERMISSION_GRANTED) &&
                    (permissionNetworkStateCheck == PackageManager.PERMISSION_GRANTED) &&
                    (permissionWifiStateCheck == PackageManager.PERMISSION_GRANTED)) ) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE},
                        10);
            }
        }

            // A new interstitial is loaded on each creation, with MainAdListener receiving this
            // activity.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitialAd.setAdListener(new MainAdListener(this));
            interstitialAd.adImpl.loadAd(new AdRequest.Builder().build().requestData);



        recyclerView = findViewById(R.id.grid_More_Apps);
        // Three columns that scroll vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        findViewById(R.id.start1).setOnClickListener(new MainStartClickListener(
                App_Main_Activity.this
        ));

        findViewById(R.id.share_btn).setOnClickListener(new MainClickListener(this));

        findViewById(R.id.rate_btn).setOnClickListener(new MainBtnListener(this));
        findViewById(R.id.more_btn).setOnClickListener(new MainInternetClickListener(this));
        findViewById(R.id.privacy_btn).setOnClickListener(new MainWebClickListener(this));

        appIdList.clear();

        // Must be set before checkSplashTimer at the end of onCreate.
        cache = PrefsCache.getInstance(this);

        String APP_name = getResources().getString(R.string.app_name);

        // Private preferences named after the package hold the "gm" flag.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        ratingState = prefs.getString("gm", "");

        // On first run "gm" is empty. It is written as "0" with a synchronous commit and read
        // back.
        if (launchState == 0 && ratingState.equals("")) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("gm", "0");
            ed.commit();

            ratingState = prefs.getString("gm", "");
        }

        if (isNetworkAvailable()) {

            try {

                // Only "0" starts the task. For example, a first launch offline keeps "0", and the
                // task runs on the next launch that has a network.
                if (ratingState.equals ("0")) {

                    AppRatingTask appRatingTask = new AppRatingTask(getApplicationContext());
                    appRatingTask.execute(APP_name);

                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    // After this "gm" is "1", so later launches skip the task. If starting the
                    // task throws, this line is not reached and "gm" stays "0" for the next
                    // launch.
                    prefsEditor.commit();

                }

            } catch (Exception e) { }

        }

        // Loads the cached list or starts a fetch; see checkSplashTimer.
        checkSplashTimer();
    }


    /**
     * False with no active network; true when it is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager

                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Opens the "ac_link" value that loadSplashData stores in ImageCache. A toast is shown when
     * nothing can handle it.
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
     * Same rule as App_Main2_Activity. An age of 6 hours or more fetches when online; anything
     * else, including an unreadable stored time (hoursSinceFetch = 0), loads the cache.
     */
    public final void checkSplashTimer() {

        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        String timeofOt = cache.getString("time_of_get_app_splash");

        Date startDate = null;

        try {

            // Parsing the freshly formatted time gives the same second precision as the stored
            // time.
            Date endDate = df.parse(formattedDate);
            startDate = df.parse(timeofOt);

            difference = endDate.getTime() - startDate.getTime();

            // Whole hours, truncated: 3,600,000 ms per hour.
            hoursSinceFetch = (int) (difference / (1000 * 60 * 60));

        } catch (Exception e) {
            // A missing or unparsable stored time falls back to 0 hours.
            e.printStackTrace();
            hoursSinceFetch = 0;

        }

        // data fetched less than six hours ago, or no network: use the cached list
        if ((hoursSinceFetch >= 0 && hoursSinceFetch < 6) || !isNetworkAvailable())
            loadSplashData();
        else fetchSplashData();

    }

    /**
     * This pattern must match the one checkSplashTimer parses, or hoursSinceFetch always falls back
     * to 0.
     */
    public void saveSplashTime() {
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        // The key must match the one checkSplashTimer reads.
        cache.putString("time_of_get_app_splash", formattedDate);

    }

    /**
     * Shares the banner drawable together with a store-link text through the system chooser.
     */
    public final void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Photo PIP Camera" + " Created By :" + "https://play.google.com/store/apps/details?id=sysatia.pipcamera.photoeditor");
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.banner);

        // Each call adds a new copy of the banner to the device's media store. insertImage returns
        // null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, null, null);
        // Without the gallery image (no storage permission), the link is shared alone.
        if (path != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "share Image using"));
    }

    /**
     * Reached from onCreate on the UI thread or from the fetch callbacks off it.
     */
    public final void loadSplashData() {

        String jsonFile = cache.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonFile)) {

            try {
                JSONObject json = null;

                json = new JSONObject(jsonFile);

                // optString gives an empty string for a missing key, so only a non-empty value
                // replaces the link.
                if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {

                    ImageCache.acLink = json.optString("ac_link");

                }
                if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {

                    ImageCache.privacyLink = json.optString("privacy_link");

                }

                // A missing or non-array "data" throws and goes to the catch, which fetches once.
                JSONArray data = json.getJSONArray("data");

                // Clearing happens only with new entries, so an empty array keeps the old lists.
                if (data.length() != 0) {


                    appImageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < data.length(); i++) {
                        // An entry without one of the three keys throws, leaving the lists with
                        // only the earlier entries and no adapter set.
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

                            // The icon file name is joined to the server's images folder.
                            appImageUrls.add(BackgroundLoader.moreAppsBase() + "images/" + photo_icon);
                            appNames.add(photo_name);
                            appLinks.add(photo_link);

                    }
                    final AppAdapter adapter = new AppAdapter(this, appLinks, appImageUrls, appNames);

                    // The adapter must be set on the UI thread, and this method may be running on
                    // the fetch thread.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            recyclerView.setAdapter(adapter);

                        }
                    });
                } else {
                    // An empty list triggers at most one fetch per instance.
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



    /**
     * The request runs off the main thread. On success the body is cached, the time is stamped,
     * and the list is reloaded through checkSplashTimer. On failure the cached list is loaded.
     */
    public final void fetchSplashData() {

        // The request runs on its own thread.
        new Thread(new Runnable() {
            public void run() {

                String url = "";

                url = BackgroundLoader.load("splash_48/", 1587);

                UrlFetcher.fetch("", url, false, new UrlFetcher.FetchCallback() {

                    @Override
                    public void onSuccess(int returnCode, String content) {

                        // Set before the reload, so an empty or invalid new body does not start
                        // another fetch.
                        isFetched = true;

                        System.out.println("Response-" + content);
                        System.out.println("Code-" + returnCode);

                        // Stored as received; the next load parses it.
                        cache.putString("splash1_json", content);

                        saveSplashTime();
                        // With the time just saved, the age is 0 hours, so the cached path loads
                        // the new body.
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
     * Opens this app's store page in a new, cleared task. A toast is shown if no app can open it.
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
