/*
 * Shows an image inside a rounded rectangle by painting it through a BitmapShader, and on every
 * draw also renders a clipped copy of the image that is passed to a MaskBitmapListener.
 * onDrawableChanged builds the shader from the drawable's bitmap and puts it on the shared paint.
 * onDraw then aligns that shader with the zoom and pan matrix, applying the flip flags, before
 * filling the cached path. createMaskBitmap uses the same border, radius and flip fields to build
 * the copy. Presses go through ScrollHandler messages, and a PressThread counts ticks until a
 * long-click message is sent.
 */
package sysatia.pipcamera.photoeditor.PIP.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class MaskScrollImageViewTouch extends ImageViewTouch {
    /**
     * Cached outline, built in onDraw from rect and radiuse only when null; setRadius clears it,
     * so a later change to bordersize reaches the drawn shape only after the path is rebuilt.
     */
    public Path path;
    public Paint paint;
    /**
     * Null when there is no drawable or its bitmap is null; otherwise its local matrix is reset
     * from the image view matrix on each draw.
     */
    public Shader mShader;
    /**
     * Inset in pixels on every side of the drawn and mask shapes: 3 with shadow, 0 without.
     */
    public int bordersize;
    public Bitmap mask;
    /**
     * Corner radius in view pixels; createMaskBitmap scales it by the output-to-view width ratio.
     */
    public int radiuse;
    public Boolean drawRectangle = false;
    public RectF rect;
    /**
     * Reported to the index and long-click listeners so they can tell this view apart.
     */
    public int index;
    public MaskBitmapListener maskListener;
    public IndexListener indexListener;
    public LongClickListener longClickListener;
    public Boolean isLongclick = false;
    /**
     * Loop passes counted by PressThread since the current press began; ScrollHandler resets it to
     * 0.
     */
    public int pressTicks;
    /**
     * Volatile because ScrollHandler writes it while PressThread reads it in its loop.
     */
    public volatile boolean pressing;
    public boolean longPressHandled;
    /**
     * Made with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that created the view.
     */
    public Handler handler = new ScrollHandler(this);
    /**
     * While this is nonzero and longPressHandled is set, PressThread keeps counting without
     * sending a long click.
     */
    public int scrollLock;
    /**
     * Picks which of the two outline colours onDraw uses when drawRectangle is set.
     */
    public Boolean longclickEnabled = false;
    public boolean flipHorizontal, flipVertical;

    /**
     * Invalidates so the outline colour is redrawn at once.
     */
    public void setlongclickEnable(Boolean b) {
        this.longclickEnabled = b;
        invalidate();
    }

    /**
     * Passes null attributes to the base class. Like the two-argument constructor, it starts with
     * isLongclick true and all sizes at 0.
     */
    public MaskScrollImageViewTouch(Context context) {
        super(context, null);
        this.index = 0;
        this.pressing = false;
        this.longclickEnabled = false;
        this.rect = new RectF();
        this.isLongclick = true;
        this.radiuse = 0;
        this.bordersize = 0;
        this.pressTicks = 0;
    }

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.drawRectangle = false;

        this.index = 0;
        this.pressing = false;
        this.longclickEnabled = false;
        this.rect = new RectF();
        this.isLongclick = true;
        this.radiuse = 0;
        this.bordersize = 0;
        this.pressTicks = 0;
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        // The paint is shared: onDrawableChanged gives it the shader, and setIsUsingShadow gives
        // it the blur.
        setDisplayType(DisplayType.FIT_TO_SCREEN);
        this.paint = new Paint();
        this.paint.setFilterBitmap(true);
    }

    public void zoomBy(float s) {
        // Relative zoom: at scale 1.5, zoomBy(2) calls zoomTo(3.0).
        zoomTo(getScale() * s);
    }

    public void panBy(float dx, float dy) {
        panBy((double) dx, (double) dy);
    }

    public void setDoubleTapToZoomEnabled(boolean b) {
        setDoubleTapEnabled(b);
    }

    /**
     * The thread is not awaited, so the value returned is the count read just after the thread
     * starts.
     */
    public int startPressTimer() {
        new PressThread(this).start();
        return this.pressTicks;
    }

    public int getIndex() {
        return this.index;
    }

    public Boolean getIsLongclick() {
        return this.isLongclick;
    }

    public Bitmap getMask() {
        return this.mask;
    }

    /**
     * The previous bitmap is dropped without being recycled; only the reference changes.
     */
    public void setMask(Bitmap mask) {
        if (!(this.mask == null || this.mask.isRecycled())) {
            this.mask = null;
        }
        this.mask = mask;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        RectF rect = this.rect;
        int i = this.bordersize;
        // Recomputed on each draw as the view bounds minus the border. For example, a 200x100 view
        // with border 3 gives (3, 3, 197, 97). This overrides what onLayout set.
        rect.set((float) i, (float) i, (float) (getWidth() - this.bordersize), (float) (getHeight() - this.bordersize));
        if (this.mShader != null) {
            // A copy, so the flips do not change the base class's matrix. Scaling y by -1 and then
            // rotating 180 degrees about the centre maps (x, y) to (-x, y), which is a left-right
            // mirror. flipVertical adds an up-down mirror.
            Matrix matrix = new Matrix(getImageViewMatrix());
            if (flipHorizontal) {
                matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                matrix.postRotate(180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
            if (flipVertical) {
                matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
            this.mShader.setLocalMatrix(matrix);
        }
        // Built at the first draw after setRadius, from the inset rect of that moment.
        if (this.path == null) {
            this.path = new Path();
            this.path.addRoundRect(this.rect, (float) this.radiuse, (float) this.radiuse, Path.Direction.CW);
        }
        this.paint.setAntiAlias(true);
        // The paint's shader fills the rounded path with the image, so the corners are clipped.
        canvas.drawPath(this.path, this.paint);
        if (this.drawRectangle) {
            Path path2 = new Path();
            RectF rect2 = new RectF();
            // Inset by 3 from the rect's size but placed from the canvas origin. With a 194x94
            // rect this gives (3, 3, 191, 91).
            rect2.set(3.0f, 3.0f, this.rect.width() - 3.0f, this.rect.height() - 3.0f);
            path2.addRoundRect(rect2, (float) this.radiuse, (float) this.radiuse, Path.Direction.CW);
            path2.close();
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint p = new Paint(1);
            p.setStyle(Paint.Style.STROKE);
            int i2 = -65536;
            if (!this.longclickEnabled) {
                i2 = -16711936;
            }
            p.setColor(i2);
            canvas.drawPath(path2, p);
        }
        // A new view-sized bitmap is made on every draw. It is null, and the listener is not
        // called, when the drawable is not a FastBitmapDrawable or the view has no size yet.
        Bitmap mask2 = createMaskBitmap(getWidth(), getHeight());
        if (!(this.maskListener == null || mask2 == null)) {
            this.maskListener.onMaskBitmap(mask2);
        }
        if (this.mShader != null) {
            Matrix matrix2 = new Matrix(getImageViewMatrix());
            if (flipHorizontal) {
                matrix2.postScale(-1.0f, 1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                matrix2.postRotate(-180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
            if (flipVertical) {
                matrix2.postScale(-1.0f, 1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Full bounds. onDraw re-insets the rect by bordersize before using it, and the cached
        // path is not reset here.
        this.rect.set(0.0f, 0.0f, (float) (right - left), (float) (bottom - top));
    }

    public void setDrowRectangle(Boolean b) {
        this.drawRectangle = b;
        // Showing the outline also clears longclickEnabled, which selects the non-long-click
        // colour.
        setlongclickEnable(false);
        invalidate();
    }

    public void setCustomeLongClickListener(LongClickListener longClickListener) {
    }

    public void setRadius(int per) {
        // No invalidate, so the new radius appears on the next draw.
        this.path = null;
        this.radiuse = per;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsUsingShadow(boolean usingShadow) {
        if (usingShadow) {
            this.bordersize = 3;
            // INNER blur of radius 4 on the shared paint softens the inside edge of the filled
            // shape.
            this.paint.setMaskFilter(new BlurMaskFilter(4.0f, BlurMaskFilter.Blur.INNER));
            return;
        }
        this.bordersize = 0;
        this.paint.setMaskFilter(null);
    }

    public void setIsLongclick(boolean enabled) {
        this.isLongclick = enabled;
    }

    // Renders the current image clipped to the rounded frame at the given size.
    public Bitmap createMaskBitmap(int iw, int ih) {
        try {
            // Output-to-view ratio. onDraw passes the view size, so it is 1 there. With iw 400 and
            // a width of 200 it is 2, and a radius of 10 becomes 20.
            float scale = ((float) iw) / ((float) getWidth());
            Bitmap bitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A copy, so a failure part way leaves the view's own matrix as it was.
            Matrix matrix = new Matrix(getImageMatrix());
            if (flipHorizontal && flipVertical) {
                // Both flips together equal a 180 degree rotation about the centre, the same
                // result onDraw gets from its two mirrors.
                matrix.postRotate(180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            } else {
                if (flipHorizontal) {
                    matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                    matrix.postRotate(180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                }
                if (flipVertical) {
                    matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                }
            }
            // Applied after the flips, so the flips pivot on the view centre in view coordinates
            // before everything is scaled to the output size.
            matrix.postScale(scale, scale);
            // Requires a FastBitmapDrawable; any other drawable, or none, ends in the catch and
            // returns null.
            Bitmap bitmap1 = ((FastBitmapDrawable) getDrawable()).getBitmap();
            // The border is not scaled, so it stays bordersize output pixels wide at any size.
            RectF rectF = new RectF((float) this.bordersize, (float) this.bordersize, (float) (iw - this.bordersize), (float) (ih - this.bordersize));
            Paint paint2 = new Paint();
            paint2.setFilterBitmap(true);
            paint2.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // Only the shape's coverage matters. SRC_IN keeps the source colour scaled by the
            // destination alpha, so this colour never reaches the result.
            paint2.setColor(-12434878);
            Path path2 = new Path();
            int round = (int) (((float) this.radiuse) * scale);
            path2.addRoundRect(rectF, (float) round, (float) round, Path.Direction.CW);
            canvas.drawPath(path2, paint2);
            // After the opaque shape is drawn, SRC_IN keeps bitmap pixels only where that shape
            // exists, which leaves the corners and border transparent.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap1, matrix, paint2);
            scale = 1.0f / scale;
            matrix.postScale(scale, scale);
            if (flipHorizontal && flipVertical) {
                matrix.postRotate(-180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
            } else {
                if (flipHorizontal) {
                    matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                    matrix.postRotate(180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                }
                if (flipVertical) {
                    matrix.postScale(1.0f, -1.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true after base handling, so this view keeps receiving the rest of every gesture
        // it is given.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {
        // Clears the shader field and returns before base handling, leaving the paint's shader as
        // it was.
        if (drawable == null) {
            this.mShader = null;
            return;
        }
        // Requires a FastBitmapDrawable. CLAMP repeats edge pixels wherever the matrix exposes
        // area outside the bitmap.
        Bitmap bmp = ((FastBitmapDrawable) drawable).getBitmap();
        // A null bitmap gives a null shader, which also clears the paint's shader below.
        this.mShader = bmp != null ? new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null;
        this.paint.setShader(this.mShader);
        super.onDrawableChanged(drawable);
    }

    public interface MaskBitmapListener {
        void onMaskBitmap(Bitmap bitmap);
    }

    public interface LongClickListener {
        void onLongClick(int index);
    }

    public interface IndexListener {
        void onIndexChanged(int index);
    }

    // Message 0 starts a press, 1 ends it, 10 delivers a long click.
    public class ScrollHandler extends Handler {
        public final MaskScrollImageViewTouch view;

        public ScrollHandler(MaskScrollImageViewTouch view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 0) {
                MaskScrollImageViewTouch touchView = this.view;
                touchView.pressing = true;
                touchView.pressTicks = 0;
                touchView.startPressTimer();
                IndexListener indexListener = touchView.indexListener;
                if (indexListener != null) {
                    indexListener.onIndexChanged(touchView.index);
                }
            } else {
                if (what == 1) {
                    this.view.pressing = false;
                } else if (what == 10) {
                    MaskScrollImageViewTouch touchView = this.view;
                    // Delivered only when a listener is set and isLongclick is true;
                    // longclickEnabled then switches the outline colour.
                    if (touchView.longClickListener != null && touchView.isLongclick) {
                        touchView.longClickListener.onLongClick(touchView.index);
                        touchView.setlongclickEnable(true);
                    }
                }
                this.view.pressTicks = 0;
            }
        }
    }

    public class PressThread extends Thread {
        public final MaskScrollImageViewTouch view;

        public PressThread(MaskScrollImageViewTouch view) {
            this.view = view;
        }

        @Override
        public void run() {
            // No delay between passes, so the count passes 2 on the third pass unless scrollLock
            // holds it back.
            while (true) {
                MaskScrollImageViewTouch touchView = this.view;
                // Message 1 clears pressing, which ends the thread on its next pass.
                if (!touchView.pressing) {
                    return;
                }
                touchView.pressTicks++;
                if (touchView.scrollLock != 0 && touchView.longPressHandled) {
                    continue;
                }
                // Ticks 1 and 2 do nothing; at tick 3 message 10 is posted, but only if a
                // long-click listener is set.
                if (touchView.pressTicks > 2 && touchView.longClickListener != null) {
                    // One long click a press: the thread ends once it is sent.
                    touchView.handler.sendEmptyMessage(10);
                    touchView.longPressHandled = false;
                    return;
                }
            }
        }
    }

}
