/*
 * Drives the app's entry screens (splash, the two main screens, the privacy page and the exit
 * screen) under Robolectric against a local more-apps HTTP server that runs for the whole class.
 * Each test starts from reset static state: the PrefsCache singleton, the ImageCache links and
 * StandInNetwork.failNextLoad. Helpers start activities fully set up, poll until the network-fed
 * grid gets its adapter, and pop the next started intent while checking its target class. Delayed
 * work is stepped with idleFor, so a timing rule such as the splash's six seconds is checked just
 * before and at its boundary.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import adsdk.StandInNetwork;
import cache.ImageCache;
import server.MoreAppsServer;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.StartActivity;
import testsupport.MediaProvider;
import utils.PrefsCache;

/** The entry screens' jobs, from the launcher to the exit screen, and the start smoke test. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {
    static MoreAppsServer server;
    /**
     * A one-entry list in the server's JSON shape. sixHourRule plants it in the cache, so a grid
     * of 1 item means the cache was shown and 3 means the server's list replaced it.
     */
    static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"https://x/cached\",\"icon\":\"c.png\"}]}";

    @BeforeClass public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. Activities read the base URL from the
        // "moreapps.base" property, so it must be set before any activity starts.
        server = MoreAppsServer.start(0);
        System.setProperty("moreapps.base", server.baseUrl());
    }

    @AfterClass public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before each test so that static values one test sets cannot leak into the next.
     */
    @Before public void freshApp() {
        PrefsCache.instance = null; // it holds the previous test's application
        ImageCache.acLink = ImageCache.privacyLink = null;
        // A test that makes the next ad load fail sets this to true; resetting it keeps later
        // tests on loading ads.
        StandInNetwork.failNextLoad = false;
    }

    @After public void idle() {
        // Drains tasks the test left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s in all. Each round idles the main looper
     * so results posted from background threads are delivered. On timeout it returns without
     * failing, so callers assert the outcome themselves.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The adapter is set only once the app list has been read from the server or the cache, so
     * this waits for it and fails with "grid filled" after about 5 s.
     */
    static RecyclerView grid(Activity a) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.grid_More_Apps);
        waitFor(() -> rv.getAdapter() != null);
        assertNotNull("grid filled", rv.getAdapter());
        return rv;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Each call consumes one intent from the started-activity queue, so calls must follow the
     * order in which the screen started them.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T start(Class<T> type, Intent i) {
        // setup() runs create, start and resume; the idle afterwards runs work those callbacks
        // posted.
        T a = Robolectric.buildActivity(type, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static App_Main_Activity main() {
        return start(App_Main_Activity.class, null);
    }

    @Test public void launcherSplashShowsLoadedAdThenMainAfterSixSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager checks that the manifest makes
        // the splash the launcher entry. The splash is then started with that same intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(App_Splash_Activity.class.getName(), info.activityInfo.name);
        App_Splash_Activity s = start(App_Splash_Activity.class, launch.setClassName(app, info.activityInfo.name));
        assertTrue(s.interstitialAd.isLoaded());
        // At 5900 ms nothing has started yet; 100 ms more reaches 6000 ms, when the main screen
        // must start and the splash finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(s, App_Main_Activity.class);
        assertTrue(s.isFinishing());
    }

    @Test public void splashGoesStraightOnWhenTheAdFailsToLoad() {
        // The splash's ad load fails, and the screen must still move on at six seconds.
        StandInNetwork.failNextLoad = true;
        App_Splash_Activity s = start(App_Splash_Activity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(s.interstitialAd.isLoaded());
        next(s, App_Main_Activity.class);
        assertTrue(s.isFinishing());
    }

    @Test public void splashLeftByBackOpensNothingLater() {
        ActivityController<App_Splash_Activity> splash = Robolectric.buildActivity(App_Splash_Activity.class).setup();
        splash.get().onBackPressed();
        // Back and then destruction of the splash; six idle seconds later nothing may be started,
        // so the delayed start must not fire for a screen that was left.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test public void anEmptyListFromTheServerIsNotFetchedAgainAndAgain() throws Exception {
        // A temporary data directory whose more_apps.json is empty replaces the server's usual
        // one.
        File empty = Files.createTempDirectory("empty").toFile(), data = MoreAppsServer.dataDir;
        assertTrue(new File(empty, "more_apps.json").createNewFile());
        MoreAppsServer.dataDir = empty;
        App_Main_Activity a = main();
        try {
            // A non-empty fetch time marks that the fetch finished. The finally block restores the
            // normal data even if the wait throws, so other tests get the full list.
            waitFor(() -> !PrefsCache.getInstance(a).getString("time_of_get_app_splash").isEmpty());
        } finally {
            MoreAppsServer.dataDir = data;
        }
        // The restored server would now serve three apps, so an adapter still missing half a
        // second later shows no second fetch happened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no fetch after the empty one", ((RecyclerView) a.findViewById(R.id.grid_More_Apps)).getAdapter());
    }

    @Test public void mainShowsTheServersAppsInThreeColumnsAndAnItemOpensItsLink() throws Exception {
        App_Main_Activity a = main();
        RecyclerView rv = grid(a);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The server's list has three apps; the response is cached under "splash1_json" and a
        // fetch time is recorded.
        assertEquals(3, rv.getAdapter().getItemCount());
        PrefsCache cache = PrefsCache.getInstance(a);
        assertTrue(cache.getString("splash1_json").contains("Collage Maker"));
        assertFalse(cache.getString("time_of_get_app_splash").isEmpty());
        // Image URLs are the server's base URL followed by the relative icon path.
        assertEquals(server.baseUrl() + "images/frames.png", App_Main_Activity.appImageUrls.get(0));
        // "gm" is "1" after an online start; offlineShowsToastsAndTheBanner expects "0".
        assertEquals("1", a.getSharedPreferences(a.getPackageName(), 0).getString("gm", ""));
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its child views;
        // child 1 is the second item, "Collage Maker".
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals("Collage Maker", ((TextView) rv.getChildAt(1).findViewById(R.id.more_app_name)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage", view.getDataString());
    }

    /** checkSplashTimer: a cache under 6 h old or with an unreadable time is shown as is; an older one is refetched. */
    @Test public void sixHourRule() throws Exception {
        // Times are written in this pattern: 5 h ago, an unparseable string, and 7 h ago. Expected
        // grid sizes are 1, 1 and 3.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String[] times = {df.format(new Date(System.currentTimeMillis() - 5 * 3600_000L)), "not a time",
                df.format(new Date(System.currentTimeMillis() - 7 * 3600_000L))};
        int[] shown = {1, 1, 3};
        for (int t = 0; t < times.length; t++) {
            PrefsCache cache = PrefsCache.getInstance(RuntimeEnvironment.getApplication());
            cache.putString("splash1_json", CACHED);
            cache.putString("time_of_get_app_splash", times[t]);
            App_Main_Activity a = main();
            // Gives any refetch time to start before grid() waits for the adapter.
            Thread.sleep(300);
            assertEquals(times[t], shown[t], grid(a).getAdapter().getItemCount());
            // The stored time stays exactly as planted only when the cache was shown; a refetch
            // overwrites it.
            assertEquals(times[t], shown[t] == 1, cache.getString("time_of_get_app_splash").equals(times[t]));
        }
    }

    @Test public void mainButtons() throws Exception {
        App_Main_Activity a = main();
        grid(a);
        // The start button opens the second main screen and finishes this one. Robolectric does
        // not destroy a finishing activity, so its buttons still work below.
        a.findViewById(R.id.start1).performClick();
        next(a, App_Main2_Activity.class);
        assertTrue(a.isFinishing());

        a.findViewById(R.id.share_btn).performClick();
        // Sharing goes through a chooser. Its wrapped SEND intent carries the store link and, with
        // the default media store, a picture stream.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=sysatia.pipcamera.photoeditor"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The gallery takes no picture (storage permission denied): the link is shared alone.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        a.findViewById(R.id.share_btn).performClick();
        Intent textOnly = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), textOnly.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.rate_btn).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=sysatia.pipcamera.photoeditor", rate.getDataString());
        // Compares the flags exactly, so no other flag may be added to the rate intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, rate.getFlags());

        a.findViewById(R.id.more_btn).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.privacy_btn).performClick();
        // The privacy button starts the web screen. That screen is then run on the same intent and
        // loads the server's privacy.html.
        App_WebActivity web = start(App_WebActivity.class, next(a, App_WebActivity.class));
        WebView wv = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(server.baseUrl() + "privacy.html", shadowOf(wv).getLastLoadedUrl());
        // A link in the page that no installed app opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw for an intent no activity resolves, so the
        // true return shows the client dealt with the link without loading it.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "market://details?id=x"));
    }

    @Test public void offlineShowsToastsAndTheBanner() throws Exception {
        offline();
        App_Main_Activity a = main();
        grid(a);
        shadowOf(a).clearNextStartedActivities(); // the permission request
        // Offline, "gm" is stored as "0".
        assertEquals("0", a.getSharedPreferences(a.getPackageName(), 0).getString("gm", ""));
        a.findViewById(R.id.more_btn).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.privacy_btn).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Neither button started anything while offline; each showed the toast instead.
        assertNull(shadowOf(a).getNextStartedActivity());

        App_Main2_Activity m2 = start(App_Main2_Activity.class, null);
        // Offline, the second main screen shows its banner and leaves the native ad placeholder
        // empty; online the banner is invisible and the placeholder holds the ad.
        assertEquals(View.VISIBLE, m2.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(0, ((ViewGroup) m2.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test public void main2ShowsTheNativeAdAndTwoRowGrid() throws Exception {
        App_Main2_Activity a = start(App_Main2_Activity.class, null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.banner_layout).getVisibility());
        ViewGroup ad = a.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, ad.getChildCount());
        // The ad's headline reads as the native ad string resource; the body is invisible and the
        // icon gone.
        assertEquals(a.getString(R.string.Ad_mob_native_advance), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        GridLayoutManager lm = (GridLayoutManager) grid(a).getLayoutManager();
        // Two spans with horizontal orientation lay the three apps out in two rows.
        assertEquals(2, lm.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, lm.getOrientation());
        assertEquals(3, grid(a).getAdapter().getItemCount());
    }

    @Test public void main2KeepsItsHiddenBannerWhenTheNativeAdFails() {
        // When the native ad fails, the banner stays invisible and the placeholder empty, unlike
        // the offline case.
        StandInNetwork.failNextLoad = true;
        App_Main2_Activity a = start(App_Main2_Activity.class, null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test public void main2Buttons() throws Exception {
        App_Main2_Activity a = start(App_Main2_Activity.class, null);
        grid(a);
        // Reset, so the true value below must come from the start button. StartActivityTest relies
        // on this flag to allow its delayed interstitial.
        App_Main2_Activity.adLoaded = false;
        a.findViewById(R.id.startbtn2).performClick();
        next(a, StartActivity.class);
        assertTrue(App_Main2_Activity.adLoaded);
        // This screen stays open under the started tool screen.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.rate_btn2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=sysatia.pipcamera.photoeditor", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.more_btn2).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test public void backGoesToTheExitScreenWhoseButtonsReturnOrQuit() {
        App_Main2_Activity a = start(App_Main2_Activity.class, null);
        // Back on the second main screen goes to the exit screen and finishes the current one.
        a.onBackPressed();
        Intent toExit = next(a, App_Exit_Activity.class);
        assertTrue(a.isFinishing());
        App_Exit_Activity e = start(App_Exit_Activity.class, toExit);
        // The exit screen's interstitial is a static field, checked as loaded once the screen is
        // set up.
        assertTrue(App_Exit_Activity.interstitialAd.isLoaded());
        ViewGroup ad = e.findViewById(R.id.fl_adplaceholder);
        assertEquals(e.getString(R.string.Ad_mob_native_advance), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        e.onBackPressed();
        // Back on the exit screen is ignored; only its buttons leave it.
        assertFalse(e.isFinishing());
        e.findViewById(R.id.btn_no).performClick();
        next(e, App_Main2_Activity.class);
        assertTrue(e.isFinishing());

        // A second exit screen from the same intent; its exit button finishes it and starts
        // nothing.
        App_Exit_Activity quit = start(App_Exit_Activity.class, toExit);
        quit.findViewById(R.id.btn_exit).performClick();
        assertTrue(quit.isFinishing());
        assertNull(shadowOf(quit).getNextStartedActivity());
    }
}
