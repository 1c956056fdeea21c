package ads;

import android.view.View;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;

/**
 * Quits the app: every screen of its task is finished, including any left beneath the exit screen.
 */
public class ExitClickListener implements View.OnClickListener {
    public final App_Exit_Activity activity;

    public ExitClickListener(App_Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
