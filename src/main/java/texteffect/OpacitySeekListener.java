/*
 * Turns the seek bar into the text's opacity.
 */
package texteffect;

import android.widget.SeekBar;

import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;

/**
 * The progress (0..255) is the alpha of the text colour; the colour itself is kept.
 */
public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Act_TextEffect activity;

    public OpacitySeekListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress fills the top byte and the low 24 bits keep red, green and blue: progress
        // 128 on 0xFFFF0000 gives 0x80FF0000.
        activity.textInput.setTextColor((progress << 24) | (activity.textInput.getCurrentTextColor() & 0xFFFFFF));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
