package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;

import java.io.File;
import java.util.Locale;

public class DuplictaesUtils {

    /**
     * The entries of the folder at path; null when it is not a readable folder.
     */
    public static File[] getFileList(String path) {
        return new File(path).listFiles();
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Applies the saved language to this activity's resources, as App does at start-up.
     */
    public static void setLocale(Activity activity) {
        String language = new SharePreferenceUtils(activity).getlanguage();
        // No saved language means English.
        if (language.equals("")) {
            language = "en";
        }
        Locale locale = new Locale(language);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // Changes only this activity's Resources. It must run before views are inflated for their
        // strings to follow.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
