/*
 * Drives the vault's photo and video tabs through the real screens under Robolectric. setUp starts
 * the main screen and stores a question and PIN 1234 through VaultPinTest.securitySet. It then
 * moves one photo and one video into the vault folders and appends their original paths to
 * OldPath, just as the hide actions would. Each test calls openVault first, going through the
 * drawer and the PIN pad; grid, item, select, confirm, first and sort all read the vault activity
 * it stores. Results are checked through started intents, files on disk, the OldPath list and
 * MediaStore rows.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The vault's photos and videos, placed as the hide actions place them (the file in the vault folder, its original
 * path in the OldPath list): both tabs list them and open them in the viewer, and share, delete and unhide work.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultMediaTest {
    private MainActivity main;
    private setCommonPreferenceUtils preferences;
    /**
     * photo and video keep the original paths after hide moves the files away, so the unhide tests
     * can check that the files come back there; hiddenPhoto and hiddenVideo are the vault copies.
     */
    private File photo, video, hiddenPhoto, hiddenVideo;
    /**
     * Assigned only by openVault, so every helper that reads it needs openVault to have run in the
     * same test.
     */
    private Activity vault;

    @Before
    public void setUp() throws Exception {
        Host.device();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Drops intents the main screen started while starting up, so that Host.follow(main) in
        // openVault reaches the vault rather than one of those.
        shadowOf(main).clearNextStartedActivities();
        preferences = new setCommonPreferenceUtils(main);
        // With a PIN already stored, the vault opens on the pad rather than on security set-up,
        // which is what lets openVault unlock it with 1234.
        VaultPinTest.securitySet(preferences);
        photo = Host.media("Pictures/Trip", "beach.jpg", 1);
        video = Host.media("Movies/Clips", "clip.mp4", 3);
        // Must follow the preferences assignment, because hide appends to OldPath through it.
        hiddenPhoto = hide(photo, CommonPaths.SDCARD_PATH_IMAGE);
        hiddenVideo = hide(video, CommonPaths.SDCARD_PATH_VIDEO);
    }

    /** Opens the vault from the drawer and enters the PIN. */
    private void openVault() throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_private, 0);
        vault = Host.follow(main);
        // 1234 is the PIN securitySet stored; the fourth digit submits it without any further key.
        VaultPinTest.tap(vault, "1234");
    }

    /**
     * Leaves what a hide leaves: the file renamed into vaultFolder and its absolute original path
     * appended to OldPath. The target is vaultFolder concatenated with the name, so vaultFolder
     * must end in a separator; for example beach.jpg becomes SDCARD_PATH_IMAGE followed by
     * "beach.jpg". A failed rename fails the test here instead of surfacing later as a missing
     * file.
     */
    private File hide(File original, String vaultFolder) {
        // mkdirs returns false when the folder already exists; that result is ignored, since only
        // the folder's presence matters for the rename.
        new File(vaultFolder).mkdirs();
        File hidden = new File(vaultFolder + original.getName());
        assertTrue(original.renameTo(hidden));
        // Read, append, write back, so each call adds to the entries of earlier calls in order
        // rather than replacing them.
        ArrayList<String> oldPaths = preferences.getListString(CommonConstant.OldPath);
        oldPaths.add(original.getAbsolutePath());
        preferences.putListString(CommonConstant.OldPath, oldPaths);
        return hidden;
    }

    /**
     * Only the video id clicks the layVideos tab. The photo grid is returned as it stands, which
     * is why every test reads the photo tab before switching to videos.
     */
    private RecyclerView grid(int id) {
        if (id == R.id.grid_view_private_video_album) {
            vault.findViewById(R.id.layVideos).performClick();
            Host.settle();
        }
        return vault.findViewById(id);
    }

    private View item(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the position must already be laid out in the grid.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hide_photo_row_image);
    }

    /** Long-presses the item to start the action mode, then picks the menu entry. */
    private void select(RecyclerView grid, int menuItem) {
        item(grid, 0).performLongClick();
        // The long press starts an action mode that each fragment keeps in a static field; the
        // test reaches the menu through that field because the mode is not exposed through the
        // views.
        androidx.appcompat.view.ActionMode mode = grid.getId() == R.id.grid_view_private_photo_album
                ? ImagePrivateFragment.mActionMode : VideoPrivateFragment.mActionMode;
        mode.getMenu().performIdentifierAction(menuItem, 0);
        Host.settle();
    }

    private void confirm() {
        // Clicks yes on the most recently shown dialog, so it must come directly after the action
        // that opened the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
    }

    /**
     * Counts MediaStore rows whose DATA column equals the file's absolute path; 1 means the file
     * is registered exactly once.
     */
    private int rowsFor(File file) {
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void bothTabsListTheHiddenFilesAndOpenThemInTheViewer() throws Exception {
        openVault();
        // The photo tab is the one on show right after unlocking, so no tab click comes first.
        item(grid(R.id.grid_view_private_photo_album), 0).performClick();
        Intent opened = shadowOf(vault).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(hiddenPhoto.getPath(), opened.getStringExtra(CommonConstant.ImagePath));

        item(grid(R.id.grid_view_private_video_album), 0).performClick();
        opened = shadowOf(vault).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(hiddenVideo.getPath(), opened.getStringExtra(CommonConstant.ImagePath));
    }

    /** The name of the file the tab's first cell opens. */
    private String first(int id) {
        item(grid(id), 0).performClick();
        return new File(shadowOf(vault).getNextStartedActivity().getStringExtra(CommonConstant.ImagePath)).getName();
    }

    /** Taps the header's sort control and confirms the dialog with the given order. */
    private void sort(int by, int order) {
        vault.findViewById(R.id.btnSortImage_glry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(by)).setChecked(true);
        ((RadioButton) dialog.findViewById(order)).setChecked(true);
        dialog.findViewById(R.id.btn_yes).performClick();
        Host.settle();
    }

    @Test
    public void theHeaderSortOrdersTheTabOnShowByNameDateOrSize() throws Exception {
        // abbey.jpg is hidden now, while beach.jpg is back-dated by 60 s below, so abbey is the
        // newer photo. ant.mp4 is back-dated the same way, so clip.mp4 is the newer video.
        File abbey = hide(Host.media("Pictures/Trip", "abbey.jpg", 2), CommonPaths.SDCARD_PATH_IMAGE);
        hiddenPhoto.setLastModified(System.currentTimeMillis() - 60_000L);
        hide(Host.media("Movies/Clips", "ant.mp4", 4), CommonPaths.SDCARD_PATH_VIDEO).setLastModified(System.currentTimeMillis() - 60_000L);
        openVault();
        int photos = R.id.grid_view_private_photo_album, videos = R.id.grid_view_private_video_album;
        // Before any sort, the newest photo (abbey) comes first.
        assertEquals("abbey.jpg", first(photos));
        sort(R.id.name, R.id.descending);
        // Name descending puts "beach.jpg" before "abbey.jpg".
        assertEquals("beach.jpg", first(photos));
        // Appends 4096 zero bytes so abbey is the larger file for the size sort; the write also
        // makes abbey's modified time now again, so it stays the newest for the date sort.
        Files.write(abbey.toPath(), new byte[4096], StandardOpenOption.APPEND);
        sort(R.id.file_size, R.id.descending);
        assertEquals("abbey.jpg", first(photos));
        sort(R.id.lastmodified, R.id.descending);
        assertEquals("abbey.jpg", first(photos));

        // first(videos) clicks the video tab, so the sort control now applies to the video grid;
        // by date clip.mp4 is newer than the back-dated ant.mp4.
        assertEquals("clip.mp4", first(videos));
        sort(R.id.name, R.id.ascending);
        // Name ascending puts "ant.mp4" before "clip.mp4", then date descending brings clip.mp4
        // back to the front.
        assertEquals("ant.mp4", first(videos));
        sort(R.id.lastmodified, R.id.descending);
        assertEquals("clip.mp4", first(videos));
    }

    @Test
    public void shareSendsTheHiddenFilesWithTheirKind() throws Exception {
        openVault();
        for (int id : new int[]{R.id.grid_view_private_photo_album, R.id.grid_view_private_video_album}) {
            select(grid(id), R.id.Share);
            // The chooser is read from the application's shadow, not from the vault's.
            Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(1, streams.size());
            boolean photos = id == R.id.grid_view_private_photo_album;
            // The vault copy keeps the original name, so the check on the name's ending holds
            // whichever of the two locations the stream points to.
            assertTrue(streams.get(0).getPath().endsWith(photos ? "/beach.jpg" : "/clip.mp4"));
            assertEquals(photos ? "image/*" : "video/*", send.getType());
        }
    }

    @Test
    public void deleteRemovesTheFilesAndTheGridsReloadAndStillOpenWhatIsLeft() throws Exception {
        // A second photo gives the photo tab two cells, so a cell is left to open after one is
        // deleted.
        hide(Host.media("Pictures/Trip", "dune.jpg", 2), CommonPaths.SDCARD_PATH_IMAGE);
        openVault();

        RecyclerView photos = grid(R.id.grid_view_private_photo_album);
        assertEquals(2, photos.getAdapter().getItemCount());
        select(photos, R.id.Delete);
        confirm();
        // Exactly one file remains in the image vault folder, so the delete removed one file from
        // disk and not only from the list.
        assertEquals(1, new File(CommonPaths.SDCARD_PATH_IMAGE).list().length);
        // A further settle before reading the adapter, giving any reload queued by the delete
        // another pass.
        Host.settle();
        assertEquals(1, photos.getAdapter().getItemCount());
        item(photos, 0).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());

        RecyclerView videos = grid(R.id.grid_view_private_video_album);
        select(videos, R.id.Delete);
        confirm();
        assertFalse(hiddenVideo.exists());
        // The video tab held only clip.mp4, so it ends empty.
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private void holdAndLift(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.settle();
    }

    @Test
    public void aLongPressStartsTheSelectionAndItsReleaseDoesNotTapTheTileAgain() throws Exception {
        openVault();
        for (int id : new int[]{R.id.grid_view_private_photo_album, R.id.grid_view_private_video_album}) {
            holdAndLift(item(grid(id), 0));
            androidx.appcompat.view.ActionMode mode = id == R.id.grid_view_private_photo_album
                    ? ImagePrivateFragment.mActionMode : VideoPrivateFragment.mActionMode;
            // The action mode's title is the selection count, so "1" means the long-pressed tile
            // alone is selected.
            assertEquals("1", mode.getTitle().toString());
            // No activity started means the lift was not taken as a tap that opens the viewer.
            assertNull(shadowOf(vault).getNextStartedActivity());
            // Ending the mode clears the selection before the next tab is tried.
            mode.finish();
            Host.settle();
        }
    }

    @Test
    public void anUnhideWhoseCopyBackFailsKeepsTheOriginalPathForALaterTry() throws Exception {
        // The setUp move freed the original path, so a directory can take its place; with a
        // directory there, the copy back cannot write a file, and the vault copy must stay.
        assertTrue(photo.mkdir());
        openVault();
        RecyclerView photos = grid(R.id.grid_view_private_photo_album);
        select(photos, R.id.Unlock);
        confirm();
        assertTrue(hiddenPhoto.exists());

        // Once the directory is removed, a second unhide succeeds, which needs OldPath to still
        // hold the original path after the failed try.
        assertTrue(photo.delete());
        select(photos, R.id.Unlock);
        confirm();
        assertTrue(photo.isFile());
        assertFalse(hiddenPhoto.exists());
    }

    @Test
    public void unhidePutsTheFilesBackWhereTheyWereAndIntoMediaStore() throws Exception {
        openVault();
        for (int id : new int[]{R.id.grid_view_private_photo_album, R.id.grid_view_private_video_album}) {
            RecyclerView grid = grid(id);
            select(grid, R.id.Unlock);
            confirm();
            // Each tab holds one file, so after its unhide the grid is empty.
            assertEquals(0, grid.getAdapter().getItemCount());
        }
        assertFalse(hiddenPhoto.exists());
        assertFalse(hiddenVideo.exists());
        assertTrue(photo.exists());
        assertTrue(video.exists());
        assertEquals(1, rowsFor(photo));
        assertEquals(1, rowsFor(video));
        // Each unhide removes its entry from OldPath, so after both the list is empty.
        assertTrue(preferences.getListString(CommonConstant.OldPath).isEmpty());
    }
}
