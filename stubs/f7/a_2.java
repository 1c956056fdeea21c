// Replacement for the rotate gesture detector of the gesture-detector library (not served):
// a two-finger rotate detector under the name the code uses, with only the members TouchImageView uses.
package f7;

import android.content.Context;
import android.view.MotionEvent;

public class a_2 {

    // The rotate listener: a(detector) is called on each move of two fingers; returning true
    // makes the current angle the base of the next call.
    public static class b_2 {
        public boolean a(a_2 detector) {
            return false;
        }
    }

    public Context context;
    public b_2 listener;
    public boolean inProgress;
    // Vector from the first to the second pointer: h, i now; k, l at the last accepted call.
    public float h;
    public float i;
    public float k;
    public float l;

    public a_2(Context context, b_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    // Feeds a touch event; returns true as the event is always looked at.
    public boolean b(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    h = k = event.getX(1) - event.getX(0);
                    i = l = event.getY(1) - event.getY(0);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    h = event.getX(1) - event.getX(0);
                    i = event.getY(1) - event.getY(0);
                    if (listener.a(this)) {
                        k = h;
                        l = i;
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
