package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;

public class Utils {

    public static boolean isFromAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isFromAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The _data path of a media store uri; a file uri gives its own path.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /**
     * Offers the apps that can edit the media. A file uri is handed over through the app's
     * FileProvider, as the share helpers do.
     */
    public static void editVia(Activity activity, Uri uri) {
        Uri editUri = FileUtil.isFileScheme(uri) ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath())) : uri;
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(editUri, activity.getContentResolver().getType(editUri));
        // Lets the chosen editor read and write the uri for as long as it handles the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.edit_via)));
    }

    /**
     * Newest first by date modified.
     */
    public static void sortByTime(ArrayList<Media> medias) {
        Collections.sort(medias, new Comparator<Media>() {
            @Override
            public int compare(Media media1, Media media2) {
                // Arguments are swapped for descending order; Long.compare avoids the overflow a
                // subtraction could give.
                return Long.compare(media2.getDateModified(), media1.getDateModified());
            }
        });
    }

    /**
     * Milliseconds as [h:]mm:ss, e.g. 75000 -> "01:15", 3725000 -> "1:02:05"; negativePrefix puts
     * a "-" in front.
     */
    public static String getDurationString(long durationMs, boolean negativePrefix) {
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        // Minutes and seconds wrap at 60, because the whole hours are printed separately and
        // unpadded.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60;
        String prefix = negativePrefix ? "-" : "";
        // Under one hour only mm:ss is shown, e.g. 3599000 -> "59:59".
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%d:%02d:%02d", prefix, hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%s%02d:%02d", prefix, minutes, seconds);
    }
}
