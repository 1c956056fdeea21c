/*
 * Adapter that shows the same label once per typeface in fonts, so the spinner previews each font
 * by drawing that label in it. Position and item id are the same number, and both the closed
 * spinner and its drop-down list share one row builder, differing only in the platform layout.
 */
package texteffect;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner rows showing the label in each font, in the list's order.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Typeface> fonts;
    public String label;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        this.context = context;
        this.fonts = fonts;
        this.label = label;
    }

    public int getCount() {
        return this.fonts.size();
    }

    public Object getItem(int i) {
        return this.fonts.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return fontRow(android.R.layout.simple_spinner_item, i, view, viewGroup);
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return fontRow(android.R.layout.simple_spinner_dropdown_item, i, view, viewGroup);
    }

    /**
     * A recycled row is kept and only its text and typeface are reset; the cast needs the layout's
     * root to be a TextView, which holds for both platform spinner layouts.
     */
    public View fontRow(int layout, int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(layout, viewGroup, false);
        }
        TextView textView = (TextView) view;
        textView.setText(this.label);
        textView.setTypeface(this.fonts.get(i));
        return view;
    }
}
