package app.bitmap;

import picker.ImageCallback;
import picker.ImageSource;
import sysatia.pipcamera.photoeditor.StartActivity;

/**
 * The picker callback StartActivity hands to PhotoUtils. The owner is the screen whose crop step
 * receives the picked files; an error is only printed.
 */
public class PickerCallback extends ImageCallback {
    public final StartActivity owner;

    public PickerCallback(StartActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception exc, ImageSource imageSource, int type) {
        exc.printStackTrace();
    }
}
