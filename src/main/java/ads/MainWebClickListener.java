/*
 * Click handler that opens App_WebActivity only when the activity reports a network connection and
 * otherwise shows a short toast; the current activity is not finished, so it stays on the back
 * stack.
 */
package ads;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main_Activity;
import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_WebActivity;

public class MainWebClickListener implements View.OnClickListener {
    public final App_Main_Activity activity;

    public MainWebClickListener(App_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable()) {
            activity.startActivity(new Intent(activity, App_WebActivity.class));
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
