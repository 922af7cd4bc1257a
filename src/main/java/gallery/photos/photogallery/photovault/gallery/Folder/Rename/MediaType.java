/*
 * The two kinds of media item handled: photos and videos.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

public enum MediaType {
    PHOTO, VIDEO
}
