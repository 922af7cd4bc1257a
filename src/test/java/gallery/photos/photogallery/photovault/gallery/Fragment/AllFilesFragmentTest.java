/*
 * Exercises MainActivity's all-files page against files that setUp writes to emulated storage with
 * fixed dates. The page's contents are read from the adapter's static list, which mixes date
 * header strings with photomedia entries. The long-press action mode is driven through its menu
 * item ids. Deleting and moving need Host.approve before their effect shows, because they go
 * through a system consent screen. The album chooser's result is handed back to the main activity
 * by hand. The last test also sets a vault PIN and reopens the private photo and video lists.
 */
package gallery.photos.photogallery.photovault.gallery.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Adapter.AllFilesAdapter;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.SelectAlbumsActivity;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.Lock.VaultPinTest;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The main screen's all-photos page: date groups, pull to refresh and the long-press actions. */
@RunWith(RobolectricTestRunner.class)
public class AllFilesFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Two photos in different albums and one video. Their fixed dates make the page's grouping
     * predictable.
     */
    private File beach, dinner, clip;

    @Before
    public void setUp() throws Exception {
        Host.device();
        beach = Host.media("Holiday", "beach.png", 1);
        dinner = Host.media("Family", "dinner.png", 2);
        clip = Host.media("Family", "clip.mp4", 3);
        // GregorianCalendar months count from 0, so 2 is March and 11 is December. beach and
        // dinner share 5 Mar 2026, with beach three hours later, and clip is alone on 24 Dec 2025.
        beach.setLastModified(new GregorianCalendar(2026, 2, 5, 12, 0).getTimeInMillis());
        dinner.setLastModified(new GregorianCalendar(2026, 2, 5, 9, 0).getTimeInMillis());
        clip.setLastModified(new GregorianCalendar(2025, 11, 24, 18, 0).getTimeInMillis());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        Host.settle();
    }

    /** The date headers and file names the page lists, in order. */
    private List<String> shown() {
        Host.settle();
        List<String> out = new ArrayList<>();
        for (Object item : AllFilesAdapter.allfiles_arrylist) {
            // Header entries are Strings and are copied as they are; file entries are reduced to
            // their file names.
            out.add(item instanceof photomedia ? new File(((photomedia) item).getImagesPath()).getName() : (String) item);
        }
        return out;
    }

    private void longPressThen(String name, int action) {
        // The index in shown() equals the adapter position because shown() reads the adapter's own
        // list.
        AllFilesFragment.all_files_recyclerview.findViewHolderForAdapterPosition(shown().indexOf(name)).itemView
                .findViewById(R.id.card_click).performLongClick();
        // The long press opened the action mode, and the menu item is fired on it directly.
        AllFilesFragment.dataActionMode.getMenu().performIdentifierAction(action, 0);
        Host.settle();
    }

    @Test
    public void groupsByDayNewestFirstAndPullToRefreshPicksUpNewFiles() throws Exception {
        assertEquals(Arrays.asList("05 Mar 2026", "beach.png", "dinner.png", "24 Dec 2025", "clip.mp4"), shown());
        File desk = Host.media("Work", "desk.png", 4);
        // Two hours after clip on the same day, so it joins the existing 24 Dec 2025 group ahead
        // of clip.
        desk.setLastModified(new GregorianCalendar(2025, 11, 24, 20, 0).getTimeInMillis());
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        // Reads the refresh listener the page registered from the layout's private field and calls
        // it, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(Arrays.asList("05 Mar 2026", "beach.png", "dinner.png", "24 Dec 2025", "desk.png", "clip.mp4"), shown());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void savedColumnsAlsoSetTheLandscapeGrid() {
        new setCommonPreferenceUtils(main).putInt("dataColumns", 4);
        // Cleared so the new activity must take its column count from the saved preference.
        AllFilesFragment.dataDivider = 0; // as in a new process, before any grid was laid out
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        // The 4 saved columns give 8 in landscape.
        assertEquals(8, ((GridLayoutManager) AllFilesFragment.all_files_recyclerview.getLayoutManager()).getSpanCount());
    }

    @Test
    public void deleteAsksConsentThenTheFileLeavesThePage() {
        longPressThen("dinner.png", R.id.Delete);
        // Accepts the app's own confirmation dialog; the deletion still waits on the system
        // consent screen, which approve accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.approve(main);
        assertFalse(dinner.exists());
        assertEquals(Arrays.asList("05 Mar 2026", "beach.png", "24 Dec 2025", "clip.mp4"), shown());
    }

    @Test
    public void shareSendsTheSelectedFiles() {
        longPressThen("clip.mp4", R.id.Share);
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent with the
        // file streams.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).getPath().endsWith("/clip.mp4"));
        // Sharing also ends the action mode, which clears this static field.
        assertEquals(null, AllFilesFragment.dataActionMode);
    }

    /** Picks the album {@code name} on the album chooser that the last action opened and returns its result. */
    private void chooseAlbum(String name) {
        Intent request = shadowOf(main).getNextStartedActivity();
        // Built from the very intent main started, so its result can be returned as the answer to
        // that request.
        SelectAlbumsActivity albums = Robolectric.buildActivity(SelectAlbumsActivity.class, request).setup().get();
        Host.settle();
        GridView grid = albums.findViewById(R.id.albumGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView album = grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_view_album_name);
            if (album.getText().toString().equals(name)) {
                grid.performItemClick(null, i, i);
            }
        }
        // Hands the chooser's result to main for its request, the step the system would do.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        Host.settle();
    }

    @Test
    public void copyAndMovePutTheFilesInTheChosenAlbum() {
        longPressThen("clip.mp4", R.id.Move);
        chooseAlbum("Holiday");
        // Moving goes through the consent screen, so the clip leaves Family only after approve.
        Host.approve(main);
        assertFalse(clip.exists());
        assertTrue(new File(beach.getParent(), "clip.mp4").exists());

        // Copying needs no consent: the original stays and a second file appears in Family.
        longPressThen("beach.png", R.id.Copy);
        chooseAlbum("Family");
        assertTrue(beach.exists());
        assertTrue(new File(dinner.getParent(), "beach.png").exists());
    }

    @Test
    public void lockHidesIntoTheVaultOnceAPinIsSetElseOffersToSetOne() throws Exception {
        // With the lock status at 1, confirming moves the photo straight into the vault image
        // folder.
        new setCommonPreferenceUtils(main).putInt(CommonConstant.IsLockStatus, 1);
        longPressThen("beach.png", R.id.Lock);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
        assertFalse(beach.exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        assertEquals(Arrays.asList("05 Mar 2026", "dinner.png", "24 Dec 2025", "clip.mp4"), shown());

        new setCommonPreferenceUtils(main).putInt(CommonConstant.IsLockStatus, 0);
        AllFilesFragment.all_files_recyclerview.findViewHolderForAdapterPosition(shown().indexOf("clip.mp4")).itemView
                .findViewById(R.id.card_click).performLongClick();
        longPressThen("dinner.png", R.id.Lock);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // With status 0, confirming moves nothing yet; both files move only once setPinFrom has
        // set a PIN.
        assertTrue(dinner.exists());
        ActivityController<PrivateLockActivity> vault = VaultPinTest.setPinFrom(main);
        assertFalse(dinner.exists());
        assertFalse(clip.exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "dinner.png").exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_VIDEO, "clip.mp4").exists());
        assertTrue(new setCommonPreferenceUtils(main).getListString(CommonConstant.OldPath).containsAll(Arrays.asList(dinner.getPath(), clip.getPath())));
        VaultPinTest.tap(vault.get(), "1234");
        // After 1234 unlocks the vault, it lists beach and dinner as photos and clip as its only
        // video.
        assertEquals(2, ((RecyclerView) vault.get().findViewById(R.id.grid_view_private_photo_album)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) vault.get().findViewById(R.id.grid_view_private_video_album)).getAdapter().getItemCount());
        vault.pause().resume();
        assertFalse(MainActivity.orcheckLockForFirstFile);
        // Resuming main reloads the page. With all three files in the vault, not even a date
        // header is left.
        controller.pause().resume();
        assertEquals(Arrays.asList(), shown());
    }
}
