/*
 * Drives the text collage editor end to end under Robolectric, mostly through clicks, activity
 * results and touches, and reads the screen's fields to check the outcome. Each test starts from
 * open(), which reaches the screen from the start screen's tile. The text image tests then go
 * through openDialog(), which fakes the gallery's answer, and enter(), which types and confirms.
 * Posted work only runs when idle() drains the main looper, so most clicks and results are
 * followed by it before the next assertion. anyOpaque() and photoPixels() read the built sticker
 * and saved bitmaps to tell letters, gaps and photo colour apart, and several checks read static
 * fields that the screen sets.
 */
package sysatia.pipcamera.photoeditor.Text_Collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.textimage.TextImageDialogFragment;
import cache.ImageCache;
import sticker.StickerView;
import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.StartActivity;
import testsupport.Photos;

/**
 * The text collage screen. RenderScript has no runtime under Robolectric (blurBitmap gives a transparent
 * bitmap of the input's size), so the background is checked through the bitmap the code blurs, not blurred pixels.
 * Native graphics throughout: every job here decodes, cuts and joins bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextCollageTest {

    /**
     * The permission granted in openDialog and both denied and granted in the gallery test.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * A strong blue with little red. photoPixels can tell it from white or transparent pixels, and
     * both halves of the test photo use it, so any letter cut from the photo carries it.
     */
    private static final int PHOTO = Color.rgb(20, 60, 230);

    /**
     * Runs every message queued on the main looper; without it, work the screen posts would not
     * have happened by the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen from the start screen's text collage tile. */
    private static ImageEditActivity open() {
        // setup() takes the activity through create, start and resume, so the tile's click
        // listener is live.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.text_collage).performClick();
        // The intent the tile started is replayed into a new ImageEditActivity, so the screen gets
        // whatever extras the start screen put in it.
        ImageEditActivity screen = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    /** The text image tile: the gallery pick (code 6) answered with a photo, which opens the dialog. */
    private static TextImageDialogFragment openDialog(ImageEditActivity screen) throws IOException {
        // A 200 by 200 photo with both halves in PHOTO, so a letter cut from any part of it shows
        // the photo colour.
        return openDialog(screen, Photos.file(screen, Photos.halves(200, 200, PHOTO, PHOTO), "photo.png"));
    }

    private static TextImageDialogFragment openDialog(ImageEditActivity screen, Uri file) {
        // Both storage permissions are granted before the click, so the tile can go straight to
        // the pick that the next lines expect.
        shadowOf(screen.getApplication()).grantPermissions(READ, "android.permission.WRITE_EXTERNAL_STORAGE");
        screen.findViewById(R.id.txt_clg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // 6 is the text image pick; the gallery button test expects 2, which tells the two pickers
        // apart.
        assertEquals(6, pick.requestCode);
        // The gallery's answer: a content uri whose "_data" row is the file (Robolectric's own media provider is empty).
        Uri picked = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.Collections.singletonList("_data"));
        // A single row with only the file path; the screen turns the picked content uri into this
        // path by querying the resolver.
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(picked, cursor);
        // Delivers RESULT_OK with the picked uri to the screen's onActivityResult, as the gallery
        // would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // The dialog is looked up under the tag "square" in the platform fragment manager, so this
        // is null if the screen did not show it.
        return (TextImageDialogFragment) screen.getFragmentManager().findFragmentByTag("square");
    }

    /** Types into the dialog's field (through its input filters) and presses Done. */
    private static void enter(TextImageDialogFragment dialog, String typed) {
        EditText field = dialog.getView().findViewById(R.id.editText);
        // Editing the Editable runs the field's input filters on what is appended, so a filtered
        // character never reaches the dialog.
        field.getText().clear();
        field.getText().append(typed);
        // Done is followed by idle() so the work it posts has finished before the caller asserts.
        dialog.getView().findViewById(R.id.buttonDone).performClick();
        idle();
    }

    /**
     * Scans columns fromX up to but not including toX over the full height and reports whether any
     * pixel has non-zero alpha; a letter column has some, a gap column none. toX must not pass the
     * width or getPixel throws.
     */
    private static boolean anyOpaque(Bitmap bitmap, int fromX, int toX) {
        for (int x = fromX; x < toX; x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return true;
        return false;
    }

    /**
     * Counts pixels near PHOTO: alpha above 200, blue above 180, red below 80. PHOTO itself (20,
     * 60, 230) passes, while white fails on red and transparent fails on alpha.
     */
    private static int photoPixels(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 200 && Color.blue(p) > 180 && Color.red(p) < 80) n++;
            }
        return n;
    }

    /**
     * Casts the drawable to BitmapDrawable, so it only works on views that show one.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * One pointer, equal down and event times, meta state 0, sent straight to dispatchTouchEvent
     * so the view's touch handling runs; x and y are in the view's own coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pickedBackgroundIsWhatGetsBlurredAndTheSeekBarReblursIt() {
        ImageEditActivity screen = open();
        screen.findViewById(R.id.Background).performClick();
        assertEquals(View.VISIBLE, screen.backgroundLayout.getVisibility());
        screen.backgroundList.performItemClick(null, 3, 3);
        // sameAs compares size, config and every pixel, so the background must equal the decoded
        // resource exactly.
        assertTrue(ImageEditActivity.sourceBitmap.sameAs(BitmapFactory.decodeResource(screen.getResources(), R.drawable.bg_8)));
        Bitmap blurred = shown(screen.galleryImage);
        // Only the width can be compared, as the blurred pixels are not real here.
        assertEquals(ImageEditActivity.sourceBitmap.getWidth(), blurred.getWidth());

        screen.findViewById(R.id.image_blur).performClick();
        assertEquals(View.VISIBLE, screen.blurseekBar.getVisibility());
        assertEquals(View.GONE, screen.backgroundLayout.getVisibility());
        // Setting the progress fires the listener, which puts a newly blurred bitmap in the view.
        screen.blurseekBar.setProgress(screen.blurseekBar.getMax());
        // Identity check: a different bitmap object means the listener reblurred.
        assertNotSame(blurred, shown(screen.galleryImage));
        // The listener blurs with twice the progress; RenderScript refuses a radius above 25.
        assertTrue(screen.blurseekBar.getMax() * 2 <= 25);
    }

    @Test
    public void textWithTwoSpacesBecomesALetterStripWithTwoGapsAddedAsSticker() throws IOException {
        ImageEditActivity screen = open();
        TextImageDialogFragment dialog = openDialog(screen);
        // Six letters and two spaces.
        enter(dialog, "ab cd ef");
        assertEquals("Your Text : ab cd ef", ((TextView) dialog.getView().findViewById(R.id.textShowSetImage)).getText().toString());
        // The tap area shows only after valid text; blank text leaves it INVISIBLE, as the blank
        // check in the filter test shows.
        assertEquals(View.VISIBLE, dialog.doneLayout.getVisibility());
        // Six letters, then one tap more (a double tap on the last one) that finds nothing left.
        for (int i = 0; i < 7; i++) {
            dialog.doneLayout.performClick();
            idle();
        }

        // All taps build one sticker, not one per letter, and it becomes the active one.
        assertEquals(1, screen.stickerViews.size());
        assertSame(screen.stickerViews.get(0), screen.activeSticker);
        Bitmap strip = screen.activeSticker.bitmap;
        // ic_rename (8), then a b | gap | c d | gap | e f: letters 90 wide, gaps 45 wide.
        assertEquals(8 + 6 * 90 + 2 * 45, strip.getWidth());
        // The walk starts past the 8-pixel icon.
        int x = 8;
        for (String piece : new String[]{"a", "b", " ", "c", "d", " ", "e", "f"}) {
            int width = piece.equals(" ") ? 45 : 90;
            // Letters must have some opaque pixel and gaps none; the message names the piece and
            // its x.
            assertEquals("piece '" + piece + "' at " + x, !piece.equals(" "), anyOpaque(strip, x, x + width));
            x += width;
        }
        assertTrue("letters cut from the photo", photoPixels(strip) > 0);
        // After the last tap the dialog has been removed.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void saveOpensShapeEditWithTheCollage() throws IOException {
        ImageEditActivity screen = open();
        TextImageDialogFragment dialog = openDialog(screen);
        enter(dialog, "ab");
        // One tap per letter of "ab", with no extra tap this time.
        dialog.doneLayout.performClick();
        idle();
        dialog.doneLayout.performClick();
        idle();

        // Save stores the collage in ImageCache.sourceBitmap and starts the shape editor.
        screen.findViewById(R.id.imageSave).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Shape_Edit_activity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = ImageCache.sourceBitmap;
        assertTrue("the letters are in the saved collage", photoPixels(saved) > 0);
        // The active sticker's edit frame is off, so it is not drawn into the saved picture.
        assertFalse("no edit frame", screen.activeSticker.inEdit);
        Shape_Edit_activity editor = Robolectric.buildActivity(Shape_Edit_activity.class, next).setup().get();
        // The editor shows the cached bitmap object itself.
        assertSame(saved, shown(editor.findViewById(R.id.display_pip)));
    }

    @Test
    public void anUndecodablePickStillOpensTheDialogWithoutAPhoto() throws IOException {
        ImageEditActivity screen = open();
        File notAnImage = new File(screen.getCacheDir(), "notes.jpg");
        // Text bytes under a .jpg name, so decoding the file gives no bitmap.
        Files.write(notAnImage.toPath(), "not a picture".getBytes());
        TextImageDialogFragment dialog = openDialog(screen, Uri.fromFile(notAnImage));
        assertTrue(dialog.isAdded());
        // The dialog still opens, but its preview holds no bitmap.
        assertNull(shown(dialog.previewImage));
    }

    @Test
    public void dialogTakesLettersAndSpacesOnlyAndFallsBackToTheSample() throws IOException {
        ImageEditActivity screen = open();
        TextImageDialogFragment dialog = openDialog(screen);
        // The field lets only letters and spaces in, so a digit or a comma never reaches a letter lookup.
        enter(dialog, "ab1 c,d");
        // The filter dropped the digit and the comma: "ab1 c,d" became "ab cd".
        assertEquals("ab cd", dialog.inputText);
        assertEquals(4, dialog.charBitmaps.size());
        assertFalse(dialog.charBitmaps.contains(null));
        // The space is kept as its index in "ab cd", not as a bitmap.
        assertEquals("[2]", dialog.spaceIndices.toString());
        // Cancel falls back to the sample "ab", and the spaces of the earlier text are gone.
        dialog.getView().findViewById(R.id.buttonCancel).performClick();
        // Cancel rebuilds the bitmaps for "ab" at once, without idle().
        assertEquals(2, dialog.charBitmaps.size());
        assertTrue(dialog.spaceIndices.isEmpty());
        // Spaces only count as blank: the field shows the error and the tap area stays hidden.
        enter(dialog, "   ");
        EditText field = dialog.getView().findViewById(R.id.editText);
        assertEquals("Field is blank", field.getError().toString());
        assertEquals(View.INVISIBLE, dialog.doneLayout.getVisibility());
    }

    @Test
    public void fancyTextBecomesAStickerOfSetLetters() {
        ImageEditActivity screen = open();
        screen.findViewById(R.id.fancy_text).performClick();
        assertEquals(View.VISIBLE, screen.fancyTextLayout.getVisibility());
        screen.findViewById(R.id.imageFancyButton2).performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(alert).getView()).setText("ab c");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, screen.stickerViews.size());
        // "ab c": 8 + 3 * 90 + 45 = 323 pixels.
        assertEquals(8 + 3 * 90 + 45, screen.activeSticker.bitmap.getWidth());
        // An empty entry gives the sample "ab".
        screen.findViewById(R.id.imageFancyButton1).performClick();
        alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, screen.stickerViews.size());
        // "ab": 8 + 180 = 188 pixels.
        assertEquals(8 + 2 * 90, screen.activeSticker.bitmap.getWidth());
    }

    @Test
    public void stickersAreSelectedMovedBroughtToTopAndDeleted() {
        ImageEditActivity screen = open();
        // Two 100 by 60 stickers; the one added last is the one in edit.
        screen.addStickerView(Photos.halves(100, 60, Color.RED, Color.BLUE));
        screen.addStickerView(Photos.halves(100, 60, Color.GREEN, Color.BLUE));
        idle();
        StickerView first = (StickerView) screen.stickerViews.get(0), second = (StickerView) screen.stickerViews.get(1);
        assertTrue(second.inEdit);

        float[] centre = first.center();
        touch(first, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(first, MotionEvent.ACTION_MOVE, centre[0] + 10, centre[1]);
        touch(first, MotionEvent.ACTION_UP, centre[0] + 10, centre[1]);
        assertSame(first, screen.activeSticker);
        assertFalse(second.inEdit);
        // The drag moved the centre by 10 pixels, within 0.01.
        assertEquals(centre[0] + 10, first.center()[0], 0.01f);

        float[] corners = first.corners();
        // A touch on the second corner pair brings the sticker to the top, which moves it to the
        // end of stickerViews.
        touch(first, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        assertSame(first, screen.stickerViews.get(1));
        // A touch on the first corner pair deletes it.
        touch(first, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertEquals(1, screen.stickerViews.size());
        // Deleting also takes the view out of the container, not just out of the list.
        assertEquals(-1, screen.stickerContainer.indexOfChild(first));
    }

    @Test
    public void galleryButtonAsksPermissionThenPicksThePhotoAsBackground() throws IOException {
        ImageEditActivity screen = open();
        screen.findViewById(R.id.addGallary).performClick();
        int asked = shadowOf(screen).getLastRequestedPermission().requestCode;
        // -1 is PERMISSION_DENIED; the screen answers it by opening the app's settings page.
        screen.onRequestPermissionsResult(asked, new String[]{READ}, new int[]{-1});
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // Granted when asked: the background picker opens, not the text one.
        shadowOf(screen.getApplication()).grantPermissions(READ);
        // 0 is PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(asked, new String[]{READ}, new int[]{0});
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        screen.findViewById(R.id.addGallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        // Kept to compare by identity once the result is handled.
        Bitmap before = ImageEditActivity.sourceBitmap;
        Uri photo = Photos.file(screen, Photos.halves(50, 40, Color.RED, Color.BLUE), "background.png");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Robolectric's MediaStore.getBitmap gives a placeholder bitmap, not the file's pixels.
        assertNotSame(before, ImageEditActivity.sourceBitmap);
        // The shown background is derived from the new source and has its width.
        assertEquals(ImageEditActivity.sourceBitmap.getWidth(), shown(screen.galleryImage).getWidth());
    }

    @Test
    public void backLeavesTheScreen() {
        ImageEditActivity screen = open();
        screen.findViewById(R.id.imageBackBase).performClick();
        // The back button finishes the activity.
        assertTrue(screen.isFinishing());
    }
}
