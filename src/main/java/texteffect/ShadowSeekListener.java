/*
 * Turns the seek bar into the text shadow's blur radius.
 */
package texteffect;

import android.widget.SeekBar;

import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;

/**
 * The progress is the shadow radius; the offsets and colour are kept. 0 removes the shadow.
 */
public class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public ShadowSeekListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The current offsets and colour are read back, so only the radius changes: progress 10 on
        // a shadow with offsets 2, 2 gives radius 10 and offsets 2, 2.
        activity.textInput.setShadowLayer(progress, activity.textInput.getShadowDx(),
                activity.textInput.getShadowDy(), activity.textInput.getShadowColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
