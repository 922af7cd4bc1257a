/*
 * Carries one Album; changeOn stores it and getAlbum returns that same reference.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

public class EventAlbumChanged {
    public void changeOn(Album album) {
        mAlbum = album;
    }

    public Album mAlbum;
    public Album getAlbum() {
        return mAlbum;
    }

}
