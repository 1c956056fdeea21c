package app.bitmap;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.ImageEditingActivity;

public class ImageEditingFrameClickListener implements View.OnClickListener {
    public final ImageEditingActivity activity;

    public ImageEditingFrameClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the frame outside every sticker takes the current sticker out of edit mode.
        activity.editStateListener.clearEdit();
    }
}
