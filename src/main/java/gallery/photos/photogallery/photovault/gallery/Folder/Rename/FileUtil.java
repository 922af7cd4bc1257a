/*
 * Reports whether a Uri's scheme is file, ignoring case; a missing scheme gives false.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.content.ContentResolver;
import android.net.Uri;

public class FileUtil {
    public static boolean isFileScheme(Uri uri) {
        return ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }
}
