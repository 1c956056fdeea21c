/*
 * Shows the cached ImageCache.bitmap in a MaskScrollImageViewTouch and the first of five image
 * views, then fills all five with each mask bitmap the touch view reports. Page index changes
 * notify the optional state listener with true; no touch handling is attached here.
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

import sysatia.pipcamera.photoeditor.PIP.mirror.MaskScrollImageViewTouch;
import sysatia.pipcamera.photoeditor.R;
import cache.ImageCache;

public class CollageLayout1Fragment extends Fragment {

    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;

    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    public MaskScrollImageViewTouch touchView;

    public View rootView;
    PointF start = new PointF();
    PointF mid = new PointF();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_1, container, false);

        // The cache bitmap is shared with the touch view, and currentBitmap starts null so the
        // first mask callback recycles nothing.
        sourceBitmap = ImageCache.bitmap;

        imageView1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        imageView2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        imageView3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        imageView4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        imageView5 = (ImageView) rootView.findViewById(R.id.iv_Image5);

        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.mainTouchView);
        touchView.setImageBitmap(ImageCache.bitmap);
        touchView.indexListener = new Layout1PageListener(this);
        touchView.maskListener = new Layout1BitmapListener(this);
        touchView.setDoubleTapToZoomEnabled(false);
        // Only the first slot shows an image until the first mask bitmap arrives.
        imageView1.setImageBitmap(sourceBitmap);

        return rootView;
    }

    public class Layout1PageListener implements MaskScrollImageViewTouch.IndexListener {

        public final CollageLayout1Fragment owner;

        public Layout1PageListener(CollageLayout1Fragment aSelf) {
            owner = aSelf;
        }

        @Override
        public void onIndexChanged(int newIndex) {
            // Every index change, whatever its value, reports a state change.
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }

    public class Layout1BitmapListener implements MaskScrollImageViewTouch.MaskBitmapListener {

        public final CollageLayout1Fragment owner;

        public Layout1BitmapListener(CollageLayout1Fragment aSelf) {
            owner = aSelf;
        }

        @Override
        public void onMaskBitmap(Bitmap bitmap) {

            // Frees the old mask bitmap unless the same object is delivered again or it is already
            // recycled.
            if (currentBitmap != bitmap
                    && currentBitmap != null
                    && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }

            // A null delivery leaves currentBitmap as it was, so the isRecycled check above stops
            // it being recycled twice.
            if (bitmap != null) {
                currentBitmap = bitmap;

                // All five slots are emptied before any gets the new bitmap, so none keeps the old
                // one.
                imageView1.setImageBitmap(null);
                imageView2.setImageBitmap(null);
                imageView3.setImageBitmap(null);
                imageView4.setImageBitmap(null);
                imageView5.setImageBitmap(null);

                imageView1.setImageBitmap(bitmap);
                imageView2.setImageBitmap(bitmap);
                imageView3.setImageBitmap(bitmap);
                imageView4.setImageBitmap(bitmap);
                imageView5.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Set from outside; checked for null before each call.
     */
    public Layout1StateListener listener;

    public interface Layout1StateListener {

        void onStateChanged(boolean aChanged);
    }
}
