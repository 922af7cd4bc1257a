/*
 * Holds the fields every track kind shares. They are set once in the constructor and only read
 * afterwards, since the class has no setters.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public class BaseTrack {

    private String uniqueId;
    private boolean adaptive;
    private long bitrate;
    private String language;
    private String label;

    public BaseTrack(String uniqueId, boolean adaptive, long bitrate, String language, String label) {
        // Values are stored as given, with no null or range check, so a null language or label
        // comes back as null from its getter.
        this.uniqueId = uniqueId;
        this.adaptive = adaptive;
        this.bitrate = bitrate;
        this.language = language;
        this.label = label;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public long getBitrate() {
        return bitrate;
    }

    public String getLanguage() {
        return language;
    }

    public String getLabel() {
        return label;
    }
}
