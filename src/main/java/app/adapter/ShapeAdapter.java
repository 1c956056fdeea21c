package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;
import sysatia.pipcamera.photoeditor.R;

/**
 * Lists the shape thumbnails of the current category, which is ShapeSplashActivity.pendingIndex,
 * and attaches a ShapeClickListener to each row. The item count depends on pendingIndex, so
 * CategoryClickListener calls notifyDataSetChanged after changing it. When the image view is
 * panning and its variantIndex equals a row's position, that row is drawn with a hover overlay on
 * top of the thumbnail. shapeThumbs[pendingIndex] is read with the same positions as
 * shapeDrawables[pendingIndex], so it needs at least as many entries.
 */
public class ShapeAdapter extends RecyclerView.Adapter {

    public Context context;

    public ShapeAdapter(Context context, RecyclerView shapesList) {
        this.context = context;
    }

    public int getItemCount() {
        // The count comes from the full-size drawables, not from the thumbnails, so the two arrays
        // must line up by index.
        return ShapeSplashActivity.shapeDrawables[ShapeSplashActivity.pendingIndex].length;
    }


    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ShapeViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.shapeItem);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ShapeViewHolder svh = (ShapeViewHolder) vh;
        RequestBuilder<Drawable> request = Glide.with(context).load(ShapeSplashActivity.shapeThumbs[ShapeSplashActivity.pendingIndex][position]);
        request.dontAnimate();
        request.into(svh.image);
        svh.image.setOnClickListener(new ShapeClickListener(this, position));
        // The overlay appears only after a shape click has set isPanning; before that no row is
        // highlighted.
        if (ShapeSplashActivity.imageView.isPanning && ShapeSplashActivity.imageView.variantIndex == position) {
            Resources res = context.getResources();
            // Two layers are drawn in array order: the thumbnail first and hover1 on top of it.
            Drawable[] layers = new Drawable[2];
            layers[0] = ResourcesCompat.getDrawable(res, ShapeSplashActivity.shapeThumbs[ShapeSplashActivity.pendingIndex][position], null);
            layers[1] = ResourcesCompat.getDrawable(res, R.drawable.hover1, null);
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // The layered drawable is set directly on the same ImageView that the Glide request
            // above targets.
            svh.image.setImageDrawable(layerDrawable);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = inflater.inflate(R.layout.shape_splash_shape_item, parent, false);
        return new ShapeViewHolder(contactView);
    }

}
