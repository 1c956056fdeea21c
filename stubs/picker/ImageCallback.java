// Stand-in for the image picker library (not served): what the picker reports back.
package picker;

public abstract class ImageCallback {
    public abstract void onError(Exception e, ImageSource source, int type);
}
