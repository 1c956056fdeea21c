/*
 * Drives the snap collage screen, its editor and the share screen under Robolectric, checking what
 * each screen shows and what it hands on. The snap helper puts a photo in the static
 * ImageCache.bitmap before the activity is built, because setup runs the screen's creation, which
 * reads it there. Tests then click strip items and send synthetic touch events, or flip and save.
 * The save is followed by taking the recorded intent and building the next activity from it. Later
 * screens also take input through statics (Snap_activity.bitmap, Act_TextEffect.resultBitmap,
 * ImageCache.finalImagePath), so each must be set before the call that reads it.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cache.ImageCache;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import sticker.StickerView;
import sysatia.pipcamera.photoeditor.PIP.mirror.MaskScrollImageViewTouch;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import testsupport.Photos;
import testsupport.SaveFolder;

/** Crazy snap: the collage screen, its strip, pinch, flip and save, then the editor and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SnapFlowTest {

    /** Opens the snap screen on a photo put where StartActivity puts the cropped one. */
    private static Snap_activity snap(Bitmap photo) {
        // This must come before buildActivity, since setup() runs the screen's creation, which
        // reads this static.
        ImageCache.bitmap = photo;
        Snap_activity activity = Robolectric.buildActivity(Snap_activity.class, new Intent()).setup().get();
        // Running the main looper's queued tasks lets work posted during setup finish, such as the
        // strip's item views, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pick(Snap_activity activity, int position) {
        // The click goes through the list's item-click listener with the real child view; the
        // position is passed again as the item id.
        activity.collageList.performItemClick(activity.collageList.getChildAt(position), position, position);
        // Idling lets the fragment swap triggered by the click take effect before the fragment
        // manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean highlighted(Snap_activity activity, int position) {
        // An item counts as selected only when its fl_Main view has a background; null means not
        // highlighted.
        return activity.collageList.getChildAt(position).findViewById(R.id.fl_Main).getBackground() != null;
    }

    @Test
    public void showsThePhotoInLayoutZeroAndInLayoutsPickedFromTheStrip() {
        // A 200x100 photo whose left half is red and right half is blue, so a mirror shows up as
        // swapped colours.
        Bitmap photo = Photos.halves(200, 100, Color.RED, Color.BLUE);
        Snap_activity activity = snap(photo);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Collage_1"));
        // All 13 strip items must exist as children for the position-based clicks and highlight
        // checks below.
        assertEquals(13, activity.collageList.getChildCount());
        assertTrue(highlighted(activity, 0));
        MaskScrollImageViewTouch touchView = activity.findViewById(R.id.mainTouchView);
        // assertSame requires the very Bitmap instance placed in ImageCache to reach the touch
        // view.
        assertSame(photo, ((FastBitmapDrawable) touchView.getDrawable()).getBitmap());
        assertNotNull(activity.findViewById(R.id.iv_Image5));

        // Strip position 2 loads the fragment tagged Collage_12 and position 8 loads Collage_9, so
        // strip order does not follow the tag numbers.
        pick(activity, 2);
        // The previous collage fragment is replaced rather than kept beneath the new one.
        assertNull(activity.getFragmentManager().findFragmentByTag("Collage_1"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Collage_12"));
        assertNotNull(activity.findViewById(R.id.iv_Image6));
        assertTrue(highlighted(activity, 2));
        assertTrue(!highlighted(activity, 0));

        pick(activity, 8);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Collage_9"));
        assertNull(activity.findViewById(R.id.iv_Image3));
        assertTrue(highlighted(activity, 8) && !highlighted(activity, 2));
        // Fetched again because the new layout inflates its own mainTouchView; the earlier
        // reference belongs to the removed layout.
        touchView = activity.findViewById(R.id.mainTouchView);
        assertSame(photo, ((FastBitmapDrawable) touchView.getDrawable()).getBitmap());

        // Two taps on neighbouring items 100 ms apart: each selects its item.
        long t = SystemClock.uptimeMillis();
        for (int position = 3; position <= 4; position++, t += 100) {
            View item = activity.collageList.getChildAt(position);
            // x is the item's centre moved from the list's content coordinates to its visible ones
            // by taking off the scroll offset; y is half the item height.
            float x = (item.getLeft() + item.getRight()) / 2f - activity.collageList.getScrollX(), y = item.getHeight() / 2f;
            activity.collageList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            activity.collageList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            // Advancing the clock by 100 ms runs any delayed tap handling before the check and
            // keeps the next tap's start time, t + 100, in step with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("tap on " + position, highlighted(activity, position));
        }

        activity.findViewById(R.id.iv_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinchOnTheFirstSlotZoomsThePhotoAndTheFingerLeftPansIt() {
        Snap_activity activity = snap(Photos.halves(200, 100, Color.RED, Color.BLUE));
        // Every layout but 0 and 6 (which take no touches): pinch, lift one finger, drag the other.
        for (int position : new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12}) {
            pick(activity, position);
            MaskScrollImageViewTouch touchView = activity.findViewById(R.id.mainTouchView);
            // Touches go to the first slot, while zoom and pan are read from mainTouchView, so the
            // slot must pass its gestures on to that view.
            View slot = activity.findViewById(R.id.iv_Image1);
            float before = touchView.getScale();

            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                ids[i] = new MotionEvent.PointerProperties();
                ids[i].id = i;
                at[i] = new MotionEvent.PointerCoords();
                // Finger 0 starts at (40, 40) and finger 1 at (60, 60), a span of about 28.3 px.
                at[i].x = 40 + 20 * i;
                at[i].y = 40 + 20 * i;
            }
            long t = SystemClock.uptimeMillis();
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            // OR-ing 1 << 8 puts pointer index 1 in the action's pointer-index bits, marking the
            // second finger as the one going down.
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            at[1].x = 80;
            // Moving finger 1 to (80, 80) widens the span from about 28.3 to about 56.6 px, a
            // factor of 2, which clears the 1.5 threshold.
            at[1].y = 80;
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            assertTrue(position + ": scale " + before + " -> " + touchView.getScale(), touchView.getScale() > before * 1.5f);

            // Lifting pointer index 1 leaves finger 0 down for the one-finger drag.
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_POINTER_UP | (1 << 8), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            float left = touchView.getBitmapRect().left;
            for (int step = 1; step <= 2; step++) {
                // Finger 0 moves to x 45 and then 50, 10 px in all, yet the check expects only 5
                // px of pan; the first move after the lift serves as the drag's new starting
                // point.
                at[0].x = 40 + 5 * step;
                slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 + 10 * step, MotionEvent.ACTION_MOVE, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            assertEquals(position + ": the finger left pans", left + 5, touchView.getBitmapRect().left, 0.01f);
        }
    }

    /** Flips the snap screen's layout 0 the given number of times, saves, and opens the editor it starts. */
    private static ImageEditingActivity flipAndSave(int flips) {
        // A fresh screen per call, so the flip count always starts from an unflipped layout.
        Snap_activity activity = snap(Photos.halves(200, 100, Color.RED, Color.BLUE));
        for (int i = 0; i < flips; i++) {
            activity.findViewById(R.id.llflip).performClick();
        }
        activity.findViewById(R.id.iv_save).performClick();
        assertTrue(activity.isFinishing());
        // Takes the intent recorded by the save's startActivity, which the check below requires to
        // target ImageEditingActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipThenSaveShowsAMirroredRenderInTheEditor() {
        Snap_activity activity = snap(Photos.halves(200, 100, Color.RED, Color.BLUE));
        activity.findViewById(R.id.llflip).performClick();
        // Flipping hides the ll_abc panel; the llcollage button shows it again and starts an
        // animation on it.
        assertEquals(View.GONE, activity.ll_abc.getVisibility());
        activity.findViewById(R.id.llcollage).performClick();
        assertEquals(View.VISIBLE, activity.ll_abc.getVisibility());
        assertNotNull(activity.ll_abc.getAnimation());

        // Layout 0's wide first slot shows the whole photo: left half red, right half blue.
        Bitmap flipped = ((BitmapDrawable) flipAndSave(1).displayImage.getDrawable()).getBitmap();
        // Samples at a quarter and three quarters of the width fall in the middle of each colour
        // half; one sixth of the height stays inside the first slot.
        int w = flipped.getWidth(), y = flipped.getHeight() / 6;
        // After one flip the left quarter is blue and the right quarter red: the halves are
        // mirrored.
        assertEquals(Color.BLUE, flipped.getPixel(w / 4, y));
        assertEquals(Color.RED, flipped.getPixel(w * 3 / 4, y));

        // A second flip undoes the first.
        Bitmap twice = ((BitmapDrawable) flipAndSave(2).displayImage.getDrawable()).getBitmap();
        assertEquals(Color.RED, twice.getPixel(w / 4, y));
        assertEquals(Color.BLUE, twice.getPixel(w * 3 / 4, y));
    }

    /**
     * Counts a pixel as grey when red is within 11 of green and green within 11 of blue, so red
     * and blue may differ by up to 22.
     */
    private static boolean grey(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        return Math.abs(r - g) < 12 && Math.abs(g - b) < 12;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void effectAndTextStickerAreInTheSavedJpegThatShareShows() throws IOException {
        // The editor reads its input from Snap_activity.bitmap, so the snap screen is skipped
        // here.
        Snap_activity.bitmap = Photos.halves(200, 100, Color.RED, Color.BLUE);
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, new Intent()).setup().get();

        editor.findViewById(R.id.ll_effects).performClick();
        assertEquals(View.VISIBLE, editor.effectListScroll.getVisibility());
        editor.findViewById(R.id.ef_1).performClick();
        // The first effect item works by setting a colour filter on the displayed image.
        assertNotNull(editor.displayImage.getColorFilter());

        editor.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Act_TextEffect.class.getName(), text.intent.getComponent().getClassName());
        // The text button starts Act_TextEffect for a result with request code 200.
        assertEquals(200, text.requestCode);
        Bitmap green = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The text result comes back through this static rather than the result intent, so it must
        // be set before receiveResult.
        Act_TextEffect.resultBitmap = green;
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent());
        // The returned text bitmap becomes a StickerView added as the topmost child of mainFrame.
        assertTrue(editor.mainFrame.getChildAt(editor.mainFrame.getChildCount() - 1) instanceof StickerView);
        shadowOf(Looper.getMainLooper()).idle();

        SaveFolder.saveFails(editor, R.id.ll_done);
        editor.findViewById(R.id.ll_done).performClick();
        // The save records the written file's path in ImageCache.finalImagePath.
        String path = ImageCache.finalImagePath;
        assertTrue(path, path.endsWith(".jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        int w = saved.getWidth(), h = saved.getHeight();
        // The photo (greyed by the effect) fills the crop; the sticker sits in the middle, unfiltered.
        int left = saved.getPixel(4, h / 2), right = saved.getPixel(w - 5, h / 2), middle = saved.getPixel(w / 2, h / 2);
        // Both edges must be grey, yet the left (formerly red) edge keeps a higher red value than
        // the right by more than 20, so the effect was baked into the JPEG.
        assertTrue(Integer.toHexString(left), grey(left) && grey(right) && Color.red(left) > Color.red(right) + 20);
        // A strongly green, low-red centre shows the sticker was drawn over the photo without the
        // effect's colour filter.
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 50);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertEquals(path, ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString());
        Bitmap shown = ((BitmapDrawable) share.finalImage.getDrawable()).getBitmap();
        // sameAs compares dimensions and pixels, so the share screen shows exactly what was
        // decoded from the saved file.
        assertTrue(shown.sameAs(saved));
    }
}
