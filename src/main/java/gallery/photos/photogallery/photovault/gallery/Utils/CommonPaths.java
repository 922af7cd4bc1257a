package gallery.photos.photogallery.photovault.gallery.Utils;

import gallery.photos.photogallery.photovault.gallery.Folder.App;

import java.io.File;

/**
 * Folders of the private vault and of the recycle bin, inside App's hidden media-vault and
 * recycle-bin folders on external storage. Each ends with a separator, so callers append a file
 * name. They are fixed when this class loads, which needs App to be created.
 */
public class CommonPaths {
    public static String SDCARD_PATH_IMAGE = App.getMediaVault() + File.separator + "Image" + File.separator;
    public static String SDCARD_PATH_VIDEO = App.getMediaVault() + File.separator + "Video" + File.separator;
    public static String SDCARD_PATH_FOR11 = App.getMediaVault() + File.separator + "For11" + File.separator;

    /**
     * The bin folders repeat the vault's Image and Video split, under App.getRecycleBinPath()
     * instead of the vault.
     */
    public static String SDCARD_PATH_DELETE_IMAGE = App.getRecycleBinPath() + File.separator + "Image" + File.separator;
    public static String SDCARD_PATH_DELETE_VIDEO = App.getRecycleBinPath() + File.separator + "Video" + File.separator;

    /**
     * This mutable static starts at 0 in each new process.
     */
    public static int lock_screen = 0;
}
