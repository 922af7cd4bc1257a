package gallery.photos.photogallery.photovault.gallery.Model;

/**
 * One media file from the scan or the trash folders. mediaType is the MediaStore MEDIA_TYPE as a
 * string ("1" image, "3" video).
 */
public class ImageFileModel {
    public long id;
    public String id1;
    public String bucket_id;
    public String name;
    public String path;
    public String oldpath;
    public String folderName;
    public String folderPath;
    public String directory;
    public boolean isDirectory;
    public boolean isSelected;
    /**
     * The field starts null, so compare as "1".equals(mediaType); that way an unset type gives
     * false instead of throwing.
     */
    public String mediaType;
    public String modifiedDate;
    public String takenDate;
}
