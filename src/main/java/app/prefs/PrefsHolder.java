/*
 * One process-wide holder of the "app_prefs" file, built lazily from the context in
 * com.bumptech.glide.e_2.a, that writes strings through one shared editor.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences ("app_prefs") and an editor on it. */
public final class PrefsHolder {

    private static volatile PrefsHolder instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PrefsHolder(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PrefsHolder getInstance() {
        // The volatile field lets later calls skip the lock, and the second check stops two racing
        // threads from each building a holder.
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new PrefsHolder(com.bumptech.glide.e_2.a);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
