/*
 * Fills the album folder on external storage with JPEGs named by timestamp and opens Myalbum the
 * way the share screen's home button does. The tests then check that the grid lists qualifying
 * files newest first, that a missing folder gives an empty grid, and that tapping a cell shows its
 * picture in a dialog. The last test checks that the share button starts a media scan and that a
 * finished scan sends the content Uri to a chooser.
 */
package sysatia.pipcamera.photoeditor.My_Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import app.adapter.AlbumGridAdapter;
import app.adapter.ShareScanListener;

import cache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import sysatia.pipcamera.photoeditor.PIP.Activity.ShareActivity;
import sysatia.pipcamera.photoeditor.R;

import testsupport.Photos;
import testsupport.FileProviderRoots;

/** The saved pictures in the album grid, viewed full screen and shared. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    static File folder() {
        // The folder that the editors' saves are asserted to land in.
        return new File(Environment.getExternalStorageDirectory(), "Photo PIP Camera");
    }

    /** A JPEG as the editors save it: yyyyMMdd_HHmmss.jpeg in the album folder, well over 1 KB. */
    static File saveJpeg(String name, int left, int right) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 200x100 JPEG at quality 100 with two flat halves; the next assertion makes sure it
            // is large enough to pass the album's size filter.
            Photos.halves(200, 100, left, right).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(file.length() > 1024);
        return file;
    }

    static void write(String name, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
            // Zero-filled bytes of an exact count, so the file's length is known although it is no
            // real image.
            out.write(new byte[bytes]);
        }
    }

    /** Two saved pictures (older blue|white, newer red|white), reached the way ShareActivity's home button goes. */
    static Myalbum openAlbumFromShare() throws Exception {
        File older = saveJpeg("20240101_090000.jpeg", Color.BLUE, Color.WHITE);
        File newer = saveJpeg("20240102_090000.jpeg", Color.RED, Color.WHITE);
        // Set before ShareActivity is built with an empty Intent, so the newer picture's path
        // reaches it only through this static.
        ImageCache.finalImagePath = newer.getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        share.findViewById(R.id.Iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(Myalbum.class.getName(), home.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the album start a fresh task with the earlier
        // screens removed, and the share screen finishes itself as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
        return Robolectric.buildActivity(Myalbum.class, home).setup().get();
    }

    @Before
    public void forgetEarlierTestsRoots() throws Exception {
        // Runs before every test in this class.
        FileProviderRoots.forget();
    }

    @Test
    public void savedJpegsShowNewestFirstAndOthersAreLeftOut() throws Exception {
        folder().mkdirs();
        write("20240103_090000.jpeg", 1024); // 1 KB or less: skipped
        write("20240104_090000.txt", 4096);  // not .jpg/.jpeg/.png: skipped
        Myalbum album = openAlbumFromShare();
        GridView grid = album.findViewById(R.id.lv_my_creation);
        // Newest first: the later timestamp name comes before the earlier one, and the two filler
        // files written above are absent.
        assertEquals(Arrays.asList(new File(folder(), "20240102_090000.jpeg").getPath(),
                new File(folder(), "20240101_090000.jpeg").getPath()), Myalbum.albumPaths);
        // Idling lets the GridView lay out its cells, so that getChildCount reflects the two
        // adapter entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void aMissingFolderGivesAnEmptyGrid() {
        // The test depends on the folder not existing at the start, with no files carried over
        // from other tests.
        assertFalse(folder().exists());
        // A stale entry in the static list shows that opening the album rebuilds the list rather
        // than appending to it.
        Myalbum.albumPaths.add("/left/from/an/earlier/visit.jpeg");
        Myalbum album = Robolectric.buildActivity(Myalbum.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) album.findViewById(R.id.lv_my_creation)).getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingACellShowsThatPictureFullScreen() throws Exception {
        Myalbum album = openAlbumFromShare();
        GridView grid = album.findViewById(R.id.lv_my_creation);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the older picture, because the list is newest first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        // (50,50) lies in the left half of the 200x100 picture, which is blue in the older file
        // and red in the newer one.
        int left = shown.getPixel(50, 50);
        assertTrue(Integer.toHexString(left), Color.blue(left) > 240 && Color.red(left) < 16); // the older, blue one
    }

    @Test
    public void shareScansThePictureAndHandsItToAChooser() throws Exception {
        Myalbum album = openAlbumFromShare();
        GridView grid = album.findViewById(R.id.lv_my_creation);
        shadowOf(Looper.getMainLooper()).idle();
        String path = Myalbum.albumPaths.get(0);
        grid.getChildAt(0).findViewById(R.id.iv_share).performClick();
        // The share click asks the media scanner for this one path only.
        assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
        // Robolectric's scanner only records the path: report the finished scan as the platform would.
        Uri scanned = Uri.parse("content://media/external/images/media/7");
        // Calling onScanCompleted on a listener for the same adapter and path is what starts the
        // chooser checked below.
        new ShareScanListener((AlbumGridAdapter) grid.getAdapter(), path).onScanCompleted(path, scanned);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file path goes out as the text extra, while the scanned content Uri is sent as the
        // stream.
        assertEquals(path, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
