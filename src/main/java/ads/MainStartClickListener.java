/*
 * Click handler that moves from App_Main_Activity to App_Main2_Activity and shows the static
 * interstitial on the way.
 */
package ads;

import android.content.Intent;
import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

public class MainStartClickListener implements View.OnClickListener {
    public final App_Main_Activity activity;

    public MainStartClickListener(App_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, App_Main2_Activity.class);
        activity.startActivity(i);
        // The interstitial is shown after the launch is requested and before finish(), while this
        // activity still exists.
        App_Main_Activity.showInterstitial();
        activity.finish();

    }
}
