package app.bitmap;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;

// A tap on Shape_Edit_activity's frame, outside every overlay, takes the active overlay out of edit mode.
public class FrameClickListener implements View.OnClickListener {

    public final Shape_Edit_activity activity;

    public FrameClickListener(Shape_Edit_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editDeselectListener.clearEdit();
    }
}
