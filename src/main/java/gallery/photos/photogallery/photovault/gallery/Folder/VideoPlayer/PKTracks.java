/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public class PKTracks {
}
