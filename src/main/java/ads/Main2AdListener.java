package ads;

import sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity.App_Main2_Activity;

/**
 * The constructor ignores its activity and a(int) is empty.
 */
public class Main2AdListener extends l4.b_2 {
    public Main2AdListener(App_Main2_Activity app_main2_activity) {
    }

    @Override
    public void a(int i) {}
}
