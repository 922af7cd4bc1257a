package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import java.net.URLConnection;

public class FileTypeFile {

    /**
     * The MIME type guessed from the file name, such as "image/jpeg" or "video/mp4"; null when the
     * extension is unknown.
     */
    public static String getFileType(String path) {
        // Only the name is looked at, never the content, so a renamed file takes the type of its
        // new extension.
        return URLConnection.guessContentTypeFromName(path);
    }
}
