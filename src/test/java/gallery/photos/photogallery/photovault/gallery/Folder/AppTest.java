/*
 * Checks two things on the app object that Robolectric creates. A language saved in preferences is
 * applied to the resources' locale when onCreate runs again. With no app-open ad to show, the ad
 * manager still runs the caller's completion callback before showAdIfAvailable returns.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAndAppliesTheSavedLanguage() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        new SharePreferenceUtils(app).putlanguage("fr");
        // onCreate runs a second time here, so the language saved just above is read on this run
        // rather than on Robolectric's own start.
        app.onCreate();
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void appOpenAdWithNoFillLetsTheCallerGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        // The one-element array lets the lambda record the call. It must be true right after the
        // call returns, so the callback ran at once.
        App.appOpenAdManager.showAdIfAvailable(activity, () -> done[0] = true);
        assertTrue(done[0]);
    }
}
