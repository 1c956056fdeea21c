/*
 * The list position indexes the activity's stickerIds, and that drawable id is stored and decoded
 * before addStickerView places the bitmap.
 */
package app.bitmap;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import sysatia.pipcamera.photoeditor.PIP.Activity.ImageEditingActivity;

public class ImageEditingStickerClickListener implements AdapterView.OnItemClickListener {
    public final ImageEditingActivity activity;

    public ImageEditingStickerClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped sticker's resource becomes a new sticker on the frame, in edit mode.
        activity.selectedStickerId = activity.stickerIds.get(position);
        // The bitmap is decoded again on every tap, so two taps on one item give two separate
        // bitmaps.
        activity.addStickerView(BitmapFactory.decodeResource(activity.getResources(), activity.selectedStickerId));
    }
}
