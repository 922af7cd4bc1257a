/*
 * Saves and reads strings in the private SharedPreferences file "photogallerydata" through static
 * methods. commit writes synchronously, and a missing key reads as null. The context field set by
 * the constructor is not used by either method.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceLoginData {
    static final String gallery_preferences = "photogallerydata";
    public Context context;

    public PreferenceLoginData(Context context) {
        this.context = context;
    }

    public static void SaveStringData(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(gallery_preferences, 0).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String GetStringData(Context context, String key) {
        return context.getSharedPreferences(gallery_preferences, 0).getString(key, null);
    }
}
