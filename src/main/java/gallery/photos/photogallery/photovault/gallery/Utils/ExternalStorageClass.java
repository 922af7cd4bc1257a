/*
 * Returns true only when external storage is mounted read-write; a read-only mount gives false.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.os.Environment;

public class ExternalStorageClass {

    public static boolean isExternalStorageReadableAndWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
