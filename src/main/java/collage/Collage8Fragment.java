/*
 * Builds a five-view collage screen where dragging or pinching on the first image view pans or
 * zooms a maskable touch view showing the ImageCache bitmap. TouchHandler tracks the gesture in
 * fragment fields: touchMode, lastTouch for panning, and lastSpacing for zoom ratios.
 * computeSpacing and computeAngle supply the two-finger measurements. Each mask bitmap from the
 * touch view is pushed into all five image views by BitmapChangeListener, and ScrollListener and
 * every touch event notify the host through StateListener.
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

import cache.ImageCache;
import sysatia.pipcamera.photoeditor.PIP.mirror.MaskScrollImageViewTouch;
import sysatia.pipcamera.photoeditor.R;

public class Collage8Fragment extends Fragment {

    public View rootView;
    public MaskScrollImageViewTouch touchView;
    public float angle;
    public ImageView imageView1, imageView2, imageView3, imageView4,imageView5;
    /**
     * 0 before any touch, 1 panning with one finger, 2 right after a finger lifts, 3 pinch
     * zooming.
     */
    public int touchMode = 0;
    public Bitmap currentBitmap;
    public Bitmap defaultBitmap;
    public PointF lastTouch = new PointF();
    public float lastSpacing = 5f;
    public PointF anchorPoint = new PointF();

    public StateListener listener;

    public interface StateListener {
        public void onStateChanged(boolean state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_8, container, false);
        this.imageView1 = (ImageView) this.rootView.findViewById(R.id.iv_Image1);
        this.imageView2 = (ImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.imageView3 = (ImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.imageView4 = (ImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.imageView5 = (ImageView) this.rootView.findViewById(R.id.iv_Image5);
        this.touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(ImageCache.bitmap);
        touchView.indexListener = new ScrollListener(this);
        touchView.maskListener = new BitmapChangeListener(this);
        touchView.setDoubleTapToZoomEnabled(false);

        defaultBitmap = ImageCache.bitmap;
        imageView1.setImageBitmap(defaultBitmap);
        // Only imageView1 gets TouchHandler here, so the other four views show the picture but do
        // not drive the touch view.
        this.imageView1.setOnTouchListener(new Collage8Fragment.TouchHandler(this));

        return rootView;
    }


    public class TouchHandler implements View.OnTouchListener {
        public final Collage8Fragment fragment;

        public TouchHandler(Collage8Fragment collage8Fragment) {
            fragment = collage8Fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The host is notified on every touch event, whether or not the picture moves.
            if (listener != null) {
                listener.onStateChanged(true);
            }
            try {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    // After this break the two-pointer measurements run and throw for a single
                    // finger, so the mode stays 1 with lastTouch at the touch point.
                    case MotionEvent.ACTION_DOWN: {
                        fragment.touchMode = 1;
                        fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        if (fragment.touchMode == 1) {
                            if (view == fragment.imageView1) {
                                fragment.touchView.panBy(motionEvent.getX() - fragment.lastTouch.x, motionEvent.getY() - fragment.lastTouch.y);
                            }
                            fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        // Checked after the pan branch, so the move that follows a lift only
                        // re-anchors lastTouch on the remaining finger; the next move pans from
                        // there instead of from the finger's position before the pinch.
                        if (fragment.touchMode == 2) {
                            fragment.touchMode = 1;
                            fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        if (fragment.touchMode == 3) {
                            // Squared spacings make the factor the squared distance ratio, e.g.
                            // 200 px shrinking to 100 px gives 10000 / 40000 = 0.25. If both
                            // pointers sat on the same spot, lastSpacing is 0 and the float
                            // division yields Infinity or NaN rather than an exception.
                            float spacing = computeSpacing(motionEvent);
                            float zoom = spacing / fragment.lastSpacing;
                            if (motionEvent.getPointerCount() > 1) {
                                fragment.touchView.zoomBy(zoom);
                            } else {
                                fragment.touchMode = 1;
                            }
                            fragment.lastSpacing = spacing;
                        }
                    }
                    break;
                    // The event now has two pointers, so the code after the switch succeeds and
                    // enters mode 3 with a fresh spacing.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP: {
                        // The lifting event still holds both pointers, so it returns before pinch mode.
                        fragment.touchMode = 2;
                    }
                    return true;
                }
                // With a single pointer the two-finger measurements below throw, keeping the mode set above
                fragment.lastSpacing = computeSpacing(motionEvent);
                fragment.angle = computeAngle(motionEvent);
                fragment.touchMode = 3;
                fragment.reset();
            } catch (Exception e) {
                // The single-pointer exception from the measurements lands here on DOWN, UP and
                // one-finger moves; it is printed and the gesture continues.
                System.out.println("error:" + e.getMessage());
            }
            return true;
        }
    }

    public float computeAngle(MotionEvent motionEvent) {
        double degrees =
                Math.toDegrees(
                        Math.atan2(
                                motionEvent.getY(0) - motionEvent.getY(1),
                                motionEvent.getX(0) - motionEvent.getX(1))
                );
        return (float) degrees;
    }

    /**
     * Returns the squared distance, skipping the square root: offsets of 30 and 40 give 2500
     * rather than 50. Index 1 must exist, so a one-pointer event throws.
     */
    public float computeSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return x * x + y * y;
    }

    public void reset() {
    }

    public class ScrollListener implements MaskScrollImageViewTouch.IndexListener {
        public final Collage8Fragment fragment;

        @Override
        public void onIndexChanged(int newIndex) {
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }

        public ScrollListener(Collage8Fragment collage5Fragment) {
            fragment = collage5Fragment;
        }
    }

    public class BitmapChangeListener implements MaskScrollImageViewTouch.MaskBitmapListener {
        public final Collage8Fragment fragment;

        @Override
        public void onMaskBitmap(Bitmap bitmap) {
            // A different, live previous bitmap is recycled before the new one is stored, so only
            // one delivered bitmap is held at a time. On null, the field is cleared and the five
            // views are not updated.
            if (fragment.currentBitmap != bitmap && fragment.currentBitmap != null && !fragment.currentBitmap.isRecycled()) {
                fragment.currentBitmap.recycle();
            }

            fragment.currentBitmap = null;

            if (bitmap != null) {
                fragment.currentBitmap = bitmap;
                fragment.imageView1.setImageBitmap(bitmap);
                fragment.imageView2.setImageBitmap(bitmap);
                fragment.imageView3.setImageBitmap(bitmap);
                fragment.imageView4.setImageBitmap(bitmap);
                fragment.imageView5.setImageBitmap(bitmap);

            }
        }

        public BitmapChangeListener(Collage8Fragment collage5Fragment) {
            fragment = collage5Fragment;
        }
    }

}
