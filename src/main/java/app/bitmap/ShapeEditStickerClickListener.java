/*
 * The list position indexes stickerIds; the drawable id is kept in stickerId and decoded into the
 * bitmap handed to addOverlay.
 */
package app.bitmap;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;

// A tap on Shape_Edit_activity's sticker list adds that drawable as the active overlay.
public class ShapeEditStickerClickListener implements AdapterView.OnItemClickListener {

    public final Shape_Edit_activity activity;

    public ShapeEditStickerClickListener(Shape_Edit_activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly as an index, so stickerIds must be in the same order the
        // list shows.
        activity.stickerId = activity.stickerIds.get(position);
        activity.addOverlay(BitmapFactory.decodeResource(activity.getResources(), activity.stickerId));
    }
}
