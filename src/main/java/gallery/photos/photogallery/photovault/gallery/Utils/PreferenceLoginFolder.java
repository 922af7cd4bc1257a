/*
 * Saves and reads strings in the private SharedPreferences file "photogalleryfolder", which is
 * separate from the "photogallerydata" file, so equal keys do not collide. commit writes
 * synchronously, a missing key reads as null, and the constructor's context field is not used.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceLoginFolder {
    static final String gallery_preferences = "photogalleryfolder";
    public Context context;

    public PreferenceLoginFolder(Context context) {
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
