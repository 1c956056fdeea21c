/*
 * Runs the editing screen for one picture. It shows the image handed over in Snap_activity.bitmap,
 * lets the user apply PhotoUtils color effects, mirror the image, and layer text and picture
 * stickers on top, then exports the combined result. A single onClick routes every registered
 * button by view id, and the panel buttons toggle the effect and sticker panels so that no more
 * than one is open. Stickers are StickerView children of mainFrame, tracked in stickerViews, and
 * currentStickerView points to the one in edit mode. On done, mainFrame is drawn to a bitmap,
 * trimmed to its non-transparent bounds, put in ImageCache and written as a JPEG, and only after
 * that does ShareActivity start.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.StickerAdapter;
import app.bitmap.ImageEditingFrameClickListener;
import app.bitmap.ImageEditingStickerClickListener;
import app.bitmap.PhotoUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cache.ImageCache;

import sticker.EditStateListener;
import sticker.StickerView;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import sysatia.pipcamera.photoeditor.ExitHelper;

/**
 * The activity is its own click listener for every button set up in onCreate, so each new button
 * needs both a setOnClickListener(this) call there and a matching id branch in onClick.
 */
public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {

    public ImageView displayImage;

    public LinearLayout effectsButton;
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    public ImageView doneButton;
    public ImageView originalButton;
    public ImageView effectButton1, effectButton2, effectButton4, effectButton5, effectButton6, effectButton7, effectButton9,
            effectButton10, effectButton11, effectButton12, effectButton13, effectButton14, effectButton15;
    public LinearLayout flipButton;

    public HorizontalScrollView effectListScroll;
    public FrameLayout mainFrame;
    public LinearLayout stickerListLayout;

    /**
     * Rebuilt on every tap of the sticker button and handed to stickerAdapter, so positions in the
     * sticker list follow this order.
     */
    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public Integer selectedStickerId;
    public HorizontalListView stickerListView;
    /**
     * Holds the added stickers in the order they were added; onTop reorders this list but does not
     * change the child order inside mainFrame.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The sticker that is in edit mode. It stays null until the first sticker is added.
     */
    public StickerView currentStickerView;
    /**
     * Called before switching panels, opening text entry or exporting, so the sticker being edited
     * leaves edit mode first.
     */
    public EditStateListener editStateListener = new EditStateListener() {

        @Override
        public void clearEdit() {
            if (currentStickerView != null) {
                currentStickerView.setInEdit(false);
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(), so the default back action of finishing this
        // activity is not run here.
        ExitHelper.exit();
    }

    @Override
    public void onClick(View v) {
        // Effect buttons change only displayImage. Sticker views in mainFrame are separate views,
        // so an effect does not touch them.
        if (v.getId() == R.id.ef_1) {
            PhotoUtils.applyGrayscale(displayImage);
        } else if (v.getId() == R.id.ef_2) {
            PhotoUtils.applyWarmDesaturate(displayImage);
        } else if (v.getId() == R.id.ef_4) {
            PhotoUtils.applyContrastBoost(displayImage);
        } else if (v.getId() == R.id.ef_5) {
            PhotoUtils.applyContrastMild(displayImage);
        } else if (v.getId() == R.id.ef_6) {
            PhotoUtils.applyBrightenBoost(displayImage);
        } else if (v.getId() == R.id.ef_7) {
            PhotoUtils.applyBrightenOffset(displayImage);
        } else if (v.getId() == R.id.ef_9) {
            PhotoUtils.applyTintPresetG(displayImage);
        } else if (v.getId() == R.id.ef_10) {
            PhotoUtils.applyTintPresetI(displayImage);
        } else if (v.getId() == R.id.ef_11) {
            PhotoUtils.applyTintPresetE(displayImage);
        } else if (v.getId() == R.id.ef_12) {
            PhotoUtils.applyTintPresetD(displayImage);
        } else if (v.getId() == R.id.ef_13) {
            PhotoUtils.applyTintPresetH(displayImage);
        } else if (v.getId() == R.id.ef_14) {
            PhotoUtils.applyTintPresetB(displayImage);
        } else if (v.getId() == R.id.ef_15) {
            PhotoUtils.applyTintPresetC(displayImage);
        } else if (v.getId() == R.id.original) {
            PhotoUtils.resetColorFilter(displayImage);
        } else if (v.getId() == R.id.ll_effects) {
            editStateListener.clearEdit();
            stickerListLayout.setVisibility(View.GONE);
            if (effectListScroll.getVisibility() == View.VISIBLE) {
                effectListScroll.setVisibility(View.GONE);
            } else {
                effectListScroll.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.text) {
            editStateListener.clearEdit();
            effectListScroll.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            // Request code 200 is the value onActivityResult checks to take the finished text
            // bitmap from Act_TextEffect.
            Intent i = new Intent(ImageEditingActivity.this, Act_TextEffect.class);
            startActivityForResult(i, 200);
        } else if (v.getId() == R.id.sticker) {
            editStateListener.clearEdit();
            effectListScroll.setVisibility(View.GONE);
            // Sticker button: the panel toggles like the effect strip, but the list and adapter
            // below are rebuilt on every tap, including a tap that hides the panel.
            if (stickerListLayout.getVisibility() == View.VISIBLE) {
                stickerListLayout.setVisibility(View.GONE);
            } else {
                stickerListLayout.setVisibility(View.VISIBLE);
            }
            stickerIds = new ArrayList<Integer>();
            stickerIds.add(R.drawable.s_2);
            stickerIds.add(R.drawable.s_3);
            stickerIds.add(R.drawable.s_4);
            stickerIds.add(R.drawable.s_5);
            stickerIds.add(R.drawable.s_6);
            stickerIds.add(R.drawable.s_7);
            stickerIds.add(R.drawable.s_8);
            stickerIds.add(R.drawable.s_9);
            stickerIds.add(R.drawable.s_10);
            stickerIds.add(R.drawable.s_11);
            stickerIds.add(R.drawable.s_12);
            stickerIds.add(R.drawable.s_13);
            stickerIds.add(R.drawable.s_14);
            stickerIds.add(R.drawable.s_15);
            stickerIds.add(R.drawable.s_16);
            stickerIds.add(R.drawable.s_17);
            stickerIds.add(R.drawable.s_18);
            stickerIds.add(R.drawable.s_19);
            stickerIds.add(R.drawable.s_20);
            stickerIds.add(R.drawable.s_21);
            stickerIds.add(R.drawable.s_22);
            stickerIds.add(R.drawable.s_23);
            stickerIds.add(R.drawable.s_24);
            stickerIds.add(R.drawable.s_25);
            stickerIds.add(R.drawable.s_26);
            stickerIds.add(R.drawable.s_27);
            stickerIds.add(R.drawable.s_28);
            stickerIds.add(R.drawable.s_29);
            stickerIds.add(R.drawable.s_30);
            stickerIds.add(R.drawable.s_31);
            stickerIds.add(R.drawable.s_32);
            stickerIds.add(R.drawable.s_33);
            stickerIds.add(R.drawable.s_34);
            stickerIds.add(R.drawable.s_35);
            stickerIds.add(R.drawable.s_36);
            stickerIds.add(R.drawable.s_37);
            stickerIds.add(R.drawable.s_38);
            stickerIds.add(R.drawable.s_39);
            stickerIds.add(R.drawable.s_40);
            stickerIds.add(R.drawable.s_41);
            stickerIds.add(R.drawable.s_42);
            stickerIds.add(R.drawable.s_43);
            stickerIds.add(R.drawable.s_44);
            stickerAdapter = new StickerAdapter(ImageEditingActivity.this, stickerIds);
            stickerListView.setAdapter(stickerAdapter);
            // Taps on list items go to ImageEditingStickerClickListener, which gets this activity
            // so it can reach the activity's public members.
            stickerListView.setOnItemClickListener(new ImageEditingStickerClickListener(this));
        } else if (v.getId() == R.id.filp) {
            effectListScroll.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            // Assumes displayImage holds a BitmapDrawable. The mirrored copy replaces it, so a
            // second flip turns it back.
            Bitmap bmp = ((BitmapDrawable) displayImage.getDrawable()).getBitmap();
            Matrix m = new Matrix();
            // A scale of -1 on x and 1 on y mirrors left to right. createBitmap applies the matrix
            // to the full source rectangle, so the copy has the same width and height as the
            // original.
            m.preScale(-1, 1);
            Bitmap dst = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            displayImage.setImageBitmap(dst);
        } else if (v.getId() == R.id.ll_done) {
            effectListScroll.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            editStateListener.clearEdit();
            // Get a bitmap of the entire mainFrame FrameLayout
            FrameLayout v1 = mainFrame;
            // A new ARGB_8888 bitmap starts fully transparent. Any pixel that drawing mainFrame
            // leaves at alpha 0 can then be trimmed by cropToContent.
            Bitmap screenshot = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            // draw renders mainFrame and its children, so displayImage and every sticker view end
            // up in one flat bitmap, drawn in their current edit state.
            v1.draw(c);

            // Crop the bitmap to remove transparent pixels
            screenshot = cropToContent(screenshot);

            // The cropped bitmap is cached and written to disk before ShareActivity starts, so
            // that activity can read it from ImageCache. A failed write starts nothing.
            ImageCache.cachedBitmap = screenshot;
            if (!saveImageInCache(ImageCache.cachedBitmap)) return;
            // Start the ShareActivity
            Intent intent = new Intent(this, ShareActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Finds the bounding box of all pixels with alpha above zero and returns a new bitmap cut to
     * that box. Each pixel is read with getPixel, so the cost grows with width times height.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        // The extremes start outside their valid ranges (left and top at the full size, right and
        // bottom at -1). The first opaque pixel found therefore sets all four.
        int leftMost = bitmap.getWidth();
        int topMost = bitmap.getHeight();
        int rightMost = -1;
        int bottomMost = -1;

        // Find the left-most, top-most, right-most, and bottom-most pixels with alpha values > 0
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Only fully transparent pixels are skipped. Even a pixel with alpha 1 widens the
                // box.
                if (Color.alpha(pixel) > 0) {
                    if (x < leftMost) {
                        leftMost = x;
                    }
                    if (x > rightMost) {
                        rightMost = x;
                    }
                    if (y < topMost) {
                        topMost = y;
                    }
                    if (y > bottomMost) {
                        bottomMost = y;
                    }
                }
            }
        }

        // Crop the bitmap to remove transparent pixels
        if (rightMost >= leftMost && bottomMost >= topMost) {
            // The bounds are inclusive, hence the +1. For example, opaque pixels at (1,0) and
            // (2,2) give left 1, right 2, top 0, bottom 2, which is a 2 by 3 crop starting at
            // (1,0).
            return Bitmap.createBitmap(bitmap, leftMost, topMost, rightMost - leftMost + 1, bottomMost - topMost + 1);
        } else {
            return null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        // Fullscreen is set after setContentView on the window's flags, which hides the status bar
        // for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        displayImage = findViewById(R.id.display_image);
        // The starting image comes from the static Snap_activity.bitmap, which must be set
        // before this activity opens.
        displayImage.setImageBitmap(Snap_activity.bitmap);

        effectsButton = findViewById(R.id.ll_effects);
        effectsButton.setOnClickListener(this);

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);

        doneButton = findViewById(R.id.ll_done);
        doneButton.setOnClickListener(this);

        flipButton = findViewById(R.id.filp);
        flipButton.setOnClickListener(this);

        effectListScroll = findViewById(R.id.effectlist);
        mainFrame = findViewById(R.id.mainframe);
        stickerListLayout = findViewById(R.id.ll_stickerlist);
        // Taps on empty frame space go to ImageEditingFrameClickListener, not to this activity's
        // onClick.
        mainFrame.setOnClickListener(new ImageEditingFrameClickListener(this));
        stickerListView = findViewById(R.id.stickerlist);

        originalButton = findViewById(R.id.original);
        originalButton.setOnClickListener(this);

        // The effect ids skip 3 and 8. Each button here must match a branch in onClick and a
        // preview call below.
        effectButton1 = findViewById(R.id.ef_1);
        effectButton1.setOnClickListener(this);

        effectButton2 = findViewById(R.id.ef_2);
        effectButton2.setOnClickListener(this);

        effectButton4 = findViewById(R.id.ef_4);
        effectButton4.setOnClickListener(this);

        effectButton5 = findViewById(R.id.ef_5);
        effectButton5.setOnClickListener(this);

        effectButton6 = findViewById(R.id.ef_6);
        effectButton6.setOnClickListener(this);

        effectButton7 = findViewById(R.id.ef_7);
        effectButton7.setOnClickListener(this);

        effectButton9 = findViewById(R.id.ef_9);
        effectButton9.setOnClickListener(this);

        effectButton10 = findViewById(R.id.ef_10);
        effectButton10.setOnClickListener(this);

        effectButton11 = findViewById(R.id.ef_11);
        effectButton11.setOnClickListener(this);

        effectButton12 = findViewById(R.id.ef_12);
        effectButton12.setOnClickListener(this);

        effectButton13 = findViewById(R.id.ef_13);
        effectButton13.setOnClickListener(this);

        effectButton14 = findViewById(R.id.ef_14);
        effectButton14.setOnClickListener(this);

        effectButton15 = findViewById(R.id.ef_15);
        effectButton15.setOnClickListener(this);

        // Preview each effect on its own button
        PhotoUtils.resetColorFilter(originalButton);
        // Each button shows its own effect using the same PhotoUtils call that onClick applies to
        // displayImage, so the preview and the result come from one method.
        PhotoUtils.applyGrayscale(effectButton1);
        PhotoUtils.applyWarmDesaturate(effectButton2);
        PhotoUtils.applyContrastBoost(effectButton4);
        PhotoUtils.applyContrastMild(effectButton5);
        PhotoUtils.applyBrightenBoost(effectButton6);
        PhotoUtils.applyBrightenOffset(effectButton7);
        PhotoUtils.applyTintPresetG(effectButton9);
        PhotoUtils.applyTintPresetI(effectButton10);
        PhotoUtils.applyTintPresetE(effectButton11);
        PhotoUtils.applyTintPresetD(effectButton12);
        PhotoUtils.applyTintPresetH(effectButton13);
        PhotoUtils.applyTintPresetB(effectButton14);
        PhotoUtils.applyTintPresetC(effectButton15);
    }

    /**
     * Wraps the given bitmap in a new StickerView over the whole frame. It joins the end of
     * stickerViews and becomes the only sticker in edit mode.
     */
    public void addStickerView(Bitmap bitmap) {
        // A new view wraps each bitmap, so adding the same text twice creates two independent
        // stickers.
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the frame, so it no
                // longer shows or appears in an export.
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Passes edit mode from the previous current sticker to the one the user touched,
                // so only one sticker shows as editable at a time.
                currentStickerView.setInEdit(false);
                currentStickerView = stickerView;
                currentStickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews. For example, [A, B, C] with
                // onTop(A) becomes [B, C, A], and a sticker that is already last returns at once.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) return;
                StickerView sticker = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), sticker);
            }
        });

        // Each sticker view is as large as the whole frame. The StickerView draws and places its
        // bitmap inside that area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        mainFrame.addView(sticker, lp);
        stickerViews.add(sticker);
        // The earlier sticker leaves edit mode before the new one takes it, so the new sticker
        // becomes the only one in edit mode.
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentStickerView = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 from the text screen is handled. Canceled or other results add nothing.
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    // Text bitmap ready, add it to the view as a sticker
                    addStickerView(Act_TextEffect.resultBitmap);
                }
                break;
        }

    }
    private boolean saveImageInCache(Bitmap bitmap) {
        // Save the bitmap as a JPEG in the app's folder on external storage
        Log.v("TAG", "saveImageInCache is called");
        // Images go under a fixed folder on shared external storage. mkdirs creates it if it is
        // missing and does nothing if it already exists.
        File extStore = Environment.getExternalStorageDirectory();
        File myFile = new File(extStore.getAbsolutePath()+"/" + "Photo PIP Camera");
        myFile.mkdirs();
        String OurImageName = "";
        // The name is the local time down to the second plus .jpeg. Two saves within the same
        // second get the same name, and the later one overwrites the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        OurImageName = timeStamp + ".jpeg";

        File file = new File(myFile, OurImageName);
        boolean deleted = file.renameTo(file);
        String ImgUri = "file://"+extStore.getAbsolutePath()+"/" + "Photo PIP Camera" + "/" + OurImageName;
        // finalImagePath is set before the write is tried, so it holds the new path whatever the
        // outcome of the write.
        ImageCache.finalImagePath = extStore.getAbsolutePath()+"/" + "Photo PIP Camera" + "/" + OurImageName;
        Log.d("cache uri=", ImgUri);
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            // Quality 100 gives the largest JPEG. JPEG has no alpha, so any transparent pixels
            // left after cropping are flattened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
            fileOut.flush();
            fileOut.close();
            // The media scanner broadcast asks the system to index the new file so it shows up in
            // gallery apps.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
            // On any exception the user gets a toast, and returning false makes the done branch
            // stop before ShareActivity starts.
            return false;
        }
        return true;
    }
}
