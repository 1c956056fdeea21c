/*
 * Reads the tapped entry's full-size image id from the activity's backgroundItem list, decodes it
 * into the static sourceBitmap and shows a radius-20 blur of it.
 */
package background;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import sysatia.pipcamera.photoeditor.Text_Collage.ImageEditActivity;

/**
 * The tapped background becomes the source bitmap and is shown blurred, as a picked photo is.
 */
public class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageEditActivity activity;

    public BackgroundItemClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Writing the static sourceBitmap makes BlurSeekListener's later re-blurs start from this
        // background instead of the earlier photo.
        ImageEditActivity.sourceBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.backgroundItem.get(position).image);
        activity.galleryImage.setImageBitmap(activity.blurBitmap(ImageEditActivity.sourceBitmap, 20.0f));
    }
}
