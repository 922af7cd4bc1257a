/*
 * Serializable containers for device media: Item holds one photo or video, and AlbumEntry groups
 * Items under a bucket id and name together with a cover. Because both classes implement
 * Serializable, serializing an AlbumEntry also writes its cover and every Item in its list.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneMediaModel {

    public static class Item implements Serializable{
        public int bucketId;
        public int videoId;
        public long dateTaken;
        public String path;
        public long duration;
        public long size;
        public boolean isImage;

        public Item(int bucketId, int videoId, long dateTaken, String path, long duration, long size, boolean isItemImage) {
            this.bucketId = bucketId;
            this.videoId = videoId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.duration = duration;
            this.size = size;
            this.isImage = isItemImage;
        }
    }

    public static class AlbumEntry implements Serializable{
        /**
         * Appends without checking for duplicates, so adding the same Item twice lists it twice.
         */
        public void addPhoto(Item photoEntry) {
            photos.add(photoEntry);
        }

        public int bucketId;
        public String bucketName;


        /**
         * Only the constructors set this, and they do not add it to photos, so the cover need not
         * appear in the list.
         */
        public Item coverPhoto;
        public ArrayList<Item> photos = new ArrayList<>();

        public AlbumEntry(int bucketId, String bucketName, Item coverPhoto) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
        }

        // The last argument is ignored.
        public AlbumEntry(int bucketId, String bucketName, Item coverPhoto, String unused) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
        }

        /**
         * Appends the whole list after the existing entries; passing a null list makes
         * ArrayList.addAll throw NullPointerException.
         */
        public void addPhotoAll(ArrayList<Item> list) {
            photos.addAll(list);
        }
    }


}
