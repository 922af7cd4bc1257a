/*
 * Marks a text track; it adds nothing to BaseTrack except its type.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public class TextTrack extends BaseTrack {

    public TextTrack(String uniqueId, boolean adaptive, long bitrate, String language, String label) {
        super(uniqueId, adaptive, bitrate, language, label);
    }
}
