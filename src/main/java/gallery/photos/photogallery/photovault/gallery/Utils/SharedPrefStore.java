/*
 * Keeps a few app flags and one integer delay in a shared preferences file named after the
 * app_name string resource, each with a paired getter and setter. Every setter writes through the
 * single editor made in the constructor and applies it asynchronously.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import gallery.photos.photogallery.photovault.gallery.R;

public class SharedPrefStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefStore(Context context) {
        // Changing the app_name string points this class at a different file, where none of the
        // earlier values are found.
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), 0);
        editor = preferences.edit();
    }


    public void putIs_adsShow(int show_ad) {
        editor.putInt("is_adsshow", show_ad);
        editor.apply();
    }

    public int getIs_adsShow() {
        return preferences.getInt("is_adsshow", 2);
    }

    public void putIntro_Show(Boolean is_intro) {
        editor.putBoolean("intro_show", is_intro);
        editor.apply();
    }

    public Boolean getIntro_Show() {
        return preferences.getBoolean("intro_show", true);
    }
    public void putPermission(Boolean permission) {
        editor.putBoolean("Permission", permission);
        editor.apply();
    }

    public Boolean getPermission() {
        return preferences.getBoolean("Permission", false);
    }
    public void saveSelectedDelay(int selectedDelay) {
        editor.putInt("selectedDelay", selectedDelay);
        editor.apply();
    }

    public int getSelectedDelay() {
        return preferences.getInt("selectedDelay", 2000);

    }
}
