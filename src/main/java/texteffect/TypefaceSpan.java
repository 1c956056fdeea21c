/*
 * Span that applies one typeface to its range.
 */
package texteffect;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures its range in the given typeface.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        // Measurement uses the typeface too, so widths and line breaks match the drawn glyphs.
        textPaint.setTypeface(typeface);
    }
}
