package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float lastX = Float.NaN, lastY;
    public float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The event is in the view's own, scaled coordinates: times the scale gives the
                // distance on screen.
                this.startDistance = spacing(event) * view.getScaleX();
                this.startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may be the one the drag follows: start the drag again on the next move.
                this.startDistance = 0;
                this.lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (this.startDistance > 0) {
                        float scale = this.startScale * spacing(event) * view.getScaleX() / this.startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!Float.isNaN(this.lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - this.lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - this.lastY);
                    }
                    this.lastX = event.getRawX();
                    this.lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    public float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
