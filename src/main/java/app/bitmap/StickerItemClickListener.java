package app.bitmap;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import sysatia.pipcamera.photoeditor.PIP.Activity.EditPIP_activity;

/**
 * A tap on EditPIP_activity's sticker list adds that drawable as a new sticker, in edit mode.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final EditPIP_activity activity;

    public StickerItemClickListener(EditPIP_activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.stickerId = activity.stickerIds.get(position);
        activity.addSticker(BitmapFactory.decodeResource(activity.getResources(), activity.stickerId));
    }
}
