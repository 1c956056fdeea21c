package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;

/**
 * Handles a tap on a shape thumbnail by loading that shape into ShapeSplashActivity.imageView.
 * Tapping a shape that is not already selected starts a new selection, and tapping the selected
 * shape again toggles its display. A new selection decodes the shape resource into scaledBitmap
 * and an alpha-only srcbitmap. It also resets the translation and rotation, builds a new
 * drawCanvas on maskBitmap, and rebinds the list so the hover overlay moves. All state is shared
 * through ShapeSplashActivity's static fields.
 */
public class ShapeClickListener implements View.OnClickListener {

    public final ShapeAdapter adapter;
    public final int position;

    public ShapeClickListener(ShapeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (!ShapeSplashActivity.imageView.isPanning)
            ShapeSplashActivity.imageView.isPanning = true;
        // Whichever branch runs below, this image is replaced by setImageBitmap.
        ShapeSplashActivity.imageView.setImageResource(ShapeSplashActivity.shapeDrawables[ShapeSplashActivity.pendingIndex][position]);

        // True only when both shapeIndex and variantIndex already match this tap, meaning the
        // selected shape was tapped again. For example, with a new selection useAltSource is true.
        // The next tap on it shows sourceBitmap with imageShader and sets the flag to false. The
        // tap after that shows grayscaleBitmap with maskShader and sets it back to true.
        if (!(ShapeSplashActivity.imageView.shapeIndex != ShapeSplashActivity.pendingIndex ||
                ShapeSplashActivity.imageView.variantIndex != position)) {
            if (ShapeSplashActivity.imageView.useAltSource) {
                ShapeSplashActivity.imageView.paint.setShader(ShapeSplashActivity.imageView.imageShader);
                ShapeSplashActivity.imageView.setImageBitmap(ShapeSplashActivity.sourceBitmap);
            } else {
                ShapeSplashActivity.imageView.paint.setShader(ShapeSplashActivity.imageView.maskShader);
                ShapeSplashActivity.imageView.setImageBitmap(ShapeSplashActivity.grayscaleBitmap);
            }
            ShapeSplashActivity.imageView.invalidate();
            ShapeSplashActivity.imageView.useAltSource = !(ShapeSplashActivity.imageView.useAltSource);
        } else {
            // A new selection always starts on the mask shader and grayscale image. useAltSource
            // is set to true so that the next tap on the same shape switches to the source image.
            ShapeSplashActivity.imageView.paint.setShader(ShapeSplashActivity.imageView.maskShader);
            ShapeSplashActivity.imageView.setImageBitmap(ShapeSplashActivity.grayscaleBitmap);
            ShapeSplashActivity.imageView.useAltSource = true;
            ShapeSplashActivity.imageView.shapeIndex = ShapeSplashActivity.pendingIndex;
            ShapeSplashActivity.imageView.variantIndex = position;
            // variantIndex was just updated, so this rebind moves the hover overlay to the tapped
            // row.
            adapter.notifyDataSetChanged();
            ShapeSplashActivity.imageView.resetTranslation();
            ShapeSplashActivity.imageView.scaledBitmap = BitmapFactory.decodeResource(adapter.context.getResources(), ShapeSplashActivity.shapeDrawables[ShapeSplashActivity.pendingIndex][position]);
            // Copying to ALPHA_8 keeps only the alpha channel, and the copy is mutable.
            ShapeSplashActivity.imageView.srcbitmap = BitmapFactory.decodeResource(adapter.context.getResources(), ShapeSplashActivity.shapeDrawables[ShapeSplashActivity.pendingIndex][position]).copy(Bitmap.Config.ALPHA_8, true);
            ShapeSplashActivity.imageView.overlayResId = ShapeSplashActivity.shapeRaws[ShapeSplashActivity.pendingIndex][position];
            // Only the width is used as the size.
            ShapeSplashActivity.imageView.bitmapSize = ShapeSplashActivity.imageView.scaledBitmap.getWidth();
            ShapeSplashActivity.imageView.rotateOffset = 0;
            // maskBitmap must already exist here, because the new canvas draws into it.
            ShapeSplashActivity.imageView.drawCanvas = new Canvas(ShapeSplashActivity.imageView.maskBitmap);
            ShapeSplashActivity.imageView.invalidate();
        }
    }

}
