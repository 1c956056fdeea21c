package loader;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.florent37.shapeofview.ShapeOfView;

import background.BackgroundItem;

/**
 * The more-apps addresses, the background list helper and the frame loader that the app's files
 * call under one name.
 */
public class BackgroundLoader {

    /**
     * The base address of the more-apps server, from the "moreapps.base" system property
     * (loopback by default). The data path and the icon folder ("images/") are joined onto it.
     */
    public static String moreAppsBase() {
        return System.getProperty("moreapps.base", "http://127.0.0.1:8080/");
    }

    /**
     * The more-apps data address: its parts joined ("splash_48/" and 1587) onto the base address.
     */
    public static String load(String path, int id) {
        return moreAppsBase() + path + id;
    }

    public static void addBackground(int thumb, int image, ArrayList<BackgroundItem> list) {
        list.add(new BackgroundItem(thumb, image));
    }

    /**
     * Puts the frame mask on shapeView and returns the image loader of the fragment, which then
     * loads the frame art.
     */
    public static RequestManager load(ShapeOfView shapeView, int mask, Fragment fragment) {
        shapeView.setDrawable(mask);
        return Glide.with(fragment);
    }
}
