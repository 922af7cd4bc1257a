/*
 * Builds the splash screen fresh for each case and reads where it goes next from the activity and
 * service starts Robolectric records. The first-run flag in SharePreferenceUtils decides between
 * the intro and the main screen. The ad manager's showing flag lives in App, so it outlives one
 * activity and is reset inside the test that sets it. A denied permission keeps the intro hidden.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Service.GetAllfilesDataService;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher: permissions, the background index, the intro on the first run, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.device();
    }

    private SplashScreenActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Host.settle();
        return splash;
    }

    private String next(SplashScreenActivity splash) {
        // Each call takes one recorded start, so a second call only sees a later one.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheIntroThenTheLanguageChoiceLaterRunsGoToTheMainScreen() {
        SplashScreenActivity splash = start();
        // The file index service must be started at launch, before any intro step.
        assertEquals(GetAllfilesDataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewpager).getVisibility());
        // Three Next taps walk through the intro. The last one leaves for the language choice on a
        // first run.
        for (int page = 0; page < 3; page++) {
            splash.findViewById(R.id.next).performClick();
        }
        assertEquals(SelectLanguageActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // Clearing the first-run flag makes the next launch skip the intro and open the main
        // screen.
        new SharePreferenceUtils(splash).put_languagefirst(false);
        splash = start();
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void neverWaitsOnAnAdThatWillNotComeAndLeavesWithoutPermissions() {
        // While an ad is marked as showing, the splash starts nothing at first. After 3 s it must
        // show the intro's Next button anyway.
        App.appOpenAdManager.setShowingAd(true);
        SplashScreenActivity splash = start();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.next).getVisibility());
        // Reset so the flag does not carry into the rest of this test or into others.
        App.appOpenAdManager.setShowingAd(false);

        // With the camera permission denied, Next must stay hidden, and a permission result with
        // no entries must make the splash finish.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        splash = start();
        assertEquals(View.GONE, splash.findViewById(R.id.next).getVisibility());
        splash.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertTrue(splash.isFinishing());
    }
}
