/*
 * Span that draws its range with a fixed shadow.
 */
package texteffect;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Gives its range a shadow; the arguments are in Paint.setShadowLayer's order.
 */
public class ShadowSpan extends CharacterStyle {
    public final float radius, dx, dy;
    public final int color;

    public ShadowSpan(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Only drawing is changed; as a plain CharacterStyle it leaves measurement and line breaks
        // alone.
        textPaint.setShadowLayer(radius, dx, dy, color);
    }
}
