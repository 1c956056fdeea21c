package background;

import android.widget.SeekBar;

import sysatia.pipcamera.photoeditor.Text_Collage.ImageEditActivity;

/**
 * Re-blurs the source bitmap with radius twice the progress, so the starting progress of 10 is the
 * starting radius of 20. The seek bar's max of 12 keeps the radius within the platform's 25.
 */
public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditActivity activity;

    public BlurSeekListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.galleryImage.setImageBitmap(activity.blurBitmap(ImageEditActivity.sourceBitmap, progress * 2.0f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
