/*
 * Marks a video track; it adds nothing to BaseTrack except its type.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public class VideoTrack extends BaseTrack {

    public VideoTrack(String uniqueId, boolean adaptive, long bitrate, String language, String label) {
        super(uniqueId, adaptive, bitrate, language, label);
    }
}
