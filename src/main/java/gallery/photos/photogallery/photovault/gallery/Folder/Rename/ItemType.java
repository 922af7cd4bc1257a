/*
 * Six item kinds: normal, privacy, star, ads, header and trash.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

public enum ItemType {
    NORMAL,
    PRIVACY,
    STAR,
    ADS,
    HEADER,
    TRASH
}
