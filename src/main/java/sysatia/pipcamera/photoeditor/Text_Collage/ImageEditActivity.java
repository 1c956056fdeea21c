/*
 * Builds a layered collage screen: a blurred background image at the bottom, an optional photo,
 * and movable sticker views holding letter-glyph text or dialog-edited images, all inside
 * stickerContainer. onClick switches which bottom panel is visible, and every branch first calls
 * clearListener so the active sticker leaves edit mode. Gallery picks come back through
 * onActivityResult, where request code 2 replaces the background and code 6 goes through
 * loadImage. Permission requests use codes 2 and 3 and resume in onRequestPermissionsResult.
 * Saving draws the container into a bitmap, crops it to its opaque pixels and hands it on through
 * ImageCache.sourceBitmap before opening Shape_Edit_activity.
 */
package sysatia.pipcamera.photoeditor.Text_Collage;

import app.bitmap.PhotoUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import loader.BackgroundLoader;

import cache.ImageCache;

import sticker.EditStateListener;

import background.BackgroundAdapter;
import background.BackgroundItem;
import background.BackgroundItemClickListener;
import background.BlurSeekListener;

import sticker.StickerView;

import app.textimage.TextImageDialogFragment;

import app.callback.EditCallback;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;
import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.ExitHelper;

/**
 * Editing screen that layers a blurred background, a picked photo and fancy-text stickers inside
 * stickerContainer. Save flattens that container into ImageCache.sourceBitmap and opens
 * Shape_Edit_activity.
 */
public class ImageEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Unblurred copy of the current background, first bg_10 and then each code-2 gallery pick;
     * galleryImage is given blurred copies of it. Being static, it is shared by every instance of
     * this activity.
     */
    public static Bitmap sourceBitmap;
    public ImageView addGalleryButton, imageTextView, saveButton;
    public HorizontalListView backgroundList;
    public LinearLayout backgroundButton, backgroundLayout, textCollageButton, fancyTextButton, strButton, blurButton;
    public RelativeLayout fancyTextLayout, stickerLayout, topSizeLayout;
    public BackgroundAdapter backgroundAdapter;
    public ImageView galleryImage;
    public ArrayList<BackgroundItem> backgroundItem;
    /**
     * The sticker currently in edit mode, or null before the first sticker is added; it is set
     * through setActiveSticker.
     */
    public StickerView activeSticker;
    /**
     * Stickers in the order they were added, kept next to the children of stickerContainer; onTop
     * moves an entry to the end.
     */
    public ArrayList<View> stickerViews;
    public FrameLayout stickerContainer;
    /**
     * Letter style index, 0 to 4, set by the five fancy-text buttons and passed to
     * PhotoUtils.loadSetLetterBitmap for each character.
     */
    public int textStyle = 0;
    /**
     * When true, a picked photo opens TextImageDialogFragment instead of being placed in
     * imageTextView; both fancy_text and txt_clg set it.
     */
    public boolean textMode = false;
    public String fancyText = null;
    public float textSizeScale = 2f;
    public Bitmap textBitmap = null;
    public GridView gridView;
    /**
     * Column width in pixels for gridView, computed once in onCreate from the screen width.
     */
    public int gridCloumnWidth;
    public RecyclerView stickerTextRecycler;
    public SeekBar blurseekBar;
    /**
     * Ends editing of the active sticker. It runs before each panel switch, before a save and on
     * any touch of stickerContainer, and does nothing while no sticker exists.
     */
    public EditStateListener clearListener = new EditStateListener() {
        public void clearEdit() {
            if (activeSticker != null)
                activeSticker.setInEdit(false);
        }
    };

    /**
     * ExitHelper.exit() runs first, then the activity finishes itself without calling super.
     */
    public void onBackPressed() {

        ExitHelper.exit();
        finish();
    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // Each branch hides the panels it doesn't own. Other ids, such as the str button that is
        // also registered here, fall into default and do nothing.
        switch (v.getId()) {

            // The picker launched here uses request code 2, which onActivityResult treats as a new
            // background. If permission is missing, it asks with code 2 and returns.
            case R.id.addGallary:
                clearListener.clearEdit();
                backgroundLayout.setVisibility(View.GONE);
                blurseekBar.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                fancyTextLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                        return;
                    } else {
                        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                        return;
                    }
                } else {
                    startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    return;
                }
            // Shows the background thumbnail list and hides the blur bar, sticker and fancy-text
            // panels.
            case R.id.Background:
                clearListener.clearEdit();
                backgroundLayout.setVisibility(View.VISIBLE);
                blurseekBar.setVisibility(View.GONE);


                stickerLayout.setVisibility(View.GONE);
                fancyTextLayout.setVisibility(View.GONE);


                break;
            // Toggles the fancy-text panel: when its visibility reads 0 it is hidden, otherwise
            // shown; textMode is set either way.
            case R.id.fancy_text:
                clearListener.clearEdit();
                stickerLayout.setVisibility(View.GONE);
                textMode = true;

                if (fancyTextLayout.getVisibility() == 0) {
                    fancyTextLayout.setVisibility(View.GONE);
                } else {
                    fancyTextLayout.setVisibility(View.VISIBLE);
                }

                blurseekBar.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                break;


            // The container must already be laid out, since Bitmap.createBitmap rejects a zero
            // width or height.
            case R.id.imageSave:
                clearListener.clearEdit();
                Bitmap croppedBmp;
                Bitmap bitmap = Bitmap.createBitmap(stickerContainer.getWidth(), stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                stickerContainer.draw(canvas);
                // cropToContent returns null when every pixel is transparent, and that null is
                // then what ImageCache receives.
                croppedBmp = cropToContent(bitmap);
                // ImageCache.sourceBitmap is the hand-off to Shape_Edit_activity and is a
                // different field from this class's own static sourceBitmap.
                ImageCache.sourceBitmap = croppedBmp;
                startActivity(new Intent(this, Shape_Edit_activity.class));
                break;

            // Shows the blur seek bar, whose changes go to BlurSeekListener, and hides the other
            // panels.
            case R.id.image_blur:
                clearListener.clearEdit();

                blurseekBar.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.GONE);


                stickerLayout.setVisibility(View.GONE);
                fancyTextLayout.setVisibility(View.GONE);

                break;

            // Starts the text-collage flow: textMode makes the picked photo go to
            // TextImageDialogFragment, and requestGalleryAccess either opens the picker with code
            // 6 or asks for permission with code 3.
            case R.id.txt_clg:
                clearListener.clearEdit();
                stickerLayout.setVisibility(View.GONE);
                fancyTextLayout.setVisibility(View.GONE);


                blurseekBar.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);

                textMode = true;
                requestGalleryAccess();
                return;
            default:
                return;
        }
    }

    /**
     * Request code 6 routes the picked image to loadImage through onActivityResult.
     */
    public void launchGalleryPicker() {
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 6);
    }

    /**
     * Opens the system details screen for this package, where the user can grant storage access
     * after a denial.
     */
    public void openAppSettings() {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(myAppSettings);
    }

    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.stickerViews = new ArrayList<>();
        this.textCollageButton = findViewById(R.id.txt_clg);
        this.textCollageButton.setOnClickListener(this);
        this.fancyTextButton = findViewById(R.id.fancy_text);
        this.fancyTextButton.setOnClickListener(this);
        this.strButton = findViewById(R.id.str);
        this.strButton.setOnClickListener(this);
        this.blurButton = findViewById(R.id.image_blur);
        this.blurButton.setOnClickListener(this);
        this.addGalleryButton = findViewById(R.id.addGallary);
        this.addGalleryButton.setOnClickListener(this);
        this.galleryImage = findViewById(R.id.galleryimage);
        // The first background is bg_10, kept unblurred in sourceBitmap and shown blurred at
        // radius 20.
        Bitmap dummy = BitmapFactory.decodeResource(getResources(), R.drawable.bg_10);
        this.sourceBitmap = dummy;
        this.galleryImage.setImageBitmap(blurBitmap(dummy, 20.0f));

        this.blurseekBar = findViewById(R.id.blurseekBar);
        this.blurseekBar.setProgress(10);
        // BlurSeekListener is given this activity; the bar itself starts at progress 10.
        this.blurseekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        this.backgroundButton = findViewById(R.id.Background);
        this.backgroundButton.setOnClickListener(this);
        this.backgroundLayout = findViewById(R.id.llbackground);
        this.backgroundList = findViewById(R.id.hlv_BackGround);
        this.saveButton = findViewById(R.id.imageSave);
        this.saveButton.setOnClickListener(this);


        // The thumbnail list gets 17 entries: 16 through BackgroundLoader and bg_22 added
        // directly, each with the same drawable for both arguments.
        this.backgroundItem = new ArrayList<>();
        BackgroundLoader.addBackground(R.drawable.bg_4, R.drawable.bg_4, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_6, R.drawable.bg_6, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_7, R.drawable.bg_7, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_8, R.drawable.bg_8, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_9, R.drawable.bg_9, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_10, R.drawable.bg_10, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_11, R.drawable.bg_11, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_12, R.drawable.bg_12, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_13, R.drawable.bg_13, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_14, R.drawable.bg_14, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_15, R.drawable.bg_15, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_16, R.drawable.bg_16, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_17, R.drawable.bg_17, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_18, R.drawable.bg_18, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_20, R.drawable.bg_20, this.backgroundItem);
        BackgroundLoader.addBackground(R.drawable.bg_21, R.drawable.bg_21, this.backgroundItem);


        this.backgroundItem.add(new BackgroundItem(R.drawable.bg_22, R.drawable.bg_22));


        this.backgroundAdapter = new BackgroundAdapter(this, this.backgroundItem);
        this.backgroundList.setAdapter(this.backgroundAdapter);
        // Item clicks go to BackgroundItemClickListener, which is given this activity.
        this.backgroundList.setOnItemClickListener(new BackgroundItemClickListener(this));
        this.stickerContainer = findViewById(R.id.stickerPlace);

        // Returns false so the touch is not consumed; the listener only uses it to end sticker
        // editing.
        this.stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageEditActivity.this.clearListener.clearEdit();
                return false;
            }
        });
        this.topSizeLayout = findViewById(R.id.relativeTopSizeBase);

        this.imageTextView = findViewById(R.id.imageViewPhotoText);
        // textBitmap is still null here, so the view starts with no image.
        this.imageTextView.setImageBitmap(this.textBitmap);
        this.imageTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ImageEditActivity.this.activeSticker != null) {
                    ImageEditActivity.this.activeSticker.setInEdit(false);
                }
            }
        });
        findViewById(R.id.imageBackBase).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditActivity.this.onBackPressed();
            }
        });
        this.gridView = findViewById(R.id.gridViewGallary);
        try {
            // gridSpace is 8 converted to pixels through the display metrics. Four columns share
            // the screen width minus five gaps, one at each edge and three between columns: with a
            // 1080 px screen and a 21 px gap, (1080 - 105) / 4 = 243.75, cast to 243. Any
            // exception in this setup is swallowed.
            float gridSpace = TypedValue.applyDimension(1, 8.0f, getResources().getDisplayMetrics());
            this.gridCloumnWidth = (int) ((getScreenWidth() - (5.0f * gridSpace)) / 4.0f);
            this.gridView.setNumColumns(4);
            this.gridView.setColumnWidth(this.gridCloumnWidth);
            this.gridView.setStretchMode(0);
            int numSpace = (int) gridSpace;
            this.gridView.setPadding(numSpace, numSpace, numSpace, numSpace);
            this.gridView.setHorizontalSpacing(numSpace);
            this.gridView.setVerticalSpacing(numSpace);
        } catch (Exception e) {
        }

        this.stickerLayout = findViewById(R.id.relativeImgRecyclerSticker);
        this.stickerTextRecycler = findViewById(R.id.my_recycler_stickerText);

        this.stickerTextRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.stickerTextRecycler.setHasFixedSize(true);
        // The recycler starts with no adapter, so it shows no items.
        this.stickerTextRecycler.setAdapter(null);


        this.fancyTextLayout = findViewById(R.id.showFancyTextRelative);
        ImageView buttonTwo = findViewById(R.id.imageFancyButton2);
        ImageView buttonThree = findViewById(R.id.imageFancyButton3);
        ImageView buttonFour = findViewById(R.id.imageFancyButton4);
        ImageView buttonFive = findViewById(R.id.imageFancyButton5);
        // Each of the five style buttons sets textStyle to its index, 0 through 4, before opening
        // the text dialog, so the letters are rendered in that style.
        findViewById(R.id.imageFancyButton1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditActivity.this.textStyle = 0;
                ImageEditActivity.this.showEditTextDialog(view);
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditActivity.this.textStyle = 1;
                ImageEditActivity.this.showEditTextDialog(view);
            }
        });
        buttonThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditActivity.this.textStyle = 2;
                ImageEditActivity.this.showEditTextDialog(view);
            }
        });
        buttonFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditActivity.this.textStyle = 3;
                ImageEditActivity.this.showEditTextDialog(view);
            }
        });
        buttonFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditActivity.this.textStyle = 4;
                ImageEditActivity.this.showEditTextDialog(view);
            }
        });
    }

    // Crops to the bounds of the non-transparent pixels; returns null if every pixel is transparent.
    public Bitmap cropToContent(Bitmap bitmap) {
        // width holds the leftmost opaque column found so far; it starts at the bitmap width and
        // right at -1, so if no pixel is opaque right stays below width.
        int width = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        // Scans every pixel; alpha is the top byte of the ARGB int, and any alpha above 0 counts
        // as content. For a 5x4 bitmap opaque only from (1,1) to (3,2), the bounds end at left 1,
        // right 3, top 1 and bottom 2, giving a 3x2 crop starting at (1,1).
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < width) {
                        width = x;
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
        if (right < width || bottom < top) {
            return null;
        }
        // Width and height add 1 because both bounds are inclusive.
        return Bitmap.createBitmap(bitmap, width, top, (right - width) + 1, (bottom - top) + 1);
    }


    @TargetApi(17)
    public Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // Radius is clamped to 0.1..100, so zero or a negative value becomes 0.1; the callers here
        // pass 20.
        if (radius <= 0.0f) {
            radius = 0.1f;
        } else if (radius > 100.0f) {
            radius = 100.0f;
        }
        // The result is a new bitmap of the same size; the input is only read through allIn.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // Element.U8_4 works on four 8-bit channels per pixel, matching the ARGB_8888 output
        // bitmap.
        ScriptIntrinsicBlur theIntBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntBlur.setInput(allIn);
        theIntBlur.setRadius(radius);
        theIntBlur.forEach(allOut);
        allOut.copyTo(outBitmap);
        // The RenderScript context is created and destroyed on each call, after copyTo has moved
        // the result into outBitmap.
        rs.destroy();
        return outBitmap;
    }


    /**
     * Places bitmap1 at the left and bitmap2 right after it. The width is the sum and the height
     * comes only from bitmap2: joining 40x50 with 30x60 gives 70x60, and a taller bitmap1 is cut
     * at the bottom. Returns null if the result can't be allocated; a drawing failure is ignored
     * and the bitmap is returned as far as it was drawn.
     */
    public Bitmap joinBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap retBitmap;
        try {
            retBitmap = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        try {
            Canvas hCanvas = new Canvas(retBitmap);
            hCanvas.drawBitmap(bitmap1, 0.0f, 0.0f, null);
            hCanvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0.0f, null);
        } catch (Exception e2) {
        }
        return retBitmap;
    }

    /**
     * Fits a bWidth:bHeight box to the screen: it takes the full screen width, then caps the
     * height at the screen height minus three times the theme dimension with id 16843499,
     * narrowing the width to keep the ratio. Returns (0, 0) if that attribute doesn't resolve. On
     * a 1080x1920 screen with that dimension at 100 px, a 1000x2000 image has ratio 0.5, so height
     * starts at 2160, is capped at 1620, and width becomes 810.
     */
    public Point computeStickerSize(Context context, float bWidth, float bHeight) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        TypedValue tv = new TypedValue();
        float width = 0.0f;
        float height = 0.0f;
        if (getTheme().resolveAttribute(16843499, tv, true)) {
            float ratio = bWidth / bHeight;
            int w = displayMetrics.widthPixels;
            height = w / ratio;
            width = (float) w;
            float topBarHeight = ((float) TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics())) * 3.0f;
            int h = displayMetrics.heightPixels;
            if (height > h - topBarHeight) {
                height = h - topBarHeight;
                width = ratio * height;
            }
        }
        return new Point((int) width, (int) height);
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be a BaseActivity, since it is cast to one to reach its window manager;
        // any other context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * The previous sticker leaves edit mode before the new one enters it; sticker must not be
     * null, as setInEdit is called on it.
     */
    public void setActiveSticker(StickerView sticker) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = sticker;
        this.activeSticker.setInEdit(true);
    }

    /**
     * Wraps the bitmap in a new StickerView, adds it to both stickerContainer and stickerViews,
     * and makes it the active sticker.
     */
    public void addStickerView(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            // Delete removes the sticker from both the list and the container, so the two stay in
            // step.
            public void onDeleteClick() {
                stickerViews.remove(stickerView);
                stickerContainer.removeView(stickerView);
            }

            public void onEdit(StickerView stickerView) {
                setActiveSticker(stickerView);
            }

            // Moves the sticker to the end of stickerViews, leaving it alone when it is already
            // last; only the list order changes here.
            public void onTop(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) return;
                View sticker = stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), sticker);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(15);
        layoutParams.addRule(14);
        this.stickerContainer.addView(stickerView, layoutParams);
        this.stickerViews.add(stickerView);
        // Activated right after it is added, so a new sticker always starts in edit mode.
        setActiveSticker(stickerView);
        this.stickerContainer.invalidate();
        this.activeSticker.invalidate();
    }

    /**
     * Checks the file first: a missing file shows "File not found" and an empty one "Image not
     * available". In text mode the path goes to PhotoUtils.photoPath and TextImageDialogFragment
     * opens, its edited bitmap coming back through editListener as a new sticker. Otherwise the
     * photo is decoded with EXIF rotation, scaled to the screen and shown in imageTextView.
     */
    public void loadImage(String imagePath) {
        File mImageFile = new File(imagePath);
        // One Toast serves both error cases; only its text changes before the second is shown.
        Toast mToast = Toast.makeText(this, "File not found", 0);
        if (!mImageFile.exists()) {
            mToast.show();
        } else if (mImageFile.length() == 0) {
            mToast.setText("Image not available");
            mToast.show();
        } else if (textMode) {
            PhotoUtils.photoPath = null;
            PhotoUtils.photoPath = imagePath;
            TextImageDialogFragment textImageDialogFragment = new TextImageDialogFragment();
            textImageDialogFragment.editListener = new EditCallback() {
                public void applyEditedBitmap(Bitmap bitmap) {
                    addStickerView(bitmap);
                }
            };
            textImageDialogFragment.show(getFragmentManager(), "square");
        } else {
            textBitmap = scaleToScreen(decodeWithOrientation(imagePath));
            Point size = computeStickerSize(this, (float) textBitmap.getWidth(), (float) textBitmap.getHeight());

            // topSizeLayout takes the size from computeStickerSize, so the image area keeps the
            // bitmap's aspect ratio.
            this.topSizeLayout.getLayoutParams().width = size.x;
            this.topSizeLayout.getLayoutParams().height = size.y;
            this.imageTextView.setImageResource(0);
            this.imageTextView.setBackgroundColor(0);
            this.imageTextView.setImageBitmap(this.textBitmap);
            this.topSizeLayout.setBackgroundColor(0);
        }
    }


    // Fits to the screen width, unless only the height overflows; then fits to the height.
    public Bitmap scaleToScreen(Bitmap bitmap) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        float ow = (float) bitmap.getWidth();
        float oh = (float) bitmap.getHeight();
        float dw = (float) displaymetrics.widthPixels;
        // 200 px of height are held back. On a 1080x1920 screen (dh 1720): 2000x1000 is wider than
        // the screen and becomes 1080x540; 800x3000 overflows only the height and becomes
        // 458x1720; 500x500 overflows neither and is scaled up to 1080x1080.
        float dh = (float) (h - 200);
        float widthRatio = ow / oh;
        float heightRatio = oh / ow;
        if (ow > dw || !(oh > dh)) {
            dh = dw * heightRatio;
        } else {
            dw = dh * widthRatio;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) dw, (int) dh, false);
    }

    /**
     * Starts from the ic_rename drawable as the first piece, then appends one bitmap per character
     * with joinBitmaps: blank_image for whitespace, otherwise the letter bitmap in the current
     * textStyle. For "ab" the result is ic_rename, then a, then b, left to right, with the height
     * of the last piece joined.
     */
    public Bitmap renderFancyText(String text) {
        Bitmap joinedbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rename);
        int k = 0;
        while (k < text.length()) {
            try {
                Bitmap drawableBitmap;
                if (Character.isWhitespace(text.charAt(k))) {
                    drawableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_image);
                } else {
                    drawableBitmap = PhotoUtils.loadSetLetterBitmap(this, text.charAt(k), this.textStyle);
                }
                joinedbitmap = joinBitmaps(joinedbitmap, drawableBitmap);
                k++;
            } catch (Exception e) {
            }
        }
        return joinedbitmap;
    }

    /**
     * Decodes the file as ARGB_8888 and rotates it by the EXIF orientation tag: 6 turns 90
     * degrees, 3 turns 180, 8 turns 270, and any other value keeps the identity matrix. If the tag
     * can't be read the unrotated bitmap is returned; if the file can't be opened or read, the
     * result is null.
     */
    public Bitmap decodeWithOrientation(String imagePath) {
        Bitmap origin;
        try {
            File photoFile = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream photoStream = new FileInputStream(photoFile);
            origin = BitmapFactory.decodeStream(photoStream, null, options);
            photoStream.close();
            try {
                int mOrientation = new ExifInterface(imagePath).getAttributeInt("Orientation", 0);
                Log.d("EXIF", "Exif: " + mOrientation);
                Matrix matrix = new Matrix();
                if (mOrientation == 6) {
                    matrix.postRotate(90.0f);
                    Log.d("EXIF", "Exif: " + mOrientation);
                } else if (mOrientation == 3) {
                    matrix.postRotate(180.0f);
                    Log.d("EXIF", "Exif: " + mOrientation);
                } else if (mOrientation == 8) {
                    matrix.postRotate(270.0f);
                    Log.d("EXIF", "Exif: " + mOrientation);
                }
                // createBitmap with a matrix swaps width and height for 90 and 270 degree turns;
                // filtering is on so the rotated pixels are smoothed.
                return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                return origin;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }


    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 6 the picked URI is queried for its "_data" column to get a file path for
        // loadImage. Cancel shows "You haven't picked Image", and a failed query or load shows
        // "Please try again....". After the toast the method goes on to the switch below, which
        // handles only code 2.
        if (requestCode == 6) {
            String displayMsg;
            if (resultCode == RESULT_OK && data != null) {
                displayMsg = "Please try again....";
                try {
                    String picturePath;
                    String[] filePath = new String[]{"_data"};
                    Cursor cursor = getContentResolver().query(data.getData(), filePath, null, null, null);
                    try {
                        // The path is read from the first row of the cursor; the cursor is closed
                        // whether or not the read succeeds.
                        cursor.moveToFirst();
                        picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    } finally {
                        cursor.close();
                    }
                    loadImage(picturePath);
                    return;
                } catch (Exception e) {
                }
            } else {
                displayMsg = "You haven't picked Image";
            }
            Toast.makeText(this, displayMsg, Toast.LENGTH_LONG).show();
        }
        // Code 2 replaces sourceBitmap with the full picked image and shows a blurred copy at
        // radius 20. If getBitmap throws IOException, the old sourceBitmap stays and is blurred
        // again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    this.galleryImage.setImageBitmap(blurBitmap(sourceBitmap, 20.0f));
                    break;
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] resultCode) {
        if (requestCode == 3 || requestCode == 2) {
            // The text-collage button asks with code 3, and a grant opens launchGalleryPicker with
            // code 6. The gallery button asks with code 2, and a grant opens the background picker
            // with code 2. A denial or empty result opens the app settings screen instead.
            if (resultCode.length <= 0 || resultCode[0] != 0) {
                openAppSettings();
                Toast.makeText(this, "Permission is required for app", Toast.LENGTH_LONG).show();
                return;
            }
            if (requestCode == 2) {
                startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                return;
            }
            launchGalleryPicker();
        }
    }

    /**
     * Takes up to 10 characters; OK renders them in the current textStyle and adds the result as a
     * new sticker, using "ab" when the trimmed input is empty. Both buttons hide the soft keyboard
     * through mView's window token when mView isn't null. setCancelable(false) means back or an
     * outside touch won't close it, only its buttons.
     */
    public void showEditTextDialog(final View mView) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        alert.setMessage("Enter Your Text");
        alert.setTitle("Create Fancy Text");
        alert.setCancelable(false);
        alert.setView(edittext);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialog, int whichButton) {
                ImageEditActivity.this.fancyText = edittext.getText().toString().trim();
                Bitmap bitmap = ImageEditActivity.this.fancyText == null || ImageEditActivity.this.fancyText.equalsIgnoreCase("") ? ImageEditActivity.this.renderFancyText("ab") : ImageEditActivity.this.renderFancyText(ImageEditActivity.this.fancyText);
                ImageEditActivity.this.addStickerView(bitmap);
                if (mView != null) {
                    ((InputMethodManager) ImageEditActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialog, int whichButton) {
                if (mView != null) {
                    ((InputMethodManager) ImageEditActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });
        alert.show();
    }

    @SuppressLint({"WrongConstant"})
    public void requestGalleryAccess() {
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            launchGalleryPicker();
        } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
        } else {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
        }
    }

    /**
     * Uses Display.getSize where it exists and falls back to getWidth and getHeight when that
     * method is missing at runtime; only the width is returned.
     */
    public int getScreenWidth() {
        Display dspl = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        try {
            dspl.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = dspl.getWidth();
            size.y = dspl.getHeight();
        }
        return size.x;
    }
}
