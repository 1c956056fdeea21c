/*
 * Turns the seek bar into the text size.
 */
package texteffect;

import android.widget.SeekBar;

import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;

/**
 * The progress is the text size in sp.
 */
public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public SizeSeekListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The activity's fontSize is kept equal to the size shown, for the code that reads it
        // later.
        activity.fontSize = progress;
        activity.textInput.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
