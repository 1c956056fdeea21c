package app.callback;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an editing dialog has made.
 */
public interface EditCallback {
    void applyEditedBitmap(Bitmap bitmap);
}
