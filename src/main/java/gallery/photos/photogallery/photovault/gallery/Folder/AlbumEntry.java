package gallery.photos.photogallery.photovault.gallery.Folder;

import java.util.ArrayList;

/**
 * One album (a bucket) of PhotoEntry items. The cover is given at creation and is not changed by
 * adding photos.
 */
public class AlbumEntry {
    public int bucketId;
    public String bucketName;
    public PhotoEntry coverPhoto;
    /**
     * Starts empty and keeps the order in which addPhoto is called.
     */
    public ArrayList<PhotoEntry> photos = new ArrayList<>();

    public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.coverPhoto = coverPhoto;
    }

    /**
     * Appends only. coverPhoto is not checked against or added to photos.
     */
    public void addPhoto(PhotoEntry photoEntry) {
        photos.add(photoEntry);
    }
}
