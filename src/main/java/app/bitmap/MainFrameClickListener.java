package app.bitmap;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.EditPIP_activity;

/**
 * A tap on the empty frame of EditPIP_activity takes the selected sticker out of edit mode.
 */
public class MainFrameClickListener implements View.OnClickListener {
    public final EditPIP_activity activity;

    public MainFrameClickListener(EditPIP_activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.editListener.clearEdit();
    }
}
