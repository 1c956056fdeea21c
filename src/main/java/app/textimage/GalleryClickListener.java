/*
 * Starts the gallery pick, first asking for storage read access where runtime permissions apply.
 * The answer arrives in the fragment's onRequestPermissionsResult under code 30, which then starts
 * the pick.
 */
package app.textimage;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

public class GalleryClickListener implements View.OnClickListener {
    public final TextImageDialogFragment fragment;

    public GalleryClickListener(TextImageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Below API 23, permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT < 23 ||
                fragment.getActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            fragment.pickImage();
        } else {
            // Both branches make the same request, so no rationale is ever shown.
            if (fragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        30);
            } else {
                fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        30);
            }
        }
    }
}
