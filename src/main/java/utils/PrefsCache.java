package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared-preferences store for the more-apps data and the time it was fetched. A missing key
 * reads as "".
 */
public class PrefsCache {

    public static PrefsCache instance;

    public final SharedPreferences prefs;

    public PrefsCache(Context context) {
        prefs = context.getSharedPreferences("prefs_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsCache getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsCache(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
