/*
 * Shows a photo in a collage layout and turns touches on iv1 into pan and pinch-zoom calls on a
 * MaskScrollImageViewTouch, whose mask bitmap comes back through BmpListener and is shown in all
 * five image views. onCreateView gives the shared ImageCache bitmap to the touch view and to iv1,
 * then installs the three listeners. TouchListener keeps its gesture state across events in the
 * fields mode, pointPinch, scale and fDegree. It and ZoomListener report activity through the
 * optional ChangeListener.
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

public class Collage2Fragment extends Fragment {
    public Bitmap bmp_Image;
    public float fDegree;

    public ImageView iv1;
    public ImageView iv2;
    public ImageView iv3;
    public ImageView iv4;
    public ImageView iv5;

    public ChangeListener listener;
    public Bitmap bmpMask;
    /**
     * Gesture state read by handleTouch: 0 before any touch, 1 one-finger pan, 2 right after a
     * finger lifted, 3 pinch zoom.
     */
    public int mode = 0;
    public PointF midpoint = new PointF();
    public PointF pointPinch = new PointF();
    /**
     * Squared pointer span from the last two-pointer event; handleTouch sets it just before
     * entering mode 3, so the 5.0 start value is not the divisor there.
     */
    public float scale = 5.0f;
    public MaskScrollImageViewTouch touchView;
    public View view;

    public Collage2Fragment() {
    }

    public interface ChangeListener {
        void onStateChanged(boolean state);
    }

    public class TouchListener implements View.OnTouchListener {
        public TouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (Collage2Fragment.this.listener != null) {
                Collage2Fragment.this.listener.onStateChanged(true);
            }
            // Exceptions, such as the one from reading a second pointer on a one-finger event, are
            // printed and the event is still consumed.
            try {
                handleTouch(motionEvent, view);
                return true;
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
                return true;
            }
        }

        private void handleTouch(MotionEvent motionEvent, View view) {
            // Every other action falls to default.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = 1;
                    pointPinch.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        if (view == iv1) {
                            touchView.panBy(motionEvent.getX() - pointPinch.x, motionEvent.getY() - pointPinch.y);
                        }
                        pointPinch.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (mode == 2) {
                        // The first move after a finger lifts only re-anchors at the remaining
                        // finger, so the pan resumes from there instead of jumping; panning starts
                        // on the next move.
                        mode = 1;
                        pointPinch.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (mode == 3) {
                        float fSpanSquared = spanSquared(motionEvent);
                        // Ratio of squared spans, which is the square of the distance ratio: a
                        // span going from 100 to 120 px gives 14400 / 10000 = 1.44 for zoomBy.
                        float f2 = fSpanSquared / scale;
                        if (motionEvent.getPointerCount() > 1) {
                            touchView.zoomBy(f2);
                        } else {
                            mode = 1;
                        }
                        scale = fSpanSquared;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The lifting event still holds both pointers, so it returns before pinch mode.
                    mode = 2;
                    return;
                default:
                    break;
            }
            // Runs for every action but a lift; with a single pointer reading the second pointer throws
            scale = spanSquared(motionEvent);
            // These run only when the span read succeeded, so only two-pointer events reach mode
            // 3, and a one-finger event keeps the mode its case set.
            fDegree = angleOf(motionEvent);
            mode = 3;
            onTouchUpdated();
        }
    }

    public class ZoomListener implements MaskScrollImageViewTouch.IndexListener {
        public ZoomListener() {
        }

        @Override
        public void onIndexChanged(int newIndex) {
            if (Collage2Fragment.this.listener != null) {
                Collage2Fragment.this.listener.onStateChanged(true);
            }
        }
    }

    public class BmpListener implements MaskScrollImageViewTouch.MaskBitmapListener {
        public BmpListener() {
        }

        @Override
        public void onMaskBitmap(Bitmap bitmap) {
            // The old mask is recycled only if it is a different, still live bitmap, so receiving
            // the same one again does not recycle what is about to be shown.
            if (bmpMask != bitmap && bmpMask != null && !bmpMask.isRecycled()) {
                bmpMask.recycle();
            }
            bmpMask = null;
            if (bitmap != null) {
                bmpMask = bitmap;
                iv1.setImageBitmap(bmpMask);
                iv2.setImageBitmap(bmpMask);
                iv3.setImageBitmap(bmpMask);
                iv4.setImageBitmap(bmpMask);
                iv5.setImageBitmap(bmpMask);
            }
        }
    }

    public void onTouchUpdated() {
    }

    /**
     * Angle in degrees, from -180 to 180, of pointer 0 relative to pointer 1: pointer 0 at (0,0)
     * and pointer 1 at (10,10) give atan2(-10, -10) = -135.
     */
    public float angleOf(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - motionEvent.getY(1)), (double) (motionEvent.getX(0) - motionEvent.getX(1))));
    }

    /**
     * Squared distance between pointers 0 and 1, with no square root: (0,0) and (30,40) give 2500,
     * not 50.
     */
    public float spanSquared(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (y * y) + (x * x);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.collage_2, viewGroup, false);
        this.iv1 = (ImageView) this.view.findViewById(R.id.iv_Image1);
        this.iv2 = (ImageView) this.view.findViewById(R.id.iv_Image2);
        this.iv3 = (ImageView) this.view.findViewById(R.id.iv_Image3);
        this.iv4 = (ImageView) this.view.findViewById(R.id.iv_Image4);
        this.iv5 = (ImageView) this.view.findViewById(R.id.iv_Image5);
        this.touchView = (MaskScrollImageViewTouch) this.view.findViewById(R.id.mainTouchView);
        // ImageCache.bitmap is read once here, so a later change to it does not reach this touch
        // view or iv1.
        this.touchView.setImageBitmap(ImageCache.bitmap);
        this.touchView.indexListener = new ZoomListener();
        this.touchView.maskListener = new BmpListener();
        this.touchView.setDoubleTapToZoomEnabled(false);
        this.bmp_Image = ImageCache.bitmap;
        this.iv1.setImageBitmap(this.bmp_Image);
        this.iv1.setOnTouchListener(new TouchListener());
        return this.view;
    }
}
