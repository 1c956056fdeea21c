package app.adapter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final String path;
    public final AlbumGridAdapter owner;

    public ShareScanListener(AlbumGridAdapter owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    /**
     * Runs once the media scan of the saved picture finishes. The uri is null if the scan failed.
     */
    public void onScanCompleted(String scannedPath, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The path goes in as text, and the scanned content uri as the attached stream.
        shareIntent.putExtra(Intent.EXTRA_TEXT, path);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        owner.context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

}
