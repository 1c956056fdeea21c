package utils;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Started once per install, with the app name, the first time the home screen is online. Its
 * result is never used and no server for it is known, so it does nothing.
 */
public class AppRatingTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public AppRatingTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... appNames) {
        return null;
    }
}
