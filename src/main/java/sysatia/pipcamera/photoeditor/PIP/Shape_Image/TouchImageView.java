/*
 * Lets the user drag, pinch and twist a shape over a picture so that, with useAltSource true, the
 * shape shows the colour image and the rest shows the grayscale copy, with an SVG outline drawn on
 * top. init wires a touch listener that feeds a ScaleGestureDetector and a RotateGestureDetector.
 * Single-finger moves shift touchPoint, pinches resize scaledBitmap through bitmapSize, and twists
 * change rotateOffset. onMeasure fits the drawable and stores the image matrix values that onDraw
 * uses to turn touchPoint into image pixels. resetShapes must run before drawing, because onDraw
 * uses the paint, canvases and shape bitmaps it builds from ShapeSplashActivity's static data.
 */
package sysatia.pipcamera.photoeditor.PIP.Shape_Image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import gesture.RotateGestureDetector;

import java.io.IOException;
import java.io.InputStream;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import sysatia.pipcamera.photoeditor.R;

@SuppressLint({"AppCompatCustomView"})
public class TouchImageView extends ImageView {
    // Edge length, in view pixels, of the square shape bitmap. Pinching keeps it between 100 and
    // 1500, and onDraw multiplies it by ratio to get its size in image pixels.
    public int bitmapSize;
    public float contentHeight;
    public float contentWidth;
    public Context context;
    public float density;
    public Matrix drawMatrix;
    public float[] matrixValues;
    public PointF last;
    public Bitmap maskBitmap;
    public Shader maskShader;
    public Paint paint;
    public Bitmap returnedBitmap;
    // Column of ShapeSplashActivity.shapeDrawables used for the current shape row; resetShapes
    // treats -1 as column 0.
    public int variantIndex = 1;
    public float rotateOffset = 0.0f;
    public RotateGestureDetector rotateGestureDetector;
    public ScaleGestureDetector scaleDetector;
    public int shapeIndex = 0;
    // Image pixels per view pixel, set by resetShapes and used to map the shape and touch offsets
    // into the full-size image.
    public float ratio;
    public Shader imageShader;
    public boolean useAltSource = true;
    // Raw SVG resource that loadBitmap renders each frame as the outline drawn over the shape.
    public int overlayResId = R.raw.b_1;
    public boolean isPanning = false;
    public Bitmap srcbitmap;
    public Canvas drawCanvas;
    // View position of the shape centre. Drags only add deltas to it, so the shape stays far off
    // the image until resetTranslation moves it to centerPoint.
    public PointF touchPoint = new PointF(-5000.0f, -5000.0f);
    public int viewHeight;
    public int viewWidth;
    // onMeasure recentres only while this is 1, and clampToBounds multiplies the content size by
    // it.
    public float zoom = 1.0f;

    // Each rotate step changes rotateOffset, which onDraw applies to the mask and loadBitmap
    // applies to the outline. Example: a previous finger angle of 0 and a current angle of pi/2
    // give (0 - pi/2) * 180 / pi = -90, so rotateOffset grows by 90.
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtract the change of the two-finger angle, in degrees
            rotateOffset -= (float) ((Math.atan2(detector.prevFingerDiffY, detector.prevFingerDiffX)
                    - Math.atan2(detector.currFingerDiffY, detector.currFingerDiffX)) * 180.0 / Math.PI);
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch step multiplies the size by the step's factor, for example 400 * 1.1
            // gives 440, and the checks below hold it within 100..1500.
            float scale = detector.getScaleFactor();
            bitmapSize = (int) (((float) bitmapSize) * scale);
            if (bitmapSize < 100) {
                bitmapSize = 100;
            }
            if (bitmapSize > 1500) {
                bitmapSize = 1500;
            }
            // Each step rescales from srcbitmap, not from the previous scaledBitmap, so repeated
            // pinches do not compound resampling.
            scaledBitmap = Bitmap.createScaledBitmap(srcbitmap, bitmapSize, bitmapSize, true);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    public class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int pointerCount = event.getPointerCount();
            // Both detectors see every event, so one two-finger gesture can scale and rotate at
            // once.
            scaleDetector.onTouchEvent(event);
            rotateGestureDetector.onTouchEvent(event);
            PointF point = new PointF(event.getX(), event.getY());
            // Only a single finger drags. touchPoint moves by the change since the previous event,
            // not to the finger position.
            if (pointerCount == 1) {
                if (last != null) {
                    touchPoint.x += point.x - last.x;
                    touchPoint.y += point.y - last.y;
                }
                last = new PointF(point.x, point.y);
            } else {
                // Clearing last while two or more fingers are down means that when one lifts,
                // dragging restarts from the remaining finger without a jump.
                last = null;
            }
            // After ACTION_UP the next touch starts a new drag instead of continuing from the old
            // point.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                last = null;
            }
            // Forces onDraw to rebuild the composite at the new position, size and angle.
            invalidate();
            return true;
        }
    }

    // Returns the translation needed to keep the content inside the view
    public float clamp(float delta, float viewSize, float contentSize) {
        float min = viewSize - contentSize;
        float max;
        if (contentSize <= viewSize) {
            max = min;
            min = 0.0f;
        } else {
            max = 0.0f;
        }
        if (delta < min) {
            return (-delta) + min;
        }
        return delta > max ? (-delta) + max : 0.0f;
    }

    public Bitmap scaledBitmap;
    public Bitmap overlayBitmap;
    public Canvas resultCanvas;
    public Canvas maskCanvas;
    public Matrix imageMatrix;
    public int lastMeasuredHeight;
    public PointF centerPoint;

    public final void init(Context context) {
        super.setClickable(true);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotateListener());
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        // MATRIX scale type makes the view draw through imageMatrix, which centerImage and
        // clampToBounds edit.
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener());
    }

    // Shifts imageMatrix so the zoomed content stays within the view's allowed range. It only
    // post-translates when clamp reports a non-zero correction, and it does not call
    // setImageMatrix itself.
    public void clampToBounds() {
        imageMatrix.getValues(matrixValues);
        float fixX = clamp(matrixValues[Matrix.MTRANS_X], (float) viewWidth, contentWidth * zoom);
        float fixY = clamp(matrixValues[Matrix.MTRANS_Y], (float) viewHeight, contentHeight * zoom);
        if (fixX != 0.0f || fixY != 0.0f) {
            imageMatrix.postTranslate(fixX, fixY);
        }
    }

    // Fits the drawable inside the view, keeping its aspect, and centres it. Example: view
    // 1000x800 and drawable 2000x1000 give scale min(0.5, 0.8) = 0.5, a 1000x500 result, dx 0, dy
    // 150, and content 1000x500.
    public void centerImage() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            float scale = Math.min(((float) viewWidth) / ((float) drawableWidth), ((float) viewHeight) / ((float) drawableHeight));
            imageMatrix.setScale(scale, scale);
            float scaledHeight = ((float) drawableHeight) * scale;
            float dy = (((float) viewHeight) - scaledHeight) / 2.0f;
            float dx = (((float) viewWidth) - (((float) drawableWidth) * scale)) / 2.0f;
            imageMatrix.postTranslate(dx, dy);
            // Subtracting both margins leaves the fitted drawable size, because the side that
            // fills the view has a zero offset.
            contentWidth = ((float) viewWidth) - (2.0f * dx);
            contentHeight = ((float) viewHeight) - (2.0f * dy);
            // Integer division puts the centre on a whole pixel; resetTranslation later copies
            // this point into touchPoint.
            this.centerPoint = new PointF((float) (viewWidth / 2), (float) (viewHeight / 2));
            new Rect((int) dx, (int) dy, ((int) contentWidth) + ((int) dx), ((int) contentHeight) + ((int) dy));
            setImageMatrix(imageMatrix);
        }
    }

    public TouchImageView(Context context) {
        super(context);
        init(context);
        setDrawingCacheEnabled(true);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setDrawingCacheEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Zero sizes are skipped. matrixValues is refreshed afterwards because onDraw reads the
        // translation and scale from it, and those values are zero until this runs.
        if ((lastMeasuredHeight != viewWidth || lastMeasuredHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {
            lastMeasuredHeight = viewHeight;
            if (zoom == 1.0f) {
                centerImage();
            }
            clampToBounds();
            imageMatrix.getValues(matrixValues);
        }
    }

    // Needs ShapeSplashActivity's bitmaps, shapeDrawables, sizes and screenWidth set, and its
    // imageView laid out, before it is called.
    public void resetShapes() {
        maskShader = new BitmapShader(ShapeSplashActivity.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageShader = new BitmapShader(ShapeSplashActivity.grayscaleBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint carries the colour source as a shader, so drawing the alpha mask through it
        // fills the shape with the matching source pixels.
        paint.setShader(maskShader);
        if (variantIndex == -1) {
            // A variantIndex of -1 falls back to column 0. shapeIndex must be a valid row of
            // shapeDrawables. ALPHA_8 keeps only the alpha channel for masking.
            scaledBitmap = BitmapFactory.decodeResource(getResources(), ShapeSplashActivity.shapeDrawables[shapeIndex][0]).copy(Bitmap.Config.ALPHA_8, true);
            srcbitmap = BitmapFactory.decodeResource(getResources(), ShapeSplashActivity.shapeDrawables[shapeIndex][0]).copy(Bitmap.Config.ALPHA_8, true);
        } else {
            scaledBitmap = BitmapFactory.decodeResource(getResources(), ShapeSplashActivity.shapeDrawables[shapeIndex][variantIndex]).copy(Bitmap.Config.ALPHA_8, true);
            srcbitmap = BitmapFactory.decodeResource(getResources(), ShapeSplashActivity.shapeDrawables[shapeIndex][variantIndex]).copy(Bitmap.Config.ALPHA_8, true);
        }
        // Resets the size to the shape's natural width, which undoes earlier pinches.
        bitmapSize = scaledBitmap.getWidth();
        drawCanvas = new Canvas(maskBitmap);
        rotateOffset = 0.0f;
        useAltSource = true;
        resultCanvas = new Canvas();
        maskCanvas = new Canvas();
        drawMatrix = new Matrix();
        float width = (float) ShapeSplashActivity.bitmapWidth;
        float height = (float) ShapeSplashActivity.bitmapHeight;
        // Example: a 3000-wide landscape image on a 1080-wide screen gives a ratio of about 2.78.
        if (ShapeSplashActivity.bitmapWidth > ShapeSplashActivity.bitmapHeight) {
            this.ratio = width / ((float) ShapeSplashActivity.screenWidth);
        } else {
            this.ratio = height / ((float) ShapeSplashActivity.imageView.getHeight());
        }
    }

    public void resetTranslation() {
        // centerPoint is set only by centerImage, so the view must have been measured with a
        // drawable first.
        touchPoint.set(centerPoint);
    }

    // Renders a raw SVG resource into a square ARGB bitmap of size dp times density pixels, turned
    // by rotateOffset. It returns null when the SVG cannot be parsed, and ignores errors on
    // closing the stream.
    public Bitmap loadBitmap(Resources resources, int resourceId, int size) {
        try {
            int buffer = (int) (((float) size) * density);
            InputStream stream = resources.openRawResource(resourceId);
            SVG document;
            try {
                document = SVG.getFromInputStream(stream);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(buffer, buffer, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.rotate(rotateOffset, (((float) buffer) / 2.0f) / density, (((float) buffer) / 2.0f) / density);
            // Example: size 200 at density 2 gives a 400-pixel buffer and a scale of 400 / 740,
            // about 0.54, so the 370-unit viewport covers 200 pixels.
            canvas.scale(((float) buffer) / (370.0f * density), ((float) buffer) / (370.0f * density));
            document.renderToCanvas(canvas, RenderOptions.create().viewPort(0f, 0f, 370f, 370f));
            canvas.restore();
            return bitmap;
        } catch (SVGParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ShapeSplashActivity.sourceBitmap != null) {
            // The base is copied on every frame, so the shared source and grayscale bitmaps are
            // never drawn on. When useAltSource is true, the base is grayscale and the shape shows
            // the colour source.
            returnedBitmap = (!useAltSource ? ShapeSplashActivity.sourceBitmap : ShapeSplashActivity.grayscaleBitmap).copy(Bitmap.Config.ARGB_8888, true);
            resultCanvas.setBitmap(returnedBitmap);
            // The mask is recreated at full image size each frame, so earlier shape positions do
            // not linger.
            maskBitmap = Bitmap.createBitmap(ShapeSplashActivity.bitmapWidth, ShapeSplashActivity.bitmapHeight, Bitmap.Config.ALPHA_8);
            maskCanvas.setBitmap(maskBitmap);
            // Place the shape mask at the touch position, mapped into image coordinates
            drawMatrix = new Matrix();
            // Scaling by ratio and rotating about the centre of the scaled shape, before
            // translating, makes the shape turn in place around its own middle.
            drawMatrix.setScale(ratio, ratio);
            drawMatrix.postRotate(rotateOffset, (((float) bitmapSize) * ratio) / 2.0f, (((float) bitmapSize) * ratio) / 2.0f);
            // Maps the touch point from view to image pixels by undoing the image matrix
            // translation (indices 2, 5) and scale (0, 4), then subtracts half the shape size so
            // the shape is centred on the finger. Example: touchPoint.x 300, transX 50, scaleX 0.5
            // gives 500, and bitmapSize 200 with ratio 2 gives a left edge of 300.
            drawMatrix.postTranslate(((touchPoint.x - matrixValues[2]) / matrixValues[0]) - ((((float) bitmapSize) * ratio) / 2.0f), ((touchPoint.y - matrixValues[5]) / matrixValues[4]) - ((((float) bitmapSize) * ratio) / 2.0f));
            maskCanvas.drawBitmap(scaledBitmap, drawMatrix, null);
            // Drawing the ALPHA_8 mask with the shader paint colours each masked pixel from
            // sourceBitmap at the same position, placing the colour inside the shape over the
            // base.
            resultCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
            // The outline is rendered again every frame at the shape's size and current rotation.
            overlayBitmap = loadBitmap(context.getResources(), overlayResId, (int) (ratio * ((float) bitmapSize)));
            drawMatrix = new Matrix();
            // Uses the same top-left as the mask with no scale, since loadBitmap already sized the
            // outline.
            drawMatrix.postTranslate(((touchPoint.x - matrixValues[2]) / matrixValues[0]) - ((((float) bitmapSize) * ratio) / 2.0f), ((touchPoint.y - matrixValues[5]) / matrixValues[4]) - ((((float) bitmapSize) * ratio) / 2.0f));
            resultCanvas.drawBitmap(overlayBitmap, drawMatrix, null);
            if (returnedBitmap != null) {
                // The composite becomes the view's image, drawn through the image matrix.
                setImageBitmap(returnedBitmap);
            }
        }
    }
}
