/*
 * Drives the mirror-then-filter flow with a photo in four flat colours. openMirror builds
 * MirrorActivity from a cropped file, and assertQuarters samples the middle of each quarter to
 * show which half was reflected. openFilter carries on through the next button into FilterActivity
 * and waits for its image load. The later tests reuse it to check rotation, the fallback when the
 * file is no image, and a grey effect plus a sticker saved as a JPEG and shown by ShareActivity.
 * waitFor sleeps and idles the main looper because results arrive after the click or setup
 * returns.
 */
package sysatia.pipcamera.photoeditor.Mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cache.ImageCache;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import sysatia.pipcamera.photoeditor.Mirror.Edit_Image.FilterActivity;
import sysatia.pipcamera.photoeditor.PIP.Activity.ShareActivity;
import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.R;

import testsupport.Photos;
import testsupport.SaveFolder;

/** The cropped photo mirrored, then filtered, given a sticker and saved for the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorFilterTest {
    // The photo's quarters: top-left, top-right, bottom-left, bottom-right.
    static final int TL = Color.RED, TR = Color.BLUE, BL = Color.GREEN, BR = Color.YELLOW;

    /** An 80x40 photo: top half red|blue, bottom half green|yellow, in the file the crop step would hand on. */
    static MirrorActivity openMirror() throws Exception {
        // Two 80x20 strips drawn at y 0 and y 20 make four 40x20 quarters, so the middle of each
        // quarter is well away from the seams.
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawBitmap(Photos.halves(80, 20, TL, TR), 0, 0, null);
        canvas.drawBitmap(Photos.halves(80, 20, BL, BR), 0, 20, null);
        // StartActivity's crop result: putExtra("uri_img", output.toString()) with a file:// uri.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)
                .putExtra("uri_img", Photos.file(RuntimeEnvironment.getApplication(), photo, "CropImage.png").toString());
        // setup() takes the activity through create, start and resume, so its views and the first
        // mirrored image exist when this returns.
        return Robolectric.buildActivity(MirrorActivity.class, intent).setup().get();
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException here.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colours at the middle of the four quarters. */
    static void assertQuarters(Bitmap b, int tl, int tr, int bl, int br) {
        // For the 80x40 photo this samples (20,10), (60,10), (20,30) and (60,30), the centres of
        // the quarters; integer division keeps every point inside the bitmap.
        int w = b.getWidth(), h = b.getHeight();
        assertEquals("top-left", tl, b.getPixel(w / 4, h / 4));
        assertEquals("top-right", tr, b.getPixel(3 * w / 4, h / 4));
        assertEquals("bottom-left", bl, b.getPixel(w / 4, 3 * h / 4));
        assertEquals("bottom-right", br, b.getPixel(3 * w / 4, 3 * h / 4));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 20 ms sleep and a main-looper drain, about two seconds, before the
        // final check reports a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void assertNear(int expected, int actual) {
        // Alpha is left out, and each RGB channel may differ by at most 8, which leaves room for
        // JPEG rounding.
        int[] e = {Color.red(expected), Color.green(expected), Color.blue(expected)};
        int[] a = {Color.red(actual), Color.green(actual), Color.blue(actual)};
        for (int i = 0; i < 3; i++) {
            assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), Math.abs(e[i] - a[i]) <= 8);
        }
    }

    @Test
    public void eachModeReflectsTheRightHalf() throws Exception {
        MirrorActivity mirror = openMirror();
        ImageView image = mirror.findViewById(R.id.mirror_image);
        assertQuarters(shown(image), TL, TL, BL, BL); // opens on left-onto-right
        mirror.findViewById(R.id.mirror_right).performClick();
        assertQuarters(shown(image), TR, TR, BR, BR);
        mirror.findViewById(R.id.mirror_top).performClick();
        assertQuarters(shown(image), TL, TR, TL, TR);
        // Bottom, applied after top, still gives BL and BR, so each mode works from the original
        // photo rather than from the image on screen.
        mirror.findViewById(R.id.mirror_bottom).performClick();
        assertQuarters(shown(image), BL, BR, BL, BR);
        mirror.findViewById(R.id.mirror_left).performClick();
        assertQuarters(shown(image), TL, TL, BL, BL);
    }

    /** Mirror right onto left, press next, and open the FilterActivity it asked for; waits for its image load. */
    static FilterActivity openFilter() throws Exception {
        MirrorActivity mirror = openMirror();
        mirror.findViewById(R.id.mirror_right).performClick();
        // Kept by reference: next puts this same bitmap in ImageCache.sourceBitmap, and the wait
        // below ends once the filter screen shows a different object.
        Bitmap mirrored = shown(mirror.findViewById(R.id.mirror_image));
        mirror.findViewById(R.id.mirror_next).performClick();
        Intent next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        assertSame(mirrored, ImageCache.sourceBitmap);
        // The file named by the imagePath extra holds the mirrored pixels as well, so the filter
        // screen decodes its own copy.
        assertQuarters(BitmapFactory.decodeFile(next.getStringExtra("imagePath")), TR, TR, BR, BR);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, next).setup().get();
        ImageView display = filter.findViewById(R.id.display_image);
        // An identity comparison: the wait ends only when the display holds a bitmap other than
        // the mirrored one, that is, the one FilterActivity loaded.
        waitFor(() -> shown(display) != mirrored);
        return filter;
    }

    @Test
    public void nextOpensFilterWithTheMirroredFile() throws Exception {
        FilterActivity filter = openFilter();
        Bitmap loaded = shown(filter.findViewById(R.id.display_image));
        // Width 80 shows the file was loaded at the photo's own size.
        assertEquals(80, loaded.getWidth());
        assertQuarters(loaded, TR, TR, BR, BR);
        // setRotation counts clockwise: left is -90, right turns it back and on to +90.
        ImageView display = filter.findViewById(R.id.display_image);
        filter.findViewById(R.id.rotate_left).performClick();
        assertEquals(-90f, display.getRotation(), 0f);
        // Two right turns starting from -90 end at +90, so each button adds or subtracts 90 from
        // the current rotation rather than setting a fixed angle.
        filter.findViewById(R.id.rotate_right).performClick();
        filter.findViewById(R.id.rotate_right).performClick();
        assertEquals(90f, display.getRotation(), 0f);
    }

    @Test
    public void aFileThatIsNoImageKeepsThePlaceholder() throws Exception {
        // Set before the activity is built, because this bitmap is what must stay on display when
        // the file cannot be decoded.
        ImageCache.sourceBitmap = Photos.halves(8, 8, TL, TR);
        // The file is never created, so decoding it fails.
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("imagePath", notAnImage.getPath());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // The toast is waited for because the failed load reports only after setup has returned.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Oops! please try again.", ShadowToast.getTextOfLatestToast());
        assertSame(ImageCache.sourceBitmap, shown(filter.findViewById(R.id.display_image)));
    }

    @Test
    public void effectStickerAndSaveGiveTheShareScreenItsJpeg() throws Exception {
        FilterActivity filter = openFilter();
        View effects = filter.findViewById(R.id.effect_list);
        filter.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        filter.findViewById(R.id.ef_1).performClick(); // grey: every channel = .213 R + .715 G + .072 B

        filter.findViewById(R.id.stricker).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_stickerlist).getVisibility());
        // Idling lets the sticker list lay out its children before getChildAt(0) is used.
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView stickers = filter.findViewById(R.id.hl_stickerlist);
        stickers.performItemClick(stickers.getChildAt(0), 0, 0); // s_2: a lime heart, put in the middle
        assertEquals(1, filter.stickerViews.size());
        // Drains pending main-thread work so that the sticker is in place before the save.
        shadowOf(Looper.getMainLooper()).idle();

        SaveFolder.saveFails(filter, R.id.save);
        filter.findViewById(R.id.save).performClick();
        // Saving hides the effect list again.
        assertEquals(View.GONE, effects.getVisibility());
        File saved = new File(ImageCache.finalImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo PIP Camera"), saved.getParentFile());
        // The file name is a timestamp: eight digits, an underscore, six digits, then .jpeg.
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(jpeg);
        // Right mirrored onto left (blue above yellow), in grey, with the sticker (lime) over the middle.
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        // Worked grey values: blue gives .072 x 255 = 18.4, about 18, at the top-left; yellow
        // gives (.213 + .715) x 255 = 236.6, about 237, at the bottom-right.
        assertNear(Color.rgb(18, 18, 18), jpeg.getPixel(2, 2));
        assertNear(Color.rgb(237, 237, 237), jpeg.getPixel(w - 3, h - 3));
        // Sampled a sixteenth of the width left of centre, inside the sticker, which keeps its
        // lime colour over the grey photo.
        assertNear(0xffa1f230, jpeg.getPixel(w / 2 - w / 16, h / 2));

        Intent share = shadowOf(filter).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share screen displays the path the save wrote.
        assertEquals(saved.getPath(), ((TextView) shareActivity.findViewById(R.id.tvFinalImagePath)).getText().toString());
        assertNotNull(((ImageView) shareActivity.findViewById(R.id.finalimg)).getDrawable());
    }
}
