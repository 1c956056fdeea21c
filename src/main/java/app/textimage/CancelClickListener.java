/*
 * Closes the dialog fragment when its view is tapped; onCreateView wires it to the back button.
 */
package app.textimage;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final TextImageDialogFragment fragment;

    public CancelClickListener(TextImageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
