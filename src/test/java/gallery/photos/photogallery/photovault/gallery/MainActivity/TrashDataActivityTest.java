/*
 * Lays out the recycle bin's contents directly, as the older-Android delete paths leave them, then
 * opens the bin through a fresh main screen and its drawer and drives the bin's two GridView tabs.
 * toBin moves a created file into the delete folder for its kind and appends its original path to
 * OldPath. inBin chooses the bin folder by the .mp4 extension. The static helpers selectAllAnd,
 * onBothTabs and yes run an action-mode item over a whole tab and confirm it, while listed, cell
 * and mediaStoreRows read back what the grids, views and MediaStore hold.
 */
package gallery.photos.photogallery.photovault.gallery.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The recycle bin, opened from the drawer: both tabs list what the older-Android delete paths put in the bin (the
 * file in the bin's folder, its original path in OldPath), a tap opens the viewer, and restore, delete for good and
 * share run from the selection's action mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashDataActivityTest {
    /**
     * The same preference store the bin reads; toBin appends to its OldPath list before the bin is
     * opened.
     */
    private setCommonPreferenceUtils preferences;

    @Before
    public void setUp() throws IOException {
        Host.device();
        // No activity exists yet; each test builds its own main screen through openBin once its
        // files are in place.
        preferences = new setCommonPreferenceUtils(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bothTabsListTheBin() throws Exception {
        File a = toBin("Pictures/Trip", "a.png", 1);
        File b = toBin("Pictures/Trip", "b.jpg", 2);
        File v = toBin("Movies", "v.mp4", 3);
        TrashDataActivity bin = openBin();

        // toBin dates each file by its seed, so b (seed 2) is newer than a (seed 1) and is listed
        // first: the bin shows newest first.
        assertEquals(Arrays.asList(inBin(b), inBin(a)), listed(bin, R.id.grid_view_private_photo_album));
        // The video grid is read only after its tab is clicked, because listed returns nothing for
        // a grid that is not on show.
        bin.findViewById(R.id.layVideos_glry).performClick();
        Host.settle();
        assertEquals(Arrays.asList(inBin(v)), listed(bin, R.id.grid_view_private_video_album));
    }

    @Test
    public void tapOpensTheViewer() throws Exception {
        File a = toBin("Pictures/Trip", "a.png", 1);
        File v = toBin("Movies", "v.mp4", 3);
        TrashDataActivity bin = openBin();

        cell(bin, R.id.grid_view_private_photo_album, 0).performClick();
        // Host.follow returns the activity the cell's click started, so its intent can be read.
        Activity viewer = Host.follow(bin);
        assertTrue(viewer instanceof ImagePreviewActivity);
        assertEquals(inBin(a), viewer.getIntent().getStringExtra(CommonConstant.ImagePath));

        bin.findViewById(R.id.layVideos_glry).performClick();
        Host.settle();
        cell(bin, R.id.grid_view_private_video_album, 0).performClick();
        viewer = Host.follow(bin);
        assertTrue(viewer instanceof ImagePreviewActivity);
        assertEquals(inBin(v), viewer.getIntent().getStringExtra(CommonConstant.ImagePath));
    }

    @Test
    public void restorePutsEachFileBackWhereItWasElseIntoTheBackupFolder() throws Exception {
        File a = toBin("Pictures/Trip", "a.png", 1);
        File v = toBin("Movies", "v.mp4", 3);
        // Captured from the bin copy before the restore, to show afterwards that the restored file
        // kept its bytes.
        byte[] bytesOfA = Files.readAllBytes(new File(inBin(a)).toPath());
        // z.png is never put in the bin, so its path matches no binned file.
        String stale = new File(a.getParentFile(), "z.png").getPath();
        ArrayList<String> saved = new ArrayList<>(Arrays.asList(stale, a.getPath(), v.getPath()));
        File b = toBin("Pictures/Home", "b.png", 2);
        File w = toBin("Movies", "w.mp4", 4);
        // Overwrites the OldPath entries that toBin added for b and w, so that OldPath holds only
        // stale, a and v, and b and w have no original path to return to.
        preferences.putListString(CommonConstant.OldPath, saved);
        TrashDataActivity bin = openBin();

        onBothTabs(bin, R.id.Unlock);

        for (File original : new File[]{a, v}) {
            assertTrue(original.getPath(), original.exists());
            assertFalse(new File(inBin(original)).exists());
            // Each restored file is also registered in MediaStore exactly once.
            assertEquals(1, mediaStoreRows(original));
        }
        assertArrayEquals(bytesOfA, Files.readAllBytes(a.toPath()));
        File backup = new File(AppCommonDataClass.rootMainDir, "Gallery Backup");
        // With no OldPath entry, b and w are restored into Gallery Backup under the root folder
        // instead of their original albums.
        assertTrue(new File(backup, "b.png").exists() && new File(backup, "w.mp4").exists());
        assertFalse(b.exists() || w.exists());
        // Restored entries leave OldPath, and stale remains because no binned file matched it.
        assertEquals(Arrays.asList(stale), preferences.getListString(CommonConstant.OldPath));
        // onBothTabs ends on the video tab, which is now empty.
        assertEquals(0, listed(bin, R.id.grid_view_private_video_album).size());
    }

    @Test
    public void restoreIntoTheBackupFolderKeepsWhatItHolds() throws Exception {
        File b = toBin("Pictures/Home", "b.png", 2);
        File w = toBin("Movies", "w.mp4", 4);
        // An empty OldPath leaves neither file an original path, so both go to the backup folder.
        preferences.putListString(CommonConstant.OldPath, new ArrayList<>());
        File backup = new File(AppCommonDataClass.rootMainDir, "Gallery Backup");
        // Host.media takes an album relative to external storage, so the backup folder is cut down
        // to that relative form; for example "<storage>/X/Gallery Backup" becomes "X/Gallery
        // Backup".
        String folder = backup.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
        // Files with the same names but other seeds, already in the backup folder, so the restore
        // meets a name clash.
        byte[] heldPhoto = Files.readAllBytes(Host.media(folder, "b.png", 5).toPath());
        byte[] heldVideo = Files.readAllBytes(Host.media(folder, "w.mp4", 6).toPath());
        TrashDataActivity bin = openBin();

        onBothTabs(bin, R.id.Unlock);

        assertArrayEquals(heldPhoto, Files.readAllBytes(new File(backup, "b.png").toPath()));
        assertArrayEquals(heldVideo, Files.readAllBytes(new File(backup, "w.mp4").toPath()));
        // Two held files plus two restored files: the restored copies were written under other
        // names rather than over the held ones.
        assertEquals(4, backup.list().length);
        assertFalse(new File(inBin(b)).exists() || new File(inBin(w)).exists());
    }

    @Test
    public void deleteRemovesForGood() throws Exception {
        File a = toBin("Pictures/Trip", "a.png", 1);
        File v = toBin("Movies", "v.mp4", 3);
        TrashDataActivity bin = openBin();

        onBothTabs(bin, R.id.Delete);

        for (File original : new File[]{a, v}) {
            assertFalse(new File(inBin(original)).exists());
            assertFalse(original.exists());
        }
        // The last tab acted on was the video tab, so it is read first; the photo tab needs
        // layPhotos_glry clicked before listed will read it.
        assertEquals(0, listed(bin, R.id.grid_view_private_video_album).size());
        bin.findViewById(R.id.layPhotos_glry).performClick();
        Host.settle();
        assertEquals(0, listed(bin, R.id.grid_view_private_photo_album).size());
    }

    @Test
    public void shareStartsAShare() throws Exception {
        File a = toBin("Pictures/Trip", "a.png", 1);
        File v = toBin("Movies", "v.mp4", 3);
        TrashDataActivity bin = openBin();

        selectAllAnd(bin, R.id.grid_view_private_photo_album, R.id.Share);
        // Sharing each tab's single file by select-all gives one stream with that tab's MIME type.
        assertShared(bin, a, "image/*");
        bin.findViewById(R.id.layVideos_glry).performClick();
        Host.settle();
        selectAllAnd(bin, R.id.grid_view_private_video_album, R.id.Share);
        assertShared(bin, v, "video/*");
    }

    /**
     * Checks a chooser wrapping ACTION_SEND_MULTIPLE with one stream under the app's provider
     * authority. The bytes read through the content resolver must equal the bin copy's bytes, so
     * the stream serves the bin file.
     */
    private void assertShared(Activity bin, File original, String type) throws IOException {
        Intent chooser = shadowOf(bin).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(type, share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("gallery.photos.photogallery.photovault.gallery.provider", uris.get(0).getAuthority());
        try (InputStream in = bin.getContentResolver().openInputStream(uris.get(0))) {
            assertArrayEquals(Files.readAllBytes(new File(inBin(original)).toPath()), in.readAllBytes());
        }
    }

    /** What the older-Android delete leaves: the file moved into the bin's folder, its path added to OldPath. */
    private File toBin(String album, String name, int seed) throws IOException {
        File original = Host.media(album, name, seed);
        File inBin = new File(inBin(original));
        inBin.getParentFile().mkdirs();
        // Files.move throws if the target already exists, so each name is put in the bin only once
        // per test.
        Files.move(original.toPath(), inBin.toPath());
        inBin.setLastModified(1_700_000_000_000L + seed * 10_000L);
        ArrayList<String> oldPaths = preferences.getListString(CommonConstant.OldPath);
        // Appended, not replaced, so the bin sees every file moved in so far, in order.
        oldPaths.add(original.getPath());
        preferences.putListString(CommonConstant.OldPath, oldPaths);
        return original;
    }

    /**
     * A name ending in .mp4 goes to the video delete folder and any other name to the image
     * folder; the folder is joined by plain concatenation, so for example v.mp4 becomes
     * SDCARD_PATH_DELETE_VIDEO followed by "v.mp4".
     */
    private static String inBin(File original) {
        return (original.getName().endsWith(".mp4") ? CommonPaths.SDCARD_PATH_DELETE_VIDEO
                : CommonPaths.SDCARD_PATH_DELETE_IMAGE) + original.getName();
    }

    /** The main screen, then the drawer's recycle bin entry. */
    static TrashDataActivity openBin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Takes the next intent the main screen started during startup, so that Host.follow(main)
        // then reaches the bin.
        shadowOf(main).getNextStartedActivity();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trash, 0);
        return (TrashDataActivity) Host.follow(main);
    }

    /**
     * Returns an empty list when the grid is absent or not on show, so reading the hidden tab
     * gives nothing rather than its contents. Each adapter item is a photomedia, read by its image
     * path.
     */
    private static ArrayList<String> listed(Activity bin, int gridId) {
        GridView grid = bin.findViewById(gridId);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; grid != null && grid.isShown() && i < grid.getAdapter().getCount(); i++) {
            paths.add(((photomedia) grid.getAdapter().getItem(i)).getImagesPath());
        }
        return paths;
    }

    private static View cell(Activity bin, int gridId, int position) {
        GridView grid = bin.findViewById(gridId);
        // getChildAt counts only the visible children, so the adapter position is offset by the
        // first visible one; position 0 with the first visible at 0 gives child 0.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.hide_photo_row_image);
    }

    /** Long-presses the first cell, selects all from the action mode, then takes its menu item {@code itemId}. */
    static void selectAllAnd(Activity bin, int gridId, int itemId) {
        cell(bin, gridId, 0).performLongClick();
        // Each fragment keeps its action mode in a static field, reached here by which grid was
        // pressed.
        ActionMode mode = gridId == R.id.grid_view_private_photo_album ? ImageDeleteFragment.delActionMode
                : VideoDeleteFragment.actionMode_glry;
        // The long press selects the first cell only; Selector then selects the whole tab before
        // the chosen item runs.
        mode.getMenu().performIdentifierAction(R.id.Selector, 0);
        mode.getMenu().performIdentifierAction(itemId, 0);
        Host.settle();
    }

    /** Takes {@code itemId} for all of the photo tab, then for all of the video tab, confirming each. */
    private static void onBothTabs(Activity bin, int itemId) {
        selectAllAnd(bin, R.id.grid_view_private_photo_album, itemId);
        yes();
        bin.findViewById(R.id.layVideos_glry).performClick();
        Host.settle();
        selectAllAnd(bin, R.id.grid_view_private_video_album, itemId);
        yes();
    }

    static void yes() {
        // Clicks yes on the most recently shown dialog, so it must directly follow the action that
        // opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
    }

    /**
     * Counts MediaStore rows whose DATA column equals the file's absolute path; 1 means the file
     * is registered exactly once.
     */
    static int mediaStoreRows(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }
}
