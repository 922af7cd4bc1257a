package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's common settings (lock status, PIN, security question, old paths of hidden and deleted
 * files, grid columns), all in one preferences file.
 */
public class setCommonPreferenceUtils {
    private final SharedPreferences preferences;

    public setCommonPreferenceUtils(Context context) {
        // Every instance opens the same "CommonPreference" file, so a value written through one is
        // seen by all.
        preferences = context.getSharedPreferences("CommonPreference", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and the disk later, so a read straight after sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The list is kept as one JSON array, so it comes back in the same order with the same items;
     * nothing stored gives a new empty list.
     */
    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key parses "[]" and gives an empty list. A stored value that is not a JSON
            // array is logged and also gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void putListString(String key, ArrayList<String> list) {
        // The list is written whole on each call, so changing one item means reading, editing and
        // putting back the full list.
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * "Show" or "Hide" for the camera button on the main screen; it shows until settings store
     * "Hide" under "camera_shortcut".
     */
    public String getCamerashortcut() {
        return preferences.getString("camera_shortcut", "Show");
    }
}
