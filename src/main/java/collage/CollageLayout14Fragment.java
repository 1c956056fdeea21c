/*
 * Shows the cached ImageCache.bitmap in a MaskScrollImageViewTouch and in three image views,
 * refreshing all three whenever the touch view reports a new mask bitmap. Touches on the first
 * image view are turned into pans and pinch zooms on the touch view, tracked between events
 * through mode, startPoint and oldDist. Each touch and each page index change report
 * onStateChanged(true) to the state listener if one is set. The callbacks rely on the views found
 * in onCreateView, so it must run before them.
 */
package collage;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sysatia.pipcamera.photoeditor.PIP.mirror.MaskScrollImageViewTouch;
import sysatia.pipcamera.photoeditor.R;
import cache.ImageCache;

public class CollageLayout14Fragment extends Fragment {

    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;

    public ImageView imageView1, imageView2, imageView3;
    public MaskScrollImageViewTouch touchView;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_14, container, false);

        imageView1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        imageView2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        imageView3 = (ImageView) rootView.findViewById(R.id.iv_Image3);

        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(ImageCache.bitmap);
        touchView.indexListener = new Layout14PageListener(this);
        touchView.maskListener = new Layout14BitmapListener(this);
        touchView.setDoubleTapToZoomEnabled(false);

        // currentBitmap starts null, so the first mask callback recycles nothing and the shared
        // cache bitmap is left alone.
        sourceBitmap = ImageCache.bitmap;
        imageView1.setImageBitmap(sourceBitmap);
        // Only the first slot handles gestures.
        imageView1.setOnTouchListener(new Layout14TouchListener(this));
        return rootView;
    }

    /**
     * 0 before any touch, 1 while one finger pans, 2 after a finger lifts until the next move
     * re-anchors, 3 while two pointers pinch.
     */
    public int mode = 0;
    public PointF startPoint = new PointF();
    /**
     * Squared span of the previous event; the next zoom factor is the new span over this one.
     */
    public float oldDist = 5f;
    public float rotation = 0.0F;
    public PointF midPoint = new PointF();

    public class Layout14TouchListener implements View.OnTouchListener {

        public final CollageLayout14Fragment owner;

        public Layout14TouchListener(CollageLayout14Fragment CollageLayout1Fragment) {
            owner = CollageLayout1Fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (listener != null) {
                listener.onStateChanged(true);
            }

            try {
                // With the pointer index masked off, any finger lifting while another stays down
                // matches ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_UP:
                        // The lifting event still holds both pointers, so it returns before pinch mode.
                        mode = 2;
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        mode = 1;
                        startPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            if (view == imageView1) {
                                // Pans by the step since the last event: (100, 200) to (110, 195)
                                // gives panBy(10, -5).
                                touchView.panBy(event.getX() - startPoint.x, event.getY() - startPoint.y);
                            }

                            startPoint.set(event.getX(), event.getY());
                        }

                        // After a lift, the first move only re-anchors on the remaining finger,
                        // avoiding a jump from the stale point.
                        if (mode == 2) {
                            mode = 1;
                            startPoint.set(event.getX(), event.getY());
                        }

                        if (mode == 3) {
                            float newDist = getSpan(event);
                            // Both spans are squared: 50 px apart (2500) growing to 100 px apart
                            // (10000) gives f = 4.
                            float f = newDist / oldDist;
                            if (event.getPointerCount() > 1) {
                                touchView.zoomBy(f);
                            } else {
                                mode = 1;
                            }
                            oldDist = newDist;
                        }
                        break;
                }

                // Every event that did not return reaches here. Two pointers, as on the
                // ACTION_POINTER_DOWN that starts a pinch, record span and rotation and set mode
                // 3; one pointer makes reading pointer 1 throw, keeping the mode from the switch.
                oldDist = getSpan(event);
                rotation = getRotation(event);
                mode = 3;
                onGestureChanged();
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }

            return true;
        }
    }

    /**
     * Degrees between -180 and 180 of the line from pointer 1 to pointer 0; (10, 10) and (0, 0)
     * give 45.
     */
    public float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return ((float) Math.toDegrees(radians));
    }

    // Squared distance between the first two pointers.
    public float getSpan(MotionEvent event) {
        // (0, 0) and (30, 40) give 2500, the square of their 50 px distance.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return x * x + y * y;
    }

    public void onGestureChanged() {
    }

    public class Layout14BitmapListener implements MaskScrollImageViewTouch.MaskBitmapListener {

        public final CollageLayout14Fragment owner;

        public Layout14BitmapListener(CollageLayout14Fragment aSelf) {
            owner = aSelf;
        }

        @Override
        public void onMaskBitmap(Bitmap bitmap) {

            // Recycles the old mask bitmap unless the same object comes back or it is already
            // recycled.
            if (currentBitmap != bitmap
                    && currentBitmap != null
                    && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
            // A non-null bitmap becomes current and fills the three slots; null sets no view.
            if (bitmap != null) {
                currentBitmap = bitmap;
                imageView1.setImageBitmap(bitmap);
                imageView2.setImageBitmap(bitmap);
                imageView3.setImageBitmap(bitmap);
            }
        }
    }

    public class Layout14PageListener implements MaskScrollImageViewTouch.IndexListener {

        public final CollageLayout14Fragment owner;

        public Layout14PageListener(CollageLayout14Fragment aSelf) {
            owner = aSelf;
        }

        @Override
        public void onIndexChanged(int newIndex) {
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }

    /**
     * Set from outside; callers check it for null.
     */
    public Layout14StateListener listener;

    public interface Layout14StateListener {
        void onStateChanged(boolean aChanged);
    }
}
