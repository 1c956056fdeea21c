/*
 * Shows the category icons in a RecyclerView, loading each one with Glide and giving every row its
 * own CategoryClickListener. All data comes from static fields on ShapeSplashActivity:
 * categoryIcons sets the row count, categorySelectedIcons supplies the highlighted icon, and
 * imageView.shapeIndex marks the current category. A row counts as selected when shapeIndex equals
 * 1 - position. With two icons, shapeIndex 1 highlights row 0 and shapeIndex 0 highlights row 1.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import sysatia.pipcamera.photoeditor.PIP.Shape_Image.ShapeSplashActivity;
import sysatia.pipcamera.photoeditor.R;

// Categories adapter
public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;

    public CategoryAdapter(Context context, RecyclerView categoriesList) {
        this.context = context;
    }

    public int getItemCount() {
        // categorySelectedIcons is indexed by the same position, so it must hold at least this
        // many entries.
        return ShapeSplashActivity.categoryIcons.length;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public CategoryViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.categoryItem);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CategoryViewHolder cvh = (CategoryViewHolder) vh;
        RequestBuilder<Drawable> request = Glide.with(context).load(ShapeSplashActivity.categoryIcons[position]);
        request.dontAnimate();
        request.into(cvh.image);
        cvh.image.setOnClickListener(new CategoryClickListener(this, position));

        // This uses the same 1 - position mapping that CategoryClickListener writes. The second
        // Glide request into the same ImageView replaces the plain icon with the selected one.
        if (ShapeSplashActivity.imageView.shapeIndex == (1 - position)) {
            RequestBuilder<Drawable> selectedRequest = Glide.with(context).load(ShapeSplashActivity.categorySelectedIcons[position]);
            selectedRequest.dontAnimate();
            selectedRequest.into(cvh.image);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = inflater.inflate(R.layout.shape_splash_category_item, parent, false);
        return new CategoryViewHolder(contactView);
    }

}
