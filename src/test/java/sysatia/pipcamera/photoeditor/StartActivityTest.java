/*
 * Checks where StartActivity's tiles lead. Picture tiles open the gallery picker with request
 * 4972; the test answers with PICKED, which opens the uCrop screen with request 69. That screen is
 * run for real and its result handed back, and the routed intent carries the cropped file's URI in
 * "uri_img". Other tiles open their tools directly and show the interstitial stored in
 * App_Main_Activity.interstitialAd. Setup clears the permission request, so the next started
 * intent is always the tile's own.
 */
package sysatia.pipcamera.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import cache.ImageCache;
import sysatia.pipcamera.photoeditor.Mirror.MirrorActivity;
import sysatia.pipcamera.photoeditor.My_Album.Myalbum;
import sysatia.pipcamera.photoeditor.PIP.Activity.Activitypipimage;
import sysatia.pipcamera.photoeditor.PIP.Activity.Snap_activity;
import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;
import sysatia.pipcamera.photoeditor.Text_Collage.ImageEditActivity;
import testsupport.Photos;

/** StartActivity's tiles reach their tools, through the gallery picker and the crop screen where the code says. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static final Uri PICKED = Uri.parse("content://gallery/images/7"); // a gallery the test registers
    /**
     * Kept so a test can recreate the screen while the crop screen is in front.
     */
    ActivityController<StartActivity> screen;
    StartActivity start;

    @Before public void startScreen() {
        screen = Robolectric.buildActivity(StartActivity.class).setup();
        start = screen.get();
        shadowOf(start).clearNextStartedActivities(); // the permission request
    }

    /** The gallery holds PICKED with these bytes; the tile is tapped and the picker answers with it. */
    IntentForResult pick(int tile, byte[] picture) {
        // The supplier makes a fresh stream each time PICKED is opened, so the picture can be read
        // more than once.
        shadowOf(start.getContentResolver()).registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(picture));
        start.findViewById(tile).performClick();
        IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(4972, picker.requestCode);
        // The picker's answer carries PICKED as its data, which makes the screen start the crop.
        shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(69, crop.requestCode);
        // The crop output is capped at 1440 pixels wide.
        assertEquals(1440, crop.intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
        return crop;
    }

    /** The crop screen runs on the intent StartActivity started, and its result goes back to StartActivity. */
    Intent cropAndReturn(IntentForResult crop) {
        // Set up with the exact intent StartActivity started, the crop screen reads the picture,
        // writes its output or an error, and sets its result.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Clears earlier intents so the returned one is the routing intent, or null when nothing
        // was started.
        shadowOf(start).clearNextStartedActivities();
        shadowOf(start).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf(start).getNextStartedActivity();
    }

    static byte[] picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 by 40 red and blue picture, encoded as PNG so it decodes back without loss.
        Photos.halves(60, 40, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    void assertRoutedWithCroppedUri(Intent routed, Class<?> tool) {
        assertEquals(tool.getName(), routed.getComponent().getClassName());
        // The cropped picture is CropImage.jpg in the cache directory; a non-empty file shows the
        // crop wrote its output.
        Uri cropped = Uri.fromFile(new File(start.getCacheDir(), "CropImage.jpg"));
        assertEquals(cropped.toString(), routed.getStringExtra("uri_img"));
        assertTrue(new File(cropped.getPath()).length() > 0);
    }

    @Test public void pipTileRoutesTheCroppedPickToActivitypipimage() {
        assertRoutedWithCroppedUri(cropAndReturn(pick(R.id.pip, picture())), Activitypipimage.class);
    }

    @Test public void mirrorTileRoutesTheCroppedPickToMirrorActivityAlsoWhenTheScreenIsMadeAnew() {
        IntentForResult crop = pick(R.id.Mirror, picture());
        // The crop screen is in front and this screen is made anew (rotation, or memory running low).
        start = screen.recreate().get();
        // The crop result reaches the new instance, and it must still route to the mirror tool
        // chosen before recreation.
        assertRoutedWithCroppedUri(cropAndReturn(crop), MirrorActivity.class);
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crazySnapTileDecodesTheCroppedPickForSnapActivity() {
        // Cleared so the bitmap checked below is the one this run decoded.
        ImageCache.bitmap = null;
        Intent routed = cropAndReturn(pick(R.id.crazy_snap, picture()));
        assertEquals(Snap_activity.class.getName(), routed.getComponent().getClassName());
        Bitmap b = ImageCache.bitmap;
        assertEquals(60, b.getWidth());
        assertEquals(40, b.getHeight());
        // Pixel (10,20) must be red and (50,20) blue, so the picture comes back at 60 by 40 with
        // its halves in place.
        assertTrue(Color.red(b.getPixel(10, 20)) > 200 && Color.blue(b.getPixel(10, 20)) < 60);
        assertTrue(Color.blue(b.getPixel(50, 20)) > 200 && Color.red(b.getPixel(50, 20)) < 60);
    }

    @Test public void directTilesOpenTheirToolsAndEveryTileShowsTheInterstitial() {
        int[] tiles = {R.id.color_splash, R.id.text_collage, R.id.My_album, R.id.pip};
        Class<?>[] tools = {ShapeSplashActivity.class, ImageEditActivity.class, Myalbum.class, null};
        for (int t = 0; t < tiles.length; t++) {
            // A fresh loaded interstitial per tile, put where the tiles read it; after the tap,
            // isLoaded() false shows it was shown.
            admob.InterstitialAd ad = new admob.InterstitialAd(start);
            ad.setAdListener(new AdListener() { });
            ad.loaded = true;
            App_Main_Activity.interstitialAd = ad;
            start.findViewById(tiles[t]).performClick();
            assertFalse("shown", ad.isLoaded());
            // The pip tile's tool is null because it goes through the picker rather than opening a
            // tool directly.
            if (tools[t] != null) {
                assertEquals(tools[t].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen decodes for real
    public void cropErrorStartsNothingAndLogsTheError() {
        ShadowLog.clear();
        // Bytes that are not an image make the crop fail. Nothing is routed, and the error is
        // logged under "Photos to Collage" starting with "Cannot decode".
        Intent routed = cropAndReturn(pick(R.id.pip, "not a picture".getBytes()));
        assertNull(routed);
        assertTrue(ShadowLog.getLogsForTag("Photos to Collage").get(0).msg.startsWith("Cannot decode"));
    }

    @Test public void pickerResultWithoutDataReachesOnError() {
        start.findViewById(R.id.pip).performClick();
        IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
        // The error message is printed to System.err, so it is captured there and restored in the
        // finally block.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("Unable to get the picture returned from camera"));
        // With no data in the picker result, no crop screen is started.
        assertNull(shadowOf(start).getNextStartedActivityForResult());
    }

    @Test public void resumeShowsTheFacebookInterstitialAfterFourSecondsOnceMain2AllowedIt() {
        // The flag the second main screen's start button sets. The ad is still loaded at 3900 ms
        // and shown at 4000 ms.
        App_Main2_Activity.adLoaded = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(start.interstitialAd.isAdLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(start.interstitialAd.isAdLoaded());
    }

    @Test public void backOpensMain2AndKeepsThisScreen() {
        // Back opens the second main screen but keeps this one open.
        start.onBackPressed();
        assertEquals(App_Main2_Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(start.isFinishing());
    }
}
