/*
 * Edits one picture passed in through the "imageUri" extra: colour effects from the effect strip
 * are applied to displayImage, and sticker and text bitmaps are layered on top as StickerView
 * children of mainFrame. selectedSticker and stickerViews hold the shared sticker state, and
 * editListener takes the selected sticker out of edit mode before any panel switch or save.
 * Pressing done draws mainFrame into a bitmap, trims its transparent border with cropToContent,
 * writes it as a JPEG into the external "Photo PIP Camera" folder that Myalbum lists, keeps it in
 * ImageCache and opens ShareActivity.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import app.bitmap.BackClickListener;
import app.bitmap.MainFrameClickListener;
import app.bitmap.PhotoUtils;
import app.bitmap.StickerItemClickListener;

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

import app.adapter.StickerAdapter;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cache.ImageCache;

import sticker.EditStateListener;
import sticker.StickerView;

import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;
import sysatia.pipcamera.photoeditor.ExitHelper;

public class EditPIP_activity extends BaseActivity implements View.OnClickListener {

    public ImageView displayImage ,backButton, doneButton;
    public FrameLayout mainFrame;
    public HorizontalScrollView effectListView;
    public LinearLayout effectsButton, textButton, stickerButton, stickerListLayout;
    public ImageView original, effect1, effect2, effect4, effect5, effect6, effect7
            , effect9, effect10, effect11, effect12, effect13, effect14, effect15;
    public HorizontalListView stickerListView;


    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public Integer stickerId;
    public Uri imageUri;

    /**
     * The sticker in edit mode, or null before the first sticker is added; addSticker and the
     * onEdit callback switch the old one off before setting the new one.
     */
    public StickerView selectedSticker;
    /**
     * Every sticker added and not deleted; onTop moves a sticker to the end of this list, and the
     * shown code changes only this list, not the child order of mainFrame.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();


    /**
     * Called before every panel change and before capture; with no sticker selected it does
     * nothing.
     */
    public EditStateListener editListener = new EditStateListener() {
        public void clearEdit() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };

    /**
     * The back icon has its own BackClickListener; the system back key instead calls
     * ExitHelper.exit() and closes this screen.
     */
    public void onBackPressed() {
        ExitHelper.exit();
        finish();
    }

    /**
     * Dispatches every button on the screen by view id; every path ends in a return, so one click
     * does one thing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ef_1:
                PhotoUtils.applyGrayscale(displayImage);
                return;
            case R.id.ef_10:
                PhotoUtils.applyTintPresetI(displayImage);
                return;
            case R.id.ef_11:
                PhotoUtils.applyTintPresetE(displayImage);
                return;
            case R.id.ef_12:
                PhotoUtils.applyTintPresetD(displayImage);
                return;
            case R.id.ef_13:
                PhotoUtils.applyTintPresetH(displayImage);
                return;
            case R.id.ef_14:
                PhotoUtils.applyTintPresetB(displayImage);
                return;
            case R.id.ef_15:
                PhotoUtils.applyTintPresetC(displayImage);
                return;
            case R.id.ef_2:
                PhotoUtils.applyWarmDesaturate(displayImage);
                return;
            case R.id.ef_4:
                PhotoUtils.applyContrastBoost(displayImage);
                return;
            case R.id.ef_5:
                PhotoUtils.applyContrastMild(displayImage);
                return;
            case R.id.ef_6:
                PhotoUtils.applyBrightenBoost(displayImage);
                return;
            case R.id.ef_7:
                PhotoUtils.applyBrightenOffset(displayImage);
                return;
            case R.id.ef_9:
                PhotoUtils.applyTintPresetG(displayImage);
                return;
            case R.id.ll_done:

                effectListView.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);


                // The selected sticker leaves edit mode before mainFrame is drawn, so the capture
                // shows it as it looks outside editing.
                editListener.clearEdit();
                View v1 = mainFrame;
                // The new bitmap starts fully transparent, so any area of mainFrame that draws
                // nothing keeps alpha 0 and is trimmed by cropToContent.
                Bitmap newBm = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
                v1.draw(new Canvas(newBm));
                // cropToContent returns null when every pixel is transparent; compress below then
                // throws inside the try, and the catch shows the toast without opening
                // ShareActivity.
                ImageCache.savedBitmap = cropToContent(newBm);
                Bitmap bitmap = ImageCache.savedBitmap;
                Log.v("TAG", "saveImageInCache is called");

                File root = Environment.getExternalStorageDirectory();
                File myDir = new File(root.getAbsolutePath() + "/Photo PIP Camera");
                myDir.mkdirs();

                // The name is the save time to the second, so names sort in time order, which
                // Myalbum's reverse sort depends on; two saves in the same second get the same
                // name and the second write replaces the first file.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = timestamp + ".jpeg";
                File file = new File(myDir, fileName);
                File to = new File(myDir, fileName);
                file.renameTo(to);

                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append("file://");
                uriBuilder.append(root.getAbsolutePath()).append("/Photo PIP Camera/");
                String fileUri = uriBuilder.append(fileName).toString();
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(root.getAbsolutePath()).append("/Photo PIP Camera/");
                ImageCache.finalImagePath = pathBuilder.append(fileName).toString();
                Log.d("cache uri=", fileUri);

                // A failure while writing is printed and shown, and ShareActivity is not started.
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    // Asks the media scanner to index the new file so gallery apps can see it; it
                    // is sent only after the write finished without throwing.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The intent carries no extras, so the saved image reaches ShareActivity only
                // through ImageCache.
                startActivity(new Intent(this, ShareActivity.class));

                return;
            case R.id.ll_effects:
                editListener.clearEdit();
                stickerListLayout.setVisibility(View.GONE);
                // Opening the effect strip hides the sticker list, and a second tap on the same
                // button hides the strip again.
                if (effectListView.getVisibility() == View.VISIBLE) {
                    effectListView.setVisibility(View.GONE);
                    return;
                } else {
                    effectListView.setVisibility(View.VISIBLE);
                    return;
                }

            case R.id.original:
                PhotoUtils.resetColorFilter(displayImage);
                return;
            case R.id.sticker:
                editListener.clearEdit();
                effectListView.setVisibility(View.GONE);
                if (stickerListLayout.getVisibility() == View.VISIBLE) {
                    stickerListLayout.setVisibility(View.GONE);
                } else {
                    stickerListLayout.setVisibility(View.VISIBLE);
                }

                // The list is rebuilt and a new adapter set on every tap of the sticker button,
                // even when the tap hides the panel. It holds 43 drawables, s_2 to s_44, and this
                // order gives the positions the adapter and StickerItemClickListener see.
                stickerIds = new ArrayList<>();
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
                this.stickerAdapter = new StickerAdapter(this, stickerIds);
                stickerListView.setAdapter(stickerAdapter);
                stickerListView.setOnItemClickListener(new StickerItemClickListener(this));
                return;
            case R.id.text:
                editListener.clearEdit();
                effectListView.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                // Request code 200 must match the check in onActivityResult; this case has no
                // return and falls through to default, which just returns.
                startActivityForResult(new Intent(EditPIP_activity.this, Act_TextEffect.class), 200);
            default:
                return;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pip_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        displayImage = findViewById(R.id.display_pip);
        // The launching intent must carry the image as a string extra named "imageUri"; Uri.parse
        // receives whatever that extra holds.
        imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        displayImage.setImageURI(imageUri);

        backButton = findViewById(R.id.iv_back1);
        backButton.setOnClickListener(new BackClickListener(this));
        effectsButton = findViewById(R.id.ll_effects);
        effectsButton.setOnClickListener(this);
        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        doneButton = findViewById(R.id.ll_done);
        doneButton.setOnClickListener(this);
        effectListView = findViewById(R.id.effectlist);
        mainFrame = findViewById(R.id.mainframe);
        stickerListLayout = findViewById(R.id.ll_stickerlist);
        mainFrame.setOnClickListener(new MainFrameClickListener(this));


        stickerListView = findViewById(R.id.stickerlist);
        original = findViewById(R.id.original);
        original.setOnClickListener(this);

        effect1 = findViewById(R.id.ef_1);
        effect1.setOnClickListener(this);
        effect2 = findViewById(R.id.ef_2);
        effect2.setOnClickListener(this);

        effect4 = findViewById(R.id.ef_4);
        effect4.setOnClickListener(this);
        effect5 = findViewById(R.id.ef_5);
        effect5.setOnClickListener(this);
        effect6 = findViewById(R.id.ef_6);
        effect6.setOnClickListener(this);
        effect7 = findViewById(R.id.ef_7);
        effect7.setOnClickListener(this);
        effect9 = findViewById(R.id.ef_9);
        effect9.setOnClickListener(this);
        effect10 = findViewById(R.id.ef_10);
        effect10.setOnClickListener(this);

        effect11 = findViewById(R.id.ef_11);
        effect11.setOnClickListener(this);
        effect12 = findViewById(R.id.ef_12);
        effect12.setOnClickListener(this);
        effect13 = findViewById(R.id.ef_13);
        effect13.setOnClickListener(this);
        effect14 = findViewById(R.id.ef_14);
        effect14.setOnClickListener(this);
        effect15 = findViewById(R.id.ef_15);
        effect15.setOnClickListener(this);

        // Each thumbnail gets the same filter its click later applies to displayImage, so it
        // previews that effect; a new effect needs a matching call here and in onClick.
        PhotoUtils.resetColorFilter(original);
        PhotoUtils.applyGrayscale(effect1);
        PhotoUtils.applyWarmDesaturate(effect2);
        PhotoUtils.applyContrastBoost(effect4);
        PhotoUtils.applyContrastMild(effect5);
        PhotoUtils.applyBrightenBoost(effect6);
        PhotoUtils.applyBrightenOffset(effect7);
        PhotoUtils.applyTintPresetG(effect9);
        PhotoUtils.applyTintPresetI(effect10);
        PhotoUtils.applyTintPresetE(effect11);
        PhotoUtils.applyTintPresetD(effect12);
        PhotoUtils.applyTintPresetH(effect13);
        PhotoUtils.applyTintPresetB(effect14);
        PhotoUtils.applyTintPresetC(effect15);



    }

    /**
     * Adds bitmap as a new sticker covering the whole frame and makes it the
     * only sticker in edit mode.
     */
    public void addSticker(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        // The callbacks capture this new stickerView and update the activity's shared sticker
        // state.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onEdit(StickerView stickerView) {
                // selectedSticker is non-null here, because addSticker sets it before this sticker
                // can report an edit.
                EditPIP_activity.this.selectedSticker.setInEdit(false);
                EditPIP_activity.this.selectedSticker = stickerView;
                EditPIP_activity.this.selectedSticker.setInEdit(true);
            }

            public void onDeleteClick() {
                EditPIP_activity.this.stickerViews.remove(stickerView);
                EditPIP_activity.this.mainFrame.removeView(stickerView);
            }

            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews unless it is already last. Example:
                // for [A, B, C], onTop(A) finds index 0, which is not 2, removes A to get [B, C],
                // then appends it to give [B, C, A].
                int index = EditPIP_activity.this.stickerViews.indexOf(stickerView);
                if (index != EditPIP_activity.this.stickerViews.size() - 1) {
                    StickerView removed = (StickerView) EditPIP_activity.this.stickerViews.remove(index);
                    EditPIP_activity.this.stickerViews.add(EditPIP_activity.this.stickerViews.size(), removed);
                }
            }
        });
        // As a child of mainFrame the sticker is part of what the done case draws into the saved
        // bitmap.
        this.mainFrame.addView(stickerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = stickerView;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Finds the smallest rectangle holding every pixel with nonzero alpha and returns that part of
     * bitmap, or null when no pixel qualifies. left and top start past the far edges and top2 and
     * right start at -1; after the scan top2 is the largest such column and right the largest such
     * row. Example: in a 4x3 bitmap with visible pixels only at (1,0) and (2,1), left=1, top2=2,
     * top=0, right=1, giving a 2x2 crop starting at (1,0).
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int top = bitmap.getHeight();
        int right = -1;
        int top2 = -1;
        int left = bitmap.getWidth();
        // Every pixel is read with getPixel, so the cost grows with the frame's width times its
        // height.
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int k = 0; k < bitmap.getWidth(); k++) {
                // Shifting by 24 and masking with 255 takes the alpha byte of the ARGB colour;
                // only fully transparent pixels are skipped.
                if ((bitmap.getPixel(k, i) >> 24 & 255) > 0) {
                    if (k < left) {
                        left = k;
                    }
                    if (k > top2) {
                        top2 = k;
                    }
                    if (i < top) {
                        top = i;
                    }
                    if (i > right) {
                        right = i;
                    }
                }
            }
        }
        // With no visible pixel, top2 stays -1, below left, which started at the width, and right
        // stays -1, below top; the check also keeps createBitmap from being asked for a zero or
        // negative size.
        if (top2 < left || right < top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, (top2 - left) + 1, (right - top) + 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text screen adds nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The text bitmap arrives through the static Act_TextEffect.resultBitmap rather than
            // through data, and becomes a sticker just like a drawable one.
            addSticker(Act_TextEffect.resultBitmap);
        }
    }
}
