package app.bitmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The "allow" button of PhotoUtils' "Permission necessary" dialog: it asks for the storage
 * permission with the same request code 123 as the direct request.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PermissionDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
    }
}
