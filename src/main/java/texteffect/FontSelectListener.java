/*
 * Applies the typeface the spinner picks to the whole text field.
 */
package texteffect;

import android.view.View;
import android.widget.AdapterView;

import sysatia.pipcamera.photoeditor.TextDemo_New.Act_TextEffect;

/**
 * Puts the picked font on the whole text.
 */
public class FontSelectListener implements AdapterView.OnItemSelectedListener {
    public final Act_TextEffect activity;

    public FontSelectListener(Act_TextEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.fontList, so the spinner's adapter must list fonts in that
        // same order.
        activity.textInput.setTypeface(activity.fontList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
