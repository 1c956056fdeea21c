package helper;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.Snap_activity;

public class CollageButtonListener implements View.OnClickListener {
    public final Snap_activity activity;

    public CollageButtonListener(Snap_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the layout strip again (a flip hides it) and slides it up from the bottom.
        activity.ll_abc.setVisibility(View.VISIBLE);
        Snap_activity.slideDownBottom(activity);
    }
}
