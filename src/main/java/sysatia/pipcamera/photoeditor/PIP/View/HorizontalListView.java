/*
 * Binds every adapter item to a child view whenever the data changes and places all of them in one
 * row, each as tall as the list. Scrolling moves the list's own scroll offset, not the children,
 * so children stay at content positions from 0 to totalWidth. Drags clamp that offset directly,
 * while flings run through the Scroller and computeScroll. All touch events reach the gesture
 * detector after the children have seen them.
 */
package sysatia.pipcamera.photoeditor.PIP.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays the adapter's views out left to right at the list's full height. A drag or fling scrolls
 * them, and a tap on one goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /**
     * Set when the adapter or its data changes; the next layout then binds every item again.
     */
    public boolean dataChanged;
    public int totalWidth;
    public Scroller scroller;
    public GestureDetector gestureDetector;
    /**
     * Both callbacks only mark the data as changed; the rebinding itself waits for the next
     * onLayout.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        // Every tap up selects its item: quick taps on two items are no double tap.
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered so its changes no longer request layouts here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // New data always starts scrolled to the far left.
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Each old view is handed back to the adapter for the same position.
            View[] old = new View[getChildCount()];
            for (int i = 0; i < old.length; i++) {
                old[i] = getChildAt(i);
            }
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // The old child at the same index is passed as the view to reuse; if the adapter
                // returns another view, that old child is dropped.
                View child = adapter.getView(i, i < old.length ? old[i] : null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                // Adding in layout with no layout request keeps onLayout from scheduling another
                // pass of itself.
                addViewInLayout(child, -1, params, true);
            }
            dataChanged = false;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a positive width is fixed exactly; WRAP_CONTENT (-2), MATCH_PARENT (-1) or 0
            // measure UNSPECIFIED, so the child takes its own preferred width.
            int width = child.getLayoutParams().width;
            child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        totalWidth = x;
        // Keeps the offset in range after the content shrinks: with totalWidth 500 and a 300-wide
        // list the maximum is 200, so an offset of 350 drops to 200.
        scrollTo(Math.min(getScrollX(), getMaxScrollX()), 0);
    }

    public int getMaxScrollX() {
        // Content narrower than the list gives 0, which disables scrolling.
        return Math.max(0, totalWidth - getWidth());
    }

    @Override
    public void computeScroll() {
        // True while a fling is running; postInvalidate schedules the next frame, which calls this
        // again until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // onDown returns true, so the detector claims every ACTION_DOWN and the rest of the
        // gesture keeps arriving even when no child handles it.
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling where it is.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current one, positive when the finger moves
            // left, so adding it scrolls with the finger; e.g. offset 100, distance 30, maximum
            // 120 gives 120.
            scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, getMaxScrollX())), 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a rightward fling must lower the offset; bounds are
            // 0 to getMaxScrollX().
            scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Children sit at content positions, so the tap is moved by the scroll first.
            int x = (int) e.getX() + getScrollX();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight()) {
                    // The child index is the adapter position, since onLayout adds one child per
                    // position in order.
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
