/*
 * Reads and writes app settings in shared preferences: a first-run flag, language choices, a
 * language index and a theme index. Most values live in the "data_app" file through the one editor
 * made in the constructor, while the language code lives in a separate "language_id" file. Callers
 * usually go through getInstance, which keeps one shared object.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    static SharePreferenceUtils instance;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public SharePreferenceUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("data_app",0);
        editor = preferences.edit();

    }

    /**
     * Creates the instance on the first call only; later calls return that object and ignore their
     * context argument.
     */
    public static SharePreferenceUtils getInstance(Context context){
        if(instance == null){
            instance = new SharePreferenceUtils(context);
        }
        return instance;
    }



    /**
     * Returns true exactly once: the first call reads the default true and writes false with a
     * synchronous commit, so every later call reads false.
     */
    public boolean getFirstRun(){
        boolean first_run = preferences.getBoolean("first_run_app",true);
        if(first_run){
            editor.putBoolean("first_run_app",false);
            editor.commit();
        }

        return  first_run;
    }
    public void putlanguage(String language) {
        SharedPreferences pref = context.getSharedPreferences("language_id", 0); // 0 - for private mode

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("language_id",language);
        editor.apply();


    }

    public String getlanguage(){

        SharedPreferences pref =
                context.getSharedPreferences("language_id",0);

        // Returns "eng" until putlanguage has stored a code.
        return pref.getString("language_id", "eng");
    }

    public void putLang(Boolean lang) {
        editor.putBoolean("language", lang);
        editor.apply();
    }

    public Boolean getLang(){
        return preferences.getBoolean("language", true);
    }
    public void put_languagefirst(Boolean first_lang) {
        editor.putBoolean("is_lang", first_lang);
        editor.apply();
    }

    public Boolean get_languagefirst(){
        return preferences.getBoolean("is_lang", true);
    }
    /**
     * Returns 2 until saveLanguageIndex has stored a value.
     */
    public int getLanguageIndex() {
        return preferences.getInt("languageindex", 2);
    }

    public void saveLanguageIndex(int languageindex) {
        editor.putInt("languageindex", languageindex);
        // commit writes before returning, unlike the apply used by the other setters.
        editor.commit();
    }
    public void saveThemeIndex(int themeindex) {
        editor.putInt("themeindex", themeindex);
        editor.commit();
    }

    /**
     * Returns 0 until a theme is saved; ThemeUtil uses this value as an index into its color list.
     */
    public int getThemeIndex() {
        return preferences.getInt("themeindex", 0);
    }
}
