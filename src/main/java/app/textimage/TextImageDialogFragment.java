/*
 * Hosts the whole text-to-image flow in a full-screen dialog. onCreateView loads the saved photo
 * from PhotoUtils.photoPath, fits it to a letter bitmap and wires up the listener classes. The
 * text listeners call renderText to turn the text into per-letter bitmaps, and
 * DoneImageClickListener then walks those letters, masking a capture of saveLayout with each one
 * and appending it to currentBitmap. The public fields are the shared state those listeners read
 * and write. A gallery pick replaces the photo through pickImage, onActivityResult and loadImage,
 * and storage permission is handled in onRequestPermissionsResult.
 */
package app.textimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import touch.ImageTouchListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.bitmap.PhotoUtils;
import app.callback.EditCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

public class TextImageDialogFragment extends DialogFragment {
    /**
     * Receives the finished strip; it stays null unless the host assigns it before the last letter
     * is captured.
     */
    public EditCallback editListener = null;
    /**
     * The container captured to a bitmap for each letter; its size is reset to the current letter
     * bitmap's size.
     */
    public RelativeLayout saveLayout;
    public ImageView previewImage;
    /**
     * Overlay that shows the current letter; it is cleared during each capture.
     */
    public ImageView transparentImage;
    /**
     * The photo scaled by fitBitmap to the letter size, shown in previewImage while each letter is
     * captured.
     */
    public Bitmap combinedBitmap;
    public RelativeLayout doneLayout;
    /**
     * The letter bitmap used as the mask; DoneImageClickListener replaces it as it advances.
     */
    public Bitmap pinkBitmap;
    /**
     * Display width in pixels, set in onCreateView and doubled into the strip-width cap when
     * capture finishes.
     */
    public int screenWidth;
    public Dialog dialog;
    public TextView textPreview;
    public String inputText = null;
    /**
     * The strip of masked letters, built up left to right by appendBitmap.
     */
    public Bitmap currentBitmap;
    /**
     * charCount is the number of letter bitmaps, charPosition is the index of the letter being
     * shown, and spaceCursor is the next unread entry of spaceIndices.
     */
    public int charCount = 0, charPosition = 0, spaceCursor = 0;
    public LinearLayout editTextLayout;
    /**
     * One bitmap per non-whitespace character, in text order.
     */
    public ArrayList<Bitmap> charBitmaps = new ArrayList<Bitmap>();
    /**
     * For each space, the number of letters before it (the charPosition it follows).
     */
    public ArrayList<Integer> spaceIndices = new ArrayList<Integer>();

    /**
     * Returns a layout size in pixels with the given width-to-height ratio, as wide as the display
     * unless that would be too tall. Example: on a 1080x1920 display with a 168-pixel action bar,
     * a 500x1000 image would need height 2160, which exceeds 1416, so the result is 708x1416.
     */
    public Point computeSize(Context activitycontext,
                                       float callbackImagewidth, float
                                               callbackImageheight) {

        // The context must be a BaseActivity, or the cast below throws.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int activity_layout_width = 0;
        int activity_layout_height = 0;
        ((BaseActivity) activitycontext).getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);
        //leave room for three action bar heights; without an action bar the size stays 0 x 0
        TypedValue tv = new TypedValue();
        boolean actionbarpresent = getActivity().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true);
        if (actionbarpresent) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            float multiple =  callbackImagewidth / callbackImageheight;
            activity_layout_width = displayMetrics.widthPixels;
            float layoutHeight = (float) activity_layout_width  / multiple;
            int allowable = actionBarHeight * 3;
            if (layoutHeight > (displayMetrics.heightPixels - allowable)){
                layoutHeight = (displayMetrics.heightPixels - allowable);
                activity_layout_width = (int) ( multiple * layoutHeight );
            }
            activity_layout_height = (int) layoutHeight;
        }
        return new Point(activity_layout_width, activity_layout_height);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_image_set, container, false);
        editTextLayout = (LinearLayout) view.findViewById(R.id.relativeShowEditText);
        // On a fresh fragment, transparentImage and saveLayout are still null here, so renderText
        // only fills the letter list and charCount; its catch absorbs the view updates.
        inputText = "ab";
        renderText(inputText);

        boolean photoReadPermission =
                ContextCompat.checkSelfPermission(
                        getActivity(),
                        "android.permission.READ_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                                getActivity(),
                                "android.permission.WRITE_EXTERNAL_STORAGE") ==
                                PackageManager.PERMISSION_GRANTED;

        // Request code 10 is matched in onRequestPermissionsResult, which expects both results in
        // this order.
        if (!photoReadPermission) {
            String[] permissions = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

            ActivityCompat.requestPermissions(getActivity(),
                    permissions, 10);
        }

        textPreview = (TextView) view.findViewById(R.id.textShowSetImage);
        // The strip starts from this image, so the first captured letter is appended to its right.
        currentBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_rename);
        previewImage = (ImageView) view.findViewById(R.id.imageView1SetImage);
        doneLayout = (RelativeLayout) view.findViewById(R.id.imageDoneSetImageText);
        previewImage.setOnTouchListener(new ImageTouchListener());



        doneLayout.setOnClickListener(new DoneImageClickListener(this));

        ImageView backBtn = (ImageView) view.findViewById(R.id.imageBackSetImageText);

        backBtn.setOnClickListener(new CancelClickListener(this));
        saveLayout = (RelativeLayout) view.findViewById(R.id.saveLayoutSetImage);
        transparentImage = (ImageView) view.findViewById(R.id.relativeShowTransprentImage);

        // loadBitmapFromPath returns null for a missing, empty or undecodable file, which is
        // left unfitted.
        combinedBitmap = loadBitmapFromPath(PhotoUtils.photoPath);
        pinkBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.a_pink);
        transparentImage.setImageBitmap(pinkBitmap);
        if (combinedBitmap != null) combinedBitmap = fitBitmap(combinedBitmap, pinkBitmap);

        previewImage.setImageBitmap(combinedBitmap);
        Point  point	= computeSize(getActivity(), pinkBitmap.getWidth(), pinkBitmap.getHeight());

        saveLayout.getLayoutParams().width = point.x;
        saveLayout.getLayoutParams().height = point.y;
        // These assignments run last, so the layout ends at the letter bitmap's own pixel size.
        saveLayout.getLayoutParams().height = pinkBitmap.getHeight();
        saveLayout.getLayoutParams().width = pinkBitmap.getWidth();

        ImageView imageViewGallery = (ImageView) view.findViewById(R.id.imageGallerySetImage);

        imageViewGallery.setOnClickListener(new GalleryClickListener(this));

        editTextLayout.setVisibility(editTextLayout.VISIBLE);

        final EditText editText = (EditText) view.findViewById(R.id.editText);


        Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);


        Button buttonDone = (Button) view.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(new DoneTextClickListener(this, editText));

        buttonCancel.setOnClickListener(new SampleTextClickListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Kept for DoneImageClickListener, which derives the strip-width cap from it.
        screenWidth = metrics.widthPixels;

        return view;
    }

    //Places the second bitmap to the right of the first one
    public Bitmap appendBitmap(Bitmap first, Bitmap second) {
        // The result height is the second bitmap's height: a 100x200 strip plus a 50x150 letter
        // gives 150x150, cutting off the strip's lower 50 rows. If createBitmap throws, for
        // example for a zero height, null is returned.
        Bitmap result;
        try {
            result = Bitmap.createBitmap(first.getWidth() + second.getWidth(), second.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }

        try {
            // A drawing failure is ignored, and the partly drawn bitmap is still returned.
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, first.getWidth(), 0, null);
        } catch (Exception e) {
        }

        return result;
    }

    public void pickImage() {
        Intent intent = new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 20 is matched in onActivityResult.
        startActivityForResult(intent, 20);
    }


    public void loadImage(String path) {
        // Called from onActivityResult inside its try. An unreadable file leaves combinedBitmap
        // null, which makes fitBitmap throw and ends in the retry toast.
        combinedBitmap = loadBitmapFromPath(path);

        // Fits the photo to whichever letter bitmap is current, decoding a_pink only if none is
        // set.
        if (pinkBitmap == null)  pinkBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.a_pink);
        combinedBitmap = fitBitmap(combinedBitmap, pinkBitmap);

        previewImage.setImageBitmap(combinedBitmap);

        Point  point	= computeSize(getActivity(), pinkBitmap.getWidth(), pinkBitmap.getHeight());

        saveLayout.getLayoutParams().width = point.x;
        saveLayout.getLayoutParams().height = point.y;

        saveLayout.getLayoutParams().height = pinkBitmap.getHeight();
        saveLayout.getLayoutParams().width = pinkBitmap.getWidth();
    }


    // Draws src at the size of mask; areas covered by the mask become transparent
    public Bitmap maskBitmap(Bitmap src, Bitmap mask) {
        // The output takes the mask's size. src is drawn at the origin, so any part beyond the
        // mask is dropped, and a smaller src leaves transparent margins.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT scales what is already drawn by one minus the mask's alpha, so partly
        // transparent mask edges keep part of each pixel.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);

        return result;
    }

    public void openAppSettings() {
        Intent intent = new Intent();
        // Opens the system details page for this app's package, where the user can grant denied
        // permissions.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //Loads a letter bitmap for each character of inputText and remembers where the whitespace is
    public void renderText(String inputText){
        try{
            charBitmaps.clear();
            spaceIndices.clear();


            // Example "a b": charBitmaps holds a and b, spaceIndices is [1] and charCount becomes
            // 2.
            for(int i = 0; i < inputText.length(); i++){
                // Whitespace gets no bitmap, only the number of letters before it.
                if(Character.isWhitespace(inputText.charAt(i))) spaceIndices.add(charBitmaps.size());
                else charBitmaps.add(PhotoUtils.loadPinkLetterBitmap(getActivity(), inputText.charAt(i)));
            }
            charCount = charBitmaps.size();
            // Empty text makes get(0) throw; the catch swallows it, leaving charCount at 0 and the
            // views unchanged.
            transparentImage.setImageBitmap(charBitmaps.get(0));
            saveLayout.getLayoutParams().height = charBitmaps.get(0).getHeight();
            saveLayout.getLayoutParams().width = charBitmaps.get(0).getWidth();

        }catch(Exception e){
        }
    }


    /**
     * Scales b1 to b2's width, keeping b1's proportions, except when b1 is no wider and is taller
     * than b2; then it matches b2's height instead. Example: 4000x3000 against 600x800 gives
     * 600x450, and 400x1200 against 600x800 gives 266x800.
     */
    public Bitmap fitBitmap(Bitmap b1, Bitmap b2) {

        // calculate the size based on the image ratio
        float width1 = b1.getWidth();
        float height1 = b1.getHeight();

        float width2 = b2.getWidth();
        float height2 = b2.getHeight();

        float image1ratio = width1/height1;
        float image2ratio = height1/width1;


        if (width1 > width2 || !(height1 > height2)) {
            height2 = width2 * image2ratio;
        }else{
            width2 = height2 * image1ratio;
        }
        // Passing false turns off filtering, so scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(b1, (int)width2,(int)height2,
                false);
    }

    @SuppressLint("WrongConstant")
    public Bitmap loadBitmapFromPath(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // A zero-length file also shows an "Image not found" toast.
                if(file.length() != 0){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    InputStream is = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();

                    try {
                        ExifInterface exif = new ExifInterface(path);
                        // EXIF orientation values 6, 3 and 8 map to clockwise rotations of 90, 180
                        // and 270 degrees; any other value leaves the matrix as identity.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix matrix = new Matrix();
                        if (orientation == 6) {
                            matrix.postRotate(90);
                            Log.d("EXIF", "Exif: " + orientation);
                        }
                        else if (orientation == 3) {
                            matrix.postRotate(180);
                            Log.d("EXIF", "Exif: " + orientation);
                        }
                        else if (orientation == 8) {
                            matrix.postRotate(270);
                            Log.d("EXIF", "Exif: " + orientation);
                        }
                        // If decoding gave null, this call throws; the inner catch logs it, and
                        // null is returned.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }else{
                    Toast.makeText(getActivity(),"Image not found",Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getTheme() {
        // Supplies the dialog style used when the fragment builds its dialog.
        return R.style.DialogTheme;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean imagePickerActivityCallback = requestCode == 20;
        if (imagePickerActivityCallback) {
            if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Looks up the picked item's file path in the MediaStore DATA column. A null
                    // cursor or an empty result throws into the outer catch and shows the retry
                    // toast.
                    Cursor cursor = getActivity().getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    String pictureatFilePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        pictureatFilePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    Log.d("Robin","Path  " +  pictureatFilePath);
                    loadImage(pictureatFilePath);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Please try again....", Toast.LENGTH_LONG).show();
                }
            } else {
                // A cancelled pick or missing result data lands here.
                Toast.makeText(getActivity(), "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the full-screen flag on the host activity's window, not only on the dialog's.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismiss();
        dismissAllowingStateLoss();
    }

    @SuppressLint("WrongConstant")
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Code 10 comes from onCreateView's read-and-write request; if either is denied, the
            // app settings page opens.
            case 10: {
                if (grantResults.length > 0) {
                    boolean readpermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writepermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!readpermission || !writepermission) {
                        openAppSettings();
                    }
                }
                break;
            }
            // Code 30 comes from GalleryClickListener. On grant the pick starts at once; otherwise
            // the settings page opens with an explanatory toast.
            case 30: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    openAppSettings();
                    Toast.makeText(getActivity(),
                            "Permission is required for app",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken so that the key listener below receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acts only on key release; returning true consumes the event so nothing else
                // handles that back press.
                if( event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK )
                {
                    editTextLayout.setVisibility(editTextLayout.GONE);
                    dismiss();
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();

        if (dialog != null) {
            // Stretches the dialog window to the full screen in both directions.
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }
}
