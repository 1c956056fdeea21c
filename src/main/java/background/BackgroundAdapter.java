/*
 * Shows BackgroundItem entries as image cells, each cell showing only the item's thumb drawable.
 * The list is kept, not copied, so entries added to it appear once the adapter is told of the
 * change.
 */
package background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

public class BackgroundAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<BackgroundItem> backgrounds;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    public int getCount() {
        return this.backgrounds.size();
    }

    public Object getItem(int i) {
        return this.backgrounds.get(i);
    }

    public long getItemId(int i) {
        // The id is the position, so it does not stay with an item when the list changes.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is reused as is; the thumb is set again below on every call, so it never
        // keeps an earlier item's picture.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_background, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.iv_list_background)).setImageResource(this.backgrounds.get(i).thumb);
        return view;
    }
}
