/*
 * Each click is passed to the held activity's onBackPressed, so the arrow and the Back key share
 * one code path.
 */
package app.bitmap;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Activity.Shape_Edit_activity;

// Shape_Edit_activity's back arrow: the same as pressing Back.
public class ShapeEditBackClickListener implements View.OnClickListener {

    public final Shape_Edit_activity activity;

    public ShapeEditBackClickListener(Shape_Edit_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
