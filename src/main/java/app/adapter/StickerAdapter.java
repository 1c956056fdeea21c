package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import sysatia.pipcamera.photoeditor.R;

/**
 * Backs an AdapterView with a list of sticker resource ids. It loads each one into the row's
 * ImageView with Glide and shows the launcher icon if the load fails. Recycled row views are
 * reused, and each new request into the same ImageView replaces the earlier one for that view.
 */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public int getCount() {
        return this.stickers.size();
    }

    public Object getItem(int i) {
        return this.stickers.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching to the AdapterView.
            view = LayoutInflater.from(this.context).inflate(R.layout.list_sticker, viewGroup, false);
        }
        Glide.with(this.context).load(this.stickers.get(i))
                .error(R.mipmap.ic_launcher)
                .into((ImageView) view.findViewById(R.id.iv_list_stker));
        return view;
    }
}
