package texteffect;

import android.view.View;

import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;

/**
 * The back arrow leaves the same way as the back key.
 */
public class BackClickListener implements View.OnClickListener {
    public final Act_TextEffect activity;

    public BackClickListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
