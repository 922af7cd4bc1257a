package gallery.photos.photogallery.photovault.gallery.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/**
 * The album image screen; its action mode, while one runs, makes the adapters show selection.
 */
public class AlbumAllImageActivity extends AppCompatActivity {
    /**
     * Static, so one field is shared by all instances and readable from the adapters.
     */
    public static ActionMode mainActionMode;
}
