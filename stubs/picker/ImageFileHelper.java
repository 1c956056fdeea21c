// Stand-in for the image picker library (not served): turns picked images into files.
package picker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class ImageFileHelper {
    /** Copies the content behind uri into a new file under the cache dir. */
    public static File fileFromUri(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static List<File> toFileList(File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        return list;
    }

    /** Copies the files into Pictures/<the picker's folder name, else the app's name> and has them scanned. */
    public static void copyFiles(Context context, List<File> files) throws IOException {
        String folder = PreferenceManager.getDefaultSharedPreferences(context).getString("pl.aprilapps.folder_name",
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            File copy = new File(dir, files.get(i).getName());
            Files.copy(files.get(i).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths[i] = copy.getPath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
