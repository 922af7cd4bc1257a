/*
 * Extracts the part of a path after its last slash.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

public class FileNameUtils {
    public static String getFilePathFromStringPath(String path) {
        // With no slash, lastIndexOf gives -1, so the whole string is returned; "a/b.jpg" gives
        // "b.jpg".
        int lastIndexOfSlash = path.lastIndexOf("/");
        return path.substring(lastIndexOfSlash + 1, path.length());
    }

}
