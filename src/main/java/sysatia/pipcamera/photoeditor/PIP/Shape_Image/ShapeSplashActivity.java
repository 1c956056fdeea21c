/*
 * Lets the user load a photo from a bundled drawable, the gallery or the camera, shows it in
 * grayscale on a TouchImageView next to lists of shape categories and shapes, and on save captures
 * the view and opens Shape_Edit_activity. Every image load goes through Glide into one
 * CustomTarget. The target keeps a color copy in sourceBitmap, displays a grayscale copy, and
 * gives the view a fresh mask of the same size. Shape tables, the view, the adapters and the
 * bitmaps live in static fields, where other classes can reach them. imageView and shapeAdapter
 * must be assigned before the target fires. The camera file path is saved with the instance state
 * so a recreated activity can still find the photo.
 */
package sysatia.pipcamera.photoeditor.PIP.Shape_Image;

import app.bitmap.PhotoUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.File;

import com.bumptech.glide.Glide;

import cache.ImageCache;

import app.adapter.ShapeAdapter;

import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;
import sysatia.pipcamera.photoeditor.R;

public class ShapeSplashActivity extends Activity implements View.OnClickListener {

    public static RecyclerView shapesList;
    public static RecyclerView categoryList;

    public static LinearLayoutManager shapesLayoutManager;
    public static LinearLayoutManager categoryLayoutManager;

    public static ShapeAdapter shapeAdapter;
    public CategoryAdapter categoryAdapter;

    /**
     * Row 0 holds the simple category and row 1 the complex one before the reversal in onCreate.
     * In each row, the thumbnail, drawable and raw resource at the same index belong to one shape.
     */
    public static int[] categoryIcons = new int[2];
    public static int[] categorySelectedIcons = new int[2];
    public static int[][] shapeThumbs = new int[2][];
    public static int[][] shapeDrawables = new int[2][];
    public static int[][] shapeRaws = new int[2][];


    /**
     * Taken from each delivered bitmap, not from the 512 by 512 size requested from Glide.
     */
    public static int bitmapWidth;
    public static int bitmapHeight;
    public static Bitmap grayscaleBitmap;
    public static Bitmap sourceBitmap;

    public String pickSource;
    /**
     * The request codes that onActivityResult uses to tell a camera result (0) from a gallery
     * result (1).
     */
    public int requestCameraId = 0, requestGalleryId = 1;
    /**
     * Replaced with a fresh timestamped file on every launchCamera call, and kept in the saved
     * state, so a screen made anew while the camera is open still reads the photo taken.
     */
    public File tempCameraFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
    /**
     * Always reassigned together with tempCameraFile, so the Uri points at the current capture
     * file.
     */
    public Uri cameraFileUri = Uri.fromFile(tempCameraFile);
    public static TouchImageView imageView;
    public Context context;
    public ImageView newButton, saveButton;
    private String path = Environment.getExternalStorageDirectory().getPath() + "/ColorSplash";



    public static int screenWidth;

    public static int pendingIndex;
    /**
     * One target serves the startup drawable, gallery picks and camera photos, so all three get
     * the same setup of the view.
     */
    public CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(512, 512) {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            // Keep the loaded image in color and display a grayscale copy
            Bitmap bitmap1 = resource;
            // The view's touch and panning state is reset before the new image is shown.
            imageView.touchPoint = new PointF(-5000f, -5000f);
            // The color original is kept as a mutable ARGB_8888 copy, and the grayscale version is
            // made from that copy.
            sourceBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
            bitmap1 = toGrayscale(sourceBitmap);

            grayscaleBitmap = bitmap1;

            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            // The mask matches the source size with one byte per pixel. For example, a 512 by 384
            // image gives a 196,608-byte ALPHA_8 mask.
            imageView.maskBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8);

            imageView.setImageBitmap(bitmap1);
            imageView.isPanning = false;

            // The shape list is refreshed and the view's shapes are cleared, so no shape from the
            // previous image carries over. variantIndex is also reset to -1.
            shapeAdapter.notifyDataSetChanged();
            imageView.resetShapes();
            imageView.variantIndex = -1;
            imageView.invalidate();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }

    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. A camera result carries no image data. The photo is read
        // back from cameraFileUri, which EXTRA_OUTPUT told the camera to write.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestGalleryId) {
                // For a gallery pick, the Intent's data is the Uri of the chosen image.
                Uri uri = data.getData();
                Glide.with(this).asBitmap().load(uri).into(target);
            } else if (requestCode == requestCameraId) {
                loadCameraImage();
            }

        }


    }


    @Override
    public void onClick(View v) {
        Log.wtf("Click : ","Inside onclick");
        switch (v.getId()) {
            case R.id.newBtn:
                // Passes the activity context, which the dialog uses for inflation, fonts and the
                // permission check.
                ImageSourceDialog imageSourceDialog = new ImageSourceDialog(context);
                imageSourceDialog.show();
                break;

            case R.id.saveBtn:


                // invalidate() only schedules a redraw. The draw call below renders the view
                // synchronously into the bitmap.
                imageView.invalidate();
                // The capture is view-sized and transparent wherever the view draws nothing;
                // cropToContent trims that margin. ImageCache.sourceBitmap receives null when the
                // capture holds no opaque pixel.
                Bitmap resultBitmap = Bitmap.createBitmap(imageView.getWidth(),
                        imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);
                // The view draws itself at its own size, so the capture holds exactly what is on
                // screen, including transparent margins.
                imageView.draw(canvas);
                Bitmap croppedBitmap = cropToContent(resultBitmap);
                ImageCache.sourceBitmap = croppedBitmap;
                Intent intent = new Intent(ShapeSplashActivity.this, Shape_Edit_activity.class);
                // This screen is not finished, so returning from the editor comes back here with
                // the image still loaded.
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    // Crops the bitmap to the bounds of its non-transparent pixels
    public Bitmap cropToContent(Bitmap bmp) {
        // Reads every pixel with getPixel, so cost grows with width times height. The bounds start
        // past opposite edges (top = height, bottom = -1, and likewise for left and right), so the
        // first opaque pixel sets all four.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;
        for (int y = 0; y < bmp.getHeight(); ++y) {
            for (int x = 0; x < bmp.getWidth(); ++x) {
                // Shifting the ARGB int right by 24 and masking with 0xff leaves the alpha byte.
                // Any alpha above 0 counts as content, even faint pixels.
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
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
        // The bounds stay crossed only if no pixel had any alpha.
        if (right < left || bottom < top) {
            // empty bitmap
            return null;
        } else {
            // Bounds are inclusive, hence the +1. Example: with opaque pixels only at (1,1) and
            // (2,2), left=1, right=2, top=1, bottom=2, giving a 2 by 2 crop starting at (1,1).
            return Bitmap.createBitmap(bmp,left,top,right-left+1,bottom-top+1);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file named before the activity was recreated, replacing the fresh
        // timestamped file the field initializer just made.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            tempCameraFile = new File(savedInstanceState.getString("cameraFile"));
            cameraFileUri = Uri.fromFile(tempCameraFile);
        }
        setContentView(R.layout.activity_shape_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The dialog and its click handlers use this reference.
        context = this;
        imageView = (TouchImageView) findViewById(R.id.imageView);

        newButton = (ImageView) findViewById(R.id.newBtn);
        saveButton = (ImageView) findViewById(R.id.saveBtn);


        newButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;

        categoryIcons[0] = R.drawable.simple;
        categoryIcons[1] = R.drawable.complex;
        categorySelectedIcons[0] = R.drawable.simple_selected;
        categorySelectedIcons[1] = R.drawable.complex_selected;

        // Each onCreate makes new rows and rewrites every entry before reversing, so a recreated
        // activity does not reverse the tables twice.
        shapeThumbs[0] = new int[9];
        shapeDrawables[0] = new int[9];
        shapeRaws[0] = new int[9];
        shapeThumbs[1] = new int[16];
        shapeDrawables[1] = new int[16];
        shapeRaws[1] = new int[16];

        shapeThumbs[0][0] = R.drawable.simple1;
        shapeThumbs[0][1] = R.drawable.simple2;
        shapeThumbs[0][2] = R.drawable.simple3;
        shapeThumbs[0][3] = R.drawable.simple4;
        shapeThumbs[0][4] = R.drawable.simple5;
        shapeThumbs[0][5] = R.drawable.simple6;
        shapeThumbs[0][6] = R.drawable.simple7;
        shapeThumbs[0][7] = R.drawable.simple8;
        shapeThumbs[0][8] = R.drawable.simple9;

        shapeThumbs[1][0] = R.drawable.complex1;
        shapeThumbs[1][1] = R.drawable.complex2;
        shapeThumbs[1][2] = R.drawable.complex3;
        shapeThumbs[1][3] = R.drawable.complex4;
        shapeThumbs[1][4] = R.drawable.complex5;
        shapeThumbs[1][5] = R.drawable.complex6;
        shapeThumbs[1][6] = R.drawable.complex7;
        shapeThumbs[1][7] = R.drawable.complex8;
        shapeThumbs[1][8] = R.drawable.complex9;
        shapeThumbs[1][9] = R.drawable.complex10;
        shapeThumbs[1][10] = R.drawable.complex11;
        shapeThumbs[1][11] = R.drawable.complex12;
        shapeThumbs[1][12] = R.drawable.complex13;
        shapeThumbs[1][13] = R.drawable.complex14;
        shapeThumbs[1][14] = R.drawable.complex15;
        shapeThumbs[1][15] = R.drawable.complex16;


        shapeDrawables[0][0] = R.drawable.a_1;
        shapeDrawables[0][1] = R.drawable.a_3;
        shapeDrawables[0][2] = R.drawable.a_4;
        shapeDrawables[0][3] = R.drawable.a_2;
        shapeDrawables[0][4] = R.drawable.a_5;
        shapeDrawables[0][5] = R.drawable.a_6;
        shapeDrawables[0][6] = R.drawable.a_7;
        shapeDrawables[0][7] = R.drawable.a_9;
        shapeDrawables[0][8] = R.drawable.a_22;

        shapeDrawables[1][0] = R.drawable.a_11;
        shapeDrawables[1][1] = R.drawable.a_8;
        shapeDrawables[1][2] = R.drawable.a_25;
        shapeDrawables[1][3] = R.drawable.a_10;
        shapeDrawables[1][4] = R.drawable.a_14;
        shapeDrawables[1][5] = R.drawable.a_12;
        shapeDrawables[1][6] = R.drawable.a_13;
        shapeDrawables[1][7] = R.drawable.a_15;
        shapeDrawables[1][8] = R.drawable.a_17;
        shapeDrawables[1][9] = R.drawable.a_24;
        shapeDrawables[1][10] = R.drawable.a_16;
        shapeDrawables[1][11] = R.drawable.a_18;
        shapeDrawables[1][12] = R.drawable.a_19;
        shapeDrawables[1][13] = R.drawable.a_20;
        shapeDrawables[1][14] = R.drawable.a_23;
        shapeDrawables[1][15] = R.drawable.a_21;


        shapeRaws[0][0] = R.raw.b_1;
        shapeRaws[0][1] = R.raw.b_3;
        shapeRaws[0][2] = R.raw.b_4;
        shapeRaws[0][3] = R.raw.b_2;
        shapeRaws[0][4] = R.raw.b_5;
        shapeRaws[0][5] = R.raw.b_6;
        shapeRaws[0][6] = R.raw.b_7;
        shapeRaws[0][7] = R.raw.b_9;
        shapeRaws[0][8] = R.raw.b_22;

        shapeRaws[1][0] = R.raw.b_11;
        shapeRaws[1][1] = R.raw.b_8;
        shapeRaws[1][2] = R.raw.b_25;
        shapeRaws[1][3] = R.raw.b_10;
        shapeRaws[1][4] = R.raw.b_14;
        shapeRaws[1][5] = R.raw.b_12;
        shapeRaws[1][6] = R.raw.b_13;
        shapeRaws[1][7] = R.raw.b_15;
        shapeRaws[1][8] = R.raw.b_17;
        shapeRaws[1][9] = R.raw.b_24;
        shapeRaws[1][10] = R.raw.b_16;
        shapeRaws[1][11] = R.raw.b_18;
        shapeRaws[1][12] = R.raw.b_19;
        shapeRaws[1][13] = R.raw.b_20;
        shapeRaws[1][14] = R.raw.b_23;
        shapeRaws[1][15] = R.raw.b_21;

        // Each row is reversed as a whole, so the thumbnail, drawable and raw at one index still
        // match. For example, simple9, a_22 and b_22 all move to index 0 of row 0.
        reverseArray(shapeThumbs[0]);
        reverseArray(shapeThumbs[1]);


        reverseArray(shapeDrawables[0]);
        reverseArray(shapeRaws[0]);
        reverseArray(shapeDrawables[1]);
        reverseArray(shapeRaws[1]);
        // Both icon arrays are reversed together, so index 0 now holds the complex category in
        // both.
        reverseArray(categoryIcons);
        reverseArray(categorySelectedIcons);

        categoryList = (RecyclerView) findViewById(R.id.shapeCategory);
        shapesList = (RecyclerView) findViewById(R.id.shapes);

        categoryList.setHasFixedSize(true);
        shapesList.setHasFixedSize(true);

        categoryAdapter = new CategoryAdapter(this, categoryList);
        shapeAdapter = new ShapeAdapter(this, shapesList);

        // Orientation 0 is horizontal and true means reverse layout, so item 0 sits at the end of
        // the row. stackFromEnd anchors the items to that end.
        categoryLayoutManager = new LinearLayoutManager(getApplicationContext(), 0, true);
        categoryLayoutManager.setStackFromEnd(true);
        categoryList.setLayoutManager(categoryLayoutManager);
        categoryList.setAdapter(categoryAdapter);
        shapesLayoutManager = new LinearLayoutManager(getApplicationContext(), 0, true);
        shapesLayoutManager.setStackFromEnd(true);
        shapesList.setLayoutManager(shapesLayoutManager);

        shapesList.setAdapter(shapeAdapter);
        // The target callback uses imageView and shapeAdapter, and resetShapes reads imageView's
        // height, so the load starts once both are set and the first layout has run.
        imageView.post(() -> Glide.with(this).asBitmap().load(R.drawable.me).into(target));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the start of onCreate. Without it, a recreated activity would
        // read a new, empty file after the camera returns.
        outState.putString("cameraFile", tempCameraFile.getPath());
    }

    // Reverses the array in place
    public void reverseArray(int[] array) {
        // Swaps mirrored pairs for the first half of the array. For example, [a,b,c,d,e] needs two
        // swaps, (0,4) and (1,3), and c stays in place. Arrays of length 0 or 1 are left
        // unchanged.
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // ARGB_4444 stores 4 bits per channel, so the grayscale copy uses half the memory of the
        // ARGB_8888 source but keeps fewer tone levels.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // With saturation set to 0, the color filter maps each pixel to gray and keeps its alpha.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // The output has the same size as the input, so drawing at (0,0) covers it completely.
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    public final void launchCamera() {
        // Each launch names a new file from the current time, so a later photo never overwrites an
        // earlier one.
        tempCameraFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        cameraFileUri = Uri.fromFile(tempCameraFile);

        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to this Uri, which loadCameraImage later reads.
        captureImage.putExtra(MediaStore.EXTRA_OUTPUT,
                cameraFileUri);// set the image file
        // name

        startActivityForResult(captureImage, requestCameraId);
    }

    /**
     * Offers gallery, camera or cancel. Each choice closes the dialog.
     */
    public class ImageSourceDialog extends Dialog {


        public Context context;

        public ImageSourceDialog(Context context) {
            super(context);

            this.context = context;
        }

        @Override
        public void show() {
            // A window feature must be requested before content is set, so this call comes before
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("WrongViewCast") final View dialogView = inflater.inflate(R.layout.add_photo, null);

            // Back presses and outside touches are ignored, so only the three buttons close the
            // dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            super.setContentView(dialogView);
            TextView banner_add_photo = (TextView) findViewById(R.id.banner_add_photo);
            // The fonts are loaded from assets again on every show.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
            banner_add_photo.setTypeface(typeface);
            Button cancel = (Button) dialogView.findViewById(R.id.cancel);
            cancel.setTypeface(typeface);
            TextView gallery_text = (TextView) findViewById(R.id.gallery_text);
            TextView camera_text = (TextView) findViewById(R.id.camera_text);
            Typeface fontVer = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Light.ttf");
            gallery_text.setTypeface(fontVer);
            camera_text.setTypeface(fontVer);

            LinearLayout llcamera = (LinearLayout) findViewById(R.id.camera_item);
            LinearLayout llgallery = (LinearLayout) findViewById(R.id.gallery_item);
            llgallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pickSource is recorded and the dialog is dismissed even when the check
                    // fails; in that case no picker starts.
                    boolean hasStoragePermission = PhotoUtils.checkStoragePermission(context);
                    pickSource = "Choose from Gallery";
                    if (hasStoragePermission) {
                        launchGallery();
                    }

                    dismiss();
                }
            });

            llcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasStoragePermission =PhotoUtils.checkStoragePermission(context);
                    pickSource = "Take Photo";
                    if (hasStoragePermission) {
                        launchCamera();
                    }

                    dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The superclass show() runs last, after the content and listeners are in place.
            super.show();


        }
    }

    public final void launchGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), requestGalleryId);
    }

    public final void loadCameraImage() {
        // Reads the file that cameraFileUri names, either set by launchCamera or restored in
        // onCreate, through the same target as every other load.
        Glide.with(this).asBitmap().load(cameraFileUri).into(target);
    }

}
