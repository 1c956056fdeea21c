package sticker;

/**
 * Takes the sticker being edited out of edit mode.
 */
public interface EditStateListener {
    void clearEdit();
}
