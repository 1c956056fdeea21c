/*
 * Each tap builds a new StickerView and wires its three callbacks to the activity's stickerViews
 * list, frameLayout and selectedSticker, which are the state shared by all stickers. The view is
 * then added to the frame and the list, and edit mode moves to it.
 */
package listener;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import sticker.StickerView;

import sysatia.pipcamera.photoeditor.Mirror.Edit_Image.FilterActivity;

/**
 * A tap on FilterActivity's sticker list adds that drawable as a sticker on the frame and makes it
 * the only sticker in edit mode.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterActivity activity;

    public StickerItemClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        final FilterActivity activity = this.activity;
        // stickerIndex holds the drawable id taken from stickerIds, not the list position.
        activity.stickerIndex = activity.stickerIds.get(i);
        final StickerView stickerView = new StickerView(activity);
        stickerView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), activity.stickerIndex));
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Taken out of both the list and the frame, so neither keeps the deleted sticker.
                activity.stickerViews.remove(stickerView);
                activity.frameLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {
                // selectedSticker is set at the end of onItemClick before this sticker can be
                // touched, so it is not null when this runs.
                activity.selectedSticker.setInEdit(false);
                activity.selectedSticker = sticker;
                activity.selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // Moves the sticker to the end of stickerViews, in step with the bringToFront
                // StickerView has just done. For example [A, B, C] with A tapped becomes [B, C,
                // A]; a sticker already last is left where it is.
                int index = activity.stickerViews.indexOf(sticker);
                if (index != activity.stickerViews.size() - 1) {
                    sticker = (StickerView) activity.stickerViews.remove(index);
                    activity.stickerViews.add(activity.stickerViews.size(), sticker);
                }
            }
        });
        // The sticker view covers the whole frame.
        activity.frameLayout.addView(stickerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.stickerViews.add(stickerView);
        // Null only while no sticker has been added yet.
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        activity.selectedSticker = stickerView;
        activity.selectedSticker.setInEdit(true);
    }
}
