/*
 * Lets the user edit one photo on screen and save the result. onCreate wires every button to
 * onClick, shows ImageCache.sourceBitmap at once and starts LoadImageTask, which replaces the
 * image with one loaded from the "imagePath" extra. onClick either sets a color matrix filter or
 * rotation on displayImage, opens the sticker or effect panels, adds text stickers through
 * Act_TextEffect, or flattens frameLayout into a JPEG. Text stickers come back through
 * onActivityResult into addStickerView, which keeps stickerViews and selectedSticker in step with
 * the StickerView children of frameLayout. Saving stores the cropped result and its path in
 * ImageCache and then opens ShareActivity.
 */
package sysatia.pipcamera.photoeditor.Mirror.Edit_Image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.adapter.StickerAdapter;

import base.BaseActivity;

import app.bitmap.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cache.ImageCache;

import sticker.EditStateListener;
import sticker.StickerView;

import listener.ImageTouchListener;
import listener.StickerItemClickListener;

import loader.BitmapLoader;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.PIP.Activity.ShareActivity;
import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import sysatia.pipcamera.photoeditor.ExitHelper;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public StickerView selectedSticker;
    public LinearLayout cropButton;
    public ImageView displayImage;
    public LinearLayout effectButton;
    public LinearLayout effectListLayout;
    public ImageView effect10Button;
    public ImageView effect11Button;
    public ImageView effect12Button;
    public ImageView effect13Button;
    public ImageView effect14Button;
    public ImageView effect15Button;
    public ImageView effect1Button;
    public ImageView effect2Button;
    public ImageView effect4Button;
    public ImageView effect5Button;
    public ImageView effect6Button;
    public ImageView effect7Button;
    public ImageView effect9Button;
    public LinearLayout flipHorizontalButton;
    public LinearLayout flipVerticalButton;
    public Bundle extras;
    public FrameLayout frameLayout;

    public String imagePath;
    /**
     * True means the next tap on image_flip mirrors the image; onClick toggles it on every tap.
     */
    public boolean isFlippedHorizontal = true;
    /**
     * Same toggle as isFlippedHorizontal, but for image_flip2 and rotation about the X axis.
     */
    public boolean isFlippedVertical = true;
    public ImageView originalButton;
    public LinearLayout rotateLeftButton;
    public LinearLayout rotateRightButton;
    public ImageView saveButton;
    public StickerAdapter stickerAdapter;
    public HorizontalListView stickerList;
    /**
     * Rebuilt from scratch each time the sticker button is tapped, so the adapter always gets a
     * fresh list of 43 drawable ids.
     */
    public ArrayList<Integer> stickerIds;
    public Integer stickerIndex;
    public LinearLayout stickerPanel;
    public LinearLayout stickerButton;
    public LinearLayout textButton;
    /**
     * The order of stickerViews is kept by onTop: the last entry is the one most recently
     * brought forward.
     */
    public ArrayList<View> stickerViews = new ArrayList();


    /**
     * Used as a plain helper: onClick calls clearEdit before most actions, so the selected sticker
     * leaves edit mode before panels change, the image rotates or the frame is captured for
     * saving.
     */
    public EditStateListener deselectListener = new EditStateListener() {
        @Override
        public void clearEdit() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };

    /**
     * ExitHelper.exit() runs before finish().
     */
    @Override
    public void onBackPressed() {
        ExitHelper.exit();
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // The back button is the only case that breaks out of the switch and reaches the code
        // after it; every other case returns.
        switch (v.getId()) {
            // Falls through to the code after the switch, which clears edit mode, hides both
            // panels and calls onBackPressed.
            case R.id.iv_back_filter:
                break;

            // Android's ColorMatrix is 4x5 and row-major: output R uses entries 0 to 4, G 5 to 9,
            // B 10 to 14 and A 15 to 19, each as a*R + b*G + c*B + d*A + offset, clamped to
            // 0..255. Here all three colour rows use the same weights, so R = G = B and the image
            // turns grey. Example: (100, 200, 50) gives 21.3 + 143 + 3.6 = 167.9 in every channel.
            // Alpha is kept.
            case R.id.ef_1:
                float[] mat = new float[20];
                mat[0] = 0.213F;
                mat[1] = 0.715F;
                mat[2] = 0.072F;
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = 0.213F;
                mat[6] = 0.715F;
                mat[7] = 0.072F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = 0.213F;
                mat[11] = 0.715F;
                mat[12] = 0.072F;
                mat[13] = 0.0F;
                mat[14] = 0.0F;
                mat[15] = 0.0F;
                mat[16] = 0.0F;
                mat[17] = 0.0F;
                mat[18] = 1.0F;
                mat[19] = 0.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Only the diagonal is set: R x1.0390625, G x1.3671875, B x1.5, alpha x1.4921875.
            // Example: (200, 100, 100, 255) becomes about (207.8, 136.7, 150). Alpha 255 x1.49
            // clamps back to 255, so only partly transparent pixels gain opacity.
            case R.id.ef_10:
                mat = new float[20];
                mat[1] = 0.0F;
                mat[0] = 1.0390625F;
                mat[18] = 1.4921875F;
                mat[15] = 0.0F;
                mat[10] = 0.0F;
                mat[8] = 0.0F;
                mat[7] = 0.0F;
                mat[5] = 0.0F;
                mat[3] = 0.0F;
                mat[2] = 0.0F;
                mat[17] = 0.0F;
                mat[16] = 0.0F;
                mat[14] = 0.0F;
                mat[13] = 0.0F;
                mat[12] = 1.5F;
                mat[11] = 0.0F;
                mat[6] = 1.3671875F;
                mat[9] = 0.0F;
                mat[4] = 0.0F;
                mat[19] = 0.0F;
                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Diagonal scaling again: R x1.5625, G x1.565625, B unchanged, alpha x1.5234375. A
            // value of 128 in red or green becomes about 200, and anything above about 163 clips
            // to 255.
            case R.id.ef_11:
                mat = new float[20];
                mat[0] = 1.5625F;
                mat[5] = 0.0F;
                mat[10] = 0.0F;
                mat[15] = 0.0F;
                mat[4] = 0.0F;
                mat[9] = 0.0F;
                mat[14] = 0.0F;
                mat[19] = 0.0F;
                mat[1] = 0.0F;
                mat[6] = 1.565625F;
                mat[11] = 0.0F;
                mat[16] = 0.0F;
                mat[2] = 0.0F;
                mat[7] = 0.0F;
                mat[12] = 1.0F;
                mat[17] = 0.0F;
                mat[3] = 0.0F;
                mat[8] = 0.0F;
                mat[13] = 0.0F;
                mat[18] = 1.5234375F;
                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Green x1.6171875 and blue x1.40625, while red and alpha shrink (x0.9609375 and
            // x0.8046875). A fully opaque pixel ends with alpha about 205, so this effect makes
            // the image partly see-through.
            case R.id.ef_12:
                mat = new float[20];
                mat[0] = 0.9609375F;
                mat[5] = 0.0F;
                mat[10] = 0.0F;
                mat[15] = 0.0F;
                mat[4] = 0.0F;
                mat[9] = 0.0F;
                mat[14] = 0.0F;
                mat[19] = 0.0F;
                mat[1] = 0.0F;
                mat[6] = 1.6171875F;
                mat[11] = 0.0F;
                mat[16] = 0.0F;
                mat[2] = 0.0F;
                mat[7] = 0.0F;
                mat[12] = 1.40625F;
                mat[17] = 0.0F;
                mat[3] = 0.0F;
                mat[8] = 0.0F;
                mat[13] = 0.0F;
                mat[18] = 0.8046875F;
                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Red drops to x0.7109375 while green and blue rise by about 1.35; alpha x1.9921875
            // only raises partly transparent pixels, since 255 clamps.
            case R.id.ef_13:
                mat = new float[20];
                mat[0] = 0.7109375F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = 0.0F;
                mat[6] = 1.34375F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 1.35625F;
                mat[13] = 0.0F;
                mat[14] = 0.0F;
                mat[15] = 0.0F;
                mat[16] = 0.0F;
                mat[17] = 0.0F;
                mat[18] = 1.9921875F;
                mat[19] = 0.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Unlike the other effects, this one is delegated to PhotoUtils instead of building a
            // matrix here.
            case R.id.ef_14:
                PhotoUtils.applyWarmDesaturate(this.displayImage);
                return;

            // Mild boost: R x1.0703125, G x1.25, B x1.140625, alpha x1.4140625. Example: (100,
            // 100, 100) becomes about (107, 125, 114).
            case R.id.ef_15:
                mat = new float[20];
                mat[0] = 1.0703125F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = 0.0F;
                mat[6] = 1.25F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 1.140625F;
                mat[13] = 0.0F;
                mat[14] = 0.0F;
                mat[15] = 0.0F;
                mat[16] = 0.0F;
                mat[17] = 0.0F;
                mat[18] = 1.4140625F;
                mat[19] = 0.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Subtracts 60 from red and green and 90 from blue. The alpha row is 0.213R + 0.715G +
            // 0.072B + 255, which is at least 255, so every pixel ends fully opaque. Example:
            // (100, 100, 100) becomes (40, 40, 10).
            case R.id.ef_2:
                mat = new float[20];
                mat[0] = 1.0F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = -60.0F;
                mat[5] = 0.0F;
                mat[6] = 1.0F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = -60.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 1.0F;
                mat[13] = 0.0F;
                mat[14] = -90.0F;
                mat[15] = 0.213F;
                mat[16] = 0.715F;
                mat[17] = 0.072F;
                mat[18] = 0.0F;
                mat[19] = 255.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Same colour shift as ef_2, but alpha is 255 minus the weighted brightness. Example:
            // black stays opaque, while white (255, 255, 255) gets alpha 255 - 255 = 0 and
            // disappears.
            case R.id.ef_4:
                mat = new float[20];
                mat[0] = 1.0F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = -60.0F;
                mat[5] = 0.0F;
                mat[6] = 1.0F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = -60.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 1.0F;
                mat[13] = 0.0F;
                mat[14] = -90.0F;
                mat[15] = -0.213F;
                mat[16] = -0.715F;
                mat[17] = -0.072F;
                mat[18] = 0.0F;
                mat[19] = 255.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Adds 90 to blue only and forces alpha to at least 255, as in ef_2. Example: (100,
            // 100, 100) becomes (100, 100, 190).
            case R.id.ef_5:
                mat = new float[20];
                mat[0] = 1.0F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = 0.0F;
                mat[6] = 1.0F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 1.0F;
                mat[13] = 0.0F;
                mat[14] = 90.0F;
                mat[15] = 0.213F;
                mat[16] = 0.715F;
                mat[17] = 0.072F;
                mat[18] = 0.0F;
                mat[19] = 255.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // All colour rows are zero, so every pixel turns black. Alpha takes the original red
            // value, so a pixel with red 0 vanishes and one with red 255 stays opaque.
            case R.id.ef_6:
                mat = new float[20];
                mat[0] = 0.0F;
                mat[1] = 0.0F;
                mat[2] = 0.0F;
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = 0.0F;
                mat[6] = 0.0F;
                mat[7] = 0.0F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = 0.0F;
                mat[11] = 0.0F;
                mat[12] = 0.0F;
                mat[13] = 0.0F;
                mat[14] = 0.0F;
                mat[15] = 1.0F;
                mat[16] = 0.0F;
                mat[17] = 0.0F;
                mat[18] = 0.0F;
                mat[19] = 0.0F;

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Diagonal scaling: R x1.375, G x1.390625, B x1.1640625, alpha x1.6796875; warmer and
            // brighter, with opaque alpha clamped at 255.
            case R.id.ef_7:
                mat = new float[20];
                mat[0] = 1.375F;
                mat[5] = 0.0F;
                mat[10] = 0.0F;
                mat[15] = 0.0F;
                mat[4] = 0.0F;
                mat[9] = 0.0F;
                mat[14] = 0.0F;
                mat[19] = 0.0F;
                mat[1] = 0.0F;
                mat[6] = 1.390625F;
                mat[11] = 0.0F;
                mat[16] = 0.0F;
                mat[2] = 0.0F;
                mat[7] = 0.0F;
                mat[12] = 1.1640625F;
                mat[17] = 0.0F;
                mat[3] = 0.0F;
                mat[8] = 0.0F;
                mat[13] = 0.0F;
                mat[18] = 1.6796875F;
                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // Red is boosted most (x1.5234375), then green (x1.203125), with blue almost unchanged
            // (x1.015625). Example: (100, 100, 100) becomes about (152, 120, 102).
            case R.id.ef_9:
                mat = new float[20];
                mat[0] = 1.5234375F;
                mat[5] = 0.0F;
                mat[10] = 0.0F;
                mat[15] = 0.0F;
                mat[4] = 0.0F;
                mat[9] = 0.0F;
                mat[14] = 0.0F;
                mat[19] = 0.0F;
                mat[1] = 0.0F;
                mat[6] = 1.203125F;
                mat[11] = 0.0F;
                mat[16] = 0.0F;
                mat[2] = 0.0F;
                mat[7] = 0.0F;
                mat[12] = 1.015625F;
                mat[17] = 0.0F;
                mat[3] = 0.0F;
                mat[8] = 0.0F;
                mat[13] = 0.0F;
                mat[18] = 1.28125F;
                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat));
                return;
            // The crop button is wired up but this case does nothing.
            case R.id.crop:
                return;
            // The rotationY value alternates between 180 (mirrored) and 360, which draws the same
            // as 0.
            case R.id.image_flip:
                if (this.isFlippedHorizontal) {
                    this.displayImage.setRotationY(180.0F);
                    this.isFlippedHorizontal = false;
                    return;
                }
                this.displayImage.setRotationY(360.0F);
                this.isFlippedHorizontal = true;
                return;
            // The same toggle as image_flip, but rotationX flips the image upside down.
            case R.id.image_flip2:
                if (this.isFlippedVertical) {
                    this.displayImage.setRotationX(180.0F);
                    this.isFlippedVertical = false;
                    return;
                }
                this.displayImage.setRotationX(360.0F);
                this.isFlippedVertical = true;
                return;
            // The identity matrix passes every channel through unchanged, which replaces any
            // earlier effect filter on displayImage.
            case R.id.original:
                float[] mat_elements = new float[]{
                        1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                        0.0F, 0.0F, 0.0F, 1.0F, 0.0F
                };

                this.displayImage.setColorFilter(new ColorMatrixColorFilter(mat_elements));
                return;
            // Closes both panels and deselects the sticker first. Removing displayImage's touch
            // listener means it no longer responds to touch after a rotation.
            case R.id.rotate_left:
                stickerPanel.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                deselectListener.clearEdit();
                this.displayImage.setOnTouchListener(null);
                // Rotation accumulates without wrapping. Example: three taps from 0 give -90, -180
                // and -270.
                this.displayImage.setRotation(this.displayImage.getRotation() - 90.0F);
                return;
            case R.id.rotate_right:
                stickerPanel.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                deselectListener.clearEdit();
                this.displayImage.setOnTouchListener(null);
                this.displayImage.setRotation(this.displayImage.getRotation() + 90.0F);
                return;
            // Edit mode and panels are cleared before drawing, so the capture shows the stickers
            // as they look when not being edited.
            case R.id.save:
                deselectListener.clearEdit();
                effectListLayout.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);

                // The bitmap matches frameLayout's current size, so this needs the layout to have
                // been measured; it holds displayImage and every sticker child.
                Bitmap returnedBitmap = Bitmap.createBitmap(this.frameLayout.getWidth(), this.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                this.frameLayout.draw(canvas);
                // Trims transparent borders left around a rotated or smaller image;
                // ImageCache.croppedImage is what gets written to disk.
                ImageCache.croppedImage = cropTransparentEdges(returnedBitmap);

                Bitmap bitmap = ImageCache.croppedImage;
                String uri;
                String string;

                Log.v("TAG", "saveImageInCache is called");
                // Files go into a "Photo PIP Camera" folder under external storage, and mkdirs
                // creates it if it is not there.
                File sd = Environment.getExternalStorageDirectory();
                File dest = new File(sd.getAbsolutePath() + "/Photo PIP Camera");
                dest.mkdirs();
                // The file name comes from the current time in the pattern yyyyMMdd_HHmmss plus
                // ".jpeg". Two saves in the same second get the same name.
                string = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
                File file = new File(dest, string);
                file.renameTo(file);
                // uri is built only for the log line below; finalImagePath holds the same location
                // as a plain path for other screens to read from ImageCache.
                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append("file://");
                uriBuilder.append(sd.getAbsolutePath()).append("/Photo PIP Camera/");
                uri = uriBuilder.append(string).toString();
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(sd.getAbsolutePath()).append("/Photo PIP Camera/");
                // This path is set before the write, so it already points at the new file even if
                // the write then fails.
                ImageCache.finalImagePath = pathBuilder.append(string).toString();
                Log.d("cache uri=", uri);
                // Try-with-resources closes the stream on success and failure. JPEG has no alpha,
                // so transparent areas are not kept in the saved file.
                try (FileOutputStream outStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // ShareActivity is started only when the write succeeded.
                startActivity(new Intent(this, ShareActivity.class));
                return;
            // Shows the sticker panel and hides the effect list, so at most one of the two panels
            // is open.
            case R.id.stricker:
                deselectListener.clearEdit();
                stickerPanel.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.GONE);
                // Ids s_2 through s_44 are added in order, and this order is the order the adapter
                // shows.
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

                // A new adapter and click listener are installed on each tap, replacing the ones
                // from any earlier tap.
                this.stickerAdapter = new StickerAdapter(this, this.stickerIds);
                this.stickerList.setAdapter(this.stickerAdapter);
                this.stickerList.setOnItemClickListener(new StickerItemClickListener(this));
                return;
            // Request code 200 is how onActivityResult tells that a result comes from this text
            // screen.
            case R.id.text:
                deselectListener.clearEdit();
                stickerPanel.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                return;
            // Toggles the effect list. When it opens, the sticker panel closes.
            case R.id.effect:
                deselectListener.clearEdit();
                // 8 is the value of View.GONE, so this checks whether the list is hidden.
                if (this.effectListLayout.getVisibility() == 8) {
                    this.effectListLayout.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                    return;
                }
                effectListLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        // Reached only from the back button case, since that is the only case that breaks instead
        // of returning.
        deselectListener.clearEdit();
        stickerPanel.setVisibility(View.GONE);
        effectListLayout.setVisibility(View.GONE);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter);
        // Full screen is requested after setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.originalButton = (ImageView) findViewById(R.id.original);
        this.originalButton.setOnClickListener(this);
        this.effect1Button = (ImageView) findViewById(R.id.ef_1);
        this.effect1Button.setOnClickListener(this);
        this.effect2Button = (ImageView) findViewById(R.id.ef_2);
        this.effect2Button.setOnClickListener(this);
        this.effect4Button = (ImageView) findViewById(R.id.ef_4);
        this.effect4Button.setOnClickListener(this);
        this.effect5Button = (ImageView) findViewById(R.id.ef_5);
        this.effect5Button.setOnClickListener(this);
        this.effect6Button = (ImageView) findViewById(R.id.ef_6);
        this.effect6Button.setOnClickListener(this);
        this.effect7Button = (ImageView) findViewById(R.id.ef_7);
        this.effect7Button.setOnClickListener(this);
        this.effect9Button = (ImageView) findViewById(R.id.ef_9);
        this.effect9Button.setOnClickListener(this);
        this.effect10Button = (ImageView) findViewById(R.id.ef_10);
        this.effect10Button.setOnClickListener(this);
        this.effect11Button = (ImageView) findViewById(R.id.ef_11);
        this.effect11Button.setOnClickListener(this);
        this.effect12Button = (ImageView) findViewById(R.id.ef_12);
        this.effect12Button.setOnClickListener(this);
        this.effect13Button = (ImageView) findViewById(R.id.ef_13);
        this.effect13Button.setOnClickListener(this);
        this.effect14Button = (ImageView) findViewById(R.id.ef_14);
        this.effect14Button.setOnClickListener(this);
        this.effect15Button = (ImageView) findViewById(R.id.ef_15);
        this.effect15Button.setOnClickListener(this);

        // Each effect button gets a preview filter on its own icon, using either a PhotoUtils
        // preset or a matrix built below.
        PhotoUtils.resetColorFilter(this.originalButton);
        PhotoUtils.applyGrayscale(this.effect1Button);
        PhotoUtils.applyWarmDesaturate(this.effect2Button);

        // Contrast stretch around the middle: 3.2x - 280.5 leaves 127.5 unchanged (3.2 x 127.5 -
        // 280.5 = 127.5), sends 100 to 39.5 and 170 to 263.5, which clamps to 255.
        float[] mat2 = new float[]{
                3.2F, 0.0F, 0.0F, 0.0F, -280.5F,
                0.0F, 3.2F, 0.0F, 0.0F, -280.5F,
                0.0F, 0.0F, 3.2F, 0.0F, -280.5F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };

        this.effect4Button.setColorFilter(new ColorMatrixColorFilter(mat2));
        float scaleFactor;

        // A softer contrast stretch with the same pivot: 1.5 x 127.5 - 63.75 = 127.5, while 200
        // becomes 236.25.
        scaleFactor = 1.5F;
        float[] mat5 = new float[]{
                scaleFactor, 0.0F, 0.0F, 0.0F, -63.75F,
                0.0F, scaleFactor, 0.0F, 0.0F, -63.75F,
                0.0F, 0.0F, scaleFactor, 0.0F, -63.75F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };
        this.effect5Button.setColorFilter(new ColorMatrixColorFilter(mat5));

        scaleFactor = 2;

        // Doubles each colour and halves alpha, so the icon is brighter and half transparent.
        float[] mat7 = new float[]{
                scaleFactor, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, scaleFactor, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, scaleFactor, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.5F, 0.0F
        };
        this.effect6Button.setColorFilter(new ColorMatrixColorFilter(mat7));

        // Doubles each colour with alpha kept; ColorMatrix reads the first 20 values of the array.
        float[] mat8 = new float[]{
                scaleFactor, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, scaleFactor, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, scaleFactor, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                -0.1f, -0.1f, -0.1f, 0f, 1f
        };
        this.effect7Button.setColorFilter(new ColorMatrixColorFilter(mat8));
        PhotoUtils.applyTintPresetG(this.effect9Button);

        // Red x1.1953125, green x0.671875, blue x0.3984375 gives a warm tint; alpha x1.8671875
        // clamps opaque pixels at 255.
        float[] mat10 = new float[]{
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F
        };
        this.effect10Button.setColorFilter(new ColorMatrixColorFilter(mat10));

        PhotoUtils.applyTintPresetE(this.effect11Button);
        PhotoUtils.applyTintPresetD(this.effect12Button);

        // Same colour weights as the ef_10 icon, but alpha x0.7265625 makes an opaque icon about
        // 185 of 255 opaque.
        float[] mat_13 = new float[]{
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F
        };
        effect13Button.setColorFilter(new ColorMatrixColorFilter(mat_13));
        PhotoUtils.applyTintPresetB(this.effect14Button);
        PhotoUtils.applyTintPresetC(this.effect15Button);

        // Touches on the frame go to ImageTouchListener, which is given this activity.
        this.frameLayout = (FrameLayout) findViewById(R.id.main_frm);
        this.frameLayout.setOnTouchListener(new ImageTouchListener(this));
        this.extras = getIntent().getExtras();
        // imagePath has to be read before LoadImageTask is built, because the task's constructor
        // and background load use it.
        if (this.extras != null) {
            this.imagePath = this.extras.getString("imagePath");
        }
        // The task starts before displayImage is looked up. This works because onPostExecute runs
        // on the main thread after onCreate has returned.
        new LoadImageTask().execute(new Void[0]);
        this.displayImage = (ImageView) findViewById(R.id.display_image);
        // Shows the cached bitmap right away; LoadImageTask replaces it once its own load
        // finishes.
        this.displayImage.setImageBitmap(ImageCache.sourceBitmap);
        LinearLayout backgroundList = (LinearLayout) findViewById(R.id.mainlist);
        ImageView btnBorder = (ImageView) findViewById(R.id.border);
        HorizontalListView hl_borderlist = (HorizontalListView) findViewById(R.id.borderlist);
        this.stickerPanel = (LinearLayout) findViewById(R.id.ll_stickerlist);
        this.stickerList = (HorizontalListView) findViewById(R.id.hl_stickerlist);
        this.effectListLayout = (LinearLayout) findViewById(R.id.effect_list);
        this.backButton = (ImageView) findViewById(R.id.iv_back_filter);
        this.backButton.setOnClickListener(this);
        this.effectButton = (LinearLayout) findViewById(R.id.effect);
        this.effectButton.setOnClickListener(this);
        this.textButton = (LinearLayout) findViewById(R.id.text);
        this.textButton.setOnClickListener(this);
        this.cropButton = (LinearLayout) findViewById(R.id.crop);
        this.cropButton.setOnClickListener(this);
        this.stickerButton = (LinearLayout) findViewById(R.id.stricker);
        this.stickerButton.setOnClickListener(this);
        this.rotateLeftButton = (LinearLayout) findViewById(R.id.rotate_left);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = (LinearLayout) findViewById(R.id.rotate_right);
        this.rotateRightButton.setOnClickListener(this);
        this.flipHorizontalButton = (LinearLayout) findViewById(R.id.image_flip);
        this.flipHorizontalButton.setOnClickListener(this);
        this.flipVerticalButton = (LinearLayout) findViewById(R.id.image_flip2);
        this.flipVerticalButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent intent) {
        super.onActivityResult(requestCode, result, intent);
        // -1 is Activity.RESULT_OK. Only a successful return from the text screen (code 200) adds
        // a sticker; a cancelled one adds nothing.
        if (result == -1 && requestCode == 200) {
            addStickerView();
        }
        // These request codes all reload displayImage from ImageCache.sourceBitmap, picking up a
        // bitmap another screen stored there.
        if (requestCode == 86) {
            displayImage.setImageBitmap(ImageCache.sourceBitmap);
        }
        if (requestCode == 21) {
            displayImage.setImageBitmap(ImageCache.sourceBitmap);
        }
        if (requestCode == 51) {
            displayImage.setImageBitmap(ImageCache.sourceBitmap);
        }
    }

    /**
     * Wraps Act_TextEffect.resultBitmap in a new StickerView over the whole frame, adds it to
     * frameLayout and stickerViews, and makes it the only sticker in edit mode. Each call adds one
     * more sticker; earlier ones stay.
     */
    public void addStickerView() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(Act_TextEffect.resultBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from both the list and the frame so the two stay in step.
                FilterActivity.this.stickerViews.remove(stickerView);
                FilterActivity.this.frameLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {
                // Hands edit mode from the previous selection to the tapped sticker, so only one
                // sticker is in edit mode at a time.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // Moves the sticker to the end of stickerViews unless it is already last. Example:
                // [a, b, c] with a on top becomes [b, c, a].
                int i = FilterActivity.this.stickerViews.indexOf(sticker);
                if (i != FilterActivity.this.stickerViews.size() - 1) {
                    sticker = (StickerView) FilterActivity.this.stickerViews.remove(i);
                    FilterActivity.this.stickerViews.add(FilterActivity.this.stickerViews.size(), sticker);
                }
            }
        });
        // -1 is MATCH_PARENT for both sides, so the sticker view covers the whole frame.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1);
        frameLayout.addView(stickerView, params);
        this.stickerViews.add(stickerView);
        // The earlier selection, if any, leaves edit mode first so that only the new sticker is in
        // edit mode.
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = stickerView;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Finds the smallest rectangle holding every pixel with alpha above 0 and returns that part of
     * src. It reads every pixel with getPixel, so the work grows with width times height. It
     * returns null when no pixel is visible.
     */
    public Bitmap cropTransparentEdges(Bitmap src) {
        int xStart = src.getWidth();
        int xEnd = -1;
        int yStart = src.getHeight();
        int yEnd = -1;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha byte;
                // fully transparent pixels are skipped.
                if (((src.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < xStart) {
                        xStart = x;
                    }
                    if (x > xEnd) {
                        xEnd = x;
                    }
                    if (y < yStart) {
                        yStart = y;
                    }
                    if (y > yEnd) {
                        yEnd = y;
                    }
                }
            }
        }
        // The start values begin at the size and the end values at -1, so if no visible pixel was
        // found the ends stay below the starts.
        if (xEnd < xStart || yEnd < yStart) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Example: in a 10x10 bitmap with visible pixels
        // only at (2,3) and (5,7), the crop starts at (2,3) and is 4 wide and 5 tall.
        return Bitmap.createBitmap(src, xStart, yStart, (xEnd - xStart) + 1, (yEnd - yStart) + 1);
    }

    /**
     * Loads the chosen photo off the main thread, sized for the screen, and shows it in
     * displayImage, or shows a toast if loading fails.
     */
    public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
        public BitmapLoader bitmapLoader = new BitmapLoader();
        public DisplayMetrics displayMetrics;

        /**
         * Screen metrics are read here on the main thread, so the background step only reads
         * stored values.
         */
        public LoadImageTask() {
            new File(FilterActivity.this.imagePath);
            this.displayMetrics = FilterActivity.this.getResources().getDisplayMetrics();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any exception from BitmapLoader is caught and turned into a null result, which
         * onPostExecute treats as a failure.
         */
        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                BitmapLoader bitmapLoader = this.bitmapLoader;
                FilterActivity.this.getApplicationContext();
                // The target size passed to the loader is the screen's width and height in pixels,
                // followed by the path from the intent extras.
                bitmap = bitmapLoader.loadBitmap(new int[]{this.displayMetrics.widthPixels, this.displayMetrics.heightPixels}, FilterActivity.this.imagePath);
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Bitmap bitmap) {
            // A successful load replaces the cached bitmap shown in onCreate; a failed one leaves
            // it on screen and shows a toast.
            if (bitmap != null) {
                FilterActivity.this.displayImage.setImageBitmap(bitmap);
            } else {
                Toast.makeText(FilterActivity.this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
