/*
 * Lets the user style one EditText and then saves what its frame draws as a bitmap. The bitmap is
 * cropped to its opaque pixels and handed back through a static field. onClick handles every
 * button this activity registers in onCreate. Depending on the mode strings, a style goes straight
 * onto the field's paint (alignment, typeface, paint flags, whole-field shader, colour, shadow) or
 * through the stored ranges. In that second path updateSelection first records the selected range
 * as a TextSpanInfo in the list chosen by the field's tag, then applyColor or applyShader rewrites
 * those entries and rebuilds the text's spans from them. The mode strings, per-tag lists, shader
 * names and font paths are shared fields read by all three methods, so updateSelection is called
 * before each colour or shader rebuild.
 */
package sysatia.pipcamera.photoeditor.TextDemo_New;

import app.bitmap.PhotoUtils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Random;

import sysatia.pipcamera.photoeditor.R;

import texteffect.BackClickListener;
import texteffect.FontAdapter;
import texteffect.FontSelectListener;
import texteffect.GradientHelper;
import texteffect.OpacitySeekListener;
import texteffect.ShaderSpan;
import texteffect.ShadowSeekListener;
import texteffect.ShadowSpan;
import texteffect.SizeSeekListener;
import texteffect.TextSpanInfo;
import texteffect.TypefaceSpan;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Registers itself as the click listener for the toolbar, tab, palette, shader, shadow-colour and
 * save buttons. The seek bars, the font spinner and the back arrow get separate listener objects,
 * each built with this activity, so the state they change lives in these public fields.
 */
public class Act_TextEffect extends BaseActivity implements View.OnClickListener
{
    public boolean isEnabled = true;
    /**
     * Holds the cropped capture after a save. Being static, it is still reachable after finish()
     * has closed the activity. It is null until a save runs, and also when the capture held no
     * pixel with any alpha.
     */
    public static Bitmap resultBitmap = null;
    /**
     * The one field every edit acts on. Its tag string decides which per-tag list, shader name and
     * font path updateSelection, applyColor and applyShader use, so the tag must be one of
     * "text_tv" to "text_tv4" for those methods to find a list.
     */
    public EditText textInput;
    /**
     * The container drawn into the saved bitmap, so everything the frame draws ends up in the
     * capture, not only the text.
     */
    public FrameLayout textFrame;
    public ImageView backButton, saveButton;
    /**
     * The shader buttons share one suffix across their view id, their drawable and the name string
     * given to applyShader. onClick dispatches by id, so these fields are only kept to hold the
     * registered views.
     */
    public Button alignLeftButton, alignCenterButton, alignRightButton, boldButton, italicButton, underlineButton, strikeButton,
            gradientButton, shadowColorButton, shaderButton, shaderButton1, shaderButton2, shaderButton3,
            shaderButton4, shaderButton5, shaderButton6, shaderButton7, shaderButton8, shaderButton9, shaderButton10,
            shaderButton11, shaderButton12, shaderButton13, shaderButton14, shaderButton15, shaderButton16,
            shaderButton17, shaderButton18, shaderButton19, shaderButton20, shaderButton21, shaderButton22,
            shaderButton23, shaderButton24, shaderButton25, shaderButton26, shaderButton27, shaderButton28,
            shaderButton29, shaderButton30, shaderButton31, shaderButton32, shaderButton33, shaderButton34,
            shaderButton35, shaderButton36;
    /**
     * The tabs toggle the panels below. After any tab click, at most one of the size, colour,
     * shader and shadow panels is left visible.
     */
    public LinearLayout sizeTab, colorTab, shaderTab, shadowTab, shaderPanel;
    /**
     * The opacity panel goes with the size panel: the size tab shows or hides both together, and
     * each other tab hides it.
     */
    public RelativeLayout sizePanel, shadowPanel, colorPanel, opacityPanel;
    public Spinner fontSpinner;
    /**
     * Typefaces loaded in onCreate. The spinner's adapter shows them in list order, so a position
     * in the spinner corresponds to an index here.
     */
    public ArrayList<Typeface> fontList;
    public FontAdapter fontAdapter;
    /**
     * The size bar runs from 0 to 70 and starts at 30, and the shadow bar starts at 1. The opacity
     * bar is set back to 255 after each colour pick.
     */
    public SeekBar opacitySeek, shadowSeek, sizeSeek;
    /**
     * Rebuilt on each gradient click from the field's size at that moment. gradientShader keeps
     * the last gradient chosen.
     */
    public GradientHelper gradientHelper;
    public Shader gradientShader;
    /**
     * viewWidth and viewHeight are read from the field when the gradient is clicked. Both are 0 if
     * the field has not been laid out yet.
     */
    public int mode, viewWidth, viewHeight;

    /**
     * Dispatches on the clicked view's id. Almost every case returns by itself. Only the bold case
     * leaves the switch with break, so it alone reaches the invalidate and requestLayout at the
     * end. Ids without a case return through default with no redraw.
     */
    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onClick(View view)
    {
        Shader shader;
        RelativeLayout relativeLayout;
        // Only the colour-picker case fills this, with the stored list that matches the field's
        // tag.
        ArrayList<TextSpanInfo> list = null;

        switch (view.getId())
        {
            // Opacity is made visible before the size check and hidden again if the size panel was
            // already open. That way the two panels always end in the same state: both shown or
            // both gone.
            case R.id.la_size:
                colorPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.VISIBLE);
                shaderPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                relativeLayout = sizePanel;
                if (relativeLayout.getVisibility() == View.VISIBLE)
                {
                    sizePanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    return;
                }
                sizePanel.setVisibility(View.VISIBLE);
                opacityPanel.setVisibility(View.VISIBLE);
                return;

            // updateSelection runs before the dialog opens, so a partial selection is stored
            // first. In textclr mode the dialog starts from the field's own text colour. Otherwise
            // it starts from the first stored entry for the field's tag.
            case R.id.colorpicker:
                updateSelection();
                if (colorMode.equals("textclr"))
                {
                    this.currentColor = this.textInput.getCurrentTextColor();
                }
                else
                {
                    if (this.textInput.getTag().equals("text_tv"))
                    {
                        list = this.textItems;
                    }
                    else if (this.textInput.getTag().equals("text_tv1"))
                    {
                        list = this.textItems1;
                    }
                    else if (this.textInput.getTag().equals("text_tv2"))
                    {
                        list = this.textItems2;
                    }
                    else if (this.textInput.getTag().equals("text_tv3"))
                    {
                        list = this.textItems3;
                    }
                    else if (this.textInput.getTag().equals("text_tv4"))
                    {
                        list = this.textItems4;
                    }
                    // With an empty list, currentColor keeps the value set by the last pick, or
                    // its initial value if nothing was picked yet.
                    if (list.size() > 0)
                    {
                        this.currentColor = list.get(0).color;
                    }
                }
                // show() returns at once and the chosen colour only takes effect in onOk.
                // Cancelling changes nothing: no colour, no opacity reset.
                new AmbilWarnaDialog(this, this.currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
                {
                    @Override
                    public void onCancel(AmbilWarnaDialog colorPickerDialog) {}

                    @Override
                    public void onOk(AmbilWarnaDialog colorPickerDialog, int color)
                    {
                        // In "textclr" mode the paint shader is cleared and the colour goes on the
                        // whole view, as the palette does. Otherwise span
                        // shaders are cleared first, so the colour rebuild carries no shader, and
                        // then every stored entry is recoloured.
                        if (colorMode.equals("textclr"))
                        {
                            textInput.getPaint().setShader(null);
                            textInput.postInvalidate();
                            textInput.requestLayout();
                            textInput.setTextColor(color);
                        }
                        else
                        {
                            applyShader("null");
                            applyColor(color);
                        }
                        // Kept so the next dialog in span mode can start from it when the list
                        // supplies no entry.
                        currentColor = color;
                        // The opacity bar goes back to 255 after a dialog pick, just as each
                        // palette button does.
                        opacitySeek.setProgress(255);
                    }

                }).show();
                return;

            // Alignment applies to the whole field.
            case R.id.g1:
                // Gravity.LEFT replaces the whole gravity value. TextView then adds top as the
                // vertical part, so any vertical gravity from the layout is dropped. The same
                // holds for the other two alignments.
                this.textInput.setGravity(Gravity.LEFT);
                return;
            case R.id.g2:
                this.textInput.setGravity(Gravity.CENTER_HORIZONTAL);
                return;
            case R.id.g3:
                this.textInput.setGravity(Gravity.RIGHT);
                return;

            // The helper gets the field's current width and height so the gradient is sized to the
            // field. A field not yet measured gives a 0 by 0 point.
            case R.id.gradiend_color:
                this.viewWidth = this.textInput.getWidth();
                this.viewHeight = this.textInput.getHeight();
                this.gradientHelper = new GradientHelper(this, new Point(this.viewWidth, this.viewHeight));
                // Picks one of the three gradients at random
                int gradientIndex = this.random.nextInt(3);
                // nextInt(3) returns 0, 1 or 2 with equal chance, so each of the three gradients
                // below can be picked.
                if (gradientIndex == 0)
                {
                    shader = this.gradientHelper.firstGradient();
                }
                else if (gradientIndex == 1)
                {
                    shader = this.gradientHelper.secondGradient();
                }
                else
                {
                    shader = this.gradientHelper.thirdGradient();
                }

                this.gradientShader = shader;
                // The view gets a software layer before its paint takes the gradient. The gradient
                // lives only on the paint and is never written into a TextSpanInfo. It stays until
                // a textclr colour pick or the plain shader button clears it, or until another
                // paint shader replaces it.
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(this.gradientShader);
                return;

            // Worked cases: NORMAL becomes ITALIC and BOLD becomes BOLD_ITALIC through the OR at
            // the end. ITALIC goes back to NORMAL. BOLD_ITALIC is first reset to NORMAL and then
            // given BOLD, so it ends as BOLD.
            case R.id.italic:
                if (this.textInput.getTypeface().getStyle() == Typeface.ITALIC)
                {
                    this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    return;
                }
                if (this.textInput.getTypeface().getStyle() == Typeface.BOLD_ITALIC)
                {
                    // The field is reset to the NORMAL variant first, so the OR on the next line
                    // starts from a style with the italic bit already gone.
                    this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    this.textInput.setTypeface(this.textInput.getTypeface(), this.textInput.getTypeface().getStyle() | Typeface.BOLD);
                    return;
                }
                this.textInput.setTypeface(this.textInput.getTypeface(), this.textInput.getTypeface().getStyle() | Typeface.ITALIC);
                return;

            // Composing text, focus and cursor are cleared before drawing, so neither an
            // input-method underline nor a caret is painted into the capture.
            case R.id.ivSave:
                this.textInput.clearComposingText();
                this.textInput.clearFocus();
                this.textInput.setCursorVisible(false);
                // Empty text stops the save: the field shows an error and the activity stays open
                // with no result set.
                if (this.textInput.getText().toString().isEmpty())
                {
                    this.textInput.setError("Please Enter Text");
                    return;
                }

                // captureView crops to the pixels that have alpha and returns null when there are
                // none, so resultBitmap can be null even though RESULT_OK is sent.
                resultBitmap = captureView(this.textFrame);
                // The result carries no intent data; the bitmap travels only through the static
                // field set on the line above.
                setResult(RESULT_OK);
                finish();
                return;

            // Unlike the size tab, this tab hides the opacity panel as well. Among the tabs, only
            // the size tab ever shows the opacity controls.
            case R.id.la_color:
                sizePanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                relativeLayout = colorPanel;
                if (relativeLayout.getVisibility() == View.VISIBLE)
                {
                    colorPanel.setVisibility(View.GONE);
                    return;
                }
                colorPanel.setVisibility(View.VISIBLE);
                return;

            // Same toggle pattern for the shader panel. A second click on an open panel closes it,
            // and any other open panel is closed by the first click.
            case R.id.la_shader:
                opacityPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.GONE);
                if (shaderPanel.getVisibility() == View.VISIBLE)
                {
                    shaderPanel.setVisibility(View.GONE);
                    return;
                }
                shaderPanel.setVisibility(View.VISIBLE);

                return;

            case R.id.la_shadow:
                opacityPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                shaderPanel.setVisibility(View.GONE);
                relativeLayout = shadowPanel;
                if (relativeLayout.getVisibility() == View.VISIBLE)
                {
                    shadowPanel.setVisibility(View.GONE);
                    return;
                }
                shadowPanel.setVisibility(View.VISIBLE);
                return;

            // Each shader case decodes a drawable and wraps it in a BitmapShader that mirrors in
            // both directions, so text larger than the image sees reflected copies instead of a
            // hard edge. In textshader mode the shader goes on the field's paint. Otherwise the
            // drawable's resource name is passed to applyShader.
            case R.id.sh1:
                BitmapShader bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh1),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                // updateSelection runs before either branch, so a partial selection is stored
                // before any rebuild.
                updateSelection();
                if (shaderMode.equals("textshader"))
                {
                    // The software layer is set before the paint shader, as in the gradient case.
                    // invalidate and requestLayout follow because changing the paint object alone
                    // does not tell the view to redraw.
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                // Entries keep only the name string, not the shader object. applyShader and
                // applyColor turn the name back into a BitmapShader through getIdentifier each
                // time they rebuild.
                applyShader("sh1");
                return;

            // The plain option. In textshader mode it clears the paint shader. Otherwise it passes
            // the string "null", which applyShader and applyColor read as "no shader".
            case R.id.sh:
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(null);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("null");
                return;
            // In textshader mode nothing is written to the per-tag lists. A later span rebuild
            // therefore carries no shader from this pick, while the paint keeps it until it is
            // replaced or cleared.
            case R.id.sh2:
                BitmapShader bitmapShader2 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh2),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader2);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh2");
                return;

            case R.id.sh3:
                BitmapShader bitmapShader3 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh3),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader3);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh3");
                return;

            // Cases match by id, so their order in the switch has no effect; sh34 to sh36 sit here
            // out of numeric order without changing behaviour.
            case R.id.sh34:
                BitmapShader bitmapShader4 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh34),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader4);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh34");
                return;
            case R.id.sh35:
                BitmapShader bitmapShader5 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh35),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader5);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh35");
                return;
            case R.id.sh36:
                BitmapShader bitmapShader6 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh36),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader6);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh36");
                return;
            // applyShader writes the name into every entry of the tag's list, not only the range
            // just recorded. The texture therefore spreads to all earlier ranges stored for that
            // field.
            case R.id.sh31:
                BitmapShader bitmapShader7 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh31),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader7);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh31");
                return;

            case R.id.sh32:
                BitmapShader bitmapShader8 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh32),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader8);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh32");
                return;
            case R.id.sh33:
                BitmapShader bitmapShader9 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh33),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader9);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh33");
                return;

            case R.id.sh5:
                BitmapShader bitmapShader10 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh5),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader10);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh5");
                return;

            case R.id.sh6:
                BitmapShader bitmapShader11 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh6),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader11);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh6");
                return;

            case R.id.sh7:
                BitmapShader bitmapShader12 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh7),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader12);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh7");
                return;

            case R.id.sh8:
                BitmapShader bitmapShader13 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh8),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader13);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh8");

                return;

            case R.id.sh9:
                BitmapShader bitmapShader14 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh9),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader14);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh9");
                return;

            // The shader is set on the field's own paint, so it covers every glyph in the field,
            // whatever the selection.
            case R.id.sh10:
                BitmapShader bitmapShader15 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh10),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader15);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh10");
                return;

            case R.id.sh11:
                BitmapShader bitmapShader16 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh11),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader16);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh11");
                return;

            case R.id.sh12:
                BitmapShader bitmapShader17 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh12),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader17);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh12");
                return;

            case R.id.sh13:
                BitmapShader bitmapShader18 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh13),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader18);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh13");
                return;

            case R.id.sh14:
                BitmapShader bitmapShader19 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh14),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader19);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh14");
                return;

            case R.id.sh15:
                BitmapShader bitmapShader20 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh15),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader20);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh15");
                return;

            // The string given to applyShader doubles as a drawable resource name. Renaming a
            // drawable means changing both the R.drawable reference and this string, or the
            // rebuild no longer finds it.
            case R.id.sh16:
                BitmapShader bitmapShader21 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh16),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader21);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh16");
                return;

            case R.id.sh17:
                BitmapShader bitmapShader22 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh17),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader22);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh17");
                return;

            case R.id.sh18:
                BitmapShader bitmapShader23 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh18),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader23);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh18");
                return;

            case R.id.sh19:
                BitmapShader bitmapShader24 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh19),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader24);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh19");

                return;

            // The decoded bitmap here and the one applyShader decodes by name come from the same
            // resource, so both modes draw the same texture.
            case R.id.sh20:
                BitmapShader bitmapShader25 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh20),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader25);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh20");

                return;
            case R.id.sh21:
                BitmapShader bitmapShader26 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh21),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader26);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh21");

                return;
            case R.id.sh22:
                BitmapShader bitmapShader27 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh22),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader27);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh22");

                return;
            case R.id.sh23:
                BitmapShader bitmapShader28 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh23),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader28);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh23");

                return;
            case R.id.sh24:
                BitmapShader bitmapShader29 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh24),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader29);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh24");

                return;
            case R.id.sh25:
                BitmapShader bitmapShader30 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh25),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader30);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh25");

                return;
            case R.id.sh26:
                BitmapShader bitmapShader31 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh26),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader31);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh26");

                return;
            case R.id.sh27:
                BitmapShader bitmapShader32 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh27),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader32);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh27");

                return;
            case R.id.sh28:
                BitmapShader bitmapShader33 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh28),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader33);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh28");

                return;
            case R.id.sh29:
                BitmapShader bitmapShader34 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh29),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader34);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh29");

                return;

            case R.id.sh30:
                BitmapShader bitmapShader35 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh30),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader35);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh30");

                return;

            // In textshadow mode the dialog starts from the field's current shadow colour. In any
            // other mode it starts from the stored shadowColor, and onOk then applies nothing.
            case R.id.sd_color:
                if (this.shadowMode.equals("textshadow"))
                {
                    this.shadowColor = this.textInput.getShadowColor();
                }
                new AmbilWarnaDialog(this, this.shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
                {
                    @Override
                    public void onCancel(AmbilWarnaDialog colorPickerDialog) {}

                    @Override
                    public void onOk(AmbilWarnaDialog colorPickerDialog, int color)
                    {
                        // Here the selection is recorded inside onOk, after the user confirms,
                        // unlike the colour picker, which records it before the dialog opens.
                        updateSelection();
                        if (shadowMode.equals("textshadow"))
                        {
                            // Radius and offsets are read back from the field, so only the colour
                            // changes. A radius of 0 means the paint draws no shadow layer,
                            // whatever colour is picked.
                            textInput.setShadowLayer(textInput.getShadowRadius(), textInput.getShadowDx(), textInput.getShadowDy(), color);
                            shadowColor = color;
                        }
                    }
                }).show();
                return;

            // Mirror of the italic toggle: BOLD goes to NORMAL, BOLD_ITALIC to ITALIC, and
            // anything else gains the BOLD bit. These paths leave with break, so the field is
            // invalidated and laid out again below.
            case R.id.bold:
                if (this.textInput.getTypeface().getStyle() == Typeface.BOLD)
                {
                    this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    break;
                }
                if (this.textInput.getTypeface().getStyle() == Typeface.BOLD_ITALIC)
                {
                    this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    // This second call reads the typeface that is now NORMAL and ORs in ITALIC, so
                    // BOLD_ITALIC ends as ITALIC.
                    this.textInput.setTypeface(this.textInput.getTypeface(), this.textInput.getTypeface().getStyle() | Typeface.ITALIC);
                    break;
                }
                else
                {
                    this.textInput.setTypeface(this.textInput.getTypeface(), this.textInput.getTypeface().getStyle() | Typeface.BOLD);
                }
                break;

            // In textshader mode this paint shader replaces any gradient or earlier texture the
            // paint held, since the paint holds a single shader.
            case R.id.sh4:
                BitmapShader bitmapShader36 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh4),
                        Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                updateSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.textInput.getPaint().setShader(bitmapShader36);
                    this.textInput.invalidate();
                    this.textInput.requestLayout();
                    return;
                }
                applyShader("sh4");
                return;

            // Toggles one bit in the paint flags. If the bit is set, it is masked out with AND
            // NOT. Otherwise it is ORed in. The other flags keep their state.
            case R.id.strike:
                if ((this.textInput.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG)
                {
                    this.textInput.setPaintFlags(this.textInput.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    return;
                }
                else
                {
                    this.textInput.setPaintFlags(this.textInput.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                return;

            // Same toggle for the underline bit. Underline and strike-through live in the same
            // flags word, so both can be on at once.
            case R.id.underline:
                if ((this.textInput.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG)
                {
                    this.textInput.setPaintFlags(this.textInput.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    return;
                }
                else
                {
                    this.textInput.setPaintFlags(this.textInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

                return;

            // The palette buttons share one pattern. Record the selection, reset opacity to 255,
            // then either colour the whole field or clear span shaders and recolour every stored
            // entry. In textclr mode the paint shader is dropped first, because a shader on a
            // paint replaces its colour when drawing.
            case R.id.c1:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-65536);
                }
                else
                {
                    applyShader("null");
                    applyColor(-65536);
                }
                // currentColor follows the last palette pick as well, whichever mode was used.
                this.currentColor = -65536;
                return;

            case R.id.c2:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-16711936);
                }
                else
                {
                    applyShader("null");
                    applyColor(-16711936);
                }
                this.currentColor = -16711936;
                return;

            // In span mode applyShader("null") already sets the text once, and applyColor sets it
            // again with colour spans. Each click rebuilds the text twice.
            case R.id.c3:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-16776961);
                }
                else
                {
                    applyShader("null");
                    applyColor(-16776961);
                }
                this.currentColor = -16776961;
                return;

            case R.id.c4:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-256);
                }
                else
                {
                    applyShader("null");
                    applyColor(-256);
                }
                this.currentColor = -256;
                return;

            // The same colour int goes to the field or the entries, and then to currentColor after
            // either branch.
            case R.id.c5:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-1);
                }
                else
                {
                    applyShader("null");
                    applyColor(-1);
                }
                this.currentColor = -1;
                return;

            case R.id.c6:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-16777216);
                }
                else
                {
                    applyShader("null");
                    applyColor(-16777216);
                }
                this.currentColor = -16777216;
                return;

            // Clearing the paint shader before setTextColor matters: otherwise a gradient or
            // texture on the paint would keep drawing in place of the new colour.
            case R.id.c11:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-1702802);
                }
                else
                {
                    applyShader("null");
                    applyColor(-1702802);
                }
                this.currentColor = -1702802;
                return;

            case R.id.c12:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-223198);
                }
                else
                {
                    applyShader("null");
                    applyColor(-223198);
                }
                this.currentColor = -223198;
                return;

            case R.id.c13:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-5366888);
                }
                else
                {
                    applyShader("null");
                    applyColor(-5366888);
                }
                this.currentColor = -5366888;
                return;

            // The selection is recorded before the mode check, so even in textclr mode a partial
            // selection gets a stored entry, although the colour goes to the whole field.
            case R.id.c14:
                updateSelection();
                opacitySeek.setProgress(255);
                if (colorMode.equals("textclr"))
                {
                    this.textInput.getPaint().setShader(null);
                    this.textInput.postInvalidate();
                    this.textInput.requestLayout();
                    this.textInput.setTextColor(-16238219);
                }
                else
                {
                    applyShader("null");
                    applyColor(-16238219);
                }
                this.currentColor = -16238219;
                return;

            // Ids without a case, including any button registered later without one, return here
            // with no redraw.
            default:
                return;
        }

        // Reached only from the bold case. It forces a redraw and a new measure, since a bolder
        // typeface can change glyph widths.
        this.textInput.invalidate();
        this.textInput.requestLayout();
    }

    /**
     * The back key takes the default behaviour: the activity finishes with no result.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public boolean isBusy;
    /**
     * Bounds of the last range read by updateSelection. They are ordered so start is not above
     * end, and they cover the whole text when the field is not focused.
     */
    public int selectionEnd = 0, selectionStart = 0;
    /**
     * "textclr" colours the whole field. Any other value colours through the stored entries of the
     * tag's list.
     */
    public String colorMode = "textclr";
    /**
     * "textshader" puts shaders on the field's paint. Any other value stores the drawable name in
     * the tag's entries through applyShader.
     */
    public String shaderMode = "textshader";

    /**
     * Shadow colour picks take effect only while this is "textshadow".
     */
    public String shadowMode = "textshadow";
    /**
     * Last picked text colour. It seeds the picker dialog in span mode when the tag's list has no
     * entry.
     */
    public int currentColor = -1;
    /**
     * One list of recorded ranges per field tag, "text_tv" to "text_tv4". updateSelection adds a
     * range only if no entry already has the same start and end.
     */
    public ArrayList<TextSpanInfo> textItems = new ArrayList<>();
    public ArrayList<TextSpanInfo> textItems1 = new ArrayList<>();
    public ArrayList<TextSpanInfo> textItems2 = new ArrayList<>();
    public ArrayList<TextSpanInfo> textItems3 = new ArrayList<>();
    public ArrayList<TextSpanInfo> textItems4 = new ArrayList<>();
    /**
     * The string "null", not a null reference, marks "no shader". applyColor and applyShader
     * compare against that text before resolving a drawable by name.
     */
    public String shaderNameTv = "null";
    public String shaderNameTv1 = "null";
    public String shaderNameTv2 = "null";
    public String shaderNameTv3 = "null";
    public String shaderNameTv4 = "null";
    /**
     * An empty path means the field's current typeface is used. Any other value is opened as an
     * asset path each time spans are rebuilt.
     */
    public String fontPathTv = "";
    public String fontPathTv1 = "";
    public String fontPathTv2 = "";
    public String fontPathTv3 = "";
    public String fontPathTv4 = "";
    /**
     * Start colour for the shadow dialog outside textshadow mode. In that mode each click
     * overwrites it from the field.
     */
    public int shadowColor = -16777216;
    /**
     * Matches the size bar's starting progress of 30 set in onCreate.
     */
    public int fontSize = 30;
    public Random random = new Random();

    /**
     * Binds views and listeners in one pass. Every id that onClick switches on is registered here,
     * so a new case also needs a setOnClickListener here or it never runs.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_effect);
        // Passing the flag as both value and mask turns on only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it at this point.
        this.textInput = findViewById(R.id.texteffect_tabtxt_demo);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.textInput, InputMethodManager.SHOW_IMPLICIT);

        this.alignLeftButton = findViewById(R.id.g1);
        this.alignLeftButton.setOnClickListener(this);
        this.alignCenterButton = findViewById(R.id.g2);
        this.alignCenterButton.setOnClickListener(this);
        this.alignRightButton = findViewById(R.id.g3);
        this.alignRightButton.setOnClickListener(this);
        this.boldButton = findViewById(R.id.bold);
        this.boldButton.setOnClickListener(this);
        this.italicButton = findViewById(R.id.italic);
        this.italicButton.setOnClickListener(this);
        this.underlineButton = findViewById(R.id.underline);
        this.underlineButton.setOnClickListener(this);
        this.strikeButton = findViewById(R.id.strike);
        this.strikeButton.setOnClickListener(this);
        this.opacitySeek = findViewById(R.id.opacity_seek);
        this.backButton = findViewById(R.id.ivBack);
        // The back arrow uses its own listener object given this activity, not onClick.
        this.backButton.setOnClickListener(new BackClickListener(this));


        // The opacity bar's listener is attached right away, so later setProgress(255) calls from
        // colour picks reach it.
        this.opacitySeek.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        this.sizeTab = findViewById(R.id.la_size);
        this.sizeTab.setOnClickListener(this);
        this.colorTab = findViewById(R.id.la_color);
        this.colorTab.setOnClickListener(this);
        this.shaderTab = findViewById(R.id.la_shader);
        this.shaderTab.setOnClickListener(this);
        this.shadowTab = findViewById(R.id.la_shadow);
        this.shadowTab.setOnClickListener(this);
        this.sizePanel = findViewById(R.id.top_option);
        this.shadowPanel = findViewById(R.id.shadow_rel);
        this.colorPanel = findViewById(R.id.color_rel);
        this.opacityPanel = findViewById(R.id.opacity_rel);
        this.shaderPanel = findViewById(R.id.shader_rel);
        this.textFrame = findViewById(R.id.FLText);
        // Twenty-four typefaces in a fixed order. The spinner lists them in this order.
        this.fontList = new ArrayList<>();
        this.fontList.add(PhotoUtils.loadFontF3(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF4(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF5(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF6(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF16(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF18(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF19(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF20(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF24(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF26(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF28(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF29(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF30(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF31(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF32(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF33(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF34(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF35(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF36(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF37(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF38(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF39(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF40(getApplicationContext()));
        this.fontList.add(PhotoUtils.loadFontF41(getApplicationContext()));


        this.fontSpinner = findViewById(R.id.spinnerFont);
        this.fontAdapter = new FontAdapter(this, this.fontList, "Font");

        this.gradientButton = findViewById(R.id.gradiend_color);
        this.gradientButton.setOnClickListener(this);
        // The picker and the ten palette buttons go to onClick through their ids alone; no field
        // keeps these views.
        for (int id : new int[]{R.id.colorpicker, R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c11, R.id.c12, R.id.c13, R.id.c14})
            findViewById(id).setOnClickListener(this);

        // The listener is attached after the adapter. A Spinner reports its initial selection once
        // laid out, so FontSelectListener can receive position 0 without a touch.
        this.fontSpinner.setAdapter(this.fontAdapter);
        this.fontSpinner.setOnItemSelectedListener(new FontSelectListener(this));


        this.shaderButton = findViewById(R.id.sh);
        this.shaderButton.setOnClickListener(this);
        this.shaderButton1 = findViewById(R.id.sh1);
        this.shaderButton1.setOnClickListener(this);
        this.shaderButton2 = findViewById(R.id.sh2);
        this.shaderButton2.setOnClickListener(this);
        this.shaderButton3 = findViewById(R.id.sh3);
        this.shaderButton3.setOnClickListener(this);
        this.shaderButton4 = findViewById(R.id.sh4);
        this.shaderButton4.setOnClickListener(this);
        this.shaderButton5 = findViewById(R.id.sh5);
        this.shaderButton5.setOnClickListener(this);
        this.shaderButton6 = findViewById(R.id.sh6);
        this.shaderButton6.setOnClickListener(this);
        this.shaderButton7 = findViewById(R.id.sh7);
        this.shaderButton7.setOnClickListener(this);
        this.shaderButton8 = findViewById(R.id.sh8);
        this.shaderButton8.setOnClickListener(this);
        this.shaderButton9 = findViewById(R.id.sh9);
        this.shaderButton9.setOnClickListener(this);
        this.shaderButton10 = findViewById(R.id.sh10);
        this.shaderButton10.setOnClickListener(this);
        this.shaderButton11 = findViewById(R.id.sh11);
        this.shaderButton11.setOnClickListener(this);
        this.shaderButton12 = findViewById(R.id.sh12);
        this.shaderButton12.setOnClickListener(this);
        this.shaderButton13 = findViewById(R.id.sh13);
        this.shaderButton13.setOnClickListener(this);
        this.shaderButton14 = findViewById(R.id.sh14);
        this.shaderButton14.setOnClickListener(this);
        this.shaderButton15 = findViewById(R.id.sh15);
        this.shaderButton15.setOnClickListener(this);
        this.shaderButton16 = findViewById(R.id.sh16);
        this.shaderButton16.setOnClickListener(this);
        this.shaderButton17 = findViewById(R.id.sh17);
        this.shaderButton17.setOnClickListener(this);
        this.shaderButton18 = findViewById(R.id.sh18);
        this.shaderButton18.setOnClickListener(this);
        this.shaderButton19 = findViewById(R.id.sh19);
        this.shaderButton19.setOnClickListener(this);
        this.shaderButton20 = findViewById(R.id.sh20);
        this.shaderButton20.setOnClickListener(this);
        this.shaderButton21 = findViewById(R.id.sh21);
        this.shaderButton21.setOnClickListener(this);
        this.shaderButton22 = findViewById(R.id.sh22);
        this.shaderButton22.setOnClickListener(this);
        this.shaderButton23 = findViewById(R.id.sh23);
        this.shaderButton23.setOnClickListener(this);
        this.shaderButton24 = findViewById(R.id.sh24);
        this.shaderButton24.setOnClickListener(this);
        this.shaderButton25 = findViewById(R.id.sh25);
        this.shaderButton25.setOnClickListener(this);
        this.shaderButton26 = findViewById(R.id.sh26);
        this.shaderButton26.setOnClickListener(this);
        this.shaderButton27 = findViewById(R.id.sh27);
        this.shaderButton27.setOnClickListener(this);
        this.shaderButton28 = findViewById(R.id.sh28);
        this.shaderButton28.setOnClickListener(this);
        this.shaderButton29 = findViewById(R.id.sh29);
        this.shaderButton29.setOnClickListener(this);
        this.shaderButton30 = findViewById(R.id.sh30);
        this.shaderButton30.setOnClickListener(this);
        this.shaderButton31 = findViewById(R.id.sh31);
        this.shaderButton31.setOnClickListener(this);
        this.shaderButton32 = findViewById(R.id.sh32);
        this.shaderButton32.setOnClickListener(this);
        this.shaderButton33 = findViewById(R.id.sh33);
        this.shaderButton33.setOnClickListener(this);
        this.shaderButton34 = findViewById(R.id.sh34);
        this.shaderButton34.setOnClickListener(this);
        this.shaderButton35 = findViewById(R.id.sh35);
        this.shaderButton35.setOnClickListener(this);
        this.shaderButton36 = findViewById(R.id.sh36);
        this.shaderButton36.setOnClickListener(this);
        this.shadowColorButton = findViewById(R.id.sd_color);
        this.shadowColorButton.setOnClickListener(this);
        this.saveButton = findViewById(R.id.ivSave);
        this.saveButton.setOnClickListener(this);
        this.shadowSeek = findViewById(R.id.shadow_seekBar);
        // Progress is set before the listener is attached, so ShadowSeekListener gets no call for
        // this starting value.
        this.shadowSeek.setProgress(1);
        this.shadowSeek.setOnSeekBarChangeListener(new ShadowSeekListener(this));
        this.sizeSeek = findViewById(R.id.size_seek);
        // Max 70 and progress 30 are set before the listener is attached, so SizeSeekListener sees
        // no callback for them. The 30 matches the fontSize field.
        this.sizeSeek.setMax(70);
        this.sizeSeek.setProgress(30);
        this.sizeSeek.setOnSeekBarChangeListener(new SizeSeekListener(this));
    }

    // Records the current selection as a styled span for the tagged text and hides the keyboard
    public void updateSelection()
    {
        String fontPath;
        String shaderName;
        boolean found;
        boolean found1;
        boolean found2;
        boolean found3;
        boolean found4;

        // The default range is the whole text. Only a focused field reports its own selection.
        this.selectionStart = 0;
        this.selectionEnd = this.textInput.getText().length();
        this.textInput.setCursorVisible(false);
        if (this.textInput.isFocused())
        {
            // Android returns -1 when there is no selection, and start can be above end after a
            // backward drag. min and max order the pair and clamp it at 0, so start 7 and end 3
            // become 3 to 7, and -1 becomes 0.
            int selectionStart = this.textInput.getSelectionStart();
            int selectionEnd = this.textInput.getSelectionEnd();
            this.selectionStart = Math.max(0, Math.min(selectionStart, selectionEnd));
            this.selectionEnd = Math.max(0, Math.max(selectionStart, selectionEnd));
        }
        // A range covering the whole text, as for an unfocused field or 0 to 5 in a five-letter
        // text, skips everything below. No entry is recorded and the keyboard is left as it is.
        if (this.selectionStart != 0 || this.selectionEnd != this.textInput.length())
        {
            this.selectionStart = 0;
            this.selectionEnd = this.textInput.getText().length();
            if (this.textInput.isFocused())
            {
                int selectionStart2 = this.textInput.getSelectionStart();
                int selectionEnd2 = this.textInput.getSelectionEnd();
                this.selectionStart = Math.max(0, Math.min(selectionStart2, selectionEnd2));
                this.selectionEnd = Math.max(0, Math.max(selectionStart2, selectionEnd2));
                // An empty range, a bare caret such as 4 to 4, records nothing; only a real
                // selection makes an entry.
                if (this.selectionStart != this.selectionEnd)
                {
                    TextSpanInfo item = new TextSpanInfo();
                    item.start = this.selectionStart;
                    item.end = this.selectionEnd;
                    // The size is stored in density-independent units: 60 px at density 2.0 stores
                    // 30, and the rebuild multiplies back to 60 px. The int cast drops the
                    // fraction, so 45 px at 2.0 stores 22.
                    item.textSize = (int) (this.textInput.getTextSize() / getResources().getDisplayMetrics().density);
                    item.color = this.textInput.getCurrentTextColor();
                    // The font path and shader name come from the fields for the field's tag. An
                    // unmatched tag gets empty strings for both.
                    if (this.textInput.getTag().equals("text_tv"))
                    {
                        fontPath = this.fontPathTv;
                    }
                    else if (this.textInput.getTag().equals("text_tv1"))
                    {
                        fontPath = this.fontPathTv1;
                    }
                    else if (this.textInput.getTag().equals("text_tv2"))
                    {
                        fontPath = this.fontPathTv2;
                    }
                    else if (this.textInput.getTag().equals("text_tv3"))
                    {
                        fontPath = this.fontPathTv3;
                    }
                    else if (this.textInput.getTag().equals("text_tv4"))
                    {
                        fontPath = this.fontPathTv4;
                    }
                    else
                    {
                        fontPath = "";
                    }
                    if (this.textInput.getTag().equals("text_tv"))
                    {
                        shaderName = this.shaderNameTv;
                    }
                    else if (this.textInput.getTag().equals("text_tv1"))
                    {
                        shaderName = this.shaderNameTv1;
                    }
                    else if (this.textInput.getTag().equals("text_tv2"))
                    {
                        shaderName = this.shaderNameTv2;
                    }
                    else if (this.textInput.getTag().equals("text_tv3"))
                    {
                        shaderName = this.shaderNameTv3;
                    }
                    else if (this.textInput.getTag().equals("text_tv4"))
                    {
                        shaderName = this.shaderNameTv4;
                    }
                    else
                    {
                        shaderName = "";
                    }
                    item.fontPath = fontPath;
                    item.shadowDx = this.textInput.getShadowDx();
                    item.shadowDy = this.textInput.getShadowDy();
                    item.shadowRadius = this.textInput.getShadowRadius();
                    item.shadowColor = this.textInput.getShadowColor();
                    item.shaderName = shaderName;
                    // The style flags start false here, so a new entry carries no bold, italic,
                    // underline or strike-through spans.
                    item.bold = false;
                    item.italic = false;
                    item.underline = false;
                    item.strike = false;
                    // The entry is added only when no stored entry has the same start and end.
                    // With a match, the old entry stays as it was, so selecting 2 to 6 again keeps
                    // its first recorded colour and size.
                    if (this.textInput.getTag().equals("text_tv"))
                    {
                        if (this.textItems.size() > 0)
                        {
                            found = false;
                            for (int i = 0; i < this.textItems.size(); i++)
                            {
                                if (this.textItems.get(i).start == this.selectionStart && this.textItems.get(i).end == this.selectionEnd)
                                {
                                    found = true;
                                }
                            }
                        }
                        else
                        {
                            found = false;
                        }
                        if (!found)
                        {
                            this.textItems.add(item);
                        }
                    }
                    else if (this.textInput.getTag().equals("text_tv1"))
                    {
                        if (this.textItems1.size() > 0)
                        {
                            found1 = false;
                            for (int i = 0; i < this.textItems1.size(); i++)
                            {
                                if (this.textItems1.get(i).start == this.selectionStart && this.textItems1.get(i).end == this.selectionEnd)
                                {
                                    found1 = true;
                                }
                            }
                        }
                        else
                        {
                            found1 = false;
                        }
                        if (!found1)
                        {
                            this.textItems1.add(item);
                        }
                    }
                    else if (this.textInput.getTag().equals("text_tv2"))
                    {
                        if (this.textItems2.size() > 0)
                        {
                            found2 = false;
                            for (int i = 0; i < this.textItems2.size(); i++)
                            {
                                if (this.textItems2.get(i).start == this.selectionStart && this.textItems2.get(i).end == this.selectionEnd)
                                {
                                    found2 = true;
                                }
                            }
                        }
                        else
                        {
                            found2 = false;
                        }
                        if (!found2)
                        {
                            this.textItems2.add(item);
                        }
                    }
                    else if (this.textInput.getTag().equals("text_tv3"))
                    {
                        if (this.textItems3.size() > 0)
                        {
                            found3 = false;
                            for (int i = 0; i < this.textItems3.size(); i++)
                            {
                                if (this.textItems3.get(i).start == this.selectionStart && this.textItems3.get(i).end == this.selectionEnd)
                                {
                                    found3 = true;
                                }
                            }
                        }
                        else
                        {
                            found3 = false;
                        }
                        if (!found3)
                        {
                            this.textItems3.add(item);
                        }
                    }
                    else if (this.textInput.getTag().equals("text_tv4"))
                    {
                        if (this.textItems4.size() > 0)
                        {
                            found4 = false;
                            for (int i = 0; i < this.textItems4.size(); i++)
                            {
                                if (this.textItems4.get(i).start == this.selectionStart && this.textItems4.get(i).end == this.selectionEnd)
                                {
                                    found4 = true;
                                }
                            }
                        }
                        else
                        {
                            found4 = false;
                        }
                        if (!found4)
                        {
                            this.textItems4.add(item);
                        }
                    }
                }
            }
            // The keyboard is hidden only on this path, that is, when the range read at the top
            // was partial.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null)
            {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

    }

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if all are transparent
    public Bitmap cropTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The maximum x and y start at -1, and the minimum x and y start at width and height.
        // They stay crossed unless at least one pixel with alpha is found, which is what the check
        // below relies on.
        int maxX = -1;
        int minX = width;
        int maxY = -1;
        int minY = height;
        // getPixel reads every pixel, so the cost grows with width times height.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. Any pixel with alpha above 0, even a
                // faint one, widens the box.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // Example: in a 4 by 3 bitmap whose only pixels with alpha are (1,1) and (2,1), the box is
        // x 1 to 2 and y 1 to 1. That gives a 2 by 1 crop starting at (1,1).
        if (maxX >= minX && maxY >= minY) {
            return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }
        return null;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size, then crops it. A view
     * with zero width or height makes createBitmap throw, so the view must already be laid out.
     */
    public final Bitmap captureView(View view)
    {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas starts fully transparent, so areas where the view and its children draw
        // nothing stay clear and are cut away by the crop.
        view.draw(new Canvas(createBitmap));
        return cropTransparent(createBitmap);
    }

    // Only the "text_tv" spans are rebuilt; the other tags get their colour stored and the text reset plainly
    public void applyColor(int color)
    {
        // The rebuild starts from the plain string. Any span already on the text is dropped, and
        // only spans made from stored entries come back.
        SpannableString spannableString = new SpannableString(this.textInput.getText().toString());
        if (this.textInput.getTag().equals("text_tv"))
        {
            if (this.textItems.size() > 0)
            {
                ArrayList<TextSpanInfo> arrayList2 = null;
                // Each entry takes the new colour. arrayList2 ends up pointing at the list itself,
                // so it is non-null once the list has at least one entry.
                for (int i = 0; i < this.textItems.size(); i++)
                {
                    TextSpanInfo item = this.textItems.get(i);
                    item.color = color;
                    this.textItems.set(i, item);
                    arrayList2 = this.textItems;
                }
                if (arrayList2 != null)
                {
                    for (int i = 0; i < arrayList2.size(); i++)
                    {
                        // Entries whose end lies past the current text are skipped, since setSpan
                        // rejects an out-of-range end. An example is a range 3 to 9 after the text
                        // was cut to six characters.
                        if (arrayList2.get(i).end <= this.textInput.getText().length())
                        {
                            // Failures such as a missing font asset, or a shader name with no
                            // matching drawable, are caught per entry. Spans already set for that
                            // entry stay, and the loop goes on to the next one.
                            try
                            {
                                // A TextAppearanceSpan that sets only the size. The stored
                                // density-independent size is scaled back to pixels, so 30 at
                                // density 3.0 gives 90 px.
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (((float) arrayList2.get(i).textSize) * getResources().getDisplayMetrics().density), null, null), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                spannableString.setSpan(new ForegroundColorSpan(arrayList2.get(i).color), arrayList2.get(i).start, arrayList2.get(i).end, 33);
                                // An empty font path keeps the field's current typeface. Otherwise
                                // the font is loaded from assets again on each rebuild.
                                spannableString.setSpan(new TypefaceSpan(arrayList2.get(i).fontPath.equals("") ? this.textInput.getTypeface() : Typeface.createFromAsset(getAssets(), arrayList2.get(i).fontPath)), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                spannableString.setSpan(new ShadowSpan(arrayList2.get(i).shadowRadius, arrayList2.get(i).shadowDx, arrayList2.get(i).shadowDy, arrayList2.get(i).shadowColor), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                // getIdentifier turns the shader name into a drawable id, so the
                                // name must equal a drawable's resource name. "null" gives a
                                // ShaderSpan with no shader.
                                spannableString.setSpan(new ShaderSpan(!arrayList2.get(i).shaderName.equals("null") ? new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(arrayList2.get(i).shaderName, "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR) : null), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                if (arrayList2.get(i).bold)
                                {
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                }
                                if (arrayList2.get(i).italic)
                                {
                                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                }
                                if (arrayList2.get(i).underline)
                                {
                                    spannableString.setSpan(new UnderlineSpan(), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                }
                                if (arrayList2.get(i).strike)
                                {
                                    spannableString.setSpan(new StrikethroughSpan(), arrayList2.get(i).start, arrayList2.get(i).end, 0);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The subsequence from 0 to the full length keeps every span, so the field
                // receives the whole rebuilt text with its styling.
                this.textInput.setText(new SpannableStringBuilder().append(spannableString).subSequence(0, new SpannableStringBuilder().append(spannableString).length()));
            }
        }
        else if (!this.textInput.getTag().equals("text_tv1"))
        {
            if (this.textInput.getTag().equals("text_tv2"))
            {
                for (int i = 0; i < this.textItems2.size(); i++)
                {
                    TextSpanInfo item = this.textItems2.get(i);
                    item.color = color;
                    this.textItems2.set(i, item);
                }
            }
            else if (this.textInput.getTag().equals("text_tv3"))
            {
                for (int i = 0; i < this.textItems3.size(); i++)
                {
                    TextSpanInfo item = this.textItems3.get(i);
                    item.color = color;
                    this.textItems3.set(i, item);
                }
            }
            else if (this.textInput.getTag().equals("text_tv4"))
            {
                for (int i = 0; i < this.textItems4.size(); i++)
                {
                    TextSpanInfo item = this.textItems4.get(i);
                    item.color = color;
                    this.textItems4.set(i, item);
                }
            }
            this.textInput.setText(new SpannableStringBuilder().append(spannableString).subSequence(0, new SpannableStringBuilder().append(spannableString).length()));
        }
        else if (this.textItems1.size() > 0)
        {
            for (int i = 0; i < this.textItems1.size(); i++)
            {
                TextSpanInfo item = this.textItems1.get(i);
                item.color = color;
                this.textItems1.set(i, item);
            }
            this.textInput.setText(new SpannableStringBuilder().append(spannableString).subSequence(0, new SpannableStringBuilder().append(spannableString).length()));
        }
        // Runs after whichever branch ran, so each call ends by setting the field's text from
        // spannableString once more.
        this.textInput.setText(new SpannableStringBuilder().append(spannableString).subSequence(0, new SpannableStringBuilder().append(spannableString).length()));
    }

    /**
     * Writes shaderName into every entry of the list for the field's tag, then rebuilds spans from
     * those entries. The string "null" clears the shader on all of them.
     */
    public void applyShader(String shaderName)
    {
        EditText editText;
        ArrayList<TextSpanInfo> arrayList;
        SpannableString spannableString = new SpannableString(this.textInput.getText().toString());
        if (this.textInput.getTag().equals("text_tv"))
        {
            // arrayList2 stays null when the list is empty, so an empty "text_tv" list also ends
            // with plain text.
            ArrayList<TextSpanInfo> arrayList2 = null;
            for (int i = 0; i < this.textItems.size(); i++)
            {
                TextSpanInfo item = this.textItems.get(i);
                item.shaderName = shaderName;
                this.textItems.set(i, item);
                arrayList2 = this.textItems;
            }
            editText = this.textInput;
            arrayList = arrayList2;
        }
        else
        {
            if (this.textInput.getTag().equals("text_tv1"))
            {
                for (int i = 0; i < this.textItems1.size(); i++)
                {
                    TextSpanInfo item = this.textItems1.get(i);
                    item.shaderName = shaderName;
                    this.textItems1.set(i, item);
                }
            }
            else if (this.textInput.getTag().equals("text_tv2"))
            {
                for (int i = 0; i < this.textItems2.size(); i++)
                {
                    TextSpanInfo item = this.textItems2.get(i);
                    item.shaderName = shaderName;
                    this.textItems2.set(i, item);
                }
            }
            else if (this.textInput.getTag().equals("text_tv3"))
            {
                for (int i = 0; i < this.textItems3.size(); i++)
                {
                    TextSpanInfo item = this.textItems3.get(i);
                    item.shaderName = shaderName;
                    this.textItems3.set(i, item);
                }
            }
            else if (this.textInput.getTag().equals("text_tv4"))
            {
                for (int i = 0; i < this.textItems4.size(); i++)
                {
                    TextSpanInfo item = this.textItems4.get(i);
                    item.shaderName = shaderName;
                    this.textItems4.set(i, item);
                }
            }
            editText = this.textInput;
            // No list is passed on for the other tags, so the span loop below is skipped for them
            // and their stored names wait in the lists.
            arrayList = null;
        }
        if (arrayList != null)
        {
            for (int i = 0; i < arrayList.size(); i++)
            {
                // The same per-entry span set as in applyColor is built here. A change to the
                // spans in one method should be made in the other as well, or a colour pick and a
                // shader pick would style the text differently.
                if (arrayList.get(i).end <= this.textInput.getText().length())
                {
                    try
                    {
                        spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (((float) arrayList.get(i).textSize) * getResources().getDisplayMetrics().density), null, null), arrayList.get(i).start, arrayList.get(i).end, 0);
                        spannableString.setSpan(new ForegroundColorSpan(arrayList.get(i).color), arrayList.get(i).start, arrayList.get(i).end, 33);
                        spannableString.setSpan(new TypefaceSpan(arrayList.get(i).fontPath.equals("") ? this.textInput.getTypeface() : Typeface.createFromAsset(getAssets(), arrayList.get(i).fontPath)), arrayList.get(i).start, arrayList.get(i).end, 0);
                        spannableString.setSpan(new ShadowSpan(arrayList.get(i).shadowRadius, arrayList.get(i).shadowDx, arrayList.get(i).shadowDy, arrayList.get(i).shadowColor), arrayList.get(i).start, arrayList.get(i).end, 0);
                        spannableString.setSpan(new ShaderSpan(!arrayList.get(i).shaderName.equals("null") ? new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(arrayList.get(i).shaderName, "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR) : null), arrayList.get(i).start, arrayList.get(i).end, 0);
                        if (arrayList.get(i).bold)
                        {
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), arrayList.get(i).start, arrayList.get(i).end, 0);
                        }
                        if (arrayList.get(i).italic)
                        {
                            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), arrayList.get(i).start, arrayList.get(i).end, 0);
                        }
                        if (arrayList.get(i).underline)
                        {
                            spannableString.setSpan(new UnderlineSpan(), arrayList.get(i).start, arrayList.get(i).end, 0);
                        }
                        if (arrayList.get(i).strike)
                        {
                            spannableString.setSpan(new StrikethroughSpan(), arrayList.get(i).start, arrayList.get(i).end, 0);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!shaderName.equals("null"))
        {
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(shaderName, "drawable", getPackageName())), tileMode, tileMode);
        }
        // The field ends holding spannableString, which has spans only when the "text_tv" list was
        // rebuilt.
        editText.setText(new SpannableStringBuilder().append(spannableString).subSequence(0, new SpannableStringBuilder().append(spannableString).length()));
    }
}
