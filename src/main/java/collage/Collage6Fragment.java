/*
 * Builds a collage screen in which a scrollable, maskable touch view and ten image views show one
 * picture, with the fifth view tinted by a color filter. onCreateView gives the bitmap from
 * ImageCache to the touch view and imageView1, then installs three callbacks. TouchHandler turns
 * drags and pinches on imageView1 into panBy and zoomBy calls on the touch view. ScrollListener
 * reports index changes to the host, and BitmapChangeListener copies each new mask bitmap into all
 * ten views. The gesture state (touchMode, lastTouch, lastSpacing, angle) lives in fragment fields
 * that TouchHandler reads and rewrites on each event.
 */
package collage;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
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

public class Collage6Fragment extends Fragment {
    public MaskScrollImageViewTouch touchView;
    public View rootView;

    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10;
    public float angle;
    public StateListener listener;
    /**
     * Gesture state read by TouchHandler: 0 before any touch, 1 one-finger pan, 2 a finger was
     * just lifted, 3 two-finger pinch zoom.
     */
    public int touchMode = 0;
    public Bitmap currentBitmap;
    public Bitmap defaultBitmap;
    public PointF lastTouch = new PointF();
    /**
     * Squared distance between the first two pointers at the last two-pointer event. Mode 3 is
     * only entered after this is overwritten, so the initial 5 is never divided into.
     */
    public float lastSpacing = 5f;
    public PointF anchorPoint = new PointF();

    public interface StateListener {
        public void onStateChanged(boolean state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_6, container, false);

        imageView1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        imageView2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        imageView3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        imageView4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        imageView5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        imageView6 = (ImageView) rootView.findViewById(R.id.iv_Image6);
        imageView7 = (ImageView) rootView.findViewById(R.id.iv_Image7);
        imageView8 = (ImageView) rootView.findViewById(R.id.iv_Image8);
        imageView9 = (ImageView) rootView.findViewById(R.id.iv_Image9);
        imageView10 = (ImageView) rootView.findViewById(R.id.iv_Image10);

        // Shift the fifth image toward blue (+90 on the blue channel) and keep it fully opaque
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{1.0f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.0f, 0, 90, 0.213f, 0.715f, 0.072f, 0, 255});
        imageView5.setColorFilter(colorFilter);

        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(ImageCache.bitmap);
        touchView.indexListener = new ScrollListener(this);
        touchView.maskListener = new BitmapChangeListener(this);
        touchView.setDoubleTapToZoomEnabled(false);

        defaultBitmap = ImageCache.bitmap;
        imageView1.setImageBitmap(defaultBitmap);
        imageView1.setOnTouchListener(new TouchHandler(this));
        return rootView;
    }

    public class TouchHandler implements View.OnTouchListener {
        public final Collage6Fragment fragment;

        public TouchHandler(Collage6Fragment collage6Fragment) {
            fragment = collage6Fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (listener != null)
                listener.onStateChanged(true);
            try {
                // Masking drops the pointer index so multi-pointer actions compare as plain codes.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    // DOWN breaks out of the switch and reaches the two-pointer code below. With
                    // one finger that code throws, so a new touch always settles in pan mode
                    // anchored at the finger.
                    case MotionEvent.ACTION_DOWN:
                        fragment.touchMode = 1;
                        fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    // The three checks are separate ifs in this order, so a move in mode 2 only
                    // re-anchors lastTouch to the remaining finger and panning resumes on the next
                    // move. Without that reset, the first pan delta would be measured from where
                    // the finger was before the pinch, and the picture would jump.
                    case MotionEvent.ACTION_MOVE:
                        if (fragment.touchMode == 1) {
                            if (view == fragment.imageView1)
                                fragment.touchView.panBy(motionEvent.getX() - fragment.lastTouch.x, motionEvent.getY() - fragment.lastTouch.y);
                            fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        if (fragment.touchMode == 2) {
                            fragment.touchMode = 1;
                            fragment.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        if (fragment.touchMode == 3) {
                            // Because spacing is squared, the zoom factor is the square of the
                            // distance ratio: fingers going from 100 to 110 px apart give 12100 /
                            // 10000 = 1.21, not 1.1.
                            float spacing = fragment.computeSpacing(motionEvent);
                            float zoom = spacing / fragment.lastSpacing;
                            if (motionEvent.getPointerCount() > 1) {
                                fragment.touchView.zoomBy(zoom);
                            } else {
                                fragment.touchMode = 1;
                            }
                            fragment.lastSpacing = spacing;
                        }
                        break;
                    default:
                        break;
                    // With two pointers present, the code after the switch succeeds, so a second
                    // finger going down is what switches the handler into pinch mode 3.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The lifting event still holds both pointers, so it returns before pinch mode.
                        fragment.touchMode = 2;
                        return true;
                }
                // With a single pointer the two-finger measurements below throw, keeping the mode set above
                fragment.lastSpacing = fragment.computeSpacing(motionEvent);
                fragment.angle = fragment.computeAngle(motionEvent);
                fragment.touchMode = 3;
                fragment.reset();
                return true;
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }
            // Returning true consumes every event, including DOWN, so imageView1 keeps receiving
            // the rest of the gesture.
            return true;
        }
    }

    /**
     * Degrees from -180 to 180 of the line from pointer 1 to pointer 0: pointer 0 at (100,100) and
     * pointer 1 at (0,0) give atan2(100, 100) = 45. Needs at least two pointers.
     */
    public float computeAngle(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    public float computeSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return x * x + y * y;
    }

    public void reset() {
    }

    public class ScrollListener implements MaskScrollImageViewTouch.IndexListener {
        public final Collage6Fragment fragment;

        @Override
        public void onIndexChanged(int newIndex) {
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }

        public ScrollListener(Collage6Fragment collage6Fragment) {
            fragment = collage6Fragment;
        }
    }

    public class BitmapChangeListener implements MaskScrollImageViewTouch.MaskBitmapListener {
        public final Collage6Fragment fragment;

        @Override
        public void onMaskBitmap(Bitmap bitmap) {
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
                fragment.imageView6.setImageBitmap(bitmap);
                fragment.imageView7.setImageBitmap(bitmap);
                fragment.imageView8.setImageBitmap(bitmap);
                fragment.imageView9.setImageBitmap(bitmap);
                fragment.imageView10.setImageBitmap(bitmap);

            }
        }

        public BitmapChangeListener(Collage6Fragment collage6Fragment) {
            fragment = collage6Fragment;
        }
    }
}
