// Replacement for the rotate gesture detector of the gesture-detector library (not served):
// a two-finger rotate detector with only the members TouchImageView uses.
package gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {

    // The rotate listener: onRotate(detector) is called on each move of two fingers; returning
    // true makes the current angle the base of the next call.
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    public Context context;
    public SimpleOnRotateGestureListener listener;
    public boolean inProgress;
    // Vector from the first to the second pointer: now, and at the last accepted call.
    public float currFingerDiffX;
    public float currFingerDiffY;
    public float prevFingerDiffX;
    public float prevFingerDiffY;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Feeds a touch event; returns true as the event is always looked at.
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    currFingerDiffX = prevFingerDiffX = event.getX(1) - event.getX(0);
                    currFingerDiffY = prevFingerDiffY = event.getY(1) - event.getY(0);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currFingerDiffX = event.getX(1) - event.getX(0);
                    currFingerDiffY = event.getY(1) - event.getY(0);
                    if (listener.onRotate(this)) {
                        prevFingerDiffX = currFingerDiffX;
                        prevFingerDiffY = currFingerDiffY;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }
}
