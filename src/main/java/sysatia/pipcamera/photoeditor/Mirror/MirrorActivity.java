/*
 * Decodes the photo at "uri_img" into sourceBitmap once in onCreate; each mirror button then
 * rebuilds mirroredBitmap from it through mirror() and shows it. sourceBitmap itself is never
 * changed, so switching modes always starts from the unmirrored photo instead of stacking
 * reflections. Next writes mirroredBitmap to a PNG in the cache directory and passes its path on,
 * while the back arrow and the back key both go through ExitHelper before finishing.
 */
package sysatia.pipcamera.photoeditor.Mirror;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseActivity;

import cache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.ExitHelper;
import sysatia.pipcamera.photoeditor.Mirror.Edit_Image.FilterActivity;

/**
 * Shows the cropped photo ("uri_img") with one half reflected onto the other. Next hands the
 * result to FilterActivity.
 */
public class MirrorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode codes for mirror(): 0 and 1 flip horizontally, any other value flips vertically, and a
     * value outside 0..3 clips like MIRROR_BOTTOM.
     */
    public static final int MIRROR_LEFT = 0;
    public static final int MIRROR_RIGHT = 1;
    public static final int MIRROR_TOP = 2;
    public static final int MIRROR_BOTTOM = 3;

    public Bitmap sourceBitmap;
    public Bitmap mirroredBitmap;
    public ImageView mirrorImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mirror);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every crop writes the same file, so the photo is decoded at once.
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("uri_img")));
            this.sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mirrorImage = (ImageView) findViewById(R.id.mirror_image);
        findViewById(R.id.mirror_left).setOnClickListener(this);
        findViewById(R.id.mirror_right).setOnClickListener(this);
        findViewById(R.id.mirror_top).setOnClickListener(this);
        findViewById(R.id.mirror_bottom).setOnClickListener(this);
        findViewById(R.id.iv_back_mirror).setOnClickListener(this);
        findViewById(R.id.mirror_next).setOnClickListener(this);
        // The screen opens on the left-onto-right reflection.
        setMirror(MIRROR_LEFT);
    }

    /**
     * The previous mirroredBitmap is simply replaced; what Next saves is always the last mode
     * chosen.
     */
    public void setMirror(int mode) {
        this.mirroredBitmap = mirror(this.sourceBitmap, mode);
        this.mirrorImage.setImageBitmap(this.mirroredBitmap);
    }

    /**
     * Keeps one half of src and draws its reflection over the other half: MIRROR_LEFT puts the
     * left half onto the right, MIRROR_RIGHT the right onto the left, MIRROR_TOP the top onto the
     * bottom and MIRROR_BOTTOM the bottom onto the top.
     */
    public static Bitmap mirror(Bitmap src, int mode) {
        int w = src.getWidth();
        int h = src.getHeight();
        // A new bitmap of the same size is drawn into, so src stays untouched and can be mirrored
        // again in another mode.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The whole source is drawn first so the kept half stays as it is; the reflected draw
        // below replaces only the clipped half.
        canvas.drawBitmap(src, 0.0F, 0.0F, null);
        Matrix matrix = new Matrix();
        if (mode == MIRROR_LEFT || mode == MIRROR_RIGHT) {
            // Scaling by -1 and then shifting by w maps x to w - x: with w = 100, source column 10
            // lands on column 90, so the flip turns about the centre and stays inside the bitmap.
            matrix.preScale(-1.0F, 1.0F);
            matrix.postTranslate((float) w, 0.0F);
        } else {
            // Same flip on the vertical axis: y maps to h - y.
            matrix.preScale(1.0F, -1.0F);
            matrix.postTranslate(0.0F, (float) h);
        }
        // The clip is the half opposite the one kept. w / 2 and h / 2 round down, so with w = 101
        // the clip for MIRROR_LEFT starts at 50 and the middle column goes to the reflected side.
        switch (mode) {
            case MIRROR_LEFT:
                canvas.clipRect(w / 2, 0, w, h);
                break;
            case MIRROR_RIGHT:
                canvas.clipRect(0, 0, w / 2, h);
                break;
            case MIRROR_TOP:
                canvas.clipRect(0, h / 2, w, h);
                break;
            default:
                canvas.clipRect(0, 0, w, h / 2);
        }
        canvas.drawBitmap(src, matrix, null);
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mirror_left:
                setMirror(MIRROR_LEFT);
                return;
            case R.id.mirror_right:
                setMirror(MIRROR_RIGHT);
                return;
            case R.id.mirror_top:
                setMirror(MIRROR_TOP);
                return;
            case R.id.mirror_bottom:
                setMirror(MIRROR_BOTTOM);
                return;
            case R.id.iv_back_mirror:
                onBackPressed();
                return;
            case R.id.mirror_next:
                // FilterActivity shows ImageCache.sourceBitmap until it has loaded imagePath. PNG
                // keeps the mirrored picture as it is.
                ImageCache.sourceBitmap = this.mirroredBitmap;
                // A fixed name in the cache directory, so each Next overwrites the file from the
                // previous one.
                File file = new File(getCacheDir(), "mirror.png");
                try {
                    FileOutputStream outStream = new FileOutputStream(file);
                    this.mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, FilterActivity.class).putExtra("imagePath", file.getAbsolutePath()));
                return;
        }
    }

    @Override
    public void onBackPressed() {
        ExitHelper.exit();
        finish();
    }
}
