package background;

/**
 * One background choice: the drawable shown in the list and the drawable used as the background.
 */
public class BackgroundItem {
    public int thumb;
    public int image;

    public BackgroundItem(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }
}
