package gallery.photos.photogallery.photovault.gallery.Model;

import java.util.ArrayList;

/**
 * One album (bucket) found by the media scan. lastModified is the cover's DATE_ADDED, in seconds.
 */
public class FolderModel {
    public String bucket_id;
    public String coverThumb;
    public String folderPath;
    public String foldername;
    public String id;
    /**
     * This is in seconds, not milliseconds, so multiply by 1000 before building a Date or
     * comparing with File.lastModified().
     */
    public long lastModified;
    public ArrayList<String> pathlist;
}
