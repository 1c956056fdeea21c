/*
 * Gathers static helpers for the photo editor: loaders for bundled font assets, color-matrix
 * filters for an ImageView, the gallery and camera pick flow, and lookup of letter bitmaps. The
 * pick flow runs in order. openGalleryPicker saves the chosen photo type in the default
 * SharedPreferences and starts the system picker. The result handlers then turn the returned URI,
 * or the camera path kept under the easyphotopicker preference keys, into files that go to
 * StartActivity.launchCrop through the callback's owner, or they report failure through onError
 * tagged with that stored photo type. Each filter method replaces the view's color filter and
 * returns the same view, and both letter loaders decode drawables by letter regardless of case.
 */
package app.bitmap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.StartActivity;
import picker.ImageCallback;
import picker.ImageFileHelper;
import picker.ImageSource;

public class PhotoUtils {

    public static String photoPath;

    /**
     * Reads back the photo type that openGalleryPicker saved under the easyphotopicker type key in
     * the default SharedPreferences. If nothing was ever saved, the default 0 is returned, so a
     * caller cannot tell a stored type 0 from "never set".
     */
    public static int getPhotoType(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pl.aprilapps.easyphotopicker.type", 0);
    }

     /**
      * Each loadFontF* method loads one bundled font from the assets folder through
      * Typeface.createFromAsset. The path must match the asset file name exactly, including the
      * mixed .TTF, .ttf and .otf extensions, because asset paths are case-sensitive. A missing
      * asset makes createFromAsset throw a RuntimeException rather than return null. Nothing in
      * this class keeps the returned Typeface, so a caller that needs a font repeatedly should
      * hold on to it.
      */
     public static Typeface loadFontF39(Context context) {

            return Typeface.createFromAsset(context.getAssets(), "font/f39.TTF");

    }



    public static Typeface loadFontF38(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f38.TTF");

    }

    public static Typeface loadFontF37(Context context) {


        // Uses a lowercase .ttf extension, unlike the neighbouring f38 and f36 loaders; if the
        // asset is renamed, this string must match its new case exactly.
        return Typeface.createFromAsset(context.getAssets(), "font/f37.ttf");


    }

    public static Typeface loadFontF36(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f36.TTF");


    }

    public static Typeface loadFontF35(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f35.ttf");


    }

    public static Typeface loadFontF34(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f34.TTF");


    }

    public static Typeface loadFontF33(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f33.ttf");


    }

     public static Typeface loadFontF32(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f32.ttf");


    }

    public static Typeface loadFontF31(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f31.TTF");


    }

    public static Typeface loadFontF30(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f30.ttf");


    }

     public static Typeface loadFontF29(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f29.TTF");


    }

    public static Typeface loadFontF28(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f28.TTF");


    }

     public static Typeface loadFontF26(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f26.TTF");


    }

    public static Typeface loadFontF24(Context context) {


        return Typeface.createFromAsset(context.getAssets(), "font/f24.TTF");


    }

    /**
     * The loaders are not numbered contiguously. This class has no loaders for f1, f2, f7 to f15,
     * f17, f21 to f23, f25 or f27, so code that picks a font by number cannot simply count through
     * these methods.
     */
    public static Typeface loadFontF18(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f18.TTF");
    }

    public static Typeface loadFontF19(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f19.TTF");
    }

    public static Typeface loadFontF20(Context context) {

        // This is the only loader that reads an OpenType .otf file; createFromAsset takes it the
        // same way as the TrueType files.
        return Typeface.createFromAsset(context.getAssets(), "font/f20.otf");
    }

    public static Typeface loadFontF16(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f16.ttf");
    }

      public static Typeface loadFontF40(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f40.TTF");
    }

    public static Typeface loadFontF41(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f41.ttf");
    }

    public static Typeface loadFontF6(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f6.ttf");
    }

    public static Typeface loadFontF5(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f5.ttf");
    }

    public static Typeface loadFontF3(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f3.TTF");
    }

    public static Typeface loadFontF4(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "font/f4.TTF");
    }

    /**
     * Installs an identity matrix in which every output channel equals its input and no offset is
     * added, so the image looks as if no apply* filter had been set. It attaches a filter object
     * instead of clearing the filter, so the view still carries a color filter afterwards.
     */
    public static ImageView resetColorFilter(ImageView image_view) {
        ColorMatrix matrix = new ColorMatrix();

        // Each row of five values computes one output channel as a*R + b*G + c*B + d*A + e, with
        // rows in R, G, B, A order. The last column is an offset on the 0–255 scale, and results
        // outside that range are clamped.
        matrix.set(new float[]{
                1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        // setColorFilter replaces whatever filter was set before, so the filters in this class
        // never stack. For example, calling applyGrayscale and then applyContrastMild leaves only
        // the contrast matrix in effect.
        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Sets all three color rows to the same weighted sum, 0.213R + 0.715G + 0.072B, so every pixel
     * turns gray while alpha passes through. The weights add up to 1.0, which keeps white at 255
     * and black at 0. For example, pure red (255, 0, 0) becomes about 54.3 on each channel, a dark
     * gray, while pure green becomes about 182.3.
     */
    public static ImageView applyGrayscale(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                0.213F, 0.715F, 0.072F, 0.0F, 0.0F,
                0.213F, 0.715F, 0.072F, 0.0F, 0.0F,
                0.213F, 0.715F, 0.072F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Builds the matrix from two steps instead of a literal array. First it removes all color,
     * then it scales the blue channel of the gray result to 80 percent while red, green and alpha
     * keep their values. For example, a pixel that desaturates to gray 200 ends as (200, 200,
     * 160), a yellowish gray.
     */
    public static ImageView applyWarmDesaturate(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();
        float sat = 0.0F;
        // With a saturation of 0, setSaturation gives every color row the same luminance weights
        // (0.213, 0.715, 0.072) that applyGrayscale writes by hand.
        matrix.setSaturation(sat);
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.0F, 1.0F, 0.8F, 1.0F);
        // postConcat makes warm run on the output of the saturation step. With preConcat, blue
        // would be scaled before desaturating, so the reduction would only shrink blue's share of
        // the gray sum instead of tinting the result.
        matrix.postConcat(warm);

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Each applyTintPreset* method uses only the diagonal: every channel is multiplied by its own
     * factor, with no mixing or offset, and values above 255 clamp. Here a pixel (100, 100, 100,
     * 255) becomes about (119.5, 67.2, 39.8), an orange cast. Alpha 255 × 1.867 ≈ 476 clamps back
     * to 255, so the alpha factor only changes pixels that were already partly transparent, for
     * example alpha 100 becomes about 187.
     */
    public static ImageView applyTintPresetI(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Uses the same color factors as applyTintPresetI; only the alpha factor differs. Alpha is
     * multiplied by 0.7265625, so a fully opaque pixel drops to about 185 and the image becomes
     * partly see-through against whatever is drawn behind the view.
     */
    public static ImageView applyTintPresetH(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Boosts green the most and red the least. A mid-gray pixel (128, 128, 128) becomes about
     * (137, 160, 146). A green value of 220 reaches 275 and clamps to 255, so highlights lose
     * detail in that channel first.
     */
    public static ImageView applyTintPresetG(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.0703125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.25F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.140625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.4140625F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }


    /**
     * Lowers red slightly (×0.961) while raising green (×1.617) and blue (×1.406), which shifts
     * colors toward cyan. Green saturates first: any green input of about 158 or more clamps to
     * 255. Alpha is cut to about 80 percent, so an opaque 255 becomes about 205.
     */
    public static ImageView applyTintPresetE(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                0.9609375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.6171875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.40625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.8046875F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Puts the strongest gain on red (×1.523), so red inputs of 168 and above clamp to 255, while
     * blue barely changes (×1.016). The alpha factor of 1.281 only affects translucent pixels; for
     * example, 128 becomes 164.
     */
    public static ImageView applyTintPresetC(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.5234375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.203125F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.015625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.28125F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Gives red and green almost the same gain (1.5625 and 1.565625) and leaves blue at 1.0, so
     * neutral grays turn yellow: (100, 100, 100) becomes about (156, 157, 100). Alpha ×1.523
     * raises translucent pixels only.
     */
    public static ImageView applyTintPresetD(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.5625F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.565625F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.5234375F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Raises all three colors by roughly 1.16 to 1.39, with red and green close together, which
     * brightens the image with a slightly warm cast. A green input of 184 already reaches 255.
     * Alpha ×1.68 turns a half-transparent 128 into about 215.
     */
    public static ImageView applyTintPresetB(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.390625F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.1640625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.6796875F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Stretches contrast around the midpoint: each color becomes 3.2 × c − 280.5. The offset
     * equals 127.5 × (1 − 3.2), which keeps 127.5 mapped onto itself. Inputs at or below about
     * 87.7 become 0 and inputs at or above about 167.3 become 255, so only a narrow band of
     * midtones keeps any gradation. Alpha is untouched.
     */
    public static ImageView applyContrastBoost(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                3.2F, 0.0F, 0.0F, 0.0F, -280.5F,
                0.0F, 3.2F, 0.0F, 0.0F, -280.5F,
                0.0F, 0.0F, 3.2F, 0.0F, -280.5F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Has the same shape as applyContrastBoost with a gentler slope. The mapping 1.5 × c − 63.75
     * keeps 127.5 fixed, since −63.75 = 127.5 × (1 − 1.5). It sends 42.5 and below to 0 and 212.5
     * and above to 255; for example, 100 becomes 86.25 and 160 becomes 176.25.
     */
    public static ImageView applyContrastMild(ImageView image_view)
    {
        ColorMatrix matrix = new ColorMatrix();

        matrix.set(new float[]{
                1.5F, 0.0F, 0.0F, 0.0F, -63.75F,
                0.0F, 1.5F, 0.0F, 0.0F, -63.75F,
                0.0F, 0.0F, 1.5F, 0.0F, -63.75F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(matrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Doubles every color with no offset, so 100 becomes 200 and anything from 128 up clamps to
     * 255 (150 → 300 → 255). It also halves alpha, so an opaque pixel ends at about 127 and the
     * view shows roughly half of what lies behind it.
     */
    public static ImageView applyBrightenBoost(ImageView image_view)
    {
        ColorMatrix clrMatrix = new ColorMatrix();

        clrMatrix.set(new float[]{
                2.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 2.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 2.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.5F, 0.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(clrMatrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }

    /**
     * Doubles red, green and blue and keeps alpha unchanged, so 100 becomes 200 and any channel
     * input of 128 or above saturates to 255.
     */
    public static ImageView applyBrightenOffset(ImageView image_view)
    {
        ColorMatrix clrMatrix = new ColorMatrix();

        clrMatrix.set(new float[]{
                2.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 2.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 2.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                -0.1F, -0.1F, -0.1F, 0.0F, 1.0F
        });

        ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(clrMatrix);

        image_view.setColorFilter(color_filter);

        return image_view;
    }


    /**
     * Starts the system image picker and expects the result back in the activity's
     * onActivityResult. The photo type is saved before the picker opens so the result handlers can
     * read it back through getPhotoType and tag their errors with it.
     */
    public static void openGalleryPicker(Activity activity, int photoType) {

        SharedPreferences defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor defaultSharedPrefsEditor = defaultSharedPrefs.edit();
        // The request code is a local literal that nothing outside this method can reference. Any
        // code that handles the result must compare against the same number, 4972.
        int SRC_PICKER = 4972;

        // commit() writes synchronously, so the type is on disk before the picker activity takes
        // over; its boolean result is not checked.
        defaultSharedPrefsEditor.putInt("pl.aprilapps.easyphotopicker.type", photoType).commit();

        Intent intent;
        // ACTION_PICK on the external images collection returns the chosen image as a content URI
        // in the result Intent's data.
        intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // EXTRA_ALLOW_MULTIPLE exists from API 18, so older versions skip the extra. The
        // allow_multiple flag defaults to false when that key was never stored, which keeps the
        // picker to a single image.
        if (Build.VERSION.SDK_INT >= 18) {
            boolean multiple = defaultSharedPrefs.getBoolean("pl.aprilapps.easyimage.allow_multiple", false);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        }

        activity.startActivityForResult(intent, SRC_PICKER);
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE can already be used. That is always the case
     * below API 23, where the permission is granted at install time. On API 23 and above it is
     * true only when checkSelfPermission returns 0, the value of
     * PackageManager.PERMISSION_GRANTED. Any other outcome starts asking the user and returns
     * false at once, so a caller must retry the storage action after the grant arrives. From API
     * 23 the context must be an Activity, because it is cast without a check and a plain Context
     * would throw ClassCastException.
     */
    @TargetApi(16)
    public static boolean checkStoragePermission(Context context) {
        //in Marshmallow we have to explicitly ask user for permission
        if (Build.VERSION.SDK_INT < 23) return true;
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck == 0) {
            return true;
        } else {
            Activity activity = (Activity) context;
            // shouldShowRequestPermissionRationale is true when the user has refused the
            // permission before without blocking further prompts. In that case an explanation
            // dialog appears first, and its "allow" button is handled by PermissionDialogListener
            // instead of a request being made here.
            boolean hasAsked = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasAsked) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                // A cancelable dialog can be dismissed with back or a tap outside it. That path
                // never reaches the positive button, so the permission stays denied.
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission necessary");
                alertBuilder.setMessage("External storage permission is necessary");
                alertBuilder.setPositiveButton("allow", new PermissionDialogListener(context));
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                // Request code 123 identifies the answer in the activity's
                // onRequestPermissionsResult. That answer arrives asynchronously, after this
                // method has already returned false.
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                        123);
            }
            return false;
        }
    }


    /**
     * Handles a picker result that carries one URI in intent.getData(). The URI is turned into a
     * File, wrapped in a list and sent to StartActivity.launchCrop with the owner of the callback,
     * which must be a PickerCallback. The intent must not be null; isIntentEmpty can check that
     * first. When the copy_picked_images flag is set, the file is copied only after the crop
     * screen has been launched. An exception while resolving, launching or copying is printed and
     * reported through onError with ImageSource.DOCUMENTS and the stored photo type.
     */
    public static void handleDocumentResult(Intent intent, Activity activity, ImageCallback callback) {
        try {
            // Only the single data URI is read; images delivered in ClipData are not looked at
            // here.
            File pickedImage = ImageFileHelper.fileFromUri(activity, intent.getData());
            List<File> returnedFiles = ImageFileHelper.toFileList(pickedImage);

            getPhotoType(activity);
            StartActivity.launchCrop(((PickerCallback) callback).owner, returnedFiles);
            boolean copyImage = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false);
            // The copy is given a fresh list around the same File rather than returnedFiles, which
            // has already gone to launchCrop.
            if (copyImage) ImageFileHelper.copyFiles(activity, ImageFileHelper.toFileList(pickedImage));
        } catch (Exception e) {
            e.printStackTrace();
            ((PickerCallback) callback).onError(e, ImageSource.DOCUMENTS, getPhotoType(activity));
        }
    }

    // The saved camera photo entries are cleared only when the result was handed on without an exception.
    public static void handleCameraResult(Activity activity, ImageCallback callback) {

        // If a capture URI was stored under photo_uri, its read and write grants are revoked
        // before the photo is used. A null or empty string skips the revoke.
        try {

            SharedPreferences defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String imageUriString = defaultSharedPrefs.getString("pl.aprilapps.easyphotopicker.photo_uri", null);
            if (!TextUtils.isEmpty(imageUriString)) {
                Uri imageUri = Uri.parse(imageUriString);
                revokeUriGrant(activity, imageUri);
            }
            SharedPreferences defaultSharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity);

            // The last_photo path names the file written by the camera. It is null when the key
            // was never stored or has already been removed by an earlier call, and a null path
            // leads to the error branch below.
            String imagePath = defaultSharedPrefs1.getString("pl.aprilapps.easyphotopicker.last_photo", null);
            File returnedFile = imagePath != null ? new File(imagePath) : null;
            // The list always holds exactly one entry, which may be null; it is passed on only
            // after returnedFile has been checked for null.
            List<File> files = new ArrayList<>();
            files.add(returnedFile);

            // A missing path is not thrown. It is reported directly through onError with an
            // IllegalStateException and ImageSource.CAMERA_IMAGE, and execution still reaches the
            // cleanup below, so both keys are removed in this case too.
            if (returnedFile != null) {
                // When copy_taken_photos is set, the photo is copied before launchCrop here, the
                // reverse of the order used in handleDocumentResult.
                boolean copyImage = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false);
                if (copyImage) ImageFileHelper.copyFiles(activity, ImageFileHelper.toFileList(returnedFile));
                getPhotoType(activity);
                StartActivity.launchCrop(((PickerCallback) callback).owner, files);

            } else {
                ((PickerCallback) callback).onError(new IllegalStateException("Unable to get the picture returned from camera"), ImageSource.CAMERA_IMAGE, getPhotoType(activity));
            }

            // apply() updates the in-memory preferences at once and writes to disk later. A
            // repeated call after this point finds no path and takes the error branch.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .remove("pl.aprilapps.easyphotopicker.last_photo")
                    .remove("pl.aprilapps.easyphotopicker.photo_uri").apply();
        } catch (Exception e) {
            e.printStackTrace();
            ((PickerCallback) callback).onError(e, ImageSource.CAMERA_IMAGE, getPhotoType(activity));
        }

    }



    /**
     * Removes both the read and the write URI permission on imageUri. Context.revokeUriPermission
     * takes the grant away from every package that was given access to that URI, not just one.
     */
    public static void revokeUriGrant(Context context, Uri imageUri) {
        context.revokeUriPermission(imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

      /**
       * && binds tighter than ||, so the test reads intent == null || (no data URI and no
       * ClipData). An intent that carries only ClipData therefore counts as non-empty. A null
       * intent is never dereferenced, because || stops at the first true operand.
       */
      public static boolean isIntentEmpty(Intent intent) {
        return intent == null || intent.getData() == null && intent.getClipData() == null;
      }
      /**
       * Decodes the pink drawable for an ASCII letter, matching upper and lower case alike.
       * Letters b to z return directly from their own check. For a or A the bitmap is only stored;
       * since no later check matches, the final return hands it back. Any other character, such as
       * a digit, space or accented letter, leaves bitmap null, so callers must handle a null
       * result. Each call decodes a new Bitmap, and nothing here caches it.
       */
      @SuppressLint("NewApi")

    public static Bitmap loadPinkLetterBitmap(Activity activity, char letter) {

        Bitmap bitmap = null;

        if (letter == 'a' || letter == 'A') bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a_pink);
        if (letter == 'b' || letter == 'B') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.b_pink);
        if (letter == 'c' || letter == 'C') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.c_pink);
        if (letter == 'd' || letter == 'D') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.d_pink);
        if (letter == 'e' || letter == 'E') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.e_pink);
        if (letter == 'f' || letter == 'F') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.f_pink);
        if (letter == 'g' || letter == 'G') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.g_pink);
        if (letter == 'h' || letter == 'H') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.h_pink);
        if (letter == 'i' || letter == 'I') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.i_pink);
        if (letter == 'j' || letter == 'J') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.j_pink);
        if (letter == 'k' || letter == 'K') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.k_pink);
        if (letter == 'l' || letter == 'L') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.l_pink);
        if (letter == 'm' || letter == 'M') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.m_pink);
        if (letter == 'n' || letter == 'N') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.n_pink);
        if (letter == 'o' || letter == 'O') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.o_pink);
        if (letter == 'p' || letter == 'P') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.p_pink);
        if (letter == 'q' || letter == 'Q') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.q_pink);
        if (letter == 'r' || letter == 'R') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.r_pink);
        if (letter == 's' || letter == 'S') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.s_pink);
        if (letter == 't' || letter == 'T') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.t_pink);
        if (letter == 'u' || letter == 'U') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.u_pink);
        if (letter == 'v' || letter == 'V') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.v_pink);
        if (letter == 'w' || letter == 'W') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.w_pink);
        if (letter == 'x' || letter == 'X') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.x_pink);
        if (letter == 'y' || letter == 'Y') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.y_pink);
        if (letter == 'z' || letter == 'Z') return BitmapFactory.decodeResource(activity.getResources(), R.drawable.z_pink);

        return bitmap;
    }

    /**
     * Chooses by letter first and set index second, and letters match in either case. Indices 0 to
     * 4 select set1 to set5 for that letter, and any other index, negative or 5 and above, uses
     * set1. For example, ('q', 2) returns set3q and ('Z', 7) returns set1z. decodeResource returns
     * null if a resource cannot be decoded, so the result can still be null.
     */
    @SuppressLint({"NewApi"})

    public static Bitmap loadSetLetterBitmap(Activity activity, char letter, int index) {

        //pick the letter's drawable from the given set, falling back to set 1
        if (letter == 'a' || letter == 'A') {

            // The set number is index + 1 for the five known sets: index 0 maps to set1a and index
            // 4 to set5a.
            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2a);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3a);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4a);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5a);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
        }
        if (letter == 'b' || letter == 'B') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1b);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2b);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3b);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4b);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5b);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1b);
        }
        if (letter == 'c' || letter == 'C') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1c);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2c);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3c);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4c);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5c);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1c);
        }
        if (letter == 'd' || letter == 'D') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1d);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2d);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3d);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4d);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5d);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1d);
        }
        if (letter == 'e' || letter == 'E') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1e);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2e);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3e);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4e);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5e);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1e);
        }
        if (letter == 'f' || letter == 'F') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1f);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2f);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3f);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4f);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5f);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1f);
        }
        if (letter == 'g' || letter == 'G') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1g);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2g);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3g);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4g);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5g);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1g);
        }
        if (letter == 'h' || letter == 'H') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1h);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2h);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3h);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4h);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5h);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1h);
        }
        if (letter == 'i' || letter == 'I') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1i);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2i);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3i);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4i);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5i);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1i);
        }
        if (letter == 'j' || letter == 'J') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1j);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2j);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3j);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4j);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5j);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1j);
        }
        if (letter == 'k' || letter == 'K') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1k);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2k);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3k);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4k);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5k);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1k);
        }
        if (letter == 'l' || letter == 'L') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1l);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2l);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3l);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4l);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5l);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1l);
        }
        if (letter == 'm' || letter == 'M') {

            if(index == 0) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1m);
            else if (index == 1) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2m);
            else if (index == 2) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3m);
            else if (index == 3) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4m);
            else if (index == 4) return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5m);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1m);
        }
        // From n onward the same chain is laid out with one call per line. The index + 1 mapping
        // and the set1 fallback are unchanged.
        if (letter == 'n' || letter == 'N') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1n);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2n);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3n);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4n);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5n);
            else return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1n);

        }

        if (letter == 'o' || letter == 'O') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1o);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2o);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3o);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4o);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5o);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1o);

        }

        if (letter == 'p' || letter == 'P') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1p);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2p);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3p);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4p);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5p);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1p);

        }

        if (letter == 'q' || letter == 'Q') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1q);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2q);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3q);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4q);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5q);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1q);

        }

        if (letter == 'r' || letter == 'R') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1r);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2r);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3r);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4r);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5r);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1r);

        }

        if (letter == 's' || letter == 'S') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1s);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2s);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3s);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4s);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5s);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1s);

        }

        if (letter == 't' || letter == 'T') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1t);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2t);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3t);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4t);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5t);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1t);

        }

        if (letter == 'u' || letter == 'U') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1u);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2u);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3u);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4u);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5u);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1u);

        }

        if (letter == 'v' || letter == 'V') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1v);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2v);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3v);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4v);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5v);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1v);

        }

        if (letter == 'w' || letter == 'W') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1w);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2w);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3w);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4w);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5w);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1w);

        }

        if (letter == 'x' || letter == 'X') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1x);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2x);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3x);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4x);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5x);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1x);

        }

        if (letter == 'y' || letter == 'Y') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1y);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2y);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3y);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4y);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5y);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1y);

        }

        // The trailing else belongs only to this z check, so it catches every character that is
        // not a–z or A–Z. A digit, space or punctuation mark, with any index, returns set1a rather
        // than null.
        if (letter == 'z' || letter == 'Z') {

            if (index == 0)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1z);
            else if (index == 1)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2z);
            else if (index == 2)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3z);
            else if (index == 3)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4z);
            else if (index == 4)
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5z);
            else
                return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1z);

        }

        else
        {
            return BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
        }
    }

}
