package gallery.photos.photogallery.photovault.gallery.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

/**
 * Base of the main, viewer, lock and trash screens. activity is the screen created or resumed
 * last, so it is the one in front.
 */
public class CommonActivity extends AppCompatActivity {
    public static Activity activity;
    public static setCommonPreferenceUtils setCommonPreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume, so after a back press this points at the screen now in front.
        // Other screens, such as SettingsActivity, read it for that.
        activity = this;
        setCommonPreferenceUtils = new setCommonPreferenceUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that comes back to the front takes the static field back from whichever screen
        // was created over it.
        activity = this;
    }
}
