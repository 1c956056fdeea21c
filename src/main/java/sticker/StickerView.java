/*
 * One Matrix maps bitmap pixels to view pixels and is the whole placement state: place sets it
 * once, drags post translations and turn posts scale and rotation about the mapped centre. corners
 * and center read that mapped geometry for drawing, hit tests and the three controls. onTouchEvent
 * picks a mode on ACTION_DOWN, later events act by that mode, and an up or cancel resets it.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker laid over its whole parent. A touch on the bitmap selects it (onEdit) and drags
 * it; two fingers scale and rotate it. In edit mode a frame is drawn around it with three controls:
 * delete at the top-left corner (onDeleteClick), to front at the top-right corner (onTop) and
 * scale/rotate at the bottom-right corner. Touches outside the sticker are not consumed, so they
 * reach the views below. A null bitmap is not drawn and takes no touch.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * NONE ignores moves, DRAG translates, ROTATE measures the finger against the centre and PINCH
     * measures the first two pointers.
     */
    public static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ROTATE = 2, MODE_PINCH = 3;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    /**
     * Stops place from resetting the matrix once the first fit is done; setBitmap clears it.
     */
    public boolean placed;
    public OperationListener operationListener;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, for example 24 px at density 2, where a touch within 36 px of a control
     * hits it.
     */
    public float controlRadius;
    public int mode = MODE_NONE;
    /**
     * References for the next move event; each move computes its change against them and then
     * overwrites them.
     */
    public float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        this.controlRadius = 12 * context.getResources().getDisplayMetrics().density;
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are raw pixels, not scaled by density.
        this.framePaint.setStrokeWidth(2);
        this.controlPaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.placed = false;
        // Returns early while the view has no size; onSizeChanged places the bitmap later.
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // Centres the bitmap at its own size, scaled down to half the view where it is larger, once the view has a size.
    public void place() {
        if (this.placed || this.bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For a 1000x800 view and an 800x400 bitmap: min(1, 500/800, 400/400) = 0.625, giving
        // 500x250 moved to (250, 275). A 200x100 bitmap gets min(1, 2.5, 4) = 1 and stays
        // unscaled.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / this.bitmap.getWidth(), getHeight() / 2f / this.bitmap.getHeight()));
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((getWidth() - this.bitmap.getWidth() * scale) / 2, (getHeight() - this.bitmap.getHeight() * scale) / 2);
        this.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers a bitmap set before the first layout gave the view a size.
        place();
    }

    // The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left (x, y pairs).
    public float[] corners() {
        // Mapped through the matrix, so the corners include any rotation; the bitmap must be
        // non-null.
        float[] points = {0, 0, this.bitmap.getWidth(), 0, this.bitmap.getWidth(), this.bitmap.getHeight(), 0, this.bitmap.getHeight()};
        this.matrix.mapPoints(points);
        return points;
    }

    public float[] center() {
        // The pivot for every scale and rotation.
        float[] point = {this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f};
        this.matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        if (this.inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, closing the frame with the left edge.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], this.framePaint);
            }
            // Glyph lines reach from -r to r, half the control radius, so they stay inside the
            // circle.
            float r = this.controlRadius / 2;
            // Delete: a cross. To front: an arrow up. Scale/rotate: a diagonal.
            drawControl(canvas, c[0], c[1], Color.RED, new float[]{-r, -r, r, r, -r, r, r, -r});
            drawControl(canvas, c[2], c[3], Color.BLUE, new float[]{-r, r / 2, 0, -r / 2, 0, -r / 2, r, r / 2});
            drawControl(canvas, c[4], c[5], Color.GREEN, new float[]{-r, -r, r, r});
        }
    }

    // A filled circle at (x, y) with a white rim and the glyph's lines (x1, y1, x2, y2 pairs, from the centre).
    public void drawControl(Canvas canvas, float x, float y, int color, float[] glyph) {
        this.controlPaint.setColor(color);
        this.controlPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, this.controlRadius, this.controlPaint);
        this.controlPaint.setColor(Color.WHITE);
        this.controlPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, this.controlRadius, this.controlPaint);
        // save and restore keep the translate from moving later drawing.
        canvas.save();
        canvas.translate(x, y);
        canvas.drawLines(glyph, this.controlPaint);
        canvas.restore();
    }

    public boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= this.controlRadius * 1.5f;
    }

    public boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside, tested in bitmap pixel space after the inverse mapping.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= this.bitmap.getWidth() && point[1] <= this.bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first, then to front, then scale/rotate, then the body, so a
                // control that overlaps the bitmap wins over a drag.
                if (this.inEdit && near(x, y, c[0], c[1])) {
                    this.mode = MODE_NONE;
                    if (this.operationListener != null) {
                        this.operationListener.onDeleteClick();
                    }
                } else if (this.inEdit && near(x, y, c[2], c[3])) {
                    this.mode = MODE_NONE;
                    // Puts this view last among its parent's children so it draws on top; onTop
                    // lets the owner reorder its own list to match.
                    bringToFront();
                    if (this.operationListener != null) {
                        this.operationListener.onTop(this);
                    }
                } else if (this.inEdit && near(x, y, c[4], c[5])) {
                    float[] center = center();
                    this.mode = MODE_ROTATE;
                    // Start values for the handle gesture, so the first move scales and turns only
                    // by its change from here.
                    this.lastDistance = distance(center[0], center[1], x, y);
                    this.lastAngle = angle(center[0], center[1], x, y);
                } else if (onBitmap(x, y)) {
                    this.mode = MODE_DRAG;
                    if (this.operationListener != null) {
                        this.operationListener.onEdit(this);
                    }
                } else {
                    // An unconsumed down means this view gets no further events of that gesture,
                    // and it can reach the views below.
                    return false;
                }
                this.lastX = x;
                this.lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag turns into a pinch; a second finger during a handle rotate changes
                // nothing.
                if (this.mode == MODE_DRAG) {
                    this.mode = MODE_PINCH;
                    this.lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    this.lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_DRAG) {
                    // Moves by the finger's change since the last event, for example from (100,
                    // 100) to (110, 95) shifts the bitmap by (10, -5).
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                } else if (this.mode == MODE_ROTATE) {
                    float[] center = center();
                    // For example a distance going from 100 to 150 scales by 1.5, and an angle
                    // going from 30 to 45 turns by 15 degrees.
                    turn(center[0], center[1], distance(center[0], center[1], x, y), angle(center[0], center[1], x, y));
                } else if (this.mode == MODE_PINCH && event.getPointerCount() > 1) {
                    float[] center = center();
                    turn(center[0], center[1], distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting either finger ends the pinch outright; the remaining finger does not go
                // back to dragging.
                this.mode = MODE_NONE;
                return true;
        }
        return true;
    }

    // Scales by the change of distance and rotates by the change of angle, about (cx, cy).
    public void turn(float cx, float cy, float distance, float angle) {
        // A zero distance is skipped, so the ratio never divides by zero or scales the bitmap to
        // nothing.
        if (this.lastDistance > 0 && distance > 0) {
            float scale = distance / this.lastDistance;
            this.matrix.postScale(scale, scale, cx, cy);
        }
        // Across the atan2 wrap, 179 to -179 gives -358 degrees, which turns the bitmap the same
        // as +2.
        this.matrix.postRotate(angle - this.lastAngle, cx, cy);
        this.lastDistance = distance;
        this.lastAngle = angle;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public float angle(float x1, float y1, float x2, float y2) {
        // Degrees from -180 to 180; with y pointing down, a growing angle turns clockwise on
        // screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
