package ads;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Exit_Activity;

/**
 * The constructor ignores its activity and a(int) is empty.
 */
public class ExitAdListener extends l4.b_2 {
    public ExitAdListener(App_Exit_Activity app_exit_activity) {
    }

    @Override
    public void a(int i) {
    }
}
