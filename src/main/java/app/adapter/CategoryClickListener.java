/*
 * Handles a tap on a category row by making that category the current one in ShapeSplashActivity.
 * It then refreshes the shape list and the category list so both show the new choice.
 */
package app.adapter;

import android.view.View;

import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The same 1 - position mapping CategoryAdapter uses to pick the highlighted row.
        ShapeSplashActivity.pendingIndex = (1 - position);
        ShapeSplashActivity.imageView.shapeIndex = ShapeSplashActivity.pendingIndex;
        ShapeSplashActivity.shapeAdapter.notifyDataSetChanged();
        // pendingIndex sets ShapeAdapter's item count, so the scroll target is the last thumbnail
        // of the newly chosen set.
        ShapeSplashActivity.shapesList.scrollToPosition(ShapeSplashActivity.shapeDrawables[ShapeSplashActivity.pendingIndex].length - 1);
        // -1 matches no row, so no shape thumbnail shows the hover overlay until a shape is
        // picked.
        ShapeSplashActivity.imageView.variantIndex = -1;
        adapter.notifyDataSetChanged();
    }
}
