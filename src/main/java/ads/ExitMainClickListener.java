/*
 * Click handler for the exit screen that opens App_Main2_Activity and then finishes the exit
 * activity, so the exit screen is closed once the new one is launched.
 */
package ads;

import android.content.Intent;
import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;

public class ExitMainClickListener implements View.OnClickListener {
    public final App_Exit_Activity activity;

    public ExitMainClickListener(App_Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Intent to navigate to App_Main2_Activity
        Intent i = new Intent(activity, App_Main2_Activity.class);
        activity.startActivity(i);
        // finish() runs after startActivity, so the new screen is already requested before this
        // activity closes.
        activity.finish();
    }
}
