/*
 * Fixes the restored-photos folder as RestoredPhotos under the external storage root, computed
 * once when the class loads.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.os.Environment;

import java.io.File;

public class Config {
    public static final String IMAGE_RECOVER_DIRECTORY =
            Environment.getExternalStorageDirectory() + File.separator + "RestoredPhotos";

}
