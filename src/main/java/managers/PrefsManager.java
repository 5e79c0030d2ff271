package managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences and one editor on them.
 */
public class PrefsManager {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
