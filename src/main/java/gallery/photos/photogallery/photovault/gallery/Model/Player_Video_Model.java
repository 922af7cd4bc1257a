package gallery.photos.photogallery.photovault.gallery.Model;

/**
 * A video for the player list: its path and its file name.
 */
public class Player_Video_Model {
    /**
     * Both fields stay null until their setters run, and this class has no getters.
     */
    private String data;
    private String displayName;

    public void setData(String data) {
        this.data = data;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
