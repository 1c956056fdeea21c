package texteffect;

/**
 * One styled range of Act_TextEffect's text, as recorded by updateSelection and rebuilt into
 * spans by applyColor and applyShader.
 */
public class TextSpanInfo {
    public int start, end;
    /**
     * In dp; scaled back by the display density on rebuild.
     */
    public int textSize;
    public int color;
    /**
     * "" keeps the view's typeface; anything else is an asset path.
     */
    public String fontPath;
    public float shadowDx, shadowDy, shadowRadius;
    public int shadowColor;
    /**
     * "null" means no shader; anything else is a drawable name.
     */
    public String shaderName;
    public boolean bold, italic, underline, strike;
}
