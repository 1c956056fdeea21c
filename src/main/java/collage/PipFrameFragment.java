/*
 * Shows one picture-in-picture frame chosen by an integer position. The position selects a pair of
 * mipmap resources: one goes to BackgroundLoader along with the shape view, and the other is
 * loaded into the solid view. The selected user image is loaded twice, once into a view that takes
 * touch input through ImageTouchListener and once into a view that becomes a blurred backdrop.
 * Three seconds after the view is built, a Handler enables blurView's drawing cache and starts
 * BlurTask. BlurTask snapshots that cache on the main thread, runs the stack blur in fastBlur on a
 * worker thread, then shows the result in blurView and hides the progress layout, with
 * blurredBitmap as the state they share.
 */
package collage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.florent37.shapeofview.ShapeOfView;

import java.lang.reflect.Array;

import loader.BackgroundLoader;
import sysatia.pipcamera.photoeditor.PIP.Activity.Activitypipimage;
import sysatia.pipcamera.photoeditor.R;
import touch.ImageTouchListener;

/**
 * The public view fields are assigned in onCreateView and read later by the delayed runnable and
 * by BlurTask, so they hold views only once the view has been created.
 */
public class PipFrameFragment extends Fragment {
    /**
     * Written by BlurTask.doInBackground and read in onPostExecute; stays null until a blur
     * succeeds, and stays null when fastBlur fails or returns null.
     */
    public Bitmap blurredBitmap;
    public ImageView blurView, scaleView, solidView;
    public RelativeLayout progressLayout;
    public ShapeOfView shapeView;
    /**
     * Values 0 to 40 each select a resource pair; any other value loads nothing into shapeView or
     * solidView.
     */
    public int position;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; a bundle without the key gives position 0.
        this.position = getArguments().getInt("position", 0);

        View view = inflater.inflate(R.layout.fragment_pipframe1, container, false);
        // Image pipeline start-up; from the second view on, Fresco logs that it is already initialized.
        Fresco.initialize(requireContext());
        this.progressLayout = (RelativeLayout) view.findViewById(R.id.rlprogress);
        this.blurView = (ImageView) view.findViewById(R.id.imgblur);
        this.scaleView = (ImageView) view.findViewById(R.id.imgscale);
        this.solidView = (ImageView) view.findViewById(R.id.imgsolid);
        this.shapeView = (ShapeOfView) view.findViewById(R.id.myShape);
        // Each branch passes one mipmap to BackgroundLoader with the shape view and this fragment,
        // then uses the returned RequestManager to load a second mipmap into solidView. Both Glide
        // caches are switched off, so every view creation decodes the resource again instead of
        // reusing a cached copy. For positions 0 to 33 the resource numbers are position+1
        // (position 5 uses fm6 and f6); from 34 on, each branch names its resources individually.
        if (this.position == 0) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm1, this);
            manager.load(R.mipmap.f1)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 1) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm2, this);
            manager.load(R.mipmap.f2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 2) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm3, this);
            manager.load(R.mipmap.f3)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 3) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm4, this);
            manager.load(R.mipmap.f4)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 4) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm5, this);
            manager.load(R.mipmap.f5)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 5) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm6, this);
            manager.load(R.mipmap.f6)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 6) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm7, this);
            manager.load(R.mipmap.f7)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 7) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm8, this);
            manager.load(R.mipmap.f8)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 8) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm9, this);
            manager.load(R.mipmap.f9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 9) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm10, this);
            manager.load(R.mipmap.f10)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 10) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm11, this);
            manager.load(R.mipmap.f11)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 11) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm12, this);
            manager.load(R.mipmap.f12)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 12) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm13, this);
            manager.load(R.mipmap.f13)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 13) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm14, this);
            manager.load(R.mipmap.f14)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 14) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm15, this);
            manager.load(R.mipmap.f15)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 15) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm16, this);
            manager.load(R.mipmap.f16)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 16) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm17, this);
            manager.load(R.mipmap.f17)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 17) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm18, this);
            manager.load(R.mipmap.f18)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 18) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm19, this);
            manager.load(R.mipmap.f19)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 19) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm20, this);
            manager.load(R.mipmap.f20)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 20) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm21, this);
            manager.load(R.mipmap.f21)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 21) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm22, this);
            manager.load(R.mipmap.f22)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 22) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm23, this);
            manager.load(R.mipmap.f23)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 23) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm24, this);
            manager.load(R.mipmap.f24)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 24) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm25, this);
            manager.load(R.mipmap.f25)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 25) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm26, this);
            manager.load(R.mipmap.f26)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 26) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm27, this);
            manager.load(R.mipmap.f27)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 27) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm28, this);
            manager.load(R.mipmap.f28)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 28) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm29, this);
            manager.load(R.mipmap.f29)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 29) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm30, this);
            manager.load(R.mipmap.f30)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 30) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm31, this);
            manager.load(R.mipmap.f31)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 31) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm32, this);
            manager.load(R.mipmap.f32)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 32) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm33, this);
            manager.load(R.mipmap.f33)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 33) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm34, this);
            manager.load(R.mipmap.f34)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 34) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm38, this);
            manager.load(R.mipmap.f38)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 35) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm39, this);
            manager.load(R.mipmap.f39)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 36) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm36, this);
            manager.load(R.mipmap.f36)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 37) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.f35, this);
            manager.load(R.mipmap.fm35)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 38) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.f37, this);
            manager.load(R.mipmap.fm37)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 39) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.fm40, this);
            manager.load(R.mipmap.f40)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        } else if (this.position == 40) {
            RequestManager manager = BackgroundLoader.load(this.shapeView, R.mipmap.f41, this);
            manager.load(R.mipmap.fm41)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.solidView);
        }
        // The same selected image goes into blurView and scaleView; the blurView copy is the one
        // BlurTask later snapshots, while scaleView stays sharp and receives touch input.
        Glide.with(this).load(Activitypipimage.selectedImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(this.blurView);
        Glide.with(this).load(Activitypipimage.selectedImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(this.scaleView);
        // Only scaleView gets a touch listener here; blurView and solidView get none.
        this.scaleView.setOnTouchListener(new ImageTouchListener());
        ColorMatrix matrix =  new ColorMatrix();
        matrix.setSaturation(0);
        new ColorMatrixColorFilter(matrix);
        // Handler() with no looper binds to the thread running onCreateView, the main thread, so
        // run() and BlurTask.onPreExecute execute there. Glide's load into blurView is
        // asynchronous, and nothing else orders the snapshot after it: the fixed 3000 ms delay
        // separates the two, and if the image is not drawn by then the snapshot holds whatever
        // blurView shows at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cache must be on before BlurTask.onPreExecute reads getDrawingCache;
                // onPostExecute turns it off again.
                blurView.setDrawingCacheEnabled( true );
                // Passing a String[] makes it the varargs array itself, so doInBackground receives
                // exactly that array and its cast to String[] succeeds; calling execute() with no
                // argument would pass an Object[] and the cast would throw.
                new BlurTask().execute(new String[0]);
            }
        }, 3000);
        return view;
    }


    // Stack blur: scales the bitmap, then blurs rows and columns with the given radius
    public Bitmap fastBlur(Bitmap sentBitmap, float scale, int radius) {
        // Declared outside the try so the catch can return it: null if the failure came before the
        // copy, otherwise the copy in whatever state the blur had reached.
        Bitmap bitmap = null;
        try {
            // scale resizes before blurring; BlurTask passes 1.0, so a 1080 x 720 source stays
            // 1080 x 720. A null source throws here and the catch returns null.
            int width = Math.round(((float) sentBitmap.getWidth()) * scale);
            int height = Math.round(((float) sentBitmap.getHeight()) * scale);
            Bitmap bmp = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
            // The scaled bitmap is copied with mutable set to true because setPixels at the end
            // needs a mutable bitmap.
            bitmap = bmp.copy(bmp.getConfig(), true);
            // A radius below 1 returns null after the scaling work, so callers have to treat null
            // as no blur; BlurTask uses 20.
            if (radius < 1) {
                return null;
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pix = new int[(width * height)];
            Log.e("pix", width + " " + height + " " + pix.length);
            bitmap.getPixels(pix, 0, width, 0, 0, width, height);
            // wm and hm are the last valid column and row indices, used to clamp window reads at
            // the right and bottom edges.
            int wm = width - 1;
            int hm = height - 1;
            int wh = width * height;
            // The window spans div = 2*radius+1 pixels; with radius 20 that is 41.
            int div = (radius * 2) + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(width, height)];
            // divsum equals the total triangle weight: the weights r1-|i| for i from -radius to
            // radius add up to (radius+1)^2, which is ((div+1)>>1)^2. For radius 20: 21*21 = 441.
            int divsum = (div + 1) >> 1;
            divsum *= divsum;
            // dv turns a weighted channel sum into an average by lookup instead of division. The
            // largest sum is 255*441 = 112455 for radius 20, below the table size 441*256 =
            // 112896, so every index is in range.
            int[] dv = new int[(divsum * 256)];
            for (int i = 0; i < divsum * 256; i++) {
                dv[i] = i / divsum;
            }
            // stack is a div x 3 ring buffer holding the RGB of each pixel currently in the
            // window, so the pixel that leaves the window can be subtracted without rereading pix.
            int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{div, 3});
            // r1 is the weight of the centre pixel; weights fall by one per step outward, down to
            // 1 at distance radius.
            int r1 = radius + 1;
            int yi = 0;
            int yw = 0;
            // Horizontal pass: each row is blurred into the r, g and b arrays; pix itself is left
            // unchanged until the vertical pass.
            for (int y = 0; y < height; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Fills the window for x = 0. Indices left of the row clamp to column 0, so the
                // first pixel fills all radius+1 slots from offset -radius to 0; indices past wm
                // clamp as well. outsum collects the left half including the centre and insum the
                // right half, the split the slide below relies on.
                for (int i = -radius; i <= radius; i++) {
                    int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                    int[] sir = stack[i + radius];
                    // The masks pick out the red, green and blue bytes; alpha is dropped here and
                    // taken back from pix in the vertical pass.
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & 65280) >> 8;
                    sir[2] = p & 255;
                    int rbs = r1 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                // stackpointer marks the centre slot; the slot radius positions before it, taken
                // mod div, holds the oldest pixel.
                int stackpointer = radius;
                // Each step writes the average for x, then slides the window one pixel right.
                // Subtracting outsum lowers every left-half weight by one, and the oldest slot is
                // replaced by the pixel at x+radius+1. Adding insum raises the right half, and the
                // new centre moves from the in sums to the out sums.
                for (int x = 0; x < width; x++) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[((stackpointer - radius) + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    // Column offsets do not depend on the row, so they are computed on the first
                    // row and reused for the rest; clamping to wm repeats the last pixel past the
                    // right edge.
                    if (y == 0) {
                        vmin[x] = Math.min((x + radius) + 1, wm);
                    }
                    // yw is the start of the current row in pix, advanced by width after each row.
                    int p2 = pix[yw + vmin[x]];
                    sir[0] = (p2 & 16711680) >> 16;
                    sir[1] = (p2 & 65280) >> 8;
                    sir[2] = p2 & 255;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[stackpointer % div];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    // yi walks through r, g and b in row-major order, one step per pixel.
                    yi++;
                }
                yw += width;
            }
            // Vertical pass: each column of the horizontally blurred r, g and b is blurred the
            // same way and written back into pix.
            for (int x2 = 0; x2 < width; x2++) {
                // yp starts radius rows above the top, and Math.max(0, yp) maps those rows to row
                // 0, so for radius 20 the first 21 window entries all come from row 0.
                int yp = (-radius) * width;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int i2 = -radius;
                while (i2 <= radius) {
                    yi = Math.max(0, yp) + x2;
                    int[] sir2 = stack[i2 + radius];
                    sir2[0] = r[yi];
                    sir2[1] = g[yi];
                    sir2[2] = b[yi];
                    int rbs2 = r1 - Math.abs(i2);
                    rsum += r[yi] * rbs2;
                    gsum += g[yi] * rbs2;
                    bsum += b[yi] * rbs2;
                    if (i2 > 0) {
                        rinsum += sir2[0];
                        ginsum += sir2[1];
                        binsum += sir2[2];
                    } else {
                        routsum += sir2[0];
                        goutsum += sir2[1];
                        boutsum += sir2[2];
                    }
                    // yp stops advancing once i2 reaches hm. For a 5-row image with radius 20, yp
                    // climbs from -20 rows to row 4 and stays there, so the initial window never
                    // reads past the last row.
                    if (i2 < hm) {
                        yp += width;
                    }
                    i2++;
                }
                // yi now walks down the column, stepping by width.
                yi = x2;
                int stackpointer = radius;
                for (int y2 = 0; y2 < height; y2++){
                    // keep the alpha channel, replace the colour channels
                    pix[yi] = -16777216 & pix[yi];
                    // Every dv value is at most 255 (112455 / 441 for radius 20), so each shifted
                    // channel stays inside its own byte of the pixel.
                    pix[yi] = (((pix[yi] | dv[rsum] << 16) | (dv[gsum] << 8)) | dv[bsum]);

                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int[] sir2 = stack[((stackpointer - radius) + div) % div];
                    routsum -= sir2[0];
                    goutsum -= sir2[1];
                    boutsum -= sir2[2];
                    // vmin is reused from the horizontal pass: the first column overwrites it with
                    // row offsets (row times width, clamped to the last row), and later columns
                    // reuse them. With radius 20 and width 100, row 0 maps to 21*100 = 2100. The
                    // array length, max(width, height), fits both uses.
                    if (x2 == 0) {
                        vmin[y2] = Math.min(y2 + r1, hm) * width;
                    }
                    int p3 = x2 + vmin[y2];
                    sir2[0] = r[p3];
                    sir2[1] = g[p3];
                    sir2[2] = b[p3];
                    rinsum += sir2[0];
                    ginsum += sir2[1];
                    binsum += sir2[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    sir2 = stack[stackpointer];
                    routsum += sir2[0];
                    goutsum += sir2[1];
                    boutsum += sir2[2];
                    rinsum -= sir2[0];
                    ginsum -= sir2[1];
                    binsum -= sir2[2];
                    yi += width;
                }
            }
            // All writes so far went to pix; this single call copies the result into the mutable
            // bitmap.
            bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the main thread and doInBackground runs
     * on a worker thread. All three use the enclosing fragment's views and its blurredBitmap
     * field.
     */
    public class BlurTask extends AsyncTask {
        public String result;
        /**
         * Holds the snapshot taken in onPreExecute; stays null if taking it threw.
         */
        public Bitmap bitmap;

        @Override
        public void onPreExecute () {
            try {
                // The drawing cache is filled only after setDrawingCacheEnabled(true) in the
                // delayed runnable. If taking the snapshot throws, the exception is printed and
                // bitmap stays null; fastBlur then throws on the null source inside its try and
                // returns null.
                this.bitmap = Bitmap.createBitmap(blurView.getDrawingCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground (Object[] params) {
            String[] strArr = (String[]) params;
            // A scale of 1.0 keeps the full size, and radius 20 gives a 41-pixel window in each
            // direction. The result goes to the fragment field rather than to the task's return
            // value.
            blurredBitmap = fastBlur(this.bitmap, 1.0f, 20);
            return this.result;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute (Object obj) {
            String str = (String) obj;
            // The cache is released whether or not the blur worked; on a null result blurView
            // keeps the sharp image and the progress layout stays visible.
            blurView.setDrawingCacheEnabled( false );
            if (blurredBitmap != null) {
                blurView.setImageBitmap(blurredBitmap);
                progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
