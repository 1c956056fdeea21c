/*
 * Click handler that asks the activity's isNetworkAvailable() and then either calls openAcLink()
 * or shows a short toast, so the link is opened only when a connection is reported.
 */
package ads;

import android.view.View;
import android.widget.Toast;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;

public class MainInternetClickListener implements View.OnClickListener {
    public final App_Main_Activity activity;


    public MainInternetClickListener(App_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open the link when a connection is available, otherwise show a toast
        if (activity.isNetworkAvailable()) {
            activity.openAcLink();
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
