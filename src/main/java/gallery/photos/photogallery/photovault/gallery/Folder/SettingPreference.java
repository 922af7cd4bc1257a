/*
 * Wraps one SharedPreferences file with typed getters and putters. The one-argument getters fall
 * back to false or 0 when a key is missing. Each put is saved with apply().
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (grid sizes, thumbnail names, full screen), in the preferences file
 * "setting_preference".
 */
public class SettingPreference {
    private final SharedPreferences preferences;

    public SettingPreference(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        preferences = context.getSharedPreferences("setting_preference", 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but no success result comes back.
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
