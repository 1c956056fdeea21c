/*
 * Builds a six-view collage screen whose touch view shows the bitmap from ImageCache, with the
 * first image view starting on that same bitmap. ScrollListener turns index changes from the touch
 * view into a state-change notification to the host. BitmapChangeListener copies each mask bitmap
 * it receives into all six image views and recycles the one it replaces. This fragment installs no
 * touch handler on its image views.
 */
package collage;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cache.ImageCache;
import sysatia.pipcamera.photoeditor.PIP.mirror.MaskScrollImageViewTouch;
import sysatia.pipcamera.photoeditor.R;

public class Collage7Fragment extends Fragment {
    public MaskScrollImageViewTouch touchView;
    public View rootView;

    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * Set by the host; while it is null, index changes are dropped without notification.
     */
    public StateListener listener;
    public Bitmap currentBitmap;
    public Bitmap defaultBitmap;

    public Collage7Fragment() {
        new PointF();
        new PointF();
    }

    public interface StateListener {
        public void onStateChanged(boolean state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_7, container, false);

        imageView1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        imageView2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        imageView3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        imageView4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        imageView5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        imageView6 = (ImageView) rootView.findViewById(R.id.iv_Image6);

        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(ImageCache.bitmap);
        touchView.indexListener = new ScrollListener(this);
        // The six image views are looked up above before this listener is installed, since its
        // callback writes into every one of them.
        touchView.maskListener = new BitmapChangeListener(this);
        touchView.setDoubleTapToZoomEnabled(false);

        defaultBitmap = ImageCache.bitmap;
        imageView1.setImageBitmap(defaultBitmap);
        return rootView;
    }

    public class ScrollListener implements MaskScrollImageViewTouch.IndexListener {
        public final Collage7Fragment fragment;

        @Override
        public void onIndexChanged(int newIndex) {
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }

        public ScrollListener(Collage7Fragment collage6Fragment) {
            fragment = collage6Fragment;
        }
    }

    public class BitmapChangeListener implements MaskScrollImageViewTouch.MaskBitmapListener {
        public final Collage7Fragment fragment;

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

            }
        }

        public BitmapChangeListener(Collage7Fragment collage6Fragment) {
            fragment = collage6Fragment;
        }
    }
}
