package listener;

import android.view.MotionEvent;
import android.view.View;

import sysatia.pipcamera.photoeditor.Mirror.Edit_Image.FilterActivity;

/**
 * A touch on FilterActivity's frame that no sticker took takes the selected sticker out of edit mode.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public final FilterActivity activity;

    public ImageTouchListener(FilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false, so the touch still goes on to the frame itself.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.deselectListener.clearEdit();
        return false;
    }
}
