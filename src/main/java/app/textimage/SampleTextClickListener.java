/*
 * Skips typing by rendering the fixed text "ab" into letter bitmaps and switching to the capture
 * view, the same steps DoneTextClickListener takes for typed text, then closes the keyboard;
 * onCreateView wires it to the cancel button.
 */
package app.textimage;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SampleTextClickListener implements View.OnClickListener {
    public final TextImageDialogFragment fragment;

    public SampleTextClickListener(TextImageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String sampleText = "ab";
        fragment.renderText(sampleText);
        fragment.doneLayout.setVisibility(fragment.doneLayout.VISIBLE);
        fragment.textPreview.setText("Your Text : ab");
        fragment.editTextLayout.setVisibility(fragment.editTextLayout.GONE);

        if (view != null) {
            InputMethodManager in = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
