/*
 * Exercises Act_TextEffect as an editor opens it: open() puts a source bitmap in ImageCache, taps
 * Shape_Edit_activity's text button, and runs the screen on the intent started with request 200.
 * Tests drive the screen's controls and read its fields directly. Saving writes the styled text to
 * the static Act_TextEffect.resultBitmap and finishes with RESULT_OK, so tests null that field
 * first. pressOk confirms the latest colour dialog and idles the looper so the choice is applied.
 */
package sysatia.pipcamera.photoeditor.TextDemo_New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import cache.ImageCache;
import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;
import sysatia.pipcamera.photoeditor.R;
import testsupport.Photos;

/** The text effect screen, opened by an editor with request 200, returns the styled text as a bitmap. */
@RunWith(RobolectricTestRunner.class)
public class TextEffectTest {

    /** Opens the screen the way an editor does: its text button, and the intent it started. */
    private static Act_TextEffect open() {
        // The editor is given a 120 by 80 grey and white source picture through ImageCache before
        // it is created.
        ImageCache.sourceBitmap = Photos.halves(120, 80, Color.GRAY, Color.WHITE);
        Shape_Edit_activity editor = Robolectric.buildActivity(Shape_Edit_activity.class).setup().get();
        editor.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        assertEquals(Act_TextEffect.class.getName(), started.intent.getComponent().getClassName());
        // The text screen runs on the exact intent the editor started, so it sees whatever extras
        // the editor put there.
        Act_TextEffect screen = Robolectric.buildActivity(Act_TextEffect.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void pressOk() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button applies the dialog's colour; the idle lets work posted by the click
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedTextWithFontColourAndShadowComesBackAsBitmap() {
        Act_TextEffect screen = open();
        screen.textInput.setText("Hello");
        screen.fontSpinner.setSelection(3);
        // The spinner's listener runs on the looper, so the idle applies font 3; the field then
        // holds the same Typeface object as fontList entry 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen.fontList.get(3), screen.textInput.getTypeface());
        // Palette c1 sets the colour the red-pixel count below looks for.
        screen.findViewById(R.id.c1).performClick();
        screen.findViewById(R.id.la_shadow).performClick();
        assertEquals(View.VISIBLE, screen.shadowPanel.getVisibility());
        // Progress 6 becomes a shadow radius of 6. The shadow colour dialog is confirmed
        // unchanged, and the shadow is black.
        screen.shadowSeek.setProgress(6);
        screen.findViewById(R.id.sd_color).performClick();
        pressOk();
        assertEquals(6f, screen.textInput.getShadowRadius(), 0f);
        assertEquals(Color.BLACK, screen.textInput.getShadowColor());
        // Nulled so the bitmap read below must come from the save.
        Act_TextEffect.resultBitmap = null;

        screen.findViewById(R.id.ivSave).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = Act_TextEffect.resultBitmap;
        // The saved bitmap is narrower than the text frame, so it is cut to the text.
        assertTrue("cropped to the text", result.getWidth() < screen.textFrame.getWidth());
        int red = 0, shadow = 0;
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                int p = result.getPixel(x, y);
                // Red text counts as nearly opaque with red above 200 and green below 60; shadow
                // counts as any visible pixel with all three channels below 80.
                if (Color.alpha(p) > 200 && Color.red(p) > 200 && Color.green(p) < 60) red++;
                if (Color.alpha(p) > 0 && Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80) shadow++;
            }
        }
        assertTrue("red text: " + red, red > 0);
        assertTrue("black shadow: " + shadow, shadow > 0);
    }

    @Test
    public void emptyTextStaysOnScreenWithAnError() {
        Act_TextEffect screen = open();
        Act_TextEffect.resultBitmap = null;
        screen.findViewById(R.id.ivSave).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("Please Enter Text", screen.textInput.getError().toString());
        assertNull(Act_TextEffect.resultBitmap);
    }

    @Test
    public void backArrowLeavesWithoutResult() {
        Act_TextEffect screen = open();
        screen.textInput.setText("Hello");
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void partialSelectionThenPaletteColourRecordsOneEntry() {
        Act_TextEffect screen = open();
        screen.textInput.setText("Hello");
        screen.textInput.requestFocus();
        screen.textInput.setSelection(1, 3);
        screen.findViewById(R.id.c2).performClick();
        assertEquals(1, screen.textItems.size());
        assertEquals(1, screen.textItems.get(0).start);
        assertEquals(3, screen.textItems.get(0).end);
        assertEquals(0xFF00FF00, screen.textInput.getCurrentTextColor());
        // The same range again is not stored twice; the whole text is not stored at all.
        screen.findViewById(R.id.c3).performClick();
        screen.textInput.setSelection(0, 5);
        screen.findViewById(R.id.c4).performClick();
        assertEquals(1, screen.textItems.size());
        assertEquals(0xFFFFFF00, screen.textInput.getCurrentTextColor());
    }

    @Test
    public void styleButtonsToggleOnTheWholeField() {
        Act_TextEffect screen = open();
        screen.textInput.setText("Hello");
        screen.findViewById(R.id.bold).performClick();
        assertEquals(Typeface.BOLD, screen.textInput.getTypeface().getStyle());
        screen.findViewById(R.id.italic).performClick();
        assertEquals(Typeface.BOLD_ITALIC, screen.textInput.getTypeface().getStyle());
        screen.findViewById(R.id.bold).performClick();
        assertEquals(Typeface.ITALIC, screen.textInput.getTypeface().getStyle());
        screen.findViewById(R.id.italic).performClick();
        assertEquals(Typeface.NORMAL, screen.textInput.getTypeface().getStyle());
        int flags = Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        screen.findViewById(R.id.underline).performClick();
        screen.findViewById(R.id.strike).performClick();
        assertEquals(flags, screen.textInput.getPaintFlags() & flags);
        screen.findViewById(R.id.underline).performClick();
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, screen.textInput.getPaintFlags() & flags);
    }

    @Test
    public void seekBarsSetSizeAndOpacityAndAColourResetsOpacity() {
        Act_TextEffect screen = open();
        screen.sizeSeek.setProgress(50);
        assertEquals(50 * screen.getResources().getDisplayMetrics().scaledDensity, screen.textInput.getTextSize(), 0.01f);
        screen.findViewById(R.id.c3).performClick();
        screen.opacitySeek.setProgress(128);
        assertEquals(0x800000FF, screen.textInput.getCurrentTextColor());
        screen.findViewById(R.id.c11).performClick();
        assertEquals(255, screen.opacitySeek.getProgress());
        assertEquals(0xFFE6046E, screen.textInput.getCurrentTextColor());
    }

    @Test
    public void colourPickerStartsFromTheTextColourAndAppliesItOpaque() {
        Act_TextEffect screen = open();
        screen.findViewById(R.id.c3).performClick();
        screen.opacitySeek.setProgress(100);
        screen.findViewById(R.id.gradiend_color).performClick();
        screen.findViewById(R.id.colorpicker).performClick();
        pressOk();
        assertEquals(0xFF0000FF, screen.textInput.getCurrentTextColor());
        // The picked colour shows: the gradient no longer paints over it.
        assertNull(screen.textInput.getPaint().getShader());
        assertEquals(255, screen.opacitySeek.getProgress());
    }

    @Test
    public void gradientAndShaderButtonsPaintTheTextAndColoursClearThem() {
        Act_TextEffect screen = open();
        screen.textInput.setText("Hello");
        screen.findViewById(R.id.gradiend_color).performClick();
        assertTrue(screen.textInput.getPaint().getShader() instanceof LinearGradient);
        screen.findViewById(R.id.c1).performClick();
        assertNull(screen.textInput.getPaint().getShader());
        screen.findViewById(R.id.sh5).performClick();
        assertTrue(screen.textInput.getPaint().getShader() instanceof BitmapShader);
        screen.findViewById(R.id.sh).performClick();
        assertNull(screen.textInput.getPaint().getShader());
    }

    @Test
    public void tabsShowOnePanelAtATime() {
        Act_TextEffect screen = open();
        screen.findViewById(R.id.la_size).performClick();
        assertEquals(View.VISIBLE, screen.sizePanel.getVisibility());
        assertEquals(View.VISIBLE, screen.opacityPanel.getVisibility());
        screen.findViewById(R.id.la_color).performClick();
        assertEquals(View.GONE, screen.sizePanel.getVisibility());
        assertEquals(View.GONE, screen.opacityPanel.getVisibility());
        assertEquals(View.VISIBLE, screen.colorPanel.getVisibility());
        screen.findViewById(R.id.la_color).performClick();
        assertEquals(View.GONE, screen.colorPanel.getVisibility());
    }
}
