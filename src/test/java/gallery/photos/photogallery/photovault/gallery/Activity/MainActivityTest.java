/*
 * Drives the main screen under Robolectric against a small media library made in setUp, then reads
 * results from the albums grid's laid-out rows, from the intents the activity starts and from the
 * latest dialog. Each test calls start to build a fresh activity. Every click helper settles
 * afterwards so that posted work has run before the next step or assertion. Folder times are set
 * in setUp so that the default order and the date sorts are fixed. Several tests pause and resume
 * the controller so the screen runs onResume again and picks up changed preferences.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.DuplicateFiles.DuplicateActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FavoriteMediaActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.MainActivity.TrashDataActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.StatusSaver.StatusSaverActivity;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's albums page and toolbar, drawer and back key, on albums Holiday (2 photos), Family (a photo and
 * a video) whose folder is the older one, and Work (a photo).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause and resume the same activity, which makes it run onResume again and
     * apply changed settings.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The Family photo. Its parent is the Family folder, and that folder's parent holds each album
     * folder, which is how setUp reaches the work folder.
     */
    private File dinner;

    @Before
    public void setUp() throws IOException {
        Host.device();
        Host.media("Holiday", "beach.png", 1);
        Host.media("Holiday", "sunset.png", 2);
        dinner = Host.media("Family", "dinner.png", 3);
        Host.media("Family", "party.mp4", 4);
        Host.media("work", "desk.png", 5);
        long now = System.currentTimeMillis();
        // Holiday keeps its fresh time, Family goes one hour back and work two hours back. Newest
        // first is then Holiday, Family, work, and oldest first is work, Family, Holiday.
        new File(dinner.getParent()).setLastModified(now - 3_600_000L);
        // The work folder is found beside Family's, by its shared parent and its name, since only
        // dinner's file is kept.
        new File(dinner.getParentFile().getParent(), "work").setLastModified(now - 7_200_000L);
    }

    private void start() {
        // setup takes the activity through create, start and resume before the test settles and
        // reads it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Host.settle();
    }

    /** The album names and counts the grid shows, in order. */
    private List<String> albums() {
        // Settling first lets a pending filter or sort reach the grid before its rows are read.
        Host.settle();
        List<String> out = new ArrayList<>();
        RecyclerView grid = FoldersFragment.folder_recyclerview;
        // Only rows the grid has laid out are read, which here covers all three albums. Each entry
        // joins name and count with one space, as in "Holiday 2 items".
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            out.add(((TextView) item.findViewById(R.id.folderName)).getText() + " "
                    + ((TextView) item.findViewById(R.id.imagecount)).getText());
        }
        return out;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        Host.settle();
    }

    private void clickInDialog(int id) {
        // Reads the most recently shown dialog, so each call must follow the click that opened it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Host.settle();
    }

    @Test
    public void opensOnTheAlbumsGridWithCountsNewestFolderFirst() {
        start();
        // Pager index 1 is the albums page, which the screen must open on.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // With setUp's folder times, newest first gives Holiday, Family, work.
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items", "work 1 items"), albums());
    }

    /**
     * The camera shortcut marks the lists for a reload; the main screen opened anew then loads the albums in its
     * onResume and again in the albums page's, and each album still counts each file once.
     */
    @Test
    public void openedWhileAReloadIsPendingCountsEachFileOnce() {
        start();
        click(R.id.ic_camera);
        // A second activity is built while the reload flag is still set. If both loads added to
        // one list, Holiday would read 4 items instead of 2.
        start();
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items", "work 1 items"), albums());
    }

    @Test
    public void tappingAnAlbumOpensItsFolderScreen() {
        start();
        // Row 1 is Family in the default newest-first order.
        FoldersFragment.folder_recyclerview.getChildAt(1).findViewById(R.id.rl_folder).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderAllImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Family", intent.getStringExtra("photos"));
        assertTrue(intent.getBooleanExtra("isAlbums", false));
        // Only the folder of colorPhoto is compared, so any file inside Family satisfies it.
        assertEquals(dinner.getParent(), new File(intent.getStringExtra("colorPhoto")).getParent());
    }

    @Test
    public void searchShowsTheMatchingAlbumsAndBackShowsAllAgain() {
        start();
        click(R.id.ic_search);
        EditText search = main.findViewById(R.id.edt_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Upper-case "A" matches the lower-case a in Holiday and Family but nothing in work, so
        // matching ignores case.
        search.setText("A");
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items"), albums());
        // No album contains "zoo", so the sorry text must show.
        search.setText("zoo");
        assertEquals(View.VISIBLE, FoldersFragment.txt_sorry.getVisibility());
        // Back must both hide the box and clear the filter, bringing all three albums back.
        click(R.id.ic_back);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.GONE, FoldersFragment.txt_sorry.getVisibility());
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items", "work 1 items"), albums());
    }

    /**
     * Opens the overflow menu and its sort entry, picks a field and a direction in the sort
     * dialog, then confirms. Each click settles, so each dialog lookup sees the dialog just
     * opened.
     */
    private void sort(int by, int order) {
        click(R.id.ic_more);
        click(R.id.ll_sort);
        clickInDialog(by);
        clickInDialog(order);
        clickInDialog(R.id.btn_ok);
    }

    @Test
    public void sortReordersTheAlbumsByNameOrByFolderDate() {
        start();
        sort(R.id.name, R.id.ascending);
        // By name the order is Family, Holiday, work. Lower-case w sorts after F and H whether or
        // not case is ignored.
        assertEquals(Arrays.asList("Family 2 items", "Holiday 2 items", "work 1 items"), albums());
        sort(R.id.name, R.id.descending);
        assertEquals(Arrays.asList("work 1 items", "Holiday 2 items", "Family 2 items"), albums());
        sort(R.id.lastmodified, R.id.ascending);
        // Oldest folder first: work at two hours back, Family at one, Holiday now.
        assertEquals(Arrays.asList("work 1 items", "Family 2 items", "Holiday 2 items"), albums());
        sort(R.id.lastmodified, R.id.descending);
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items", "work 1 items"), albums());
        // The saved size choice starts checked again, so OK keeps it and does not sort by date
        sort(R.id.file_size, R.id.ascending);
        click(R.id.ic_more);
        click(R.id.ll_sort);
        clickInDialog(R.id.btn_ok);
        assertEquals(Arrays.asList("Holiday 2 items", "Family 2 items", "work 1 items"), albums());
    }

    @Test
    public void sortByNameAlsoWorksInFrench() {
        // The sort dialogs match their labels' text, so the labels read the same in every language
        ((App) RuntimeEnvironment.getApplication()).setLocale("fr");
        start();
        sort(R.id.name, R.id.ascending);
        assertEquals(Arrays.asList("Family 2 items", "Holiday 2 items", "work 1 items"), albums());
    }

    @Test
    public void columnDialogSetsTheGridColumnsOnConfirmOnly() {
        start();
        click(R.id.ic_more);
        click(R.id.ll_column);
        clickInDialog(R.id.radio4);
        clickInDialog(R.id.btn_yes);
        // Resuming again makes the albums page apply the saved column count to its grid.
        controller.pause().resume();
        Host.settle();
        assertEquals(4, ((GridLayoutManager) FoldersFragment.folder_recyclerview.getLayoutManager()).getSpanCount());
        assertEquals(4, new setCommonPreferenceUtils(main).getInt("dataColumns", 0));

        click(R.id.ic_more);
        click(R.id.ll_column);
        // Reopening the dialog shows the saved choice, 4, already checked.
        assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio4)).isChecked());
        clickInDialog(R.id.radio2);
        clickInDialog(R.id.btn_no);
        // No discards the pick of 2, so the album grid setting stays at the 4 saved by the earlier
        // Yes rather than falling to the default of 3.
        assertEquals(4, new SettingPreference(main).getInt("album_grid_size", 3));
    }

    @Test
    public void cameraShortcutShowsByTheSettingAndOpensTheCamera() {
        start();
        View camera = main.findViewById(R.id.ic_camera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(main).getNextStartedActivity().getAction());

        // Writing "Hide" only takes effect on the next onResume, hence the pause and resume.
        new setCommonPreferenceUtils(main).putString("camera_shortcut", "Hide");
        controller.pause().resume();
        assertEquals(View.GONE, camera.getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the entry at index i must open the screen at
        // index i.
        int[] items = {R.id.nav_favourite, R.id.nav_private, R.id.nav_duplicate_image, R.id.nav_duplicate_video,
                R.id.nav_status_saver, R.id.nav_settings, R.id.nav_trash};
        Class<?>[] screens = {FavoriteMediaActivity.class, PrivateLockActivity.class, DuplicateActivity.class,
                DuplicateActivity.class, StatusSaverActivity.class, SettingsActivity.class, TrashDataActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Both duplicate entries open the same screen, so the video one is told apart by its
            // mtype extra.
            if (items[i] == R.id.nav_duplicate_video) {
                assertEquals("VIDEO", intent.getStringExtra("mtype"));
            }
        }
    }

    @Test
    public void backClosesTheDrawerThenOffersTheExitSheetOrRatingAndLeavesAtOnceOffline() {
        start();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // Opens the drawer. The first back press must close it and must not finish the screen.
        click(R.id.opendrawer);
        main.onBackPressed();
        Host.settle();
        assertTrue(!drawerLayout.isDrawerOpen(GravityCompat.START) && !main.isFinishing());

        Dialog rate = null;
        // Back presses bring up either the exit sheet or a rating dialog. The loop dismisses exit
        // sheets until a rating dialog shows, pressing back at most 100 times.
        for (int i = 0; i < 100 && rate == null; i++) {
            main.onBackPressed();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            if (shown instanceof BottomSheetDialog) {
                shown.dismiss();
            } else {
                rate = shown;
            }
        }
        rate.findViewById(R.id.btn_submit).performClick();
        // Submitting the rating opens a link ending in this app's own store details id.
        assertTrue(shadowOf(main).getNextStartedActivity().getData().toString()
                .endsWith("details?id=" + main.getPackageName()));
        Dialog sheet = null;
        // Presses back again, dismissing any dialog that is not the sheet, until the exit sheet
        // shows; its Exit button must finish the screen.
        while (sheet == null) {
            main.onBackPressed();
            if (ShadowDialog.getLatestDialog() instanceof BottomSheetDialog) {
                sheet = ShadowDialog.getLatestDialog();
            } else {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        sheet.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());

        start();
        // With no active network, back must finish the freshly started screen straight away.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksForTheStoragePermissionsItLacks() {
        // Only write storage is denied before the screen starts, and the request must list exactly
        // that one permission and no others.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
