/*
 * Click handler that forwards every click to the activity's rateApp(); the clicked view is ignored
 * and the activity is fixed at construction.
 */
package ads;

import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;

public class Main2ClickListener implements View.OnClickListener {
    public final App_Main2_Activity activity;

    public Main2ClickListener(App_Main2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rateApp();
    }
}
