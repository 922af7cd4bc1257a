/*
 * Tests the status saver opened from the main screen's navigation drawer: its list of statuses,
 * saving one, sharing one, and reposting one. setUp puts a photo and a video into the folder
 * App.getDirectory points at and makes the video a minute older. It then launches MainActivity and
 * fires the drawer's status saver item. It keeps the activity Host.follow gives back, and that
 * activity's RecyclerView, in fields for both tests. Each tap() clicks a view inside one row and
 * then settles, so the assertions that follow see the effect of the click.
 */
package gallery.photos.photogallery.photovault.gallery.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The status saver opened from the drawer, on a statuses folder holding a photo and a video.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverActivityTest {
    private Activity saver;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.device();
        // Keeps App.getDirectory's path from "Android/" on, e.g. "/sdcard/Android/x" becomes
        // "Android/x". If the path has no "Android/", indexOf gives -1 and substring throws.
        String statuses = App.getDirectory().getPath().substring(App.getDirectory().getPath().indexOf("Android/"));
        Host.media(statuses, "photo.png", 1);
        Host.media(statuses, "clip.mp4", 2);
        // Gives the two files different times so their order in the list is fixed. The tests rely
        // on the photo at index 0 and the video at index 1.
        new File(App.getDirectory(), "clip.mp4").setLastModified(System.currentTimeMillis() - 60_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_status_saver, 0);
        saver = Host.follow(main);
        list = saver.findViewById(R.id.my_recycler_view);
    }

    /**
     * getChildAt counts the laid-out child views, not adapter positions. The two match here only
     * because both rows fit on screen.
     */
    private void tap(int position, int id) {
        list.getChildAt(position).findViewById(id).performClick();
        Host.settle();
    }

    @Test
    public void listsTheStatusesAndASavedOneShowsInTheSavedFolder() throws Exception {
        assertEquals(2, list.getChildCount());
        // The play badge shows only on the video row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_play).getVisibility());
        tap(0, R.id.downloadIV);
        assertTrue(new File(App.getSaveStatusDirectory(), "photo.png").exists());

        // The saved-statuses button must open the folder screen, and its list must hold exactly
        // the one photo just saved.
        saver.findViewById(R.id.txt_saved).performClick();
        Activity saved = Host.follow(saver);
        assertTrue(saved instanceof FolderAllImageActivity);
        assertEquals(1, ((RecyclerView) saved.findViewById(R.id.all_media_rv)).getAdapter().getItemCount());
    }

    @Test
    public void sharesAStatusAndRepostsItOnlyWhenWhatsAppIsInstalled() {
        tap(1, R.id.shareIV);
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        Intent share = shadowOf(saver).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Reposting with no WhatsApp package installed starts nothing and only shows a toast. Once
        // the package is added through the shadow package manager, the same tap must start an
        // image intent aimed at com.whatsapp.
        tap(0, R.id.repostIV);
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(saver.getPackageManager()).installPackage(whatsApp);
        tap(0, R.id.repostIV);
        Intent repost = shadowOf(saver).getNextStartedActivity();
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("image/*", repost.getType());
    }
}
