/*
 * Checks that RectBounds rounds its source rectangle into roundedBounds and recomputes them after
 * updateSource, that its longer constructor keeps the objects it is handed, and that a null source
 * is refused with NullPointerException.
 */
package jalrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectBoundsTest {

    @Test
    public void roundedBoundsFollowTheSource() {
        RectF source = new RectF(0.4f, 1.6f, 10.5f, 20.2f);
        RectBounds bounds = new RectBounds(3, source, null, null, new Matrix(), 0, null);
        // Each edge goes to the nearest integer, with the half going up: 0.4 to 0, 1.6 to 2, 10.5
        // to 11, 20.2 to 20.
        assertEquals(new Rect(0, 2, 11, 20), bounds.roundedBounds);
        assertNull(bounds.startRect);

        // The new values are written into the caller's source object, as asserted below, and round
        // to 5, 5, 8 (from 7.7) and 8 (from 8.2).
        bounds.updateSource(new RectF(5f, 5f, 7.7f, 8.2f));
        assertEquals(new Rect(5, 5, 8, 8), bounds.roundedBounds);
        // The caller's rectangle is shared, so it changes too.
        assertEquals(7.7f, source.right, 0f);
    }

    @Test
    public void fullConstructorKeepsTheCallersObjects() {
        RectF start = new RectF(), end = new RectF();
        Matrix inner = new Matrix();
        RectBounds bounds = new RectBounds(1, new RectF(0, 0, 2, 2), null, null, start, end,
                null, inner, null, 5, null);
        assertSame(start, bounds.startRect);
        assertSame(inner, bounds.innerTransform);
        assertEquals(new Rect(0, 0, 2, 2), bounds.roundedBounds);
    }

    @Test(expected = NullPointerException.class)
    public void aNullSourceIsRefused() {
        new RectBounds(0, null, null, null, null, 0, null);
    }
}
