package app.adapter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

/**
 * The album grid: one cell per saved picture, with a share control on each.
 */
public class AlbumGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> paths;

    /**
     * paths is kept as it is, so entries added after this call are shown too.
     */
    public AlbumGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    public Object getItem(int i) {
        return this.paths.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_album, viewGroup, false);
        }
        final String path = this.paths.get(i);
        Glide.with(this.context).load(new File(path)).into((ImageView) view.findViewById(R.id.iv_album));
        // The share control scans the file first; ShareScanListener shares it once the scan is done.
        view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaScannerConnection.scanFile(AlbumGridAdapter.this.context, new String[]{path}, null, new ShareScanListener(AlbumGridAdapter.this, path));
            }
        });
        return view;
    }
}
