/*
 * Click handler that passes its activity to the static App_Main_Activity.shareImageFrom on every
 * click, whichever view was clicked.
 */
package ads;

import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

public class MainClickListener implements View.OnClickListener {
    public final App_Main_Activity activity;

    public MainClickListener(App_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        App_Main_Activity.shareImageFrom(activity);
    }
}
