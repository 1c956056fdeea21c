/*
 * Home screen of the photo editor, where six image buttons lead to the editing tools. The PIP,
 * mirror and snap buttons first record the chosen tool in selectedTool and open a gallery picker.
 * onActivityResult takes the picked file or files and sends the first one to uCrop through
 * startCrop, and the crop result is then routed to the tool's screen by selectedTool. Separately,
 * an interstitial ad is built on each resume and shown by a delayed runnable if it has loaded by
 * then. Picker flags and the last camera video path are shared with the picker helpers through
 * default SharedPreferences, and onDestroy clears the picker flag keys.
 */
package sysatia.pipcamera.photoeditor;

import app.bitmap.PhotoUtils;
import app.bitmap.PickerCallback;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.facebook.ads.InterstitialAd;
import com.yalantis.ucrop.UCropActivity;

import ads.StartAdListener;
import cache.ImageCache;
import picker.ImageFileHelper;
import picker.ImageSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sysatia.pipcamera.photoeditor.Mirror.MirrorActivity;
import sysatia.pipcamera.photoeditor.My_Album.Myalbum;
import sysatia.pipcamera.photoeditor.PIP.Activity.Activitypipimage;
import sysatia.pipcamera.photoeditor.PIP.Activity.Snap_activity;
import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;
import sysatia.pipcamera.photoeditor.Text_Collage.ImageEditActivity;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by request code 22 in onActivityResult, from the returned intent's data, and kept
     * in a static field so it outlives this screen.
     */
    public static Uri pickedUri;
    /**
     * 1 = PIP, 2 = mirror, 3 = snap. While it is still 0, a crop result starts nothing. It is kept
     * in the saved state, so a screen made anew while the picker or crop is open still knows it.
     */
    public int selectedTool;
    public ImageView pipImage, colorSplashImage, crazySnapImage, textCollageImage, mirrorImage, myAlbumImage;
    /**
     * Created while the activity is being built, so it posts adRunnable to the thread that built
     * it.
     */
    public Handler handler = new Handler();
    /**
     * Shows the current interstitial only when both the static App_Main2_Activity.adLoaded flag
     * and this ad's own loaded state are true; otherwise the run does nothing and is not posted
     * again.
     */
    public Runnable adRunnable = new Runnable() {

        @Override
        public void run() {

            if (App_Main2_Activity.adLoaded) {
                if (StartActivity.this.interstitialAd != null && StartActivity.this.interstitialAd.isAdLoaded()) {
                    StartActivity.this.interstitialAd.show();
                    return;
                }

            }
            return;

        }
    };
    /**
     * Replaced with a new instance on every onResume, so adRunnable always checks the ad made at
     * the latest resume.
     */
    public InterstitialAd interstitialAd;

    /**
     * Static bridge with a raw List, so an unchecked list reaches startCrop; only its first
     * element is used.
     */
    public static void launchCrop(StartActivity startActivity, List list) {
        startActivity.startCrop(list);
    }

    /**
     * Builds the uCrop intent by hand from its option keys and starts it for result code 69, which
     * onActivityResult matches to route the cropped image by selectedTool.
     */
    public final void startCrop(List<File> list) {
        String str = "CropImage.jpg";

        // Only the first picked file is cropped, even after a multi-select; an empty list throws
        // IndexOutOfBoundsException here.
        Uri out = Uri.fromFile(list.get(0));
        // Every crop writes to the same CropImage.jpg in the cache directory, so each new crop
        // overwrites the previous output.
        Uri parse = Uri.fromFile(new File(getCacheDir(), str));

        Intent intent = new Intent();

        // Both aspect-ratio values below are 0.
        float f = 0.0f;

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", out);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", parse);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", f);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", f);
        // Caps the cropped output at 1440 pixels in each dimension.
        bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1440);
        bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1440);
        bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());

        Bundle bundle2 = new Bundle();

        bundle2.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        bundle2.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        bundle2.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.colorPrimary));

        // The colour options are merged into the main bundle so that one extras bundle carries
        // both the input/output settings and the colours.
        bundle.putAll(bundle2);

        intent.setClass(this, UCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 69);
    }



    @Override
    @SuppressLint({"WrongConstant", "MissingSuperCall"})
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every picker and crop path below runs only on success.
        if (resultCode == RESULT_OK) {
            // Code 69 is the crop started by startCrop; its output is the file URI that startCrop
            // passed in.
            if (requestCode == 69) {
                // If selectedTool is still 0, none of the branches below runs and the crop result
                // is dropped.
                Uri output = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (this.selectedTool == 1) {
                    if (output != null) {
                        startActivity(new Intent(this, Activitypipimage.class).putExtra("uri_img", output.toString()));
                    }
                } else if (this.selectedTool == 2) {
                    if (output != null) {
                        startActivity(new Intent(this, MirrorActivity.class).putExtra("uri_img", output.toString()));
                    }
                } else if (this.selectedTool == 3 && output != null) {
                    // For snap, the image is decoded into the static ImageCache.bitmap instead of
                    // being passed as an extra. On IOException the bitmap keeps its previous
                    // value, and Snap_activity still starts.
                    try (InputStream in = getContentResolver().openInputStream(output)) {
                        ImageCache.bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException unused) {
                    }
                    startActivity(new Intent(this, Snap_activity.class));
                }
            } else {

                // One callback object serves every picker branch below and receives both results
                // and errors.
                PickerCallback picker = new PickerCallback(this);
                // only request codes carrying the picker's identifying bits are handled here
                boolean isPickerRequest = true;
                // The test passes if any bit of 876 is set in the code. For example, 4972 & 876 =
                // 876, so it passes, and 22 & 876 = 4 also passes but matches none of the four
                // codes below, leaving 22 to the check after this block.
                if ((requestCode & 876) <= 0) {
                    isPickerRequest = false;
                }
                if (isPickerRequest) {
                    // drop the chooser flag to get the plain request code
                    int pickerRequestCode = requestCode & -32769;
                    // The plain code is the request code with bit 32768 cleared. For example,
                    // 37740 & -32769 = 4972, which takes the gallery branch.
                    if (pickerRequestCode == 4972 || pickerRequestCode == 9068 || pickerRequestCode == 17260
                            || pickerRequestCode == 2924) {
                        if (resultCode == RESULT_OK) {

                            // A 2924 or 4972 result whose intent is empty skips its own branch. It
                            // falls through the chain to the final else, where handleCameraResult
                            // handles it.
                            if (pickerRequestCode == 2924 && !PhotoUtils.isIntentEmpty(intent)) {
                                PhotoUtils.handleDocumentResult(intent, this, picker);
                            } else if (pickerRequestCode == 4972 && !PhotoUtils.isIntentEmpty(intent)) {
                                try {
                                    // The picker returns several images as ClipData and a single
                                    // image as the plain data URI, so both forms are turned into
                                    // files.
                                    ClipData clipData = intent.getClipData();
                                    List pickedFiles = new ArrayList();
                                    if (clipData == null) {
                                        pickedFiles.add(ImageFileHelper.fileFromUri(this, intent.getData()));
                                    } else {
                                        for (int index = 0; index < clipData.getItemCount(); index++) {
                                            pickedFiles.add(ImageFileHelper.fileFromUri(this, clipData.getItemAt(index).getUri()));
                                        }
                                    }
                                    // The copy step runs only when the picker helpers have set
                                    // this preference flag; it defaults to false.
                                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                        ImageFileHelper.copyFiles(this, pickedFiles);
                                    }


                                    PhotoUtils.getPhotoType(this);
                                    // Goes on to crop; any exception while reading the files goes
                                    // to picker.onError with the GALLERY source instead.
                                    StartActivity.launchCrop(this, pickedFiles);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    picker.onError(e, ImageSource.GALLERY, PhotoUtils.getPhotoType(this));
                                }
                            } else if (pickerRequestCode != 9068) {
                                if (pickerRequestCode == 17260) {
                                    try {
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                                        File videoFile = null;
                                        // The stored video URI, if any, has its grant revoked
                                        // before the last recorded video path is read.
                                        String string = preferences.getString("pl.aprilapps.easyphotopicker.video_uri", null);
                                        if (!TextUtils.isEmpty(string)) {
                                            PhotoUtils.revokeUriGrant(this, Uri.parse(string));
                                        }
                                        String lastVideo = PreferenceManager.getDefaultSharedPreferences(this).getString("pl.aprilapps.easyphotopicker.last_video", null);
                                        // The video path comes from preferences, not from the
                                        // intent, so a missing key leaves videoFile null and is
                                        // reported as an error.
                                        if (lastVideo != null) {
                                            videoFile = new File(lastVideo);
                                        }
                                        List videoFiles = new ArrayList();
                                        videoFiles.add(videoFile);
                                        if (videoFile == null) {
                                            picker.onError(new IllegalStateException("Unable to get the video returned from camera"), ImageSource.CAMERA_VIDEO, PhotoUtils.getPhotoType(this));
                                        } else {
                                            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                                ImageFileHelper.copyFiles(this, ImageFileHelper.toFileList(videoFile));
                                            }

                                            PhotoUtils.getPhotoType(this);
                                            StartActivity.launchCrop(this, videoFiles);
                                        }
                                        // Both video keys are cleared after a result, so a later
                                        // result cannot reuse a stale path. If an exception is
                                        // thrown before this line, the keys stay set.
                                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pl.aprilapps.easyphotopicker.last_video").remove("pl.aprilapps.easyphotopicker.video_uri").apply();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        picker.onError(e2, ImageSource.CAMERA_VIDEO, PhotoUtils.getPhotoType(this));
                                    }
                                } else if (!PhotoUtils.isIntentEmpty(intent)) {
                                    PhotoUtils.handleDocumentResult(intent, this, picker);
                                } else {
                                    PhotoUtils.handleCameraResult(this, picker);
                                }
                            } else {
                                // Code 9068 always goes to the camera-result handler, whatever the
                                // intent holds.
                                PhotoUtils.handleCameraResult(this, picker);
                            }
                        } else {

                            if (pickerRequestCode == 2924) {
                                ImageSource imageSource = ImageSource.DOCUMENTS;
                            } else if (pickerRequestCode == 4972) {
                                ImageSource imageSource2 = ImageSource.GALLERY;
                            } else {
                                ImageSource imageSource3 = ImageSource.CAMERA_IMAGE;
                            }
                            PhotoUtils.getPhotoType(this);
                        }
                    }
                }
            }
        } else if (resultCode == 96) {
            // Result code 96 is read as a crop failure, and the Throwable in the uCrop error extra
            // is logged. A missing extra would make getMessage throw.
            Log.i("Photos to Collage", ((Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error")).getMessage());
        }
        // Checked after the whole block above, so it also runs for request codes that the picker
        // test let through, such as 22.
        if (requestCode == 22 && resultCode == RESULT_OK && intent != null) {
            pickedUri = intent.getData();
            // Like the crop-to-snap path, this decodes into the shared static bitmap and starts
            // Snap_activity even if opening the stream failed.
            try (InputStream in = getContentResolver().openInputStream(pickedUri)) {
                ImageCache.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException unused2) {
            }
            startActivity(new Intent(this, Snap_activity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen is not finished by the back key;
        // App_Main2_Activity is started on top of it.
        ExitHelper.exit();
        startActivity(new Intent(this, App_Main2_Activity.class));
    }

    @Override
    public void onClick(View view) {
        // Each tool button ends by calling App_Main_Activity.showInterstitial. The album, splash
        // and text-collage buttons leave selectedTool unchanged, so it keeps the last tool's
        // value.
        switch (view.getId()) {


            case R.id.Mirror:
                // Set before the picker opens, because the crop result is routed by this value
                // when it comes back.
                this.selectedTool = 2;
                PhotoUtils.openGalleryPicker(this, 0);


                App_Main_Activity.showInterstitial();

                return;

            case R.id.My_album:


                startActivity(new Intent(this, Myalbum.class));


                App_Main_Activity.showInterstitial();

                return;

            case R.id.color_splash:
                startActivity(new Intent(this, ShapeSplashActivity.class));

                App_Main_Activity.showInterstitial();
                return;

            case R.id.crazy_snap:
                this.selectedTool = 3;
                PhotoUtils.openGalleryPicker(this, 0);


                App_Main_Activity.showInterstitial();
                return;

            case R.id.pip:
                this.selectedTool = 1;
                PhotoUtils.openGalleryPicker(this, 0);


                App_Main_Activity.showInterstitial();
                return;


            case R.id.text_collage:
                startActivity(new Intent(this, ImageEditActivity.class));

                App_Main_Activity.showInterstitial();
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Restoring the value saved in onSaveInstanceState keeps crop routing right when the
        // screen is rebuilt while the picker or crop is open.
        super.onCreate(bundle);
        if (bundle != null) {
            this.selectedTool = bundle.getInt("selectedTool");
        }

        setContentView(R.layout.activity_start);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 23 and above, all five permissions are requested together with code 10 if any one
        // of them is missing.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET") != 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_NETWORK_STATE") != 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_WIFI_STATE") != 0)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"}, 10);
        }



        // Every tool image uses this activity as its click listener, and onClick tells them apart
        // by view id.
        this.pipImage = (ImageView) findViewById(R.id.pip);
        this.pipImage.setOnClickListener(this);
        this.colorSplashImage = (ImageView) findViewById(R.id.color_splash);
        this.colorSplashImage.setOnClickListener(this);
        this.crazySnapImage = (ImageView) findViewById(R.id.crazy_snap);
        this.crazySnapImage.setOnClickListener(this);
        this.textCollageImage = (ImageView) findViewById(R.id.text_collage);
        this.textCollageImage.setOnClickListener(this);
        this.mirrorImage = (ImageView) findViewById(R.id.Mirror);
        this.mirrorImage.setOnClickListener(this);
        this.myAlbumImage = (ImageView) findViewById(R.id.My_album);
        this.myAlbumImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Clears the four picker option keys so that the next session starts from their default
        // values.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pl.aprilapps.folder_name").remove("pl.aprilapps.easyimage.allow_multiple").remove("pl.aprilapps.easyimage.copy_taken_photos").remove("pl.aprilapps.easyimage.copy_picked_images").apply();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putInt("selectedTool", this.selectedTool);
    }

    @Override
    public void onPause() {
        // The delayed run posted by onResume is dropped, so no ad shows once the screen is left.
        this.handler.removeCallbacks(this.adRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad is created and loaded on every resume. Each resume also posts another delayed
        // run of adRunnable, 4 s later, which onPause removes.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitia1));
        // The ad's callbacks go to a StartAdListener built with this activity.
        this.interstitialAd.setAdListener(new StartAdListener(this));
        this.interstitialAd.loadAd();
        // Posted 4000 ms after resume, which gives the new ad time to load before adRunnable
        // checks it.
        this.handler.postDelayed(this.adRunnable, 4000);
    }
}
