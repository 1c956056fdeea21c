package adapters;

import android.content.Context;

import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.R;

/**
 * The more-apps grid of the second home screen: the same items as AppAdapter, sized for a
 * two-row grid that scrolls sideways.
 */
public class SecondaryAppAdapter extends AppAdapter {

    public SecondaryAppAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        super(context, links, iconUrls, names);
        itemLayout = R.layout.more_apps_item2;
    }
}
