package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

/**
 * Backs an AdapterView with a list of drawable resource ids and shows one image per row. The row
 * at selectedIndex is drawn with a border background. The image, layout and label fields are
 * overwritten on every getView call, so after binding they refer to the views of the most recently
 * bound row.
 */
public class CollageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Integer> items;
    public ImageView image;
    public LayoutInflater inflater;
    public LinearLayout mainLayout;
    /**
     * Left at its default of 0 unless set, so the first item is highlighted at the start.
     */
    public int selectedIndex;
    public TextView label;

    @SuppressLint("WrongConstant")
    public CollageAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    @SuppressLint("WrongConstant")
    @Override

    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root view does not receive layout params from the
            // parent at inflation time.
            convertView = CollageAdapter.this.inflater.inflate(R.layout.item_collage1, null);
        }
        image = convertView.findViewById(R.id.imageitem);
        mainLayout = convertView.findViewById(R.id.fl_Main);
        label = convertView.findViewById(R.id.tv_pos);
        System.gc();

        // Each entry in items must be a drawable resource id.
        image.setImageResource(this.items.get(pos));

        // The position is written as text but the label is hidden, so it never shows on screen.
        label.setText(pos + "");
        label.setVisibility(View.GONE);
        if (selectedIndex == pos) {
            mainLayout.setBackgroundResource(R.drawable.rectangle_border1);
        } else {
            // Clearing the background is needed because a recycled convertView keeps the border
            // from the row it showed before.
            mainLayout.setBackgroundResource(0);
        }


        return convertView;
    }

}
