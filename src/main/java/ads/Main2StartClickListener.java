/*
 * Click handler that sets the static App_Main2_Activity.adLoaded flag and then starts
 * StartActivity without finishing the current activity, which stays on the back stack.
 */
package ads;

import android.content.Intent;
import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;
import sysatia.pipcamera.photoeditor.StartActivity;

public class Main2StartClickListener implements View.OnClickListener {
    public final App_Main2_Activity activity;

    public Main2StartClickListener(App_Main2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set the adLoaded flag before opening StartActivity
        App_Main2_Activity.adLoaded = true;
        // Intent to navigate to StartActivity
        Intent i = new Intent(activity, StartActivity.class);
        // The flag is set before this launch, so it is already true when StartActivity starts.
        activity.startActivity(i);
    }
}
