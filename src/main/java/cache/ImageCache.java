package cache;

import android.graphics.Bitmap;

/**
 * What one screen hands on to the next: bitmaps, the path of the saved picture, and the links
 * that the more-apps data brings.
 */
public class ImageCache {

    /** The photo handed to the snap collage. */
    public static Bitmap bitmap;
    /** The input of the next editor (Shape_Edit_activity, FilterActivity). */
    public static Bitmap sourceBitmap;
    public static Bitmap savedBitmap;
    public static Bitmap finalBitmap;
    public static Bitmap croppedImage;
    public static Bitmap cachedBitmap;
    /** The saved picture that ShareActivity shows. */
    public static String finalImagePath;
    public static String acLink;
    public static String privacyLink;
}
