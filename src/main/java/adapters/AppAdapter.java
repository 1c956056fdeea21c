/*
 * Binds three parallel string lists, position by position, to rows of a RecyclerView: the icon
 * address goes through Glide into the image, the name into the text, and the link into a view
 * intent started on tap. The row layout is read from itemLayout each time a holder is made, so a
 * subclass can swap it in its constructor. The item count comes from names alone.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

/**
 * The more-apps grid of the home screen: each item shows the app's icon and name, and a tap opens
 * its link. The lists are copied, because the screen refills its own lists when new data comes.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<String> links;
    public final ArrayList<String> iconUrls;
    public final ArrayList<String> names;
    /**
     * Read only in onCreateViewHolder, so a change must happen before the first holder is made, as
     * SecondaryAppAdapter does in its constructor.
     */
    public int itemLayout = R.layout.more_apps_item;

    public AppAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.context = context;
        // Copies, so later changes to the caller's lists never reach this adapter, even after a
        // notify call.
        this.links = new ArrayList<>(links);
        this.iconUrls = new ArrayList<>(iconUrls);
        this.names = new ArrayList<>(names);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            // Every layout put in itemLayout needs both ids, or a field is null and binding fails
            // on setText or Glide.
            icon = view.findViewById(R.id.more_app_icon);
            name = view.findViewById(R.id.more_app_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Icons are fetched through Glide, so the row may show no icon until the load finishes.
        Glide.with(context).load(iconUrls.get(position)).into(holder.icon);
        holder.name.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is the one captured at bind time, so the link opened is the one
                    // for this row as last bound.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // links and iconUrls must hold at least as many entries as names, or get() throws while
        // binding or on tap.
        return names.size();
    }
}
