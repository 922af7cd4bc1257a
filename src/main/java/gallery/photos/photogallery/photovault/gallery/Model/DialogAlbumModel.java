package gallery.photos.photogallery.photovault.gallery.Model;

import java.util.ArrayList;

/**
 * One album offered in the copy/move album dialog.
 */
public class DialogAlbumModel {
    public String bucket_id;
    public String coverThumb;
    public String folderPath;
    public String foldername;
    public String id;
    /**
     * All fields are public and start null; callers fill them directly, since no constructor sets
     * them.
     */
    public ArrayList<String> pathlist;
}
