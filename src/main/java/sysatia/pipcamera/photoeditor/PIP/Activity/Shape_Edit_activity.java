/*
 * Lets the user finish a picture: the photo from ImageCache.sourceBitmap is shown in a frame,
 * color filters are applied to it, and text or sticker bitmaps are stacked over it as movable
 * StickerView overlays. The text screen is started with request code 200, and its bitmap comes
 * back through onActivityResult into addOverlay; sticker picks are handled by
 * ShapeEditStickerClickListener, which is given this activity. activeOverlay and overlayViews are
 * the shared state: at most one overlay is in edit mode, and editDeselectListener switches it off
 * before panels change or the frame is captured. Done draws the frame to a bitmap, trims
 * transparent edges, writes a JPEG to external storage, stores its path in ImageCache and opens
 * ShareActivity.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import app.bitmap.FrameClickListener;
import app.bitmap.PhotoUtils;
import app.bitmap.ShapeEditBackClickListener;
import app.bitmap.ShapeEditStickerClickListener;
import app.adapter.StickerAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseActivity;

import cache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sticker.EditStateListener;
import sticker.StickerView;

import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import sysatia.pipcamera.photoeditor.ExitHelper;

/**
 * One onClick switch on view id serves the panel toggles, the text and done actions and every
 * effect thumbnail; the back button and the frame have their own listeners, each given this
 * activity.
 */
public class Shape_Edit_activity extends BaseActivity implements View.OnClickListener {


    public ImageView displayImage, doneButton, backButton, originalButton;
    /**
     * Overlays in the order they were added, except that onTop moves a view to the end; addOverlay
     * and onDeleteClick keep this list in step with the overlays added to mainFrame.
     */
    public java.util.ArrayList<View> overlayViews = new ArrayList<>();
    /**
     * The overlay currently in edit mode, or null before the first addOverlay; addOverlay and
     * onEdit switch the old one off before switching the new one on.
     */
    public StickerView activeOverlay;
    public LinearLayout effectsButton, stickerButton, textButton, stickerPanel;
    /**
     * Drawable ids for the sticker strip, rebuilt from scratch on every sticker click.
     */
    public java.util.ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public HorizontalListView stickerList;
    public Integer stickerId;
    public FrameLayout mainFrame;
    public HorizontalScrollView effectList;
    /**
     * Thirteen effect thumbnails, each tinted in onCreate with the same filter call that its click
     * later applies to displayImage.
     */
    public ImageView effect1View,effect2View,effect4View,effect5View, effect6View,effect7View,effect9View,effect10View,effect11View,effect12View,
            effect13View,effect14View,effect15View;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape__edit_activity);
        // The status bar is hidden while editing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.displayImage = (ImageView) findViewById(R.id.display_pip);

        // The static ImageCache.sourceBitmap is read once here, so later changes to that field do
        // not reach this view; a null leaves the view empty.
        this.displayImage.setImageBitmap(ImageCache.sourceBitmap);
        this.backButton = (ImageView) findViewById(R.id.iv_back1);
        this.backButton.setOnClickListener(new ShapeEditBackClickListener(this));
        this.effectsButton = (LinearLayout) findViewById(R.id.ll_effects);
        this.effectsButton.setOnClickListener(this);
        this.textButton = (LinearLayout) findViewById(R.id.text);
        this.textButton.setOnClickListener(this);
        this.stickerButton = (LinearLayout) findViewById(R.id.sticker);
        this.stickerButton.setOnClickListener(this);
        this.doneButton = (ImageView) findViewById(R.id.ll_done);
        this.doneButton.setOnClickListener(this);
        this.effectList = (HorizontalScrollView) findViewById(R.id.effectlist);
        this.mainFrame = (FrameLayout) findViewById(R.id.mainframe);
        this.mainFrame.setOnClickListener(new FrameClickListener(this));
        this.stickerList = (HorizontalListView) findViewById(R.id.stickerlist);
        this.stickerPanel = (LinearLayout) findViewById(R.id.ll_stickerlist);
        this.originalButton = (ImageView) findViewById(R.id.original);
        this.originalButton.setOnClickListener(this);
        this.effect1View = (ImageView) findViewById(R.id.ef_1);
        this.effect1View.setOnClickListener(this);
        this.effect2View = (ImageView) findViewById(R.id.ef_2);
        this.effect2View.setOnClickListener(this);
        this.effect4View = (ImageView) findViewById(R.id.ef_4);
        this.effect4View.setOnClickListener(this);
        this.effect5View = (ImageView) findViewById(R.id.ef_5);
        this.effect5View.setOnClickListener(this);
        this.effect6View = (ImageView) findViewById(R.id.ef_6);
        this.effect6View.setOnClickListener(this);
        this.effect7View = (ImageView) findViewById(R.id.ef_7);
        this.effect7View.setOnClickListener(this);
        this.effect9View = (ImageView) findViewById(R.id.ef_9);
        this.effect9View.setOnClickListener(this);
        this.effect10View = (ImageView) findViewById(R.id.ef_10);
        this.effect10View.setOnClickListener(this);
        this.effect11View = (ImageView) findViewById(R.id.ef_11);
        this.effect11View.setOnClickListener(this);
        this.effect12View = (ImageView) findViewById(R.id.ef_12);
        this.effect12View.setOnClickListener(this);
        this.effect13View = (ImageView) findViewById(R.id.ef_13);
        this.effect13View.setOnClickListener(this);
        this.effect14View = (ImageView) findViewById(R.id.ef_14);
        this.effect14View.setOnClickListener(this);
        this.effect15View = (ImageView) findViewById(R.id.ef_15);
        this.effect15View.setOnClickListener(this);
        // Thumbnails are filtered up front so each one previews its effect; the original button
        // gets the same reset call that its click applies to displayImage.
        PhotoUtils.resetColorFilter(originalButton);
        PhotoUtils.applyGrayscale(effect1View); PhotoUtils.applyWarmDesaturate(effect2View);
        PhotoUtils.applyContrastBoost(effect4View); PhotoUtils.applyContrastMild(effect5View);
        PhotoUtils.applyBrightenBoost(effect6View); PhotoUtils.applyBrightenOffset(effect7View);
        PhotoUtils.applyTintPresetG(effect9View); PhotoUtils.applyTintPresetI(effect10View);
        PhotoUtils.applyTintPresetE(effect11View); PhotoUtils.applyTintPresetD(effect12View);
        PhotoUtils.applyTintPresetH(effect13View); PhotoUtils.applyTintPresetB(effect14View);
        PhotoUtils.applyTintPresetC(effect15View);
    }

    /**
     * The null check covers the time before any overlay exists. Text, sticker, effects and done
     * all call this first, so no overlay stays in edit mode while a panel changes or while the
     * frame is drawn for saving.
     */
    public EditStateListener editDeselectListener = new EditStateListener() {
        @Override
        public void clearEdit() {

            if (Shape_Edit_activity.this.activeOverlay != null) {
                Shape_Edit_activity.this.activeOverlay.setInEdit(false);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only displayImage is affected; overlays in mainFrame keep their look.
            case R.id.original:
                PhotoUtils.resetColorFilter(this.displayImage);
                break;

            // Both panels are hidden and edit mode is cleared before leaving; request code 200 is
            // the value onActivityResult checks before adding the returned text as an overlay.
            case R.id.text:
                this.stickerPanel.setVisibility(View.GONE);
                this.editDeselectListener.clearEdit();
                this.effectList.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                break;
            // The effect list is hidden while the sticker strip toggles, and the effects case does
            // the reverse, so these clicks leave at most one of the two panels shown.
            case R.id.sticker:
                this.editDeselectListener.clearEdit();
                this.effectList.setVisibility(View.GONE);
                if (this.stickerPanel.getVisibility() == View.VISIBLE) {
                    this.stickerPanel.setVisibility(View.GONE);
                } else {
                    this.stickerPanel.setVisibility(View.VISIBLE);
                }
                // The 43 drawables s_2 to s_44 are listed again, and a new adapter and item
                // listener are set, on every click, even one that closes the strip.
                this.stickerIds = new ArrayList();

                this.stickerIds.add(R.drawable.s_2);
                this.stickerIds.add(R.drawable.s_3);
                this.stickerIds.add(R.drawable.s_4);
                this.stickerIds.add(R.drawable.s_5);
                this.stickerIds.add(R.drawable.s_6);
                this.stickerIds.add(R.drawable.s_7);
                this.stickerIds.add(R.drawable.s_8);
                this.stickerIds.add(R.drawable.s_9);
                this.stickerIds.add(R.drawable.s_10);
                this.stickerIds.add(R.drawable.s_11);
                this.stickerIds.add(R.drawable.s_12);
                this.stickerIds.add(R.drawable.s_13);
                this.stickerIds.add(R.drawable.s_14);
                this.stickerIds.add(R.drawable.s_15);
                this.stickerIds.add(R.drawable.s_16);
                this.stickerIds.add(R.drawable.s_17);
                this.stickerIds.add(R.drawable.s_18);
                this.stickerIds.add(R.drawable.s_19);
                this.stickerIds.add(R.drawable.s_20);
                this.stickerIds.add(R.drawable.s_21);
                this.stickerIds.add(R.drawable.s_22);
                this.stickerIds.add(R.drawable.s_23);
                this.stickerIds.add(R.drawable.s_24);
                this.stickerIds.add(R.drawable.s_25);
                this.stickerIds.add(R.drawable.s_26);
                this.stickerIds.add(R.drawable.s_27);
                this.stickerIds.add(R.drawable.s_28);
                this.stickerIds.add(R.drawable.s_29);
                this.stickerIds.add(R.drawable.s_30);
                this.stickerIds.add(R.drawable.s_31);
                this.stickerIds.add(R.drawable.s_32);
                this.stickerIds.add(R.drawable.s_33);
                this.stickerIds.add(R.drawable.s_34);
                this.stickerIds.add(R.drawable.s_35);
                this.stickerIds.add(R.drawable.s_36);
                this.stickerIds.add(R.drawable.s_37);
                this.stickerIds.add(R.drawable.s_38);
                this.stickerIds.add(R.drawable.s_39);
                this.stickerIds.add(R.drawable.s_40);
                this.stickerIds.add(R.drawable.s_41);
                this.stickerIds.add(R.drawable.s_42);
                this.stickerIds.add(R.drawable.s_43);
                this.stickerIds.add(R.drawable.s_44);
                this.stickerAdapter = new StickerAdapter(this, this.stickerIds);
                this.stickerList.setAdapter(this.stickerAdapter);
                this.stickerList.setOnItemClickListener(new ShapeEditStickerClickListener(this));
                break;

            // Each effect case applies to displayImage the filter that onCreate used on the
            // matching thumbnail, e.g. ef_10 uses applyTintPresetI in both places.
            case R.id.ef_1:
                PhotoUtils.applyGrayscale(this.displayImage);
                break;
            case R.id.ef_10:
                PhotoUtils.applyTintPresetI(this.displayImage);
                break;
            case R.id.ef_11:
                PhotoUtils.applyTintPresetE(this.displayImage);
                break;
            case R.id.ef_12:
                PhotoUtils.applyTintPresetD(this.displayImage);
                break;
            case R.id.ef_13:
                PhotoUtils.applyTintPresetH(this.displayImage);
                break;
            case R.id.ef_14:
                PhotoUtils.applyTintPresetB(this.displayImage);
                break;

            case R.id.ef_15:
                PhotoUtils.applyTintPresetC(this.displayImage);
                break;

            case R.id.ef_2:
                PhotoUtils.applyWarmDesaturate(this.displayImage);
                break;
            case R.id.ef_4:
                PhotoUtils.applyContrastBoost(this.displayImage);
                break;
            case R.id.ef_5:
                PhotoUtils.applyContrastMild(this.displayImage);
                break;
            case R.id.ef_6:
                PhotoUtils.applyBrightenBoost(this.displayImage);
                break;
            case R.id.ef_7:
                PhotoUtils.applyBrightenOffset(this.displayImage);
                break;
            case R.id.ef_9:
                PhotoUtils.applyTintPresetG(this.displayImage);
                break;
            // Edit mode is cleared before the capture so the frame is drawn with every overlay out
            // of edit mode.
            case R.id.ll_done:
                this.stickerPanel.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.editDeselectListener.clearEdit();


                View smallDrawingView = this.mainFrame;
                // The frame is drawn at its current on-screen size into an ARGB_8888 bitmap, so
                // any area the frame leaves undrawn stays transparent for cropToContent to trim.
                Bitmap smallDrawingBitmap = Bitmap.createBitmap(smallDrawingView.getWidth(), smallDrawingView.getHeight(), Bitmap.Config.ARGB_8888);
                smallDrawingView.draw(new Canvas(smallDrawingBitmap));
                // When no pixel of the frame is opaque, cropToContent returns null, bm.compress
                // below then throws inside the try, and the catch shows the retry toast instead of
                // opening ShareActivity.
                ImageCache.finalBitmap = cropToContent(smallDrawingBitmap);

                Bitmap bm = ImageCache.finalBitmap;
                Log.v("TAG", "saveImageInCache is called");
                // The JPEG goes to a "Photo PIP Camera" folder at the root of external storage;
                // mkdirs creates it when absent, and if that fails, opening the stream below fails
                // into the catch.
                File dataDirectory = Environment.getExternalStorageDirectory();
                File saveDirectory = new File(dataDirectory.getAbsolutePath() + "/Photo PIP Camera");
                saveDirectory.mkdirs();
                // The file is named by the current local date and time down to the second, in the
                // form yyyyMMdd_HHmmss.jpeg.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String finalPath = format.format(new Date()) + ".jpeg";
                File outputFile = new File(saveDirectory, finalPath);
                outputFile.renameTo(outputFile);
                StringBuilder builder = new StringBuilder();
                builder.append("file://");
                builder.append(dataDirectory.getAbsolutePath()).append("/Photo PIP Camera/");
                String capturedUri = builder.append(finalPath).toString();
                StringBuilder finalBuilder = new StringBuilder();
                finalBuilder.append(dataDirectory.getAbsolutePath()).append("/Photo PIP Camera/");
                ImageCache.finalImagePath = finalBuilder.append(finalPath).toString();
                Log.d("cache uri=", capturedUri);
                try (OutputStream outStream = new FileOutputStream(outputFile)) {
                    // Quality 100 is the highest JPEG setting. The media scanner broadcast asks
                    // the system to index the new file so that gallery apps list it.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputFile)));
                } catch (Exception e) {
                    // Any failure, including a null bitmap, shows a toast and breaks out so
                    // ShareActivity is not started; finalImagePath has by then been set to the
                    // path of the file that was not written.
                    e.printStackTrace();
                    Toast.makeText(this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Starts only when the write above succeeded. ShareActivity reads
                // ImageCache.finalImagePath, which was already set before the try.
                startActivity(new Intent(this, ShareActivity.class));

                break;

            case R.id.ll_effects:
                // Hides the sticker strip and leaves edit mode, then toggles the effect list.
                this.stickerPanel.setVisibility(View.GONE);
                this.editDeselectListener.clearEdit();

                if (this.effectList.getVisibility() == View.VISIBLE) {
                    this.effectList.setVisibility(View.GONE);
                } else {
                    this.effectList.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back calls ExitHelper.exit() and finishes this screen without calling super, so the
        // default back handling is skipped.
        ExitHelper.exit();
        finish();
    }


    /**
     * Wraps the given bitmap (Act_TextEffect.resultBitmap or a sticker) in a new full-frame
     * StickerView and makes it the active overlay. overlayViews and mainFrame's children are kept
     * in step: onDeleteClick drops the view from both.
     */
    public void addOverlay(Bitmap bitmap) {

        StickerView newOverlay = new StickerView(this);
        newOverlay.setBitmap(bitmap);

        // onDeleteClick acts on newOverlay, which it captures from this method, while onEdit and
        // onTop act on the view passed to them.
        newOverlay.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Removing the view from both the list and mainFrame keeps the two in step.
                Shape_Edit_activity.this.overlayViews.remove(newOverlay);
                Shape_Edit_activity.this.mainFrame.removeView(newOverlay);
            }

            @Override
            public void onEdit(StickerView view) {
                // activeOverlay is non-null here because addOverlay sets it before returning; the
                // swap keeps exactly one overlay in edit mode.
                Shape_Edit_activity.this.activeOverlay.setInEdit(false);
                Shape_Edit_activity.this.activeOverlay = view;
                Shape_Edit_activity.this.activeOverlay.setInEdit(true);
            }

            @Override
            public void onTop(StickerView view) {
                // Moves the view to the end of overlayViews unless it is already last: with [A, B,
                // C], onTop(A) removes index 0 to give [B, C], and the add gives [B, C, A]. Only
                // the list is reordered here; mainFrame's children keep their order.
                int position = Shape_Edit_activity.this.overlayViews.indexOf(view);
                if (position != Shape_Edit_activity.this.overlayViews.size() - 1) {
                    StickerView item = (StickerView) Shape_Edit_activity.this.overlayViews.remove(position);
                    ArrayList<View> arrayList = Shape_Edit_activity.this.overlayViews;
                    arrayList.add(arrayList.size(), item);
                }
            }
        });

        // Each overlay covers the whole frame.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        // The new view is added to mainFrame and to the list together, so both hold it last; the
        // previous active overlay then leaves edit mode and the new one becomes the only overlay
        // in it.
        this.mainFrame.addView(newOverlay, layoutParams);
        this.overlayViews.add(newOverlay);
        if (this.activeOverlay != null) {
            this.activeOverlay.setInEdit(false);
        }
        this.activeOverlay = newOverlay;
        this.activeOverlay.setInEdit(true);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null when there are none.
    public Bitmap cropToContent(Bitmap bmp) {
        // Bounds start inverted, left at the width and right at -1, so the first opaque pixel sets
        // all four; a bitmap with no opaque pixel, or with no pixels at all, keeps right below
        // left and gets null.
        int left = bmp.getWidth();
        int top = bmp.getHeight();
        int right = -1;
        int bottom = -1;
        // Every pixel is read with getPixel, so the cost grows with width times height of the
        // captured frame.
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // The shift brings the alpha byte down, and the mask drops the sign bits the
                // arithmetic shift copies in: 0xFF000000 >> 24 is -1, and -1 & 255 is 255. Any
                // alpha above 0, however faint, counts as content.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {

                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }

                }
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive, hence the +1: opaque pixels only at (1,0) and (2,2) give left
        // 1, top 0, right 2 and bottom 2, so the result is 2 wide and 3 high.
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text screen adds no overlay.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Reads the static Act_TextEffect.resultBitmap rather than the returned intent, so the
            // text screen must set that field before returning RESULT_OK.
            addOverlay(Act_TextEffect.resultBitmap);
        }
    }
}
