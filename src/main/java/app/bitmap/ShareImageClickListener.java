/*
 * Each tap builds a new translucent Dialog, stretches its window to the display's pixel size and
 * loads the picture at ImageCache.finalImagePath into its image view; a touch outside closes it.
 */
package app.bitmap;

import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cache.ImageCache;

import sysatia.pipcamera.photoeditor.PIP.Activity.ShareActivity;
import sysatia.pipcamera.photoeditor.R;

/**
 * A tap on the saved image of ShareActivity shows it full screen, as the album shows its images.
 */
public class ShareImageClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareImageClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        DisplayMetrics metrics = new DisplayMetrics();
        // These pixel sizes are what the window is stretched to once its content is set.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Feature 1 is Window.FEATURE_NO_TITLE, and a window feature has to be requested before
        // setContentView.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_image_disply);
        // Set after setContentView, so the content's own layout does not size the window.
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(ImageCache.finalImagePath));
        dialog.show();
    }
}
