/*
 * Drives the picture-in-picture flow end to end with a photo whose left half is blue and right
 * half green. Activitypipimage pages are waited on until their images and blur are ready, then
 * saved. The saved file feeds EditPIP_activity, where effects, stickers and text stickers are
 * checked through colour filters, corner positions and drawn pixels. The done button saves a JPEG
 * for ShareActivity, whose share buttons are checked last. Helpers poll and idle the main looper
 * because loads and the blur finish after the triggering call returns. Colour checks allow a
 * tolerance because frames, blur and JPEG change exact values.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cache.ImageCache;
import collage.PipFrameFragment;
import sticker.StickerView;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import testsupport.FileProviderRoots;
import testsupport.Photos;
import testsupport.SaveFolder;

/** Frame the photo (Activitypipimage), edit it (EditPIP_activity), save it and share it (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipFlowTest {
    static final int BLUE = Color.BLUE, GREEN = Color.GREEN;
    /**
     * The Robolectric application, used to write the photo files and to build the intents.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierTestsRoots() throws Exception {
        FileProviderRoots.forget();
    }

    // Glide and the blur work on background threads: run the main looper until the condition holds.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 20-second wall-clock deadline; the condition is checked before each idle, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; each call sends a newly obtained
        // event through the view's touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static Bitmap draw(View v) {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static boolean near(int colour, int expected) {
        // Each RGB channel must be within 39 of the expected value; alpha is ignored.
        return Math.abs(Color.red(colour) - Color.red(expected)) < 40 && Math.abs(Color.green(colour) - Color.green(expected)) < 40
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 40;
    }

    EditPIP_activity edit(int w, int h) throws Exception {
        // The photo is written to a file and its Uri is passed as the imageUri string extra, the
        // same extra that the frame screen's save produces.
        Uri photo = Photos.file(ctx, Photos.halves(w, h, BLUE, GREEN), "edit.png");
        return Robolectric.buildActivity(EditPIP_activity.class,
                new Intent(ctx, EditPIP_activity.class).putExtra("imageUri", photo.toString())).setup().get();
    }

    StickerView pickSticker(EditPIP_activity ep, int position) {
        ep.findViewById(R.id.sticker).performClick();
        // Passes a null view, with the position used as both the position and the id.
        ep.stickerListView.performItemClick(null, position, position);
        // Idling finishes adding the sticker before selectedSticker is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ep.selectedSticker;
    }

    // Saves the page on screen and returns what it wrote, after checking the intent EditPIP_activity gets.
    Intent save(Activitypipimage act) {
        act.findViewById(R.id.iv_save).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EditPIP_activity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    PipFrameFragment page(Activitypipimage act, int position) throws InterruptedException {
        // false jumps without a smooth scroll, so the page becomes current at once.
        act.viewPager.setCurrentItem(position, false);
        // Used to reach the fragment at this position so that its views and fields can be
        // inspected.
        PipFrameFragment f = (PipFrameFragment) act.frameAdapter.instantiateItem(act.viewPager, position);
        // All three image views must hold drawables before the delayed work below is advanced.
        waitFor(() -> f.solidView.getDrawable() != null && f.scaleView.getDrawable() != null && f.blurView.getDrawable() != null);
        // Advances the main looper's clock by three seconds so that delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        waitFor(() -> f.progressLayout.getVisibility() == View.GONE);
        // The blur view ends up showing exactly the bitmap the fragment keeps in blurredBitmap.
        assertSame(f.blurredBitmap, ((android.graphics.drawable.BitmapDrawable) f.blurView.getDrawable()).getBitmap());
        assertEquals(position, f.position);
        return f;
    }

    @Test
    public void framesThePhotoAndSavesThePageForEditing() throws Exception {
        Uri crop = Photos.file(ctx, Photos.halves(400, 300, BLUE, GREEN), "CropImage.png");
        Activitypipimage act = Robolectric.buildActivity(Activitypipimage.class,
                new Intent(ctx, Activitypipimage.class).putExtra("uri_img", crop.toString())).setup().get();
        Bitmap[] saved = new Bitmap[2];
        // Two different positions, so that the frame art of the two saves can be compared below.
        int[] positions = {0, 5};
        Intent next = null;
        for (int i = 0; i < 2; i++) {
            page(act, positions[i]);
            next = save(act);
            saved[i] = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("imageUri")).getPath());
            Bitmap s = saved[i];
            // Samples 15 px to either side of the centre, where the window shows the photo's blue
            // and green halves, and a point 125 px above the centre, where both green and blue
            // must exceed 60.
            int cx = s.getWidth() / 2, cy = s.getHeight() / 2, top = cy - 150 + 25;
            // The window shows the photo sharp; outside it the backdrop is the photo blurred; the page margin stays clear.
            assertTrue(near(s.getPixel(cx - 15, cy), BLUE) && near(s.getPixel(cx + 15, cy), GREEN));
            int blend = s.getPixel(cx, top);
            assertTrue(Integer.toHexString(blend), Color.green(blend) > 60 && Color.blue(blend) > 60);
            assertEquals(0, Color.alpha(s.getPixel(0, 0)));
        }
        // Each position has its own frame art.
        int y = saved[0].getHeight() / 2, x = saved[0].getWidth() / 2 - 147;
        assertNotEquals(saved[0].getPixel(x, y), saved[1].getPixel(x, y));

        // Dragging the photo in the window moves it in what is saved.
        PipFrameFragment f = page(act, 5);
        // A 30 px drag to the right on the window's image view.
        touch(f.scaleView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(f.scaleView, MotionEvent.ACTION_MOVE, 130, 100);
        touch(f.scaleView, MotionEvent.ACTION_UP, 130, 100);
        next = save(act);
        Bitmap moved = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("imageUri")).getPath());
        // After the drag, a point 15 px right of the centre shows blue, because the photo's left
        // half now reaches past the middle.
        assertTrue(near(moved.getPixel(moved.getWidth() / 2 + 15, moved.getHeight() / 2), BLUE));

        EditPIP_activity ep = Robolectric.buildActivity(EditPIP_activity.class, next).setup().get();
        // The edit screen shows the saved page at its decoded size.
        assertEquals(moved.getWidth(), ep.displayImage.getDrawable().getIntrinsicWidth());
        assertEquals(moved.getHeight(), ep.displayImage.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void effectsShowOnTheImageAndOriginalResetsIt() throws Exception {
        // On this 200x100 photo, the point (20,50) lies in the blue left half.
        EditPIP_activity ep = edit(200, 100);
        ep.findViewById(R.id.ll_effects).performClick();
        assertEquals(View.VISIBLE, ep.effectListView.getVisibility());
        ep.findViewById(R.id.ef_1).performClick();
        int grey = draw(ep.displayImage).getPixel(20, 50);
        // Grey shows as equal red, green and blue values.
        assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        ep.findViewById(R.id.original).performClick();
        // Original clears the effect, so the same pixel is blue again.
        assertTrue(near(draw(ep.displayImage).getPixel(20, 50), BLUE));
        // Each button previews the effect it applies.
        for (int id : new int[]{R.id.ef_1, R.id.ef_2, R.id.ef_4, R.id.ef_5, R.id.ef_6, R.id.ef_7, R.id.ef_9, R.id.ef_10,
                R.id.ef_11, R.id.ef_12, R.id.ef_13, R.id.ef_14, R.id.ef_15}) {
            ImageView button = ep.findViewById(id);
            button.performClick();
            // Matrices are compared, not pixels, so each effect is checked exactly: the button's
            // preview filter must equal the filter set on the image.
            ColorMatrix shown = new ColorMatrix(), preview = new ColorMatrix();
            ((ColorMatrixColorFilter) ep.displayImage.getColorFilter()).getColorMatrix(shown);
            ((ColorMatrixColorFilter) button.getColorFilter()).getColorMatrix(preview);
            assertEquals(ep.getResources().getResourceEntryName(id), preview, shown);
        }
    }

    // Also the rules the sticker job rests on: only touches on the sticker are taken, the edit frame and its
    // controls show only in edit mode, a tap on the empty frame deselects, delete works only in edit mode.
    @Test
    public void stickerIsPickedMovedTurnedAndDeleted() throws Exception {
        EditPIP_activity ep = edit(200, 100);
        StickerView s = pickSticker(ep, 3);
        assertEquals(View.VISIBLE, ep.stickerListLayout.getVisibility());
        assertEquals(Integer.valueOf(R.drawable.s_5), ep.stickerId);
        // The new sticker is mainFrame's second child, starts in edit mode, and draws a bitmap 128
        // px wide.
        assertSame(s, ep.mainFrame.getChildAt(1));
        assertTrue(s.inEdit);
        assertEquals(128, s.bitmap.getWidth());

        float[] c = s.corners();
        // corners() gives x,y pairs; pairs 0,1 and 4,5 are opposite corners, so their midpoint is
        // the sticker's centre.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        touch(s, MotionEvent.ACTION_DOWN, cx, cy);
        touch(s, MotionEvent.ACTION_MOVE, cx + 10, cy + 5);
        touch(s, MotionEvent.ACTION_UP, cx + 10, cy + 5);
        float[] m = s.corners();
        // A drag that starts at the centre only translates, so the first corner moves by exactly
        // the drag, 10 and 5.
        assertEquals(c[0] + 10, m[0], 0.01);
        assertEquals(c[1] + 5, m[1], 0.01);
        // The bottom-right control scales and turns it.
        touch(s, MotionEvent.ACTION_DOWN, m[4], m[5]);
        touch(s, MotionEvent.ACTION_MOVE, m[4] + 40, m[5]);
        touch(s, MotionEvent.ACTION_UP, m[4] + 40, m[5]);
        float[] r = s.corners();
        // The diagonal must grow by more than 10 px, and the first two corners must no longer
        // share a y, so the sticker was both scaled and turned.
        assertTrue(Math.hypot(r[4] - r[0], r[5] - r[1]) > Math.hypot(m[4] - m[0], m[5] - m[1]) + 10);
        assertNotEquals(r[1], r[3], 1);

        // (1,1) is off the sticker, so the view declines the touch and returns false.
        assertFalse(s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // 8 px below the first corner, the red edit frame is drawn.
        assertEquals(Color.RED, draw(ep.mainFrame).getPixel((int) r[0], (int) r[1] + 8));
        ep.mainFrame.performClick();
        assertFalse(s.inEdit);
        assertNotEquals(Color.RED, draw(ep.mainFrame).getPixel((int) r[0], (int) r[1]));
        // Out of edit mode the delete corner selects; in edit mode it deletes (a point just inside the corner).
        float dx = r[0] + (r[4] - r[0]) / 20, dy = r[1] + (r[5] - r[1]) / 20;
        touch(s, MotionEvent.ACTION_DOWN, dx, dy);
        assertTrue(s.inEdit);
        // The first touch only selects, so mainFrame still has two children.
        assertEquals(2, ep.mainFrame.getChildCount());
        touch(s, MotionEvent.ACTION_DOWN, dx, dy);
        // The second touch, now in edit mode, deletes: the view leaves both mainFrame and
        // stickerViews.
        assertEquals(1, ep.mainFrame.getChildCount());
        assertTrue(ep.stickerViews.isEmpty());
    }

    StickerView textSticker(EditPIP_activity ep, int size) {
        ep.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(ep).getNextStartedActivityForResult();
        // The text button starts Act_TextEffect for a result with request code 200.
        assertEquals(200, asked.requestCode);
        Act_TextEffect text = Robolectric.buildActivity(Act_TextEffect.class, asked.intent).setup().get();
        text.textInput.setText("Hi");
        text.sizeSeek.setProgress(size);
        text.findViewById(R.id.ivSave).performClick();
        assertTrue(text.isFinishing());
        // Hands the text screen's result code and intent back to the edit screen, as the platform
        // does when that screen finishes.
        shadowOf(ep).receiveResult(asked.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Act_TextEffect.resultBitmap);
        // The static resultBitmap is the very object the new sticker draws.
        assertSame(Act_TextEffect.resultBitmap, ep.selectedSticker.bitmap);
        assertTrue(ep.selectedSticker.inEdit && ep.selectedSticker.placed);
        return ep.selectedSticker;
    }

    // The text size chosen shows: each sticker is placed at its bitmap's own size.
    @Test
    public void textFromTheTextScreenBecomesAStickerAtItsSize() throws Exception {
        EditPIP_activity ep = edit(200, 100);
        StickerView small = textSticker(ep, 30);
        assertSame(small, ep.mainFrame.getChildAt(1));
        StickerView large = textSticker(ep, 50);
        float[] s = small.corners(), l = large.corners();
        // The larger text size gives a wider bitmap.
        assertTrue(large.bitmap.getWidth() > small.bitmap.getWidth());
        // The top edge from corner 0 to corner 1 spans exactly the bitmap's width, so no scaling
        // is applied when the sticker is placed.
        assertEquals(small.bitmap.getWidth(), s[2] - s[0], 0.01);
        assertEquals(large.bitmap.getWidth(), l[2] - l[0], 0.01);
    }

    // Done: the frame drawn, with its sticker out of edit mode, cropped to the drawn area (the photo), as a JPEG.
    ShareActivity done(EditPIP_activity ep) throws IOException {
        SaveFolder.saveFails(ep, R.id.ll_done);
        ep.findViewById(R.id.ll_done).performClick();
        // Done starts ShareActivity, which is then built from that same intent.
        Intent next = shadowOf(ep).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    @Test
    public void doneSavesTheDrawnAreaAsJpegAndShareShowsIt() throws Exception {
        EditPIP_activity ep = edit(300, 200);
        StickerView s = pickSticker(ep, 3);
        float[] c = s.corners();
        // The sticker corners are in mainFrame coordinates; subtracting the image view's left and
        // top converts them to pixels of the saved JPEG.
        int left = ep.displayImage.getLeft(), top = ep.displayImage.getTop();
        ShareActivity share = done(ep);
        File jpeg = new File(ImageCache.finalImagePath);
        assertEquals("Photo PIP Camera", jpeg.getParentFile().getName());
        assertTrue(jpeg.getName().endsWith(".jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        // The saved size equals the 300x200 photo, so only the drawn image area is kept.
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertTrue(near(saved.getPixel(5, 100), BLUE) && near(saved.getPixel(295, 100), GREEN));
        // The sticker is in it, without its delete control.
        assertFalse(near(saved.getPixel((int) ((c[0] + c[4]) / 2) - left, (int) ((c[1] + c[5]) / 2) - top), BLUE));
        // The first corner, where the delete control sits in edit mode, shows the photo's blue, so
        // the control is left out of the save.
        assertTrue(near(saved.getPixel((int) c[0] - left, (int) c[1] - top), BLUE));
        assertEquals(View.GONE, ep.stickerListLayout.getVisibility());

        assertEquals(jpeg.getPath(), share.pathText.getText().toString());
        assertEquals(300, share.finalImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareToAMissingAppToastsAndTheChooserGetsTheContentUri() throws Exception {
        ShareActivity share = done(edit(300, 200));
        // With checkActivities on, starting an activity that nothing resolves fails, and the
        // WhatsApp button turns that failure into a toast; the check is switched off again before
        // the chooser is started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri rather than a file path, and the content resolver opens it
        // to the same saved JPEG.
        assertEquals("content", stream.getScheme());
        // The content Uri opens the saved JPEG.
        Bitmap shared = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(stream));
        assertEquals(BitmapFactory.decodeFile(ImageCache.finalImagePath).getWidth(), shared.getWidth());
    }
}
