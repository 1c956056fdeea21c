/*
 * Drives the colour splash screen: a photo turned grey except inside a movable shape, which shows
 * the photo's own colours, then the shape editor and share screens. ShapeSplashActivity loads its
 * source image off the main thread into the static sourceBitmap, so tests clear or remember that
 * field and poll it with waitFor until the bitmap changes. Picking a photo goes through the source
 * dialog, a recorded start-for-result and receiveResult. Shape items are then clicked through the
 * static layout managers. The view is rendered to a bitmap with draw, and pixels at fixed points
 * around CX, CY are classed as grey, red or blue. The save path hands its bitmap on through
 * ImageCache.sourceBitmap and ImageCache.finalImagePath to the next activities.
 */
package sysatia.pipcamera.photoeditor.PIP.Shape_Image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cache.ImageCache;
import sysatia.pipcamera.photoeditor.PIP.Activity.ShareActivity;
import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;
import sysatia.pipcamera.photoeditor.R;
import testsupport.MediaProvider;
import testsupport.Photos;
import testsupport.SaveFolder;

/**
 * The colour splash (ShapeSplashActivity + TouchImageView) over a photo picked from the gallery, then
 * Shape_Edit_activity and ShareActivity. The camera item's file:// output goes through MediaStore's file scan, which
 * the test answers (MediaProvider). In the 320-wide test screen the view is 320x302 and a square photo fills x 9..311 (Glide scales it to the 512 target).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourSplashTest {
    /**
     * The centre of the 320x302 view: 320 / 2 = 160 and 302 / 2 = 151.
     */
    static final int CX = 160, CY = 151;
    final Context ctx = RuntimeEnvironment.getApplication();
    ShapeSplashActivity splash;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 20-second deadline; past it the assertTrue fails the test instead of looping forever.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling delivers results posted to the main thread by the background load, and the
            // short sleep gives that thread time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // onDraw shows the frame made by the previous draw, then makes the next one: draw twice.
    static Bitmap draw(View v) {
        // The bitmap matches the view's size, so the view must already be laid out: a zero width
        // or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        v.draw(new Canvas(b));
        return b;
    }

    static boolean grey(int c) {
        // Grey here means fully opaque with red, green and blue within 19 of each other.
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.green(c)) < 20 && Math.abs(Color.green(c) - Color.blue(c)) < 20;
    }

    static boolean red(int c) {
        // Thresholds wide enough to accept the filtered, scaled photo's red and blue while ruling
        // out grey and yellow.
        return Color.red(c) > 180 && Color.green(c) < 70 && Color.blue(c) < 70;
    }

    static boolean blue(int c) {
        return Color.blue(c) > 180 && Color.red(c) < 70 && Color.green(c) < 70;
    }

    Dialog sourceDialog() {
        splash.findViewById(R.id.newBtn).performClick();
        // The newBtn click must show a dialog; ShadowDialog returns the most recently shown one.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Opens the screen as StartActivity's tile does, then picks a red|blue photo through the dialog's gallery item. */
    void openWithPickedPhoto() throws Exception {
        ShapeSplashActivity.pendingIndex = 0; // a fresh process
        // Clearing the field lets the wait below detect the first load instead of a bitmap left
        // from earlier.
        ShapeSplashActivity.sourceBitmap = null;
        splash = Robolectric.buildActivity(ShapeSplashActivity.class, new Intent(ctx, ShapeSplashActivity.class)).setup().get();
        waitFor(() -> ShapeSplashActivity.sourceBitmap != null); // R.drawable.me
        // Kept so the final wait can tell when the picked photo has replaced the default image.
        Bitmap me = ShapeSplashActivity.sourceBitmap;
        // Granted before the gallery click; without it the screen asks for the permission instead
        // of opening the gallery.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog d = sourceDialog();
        d.findViewById(R.id.gallery_item).performClick();
        assertFalse(d.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        // The started intent wraps an ACTION_GET_CONTENT request for images in EXTRA_INTENT.
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        // -1 is Activity.RESULT_OK; the data Uri points to a 300x300 red|blue PNG written by the
        // test.
        shadowOf(splash).receiveResult(pick.intent, -1,
                new Intent().setData(Photos.file(ctx, Photos.halves(300, 300, Color.RED, Color.BLUE), "splash.png")));
        waitFor(() -> ShapeSplashActivity.sourceBitmap != me);
    }

    View shapeAt(int position) {
        // findViewByPosition returns null for items not laid out, hence the explicit assertion.
        View item = ShapeSplashActivity.shapesLayoutManager.findViewByPosition(position);
        assertNotNull("shape " + position + " on screen", item);
        return item;
    }

    TouchImageView chooseCircle() throws Exception {
        openWithPickedPhoto();
        shapeAt(8).performClick(); // the leftmost simple shape, a circle
        return ShapeSplashActivity.imageView;
    }

    @Test
    public void pickedPhotoShowsGreyWithTheShapeOfEitherCategoryInColour() throws Exception {
        openWithPickedPhoto();
        TouchImageView view = ShapeSplashActivity.imageView;
        Bitmap b = draw(view);
        // With no shape chosen, points 40 px either side of centre are both grey.
        assertTrue("no shape yet: all grey", grey(b.getPixel(CX - 40, CY)) && grey(b.getPixel(CX + 40, CY)));
        // The first shape category holds 9 items, so position 8 is its last.
        assertEquals(9, ShapeSplashActivity.shapeAdapter.getItemCount());

        shapeAt(8).performClick();
        b = draw(view);
        // Inside the circle the photo's own colours show: red left of centre, blue right, while
        // both corners stay grey.
        assertTrue(red(b.getPixel(CX - 40, CY)) && blue(b.getPixel(CX + 40, CY)));
        assertTrue(grey(b.getPixel(15, 15)) && grey(b.getPixel(305, 290)));
        boolean outline = false; // the yellow SVG outline crosses the middle row
        // Scans the middle row from x = 9, the photo's left edge, toward the centre for a yellow
        // pixel: high red and green, low blue.
        for (int x = 9; x < CX && !outline; x++) {
            int c = b.getPixel(x, CY);
            outline = Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 120;
        }
        assertTrue(outline);

        ShapeSplashActivity.categoryLayoutManager.findViewByPosition(0).performClick();
        // The category click swaps the shape adapter's items; idling lets the update finish before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, ShapeSplashActivity.shapeAdapter.getItemCount());
        shapeAt(15).performClick(); // the leftmost complex shape
        // Choosing the complex shape sets the view's shapeIndex to 1 and its overlay resource to
        // R.raw.b_11.
        assertEquals(1, view.shapeIndex);
        assertEquals(R.raw.b_11, view.overlayResId);
        b = draw(view);
        assertTrue(red(b.getPixel(CX - 40, CY)) && blue(b.getPixel(CX + 40, CY)));
        assertTrue(grey(b.getPixel(15, 15)) && grey(b.getPixel(305, 290)));
    }

    @Test
    public void tappingTheSameShapeAgainInvertsAndAThirdTapRestores() throws Exception {
        TouchImageView view = chooseCircle();
        // A second tap on the shape already chosen inverts it: grey inside, colour outside.
        shapeAt(8).performClick();
        Bitmap b = draw(view);
        assertTrue("inside grey", grey(b.getPixel(CX - 40, CY)) && grey(b.getPixel(CX + 40, CY)));
        assertTrue("outside in colour", red(b.getPixel(15, 15)) && blue(b.getPixel(305, 290)));
        // The third tap brings back colour inside and grey outside.
        shapeAt(8).performClick();
        b = draw(view);
        assertTrue(red(b.getPixel(CX - 40, CY)) && grey(b.getPixel(15, 15)));
    }

    /**
     * Builds a two-pointer event; xy packs x0, y0, x1, y1, and t is used as both down time and
     * event time.
     */
    static MotionEvent twoFingers(long t, int action, float[] xy) {
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
        for (int k = 0; k < 2; k++) {
            pp[k] = new MotionEvent.PointerProperties();
            pp[k].id = k;
            pc[k] = new MotionEvent.PointerCoords();
            pc[k].x = xy[2 * k];
            pc[k].y = xy[2 * k + 1];
        }
        return MotionEvent.obtain(t, t, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerDragsTheShapeAndTwoFingersTwistAndPinchIt() throws Exception {
        TouchImageView view = chooseCircle();
        Bitmap b = draw(view);
        // Before the drag, the circle covers 60 px left of centre but not 140 px right of it.
        assertTrue(red(b.getPixel(CX - 60, CY)) && grey(b.getPixel(CX + 140, CY)));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, CX, CY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, CX + 50, CY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, CX + 100, CY, 0));
        // The one-finger drag moves 100 px right, so the shape shifts off CX - 60 and over CX +
        // 140.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, CX + 100, CY, 0));
        b = draw(view);
        assertTrue("left behind", grey(b.getPixel(CX - 60, CY)));
        assertTrue("moved over", blue(b.getPixel(CX + 140, CY)));

        // Two fingers 100 px apart turn 45 degrees while spreading to 300 px (the pinch starts past the minimum span).
        int size = view.bitmapSize;
        t = SystemClock.uptimeMillis();
        // Fingers 100 px apart on a horizontal line, centred on (150, 150).
        float[] xy = {100, 150, 200, 150};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), xy));
        for (int step = 1; step <= 5; step++) {
            double a = Math.toRadians(9 * step);
            float r = 50 + 20 * step;
            // At step k the fingers lie on opposite sides of (150, 150) at angle 9k degrees and
            // radius 50 + 20k; at step 5 that is 45 degrees and a 300 px span.
            xy = new float[] {(float) (150 - r * Math.cos(a)), (float) (150 - r * Math.sin(a)),
                    (float) (150 + r * Math.cos(a)), (float) (150 + r * Math.sin(a))};
            view.dispatchTouchEvent(twoFingers(t + 20 * step, MotionEvent.ACTION_MOVE, xy));
        }
        // Only the magnitude is checked, so either rotation sign passes, within 1 degree.
        assertEquals(45f, Math.abs(view.rotateOffset), 1f);
        assertTrue(view.bitmapSize > 1.3f * size);
    }

    @Test
    public void saveOpensTheEditorOnTheSplashAndDoneSharesItsJpeg() throws Exception {
        // The view is drawn before saving, so it has rendered a frame with the circle.
        draw(chooseCircle());
        splash.findViewById(R.id.saveBtn).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Shape_Edit_activity.class.getName(), next.getComponent().getClassName());
        // The save passes its bitmap through the static ImageCache.sourceBitmap, and the width
        // check expects about 302, the photo's span from x 9 to 311.
        Bitmap saved = ImageCache.sourceBitmap;
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(302, w, 2);
        assertTrue(red(saved.getPixel(w / 2 - 40, h / 2)) && blue(saved.getPixel(w / 2 + 40, h / 2)) && grey(saved.getPixel(5, 5)));

        Shape_Edit_activity edit = Robolectric.buildActivity(Shape_Edit_activity.class, next).setup().get();
        // The editor must show the very bitmap that the splash screen saved.
        assertSame(saved, ((BitmapDrawable) edit.displayImage.getDrawable()).getBitmap());
        SaveFolder.saveFails(edit, R.id.ll_done);
        edit.findViewById(R.id.ll_done).performClick();
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File jpeg = new File(ImageCache.finalImagePath);
        // The JPEG lands in a folder named Photo PIP Camera.
        assertEquals("Photo PIP Camera", jpeg.getParentFile().getName());
        Bitmap out = BitmapFactory.decodeFile(jpeg.getPath());
        int ow = out.getWidth(), oh = out.getHeight();
        assertEquals(ow, oh, 2);
        // Offsets of 40 px in the saved bitmap are scaled by ow / w, so they land on the same
        // spots in the JPEG even when its width differs.
        assertTrue(red(out.getPixel(ow / 2 - ow * 40 / w, oh / 2)) && blue(out.getPixel(ow / 2 + ow * 40 / w, oh / 2)));
        assertTrue(grey(out.getPixel(5, 5)));

        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(jpeg.getPath(), shown.pathText.getText().toString());
        // The share screen shows the image at the JPEG's width.
        assertEquals(ow, shown.finalImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void editorAppliesAnEffectAndAddsAStickerOverlay() throws Exception {
        // The editor reads ImageCache.sourceBitmap directly, so the splash screen is skipped.
        ImageCache.sourceBitmap = Photos.halves(300, 300, Color.RED, Color.BLUE);
        Shape_Edit_activity edit = Robolectric.buildActivity(Shape_Edit_activity.class).setup().get();
        edit.findViewById(R.id.ll_effects).performClick();
        assertEquals(View.VISIBLE, edit.effectList.getVisibility());
        edit.findViewById(R.id.ef_1).performClick();
        Bitmap b = draw(edit.displayImage);
        // The first effect greys the red half; the original button then brings the red back.
        assertTrue(grey(b.getPixel(b.getWidth() / 2 - 40, b.getHeight() / 2)));
        edit.findViewById(R.id.original).performClick();
        b = draw(edit.displayImage);
        assertTrue(red(b.getPixel(b.getWidth() / 2 - 40, b.getHeight() / 2)));

        edit.findViewById(R.id.sticker).performClick();
        // Opening stickers hides the effect list and shows the sticker panel.
        assertEquals(View.GONE, edit.effectList.getVisibility());
        assertEquals(View.VISIBLE, edit.stickerPanel.getVisibility());
        // Idling lets the sticker list fill before its adapter count and first child are used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(43, edit.stickerList.getAdapter().getCount());
        edit.stickerList.performItemClick(edit.stickerList.getChildAt(0), 0, 0);
        // Clicking a sticker adds exactly one overlay, which becomes the active one and sits as
        // mainFrame's second child, above the image.
        assertEquals(1, edit.overlayViews.size());
        assertSame(edit.activeOverlay, edit.mainFrame.getChildAt(1));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAnewIsStillRead() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShapeSplashActivity.sourceBitmap = null;
        // The controller is kept so the same screen can be recreated later.
        ActivityController<ShapeSplashActivity> screen = Robolectric.buildActivity(ShapeSplashActivity.class).setup();
        splash = screen.get();
        waitFor(() -> ShapeSplashActivity.sourceBitmap != null);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        sourceDialog().findViewById(R.id.camera_item).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(splash).getNextStartedActivityForResult();
        // The output Uri the screen gave the camera; the test writes the taken photo there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app is in front and the screen is made anew (rotation, or memory running low).
        Bitmap first = ShapeSplashActivity.sourceBitmap;
        // Recreating destroys and rebuilds the activity, and the new instance loads its default
        // image again, hence the wait for a new bitmap.
        splash = screen.recreate().get();
        waitFor(() -> ShapeSplashActivity.sourceBitmap != first);
        Bitmap me = ShapeSplashActivity.sourceBitmap;
        // The photo is written only after recreation, as a camera app would finish after the
        // screen was rebuilt.
        try (FileOutputStream taken = new FileOutputStream(output.getPath())) {
            Photos.halves(300, 300, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, taken);
        }
        // A null result intent forces the screen to read the photo from the output Uri it chose
        // before being recreated.
        shadowOf(splash).receiveResult(camera.intent, -1, null);
        waitFor(() -> ShapeSplashActivity.sourceBitmap != me);
        Bitmap read = ShapeSplashActivity.sourceBitmap;
        // Sampling 10 px in from each side checks the red left and blue right halves survived the
        // read.
        assertTrue(red(read.getPixel(10, read.getHeight() / 2)) && blue(read.getPixel(read.getWidth() - 10, read.getHeight() / 2)));
    }

    @Test
    public void galleryWithoutStoragePermissionAsksForItAndLaunchesNothing() throws Exception {
        // No storage permission is granted on this screen.
        splash = Robolectric.buildActivity(ShapeSplashActivity.class).setup().get();
        Dialog d = sourceDialog();
        d.findViewById(R.id.gallery_item).performClick();
        assertFalse(d.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The gallery item asks for READ_EXTERNAL_STORAGE alone, with request code 123.
        assertEquals(123, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(123, shadowOf(splash).getNextStartedActivityForResult().requestCode); // the system's ask
        // A second poll returning null shows that no gallery picker was started after the
        // permission request.
        assertNull("no gallery", shadowOf(splash).getNextStartedActivityForResult());
    }
}
