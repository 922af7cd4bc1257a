/*
 * Pairs a name with a track id; with no getters, neither value is readable outside.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public class TrackItem {

    private String name;
    private String uniqueId;

    public TrackItem(String name, String uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }
}
