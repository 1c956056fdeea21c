package texteffect;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints its range with the given shader; a null shader paints the plain colour.
 */
public class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final Shader shader;

    public ShaderSpan(Shader shader) {
        this.shader = shader;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setShader(shader);
    }
}
