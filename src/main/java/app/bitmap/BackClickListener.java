package app.bitmap;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.EditPIP_activity;

/**
 * The back arrow of EditPIP_activity: does what the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final EditPIP_activity activity;

    public BackClickListener(EditPIP_activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
