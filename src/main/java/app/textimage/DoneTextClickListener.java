/*
 * Accepts the typed text. Trimmed non-blank input is turned into letter bitmaps by renderText, and
 * the view switches from the input panel to the capture view with the done button shown. Blank
 * input keeps the input panel, shows an error and hides the done button; the keyboard closes
 * either way.
 */
package app.textimage;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class DoneTextClickListener implements View.OnClickListener {
    public final TextImageDialogFragment fragment;
    public final EditText inputField;

    public DoneTextClickListener(TextImageDialogFragment fragment, EditText inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces counts as blank.
        fragment.inputText = inputField.getText().toString().trim();
        if (fragment.inputText != null && !fragment.inputText.equalsIgnoreCase("")){
            fragment.doneLayout.setVisibility(fragment.doneLayout.VISIBLE);

            fragment.editTextLayout.setVisibility(fragment.editTextLayout.GONE);
            // This must run before the first capture tap, since it rebuilds the charBitmaps and
            // spaceIndices that DoneImageClickListener reads.
            fragment.renderText(fragment.inputText);
            fragment.textPreview.setText("Your Text : " + fragment.inputText);
        }else {
            inputField.setError("Field is blank");
            Toast.makeText(fragment.getActivity(),"field is blank",Toast.LENGTH_SHORT).show();
            fragment.doneLayout.setVisibility(fragment.doneLayout.INVISIBLE);
        }
        //to hide keyboard on save text
        if (view != null) {
            InputMethodManager in = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
