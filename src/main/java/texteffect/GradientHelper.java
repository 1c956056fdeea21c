/*
 * Builds the three diagonal colour gradients used for text.
 */
package texteffect;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * The three text gradients, each running corner to corner over the given size.
 */
public class GradientHelper {
    public final Context context;
    public final Point size;

    public GradientHelper(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    public Shader firstGradient() {
        return gradient(new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF});
    }

    public Shader secondGradient() {
        return gradient(new int[]{0xFFFC9822, 0xFFE6046E, 0xFFAE1B98});
    }

    public Shader thirdGradient() {
        return gradient(new int[]{0xFF00C6FF, 0xFF083975});
    }

    public Shader gradient(int[] colors) {
        // The gradient runs from (0, 0) to (size.x, size.y), for 200x100 ending at (200, 100);
        // null positions spread the colours evenly, and MIRROR reflects the gradient beyond that
        // end instead of repeating it.
        return new LinearGradient(0, 0, size.x, size.y, colors, null, Shader.TileMode.MIRROR);
    }
}
