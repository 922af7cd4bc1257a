/*
 * Tests the single-album screen that a tap on Family in the main albums grid opens, and holds the
 * fixture helpers the favourites tests import. setUp builds the files with albums(), taps the
 * first album and starts FolderAllImageActivity through VaultPinTest.start, keeping the controller
 * so a test can pause and resume the screen. Tests lay out the grid through grid and cell and
 * select by long press. They then act through the selection toolbar, its more popup, the pager a
 * tap opens, or the album picker. They check files on disk, the adapter count and the static views
 * of PagerAnimationView.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.ConstantsEnum;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation.PagerAnimationView;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Lock.VaultPinTest;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The album screen on album Family (dinner.png, then the newer party.mp4 of 3 s) next to album Work (desk.png),
 * opened by a tap on Family in the main screen's albums grid.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderAllImageActivityTest {
    /**
     * Set by albums(): party is newer than dinner, so the grid shows it at position 0 and dinner
     * at 1.
     */
    private File dinner, party, desk;
    private FolderAllImageActivity folder;
    /**
     * Kept so a test can drive the lifecycle, as photoAndVideoHidden does with pause and resume.
     */
    private ActivityController<FolderAllImageActivity> controller;

    /** Albums Family (dinner.png, then the newer party.mp4 of 3 s) and the older Work (desk.png), in that order. */
    static File[] albums() throws IOException {
        // Prepares the device before any media file is written.
        Host.device();
        File[] files = {Host.media("Family", "dinner.png", 1), Host.media("Family", "party.mp4", 3),
                Host.media("Work", "desk.png", 2)};
        // Ages dinner by a minute so party is the newest file and leads the album.
        files[0].setLastModified(System.currentTimeMillis() - 60_000L);
        // Ages Work's directory by an hour so Family comes first, which lets setUp and the
        // favourites tests tap child 0 for Family.
        files[2].getParentFile().setLastModified(System.currentTimeMillis() - 3_600_000L);
        return files;
    }

    @Before
    public void setUp() throws Exception {
        File[] files = albums();
        dinner = files[0];
        party = files[1];
        desk = files[2];
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Child 0 of the albums grid is Family because of the ages set in albums().
        FoldersFragment.folder_recyclerview.getChildAt(0).findViewById(R.id.rl_folder).performClick();
        // Starting through VaultPinTest.start gives a controller rather than only the activity
        // that was started.
        controller = VaultPinTest.start(main, FolderAllImageActivity.class);
        folder = controller.get();
    }

    static RecyclerView grid(Activity activity) {
        // Settles first so the adapter holds the latest load before layout.
        Host.settle();
        RecyclerView grid = activity.findViewById(R.id.all_media_rv);
        grid.measure(0, 0);
        // A RecyclerView with no layout pass has no bound children, so a fixed phone-sized layout
        // is forced to make findViewHolderForAdapterPosition return holders.
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    static View cell(Activity activity, int position) {
        // The position is the adapter position; the returned fl_album_item is the view whose click
        // and long click the screens handle.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_album_item);
    }

    /** Long-presses the cells, then picks the popup item of the selection toolbar's more button. */
    private static void selectAndPick(FolderAllImageActivity screen, int item, int... cells) {
        for (int c : cells) {
            // The first long press starts selection mode; each later cell in the list is also
            // long-pressed.
            cell(screen, c).performLongClick();
        }
        screen.findViewById(R.id.ic_more).performClick();
        // The more button is clicked, but the chosen item goes straight to MenuClick as a
        // RoboMenuItem.
        screen.new MenuClick().onMenuItemClick(new RoboMenuItem(item));
        Host.settle();
    }

    /** The album picker {@code from} started, answered with album {@code album}; its result goes back. */
    static void pickAlbum(Activity from, String album, int fileAction) throws Exception {
        // The screen the selection action started must be the picker; the cast fails otherwise.
        SelectAlbumsActivity picker = (SelectAlbumsActivity) Host.follow(from);
        // The picker must have been told whether to copy or move under the key file_action.
        assertEquals(fileAction, picker.getIntent().getIntExtra("file_action", -1));
        GridView albums = picker.findViewById(R.id.albumGridView);
        for (int i = 0; i < albums.getCount(); i++) {
            // albumList and the grid share positions, so the item whose folder name matches is
            // clicked.
            if (picker.albumList.get(i).foldername.equals(album)) {
                albums.performItemClick(null, i, i);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back by hand with request code 103, then settled so the
        // copy or move can run.
        shadowOf(from).callOnActivityResult(103, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Host.settle();
    }

    @Test
    public void theAlbumOpensOnItsPhotoAndVideoNewestFirst() {
        assertEquals(2, grid(folder).getAdapter().getItemCount());
        // Cell 0 is party.mp4 and carries the play badge; cell 1, dinner.png, does not.
        assertEquals(View.VISIBLE, cell(folder, 0).findViewById(R.id.rel_play).getVisibility());
        assertEquals(View.GONE, cell(folder, 1).findViewById(R.id.rel_play).getVisibility());
    }

    @Test
    public void aTapOpensThePagerAndATapOnAVideoPagePlaysIt() throws Exception {
        // Cell 1 is dinner, so the pager opens on dinner's page.
        cell(folder, 1).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, FolderAllImageActivity.pagerAnimationView.getVisibility());
        assertEquals("dinner.png", PagerAnimationView.txt_name.getText().toString());
        // Page 0 is party, following the grid's newest-first order.
        PagerAnimationView.pager.setCurrentItem(0);
        Host.settle();
        assertEquals("party.mp4", PagerAnimationView.txt_name.getText().toString());
        // A tap on a video page starts VideoPlayerActivity.
        PagerAnimationView.pager.getChildAt(0).performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Back closes the pager first and leaves the album open.
        folder.onBackPressed();
        assertEquals(View.GONE, FolderAllImageActivity.pagerAnimationView.getVisibility());
    }

    /** Selects the video and the photo, deletes them and consents; both files are gone. */
    private void deleteBoth() {
        // The long press starts selection mode, so the plain tap that follows adds cell 1 instead
        // of opening the pager.
        cell(folder, 0).performLongClick();
        cell(folder, 1).performClick();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.multi_toolbar).getVisibility());
        folder.findViewById(R.id.delete_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The files are gone only after this step, once the user has consented.
        Host.approve(folder);
        assertFalse(dinner.exists());
        assertFalse(party.exists());
    }

    @Test
    public void selectedPhotoAndVideoAreDeletedOnceTheUserConsents() {
        deleteBoth();
        // An album emptied by the delete closes its screen.
        assertTrue(folder.isFinishing());
    }

    @Test
    public void copyToAnAlbumKeepsTheOriginalAndTheRefreshedAlbumLeavesOutItsSubfolderAndStillDeletesItsVideo() throws Exception {
        // A file in a subfolder of Family; the count of 2 after the copy shows the refreshed album
        // leaves it out.
        Host.media("Family/Old", "letter.png", 5);
        selectAndPick(folder, R.id.copy_to_album_menu, 1);
        pickAlbum(folder, "Work", ConstantsEnum.Action.copy.getId());
        assertTrue(new File(desk.getParent(), "dinner.png").exists());
        // A copy leaves the source in place.
        assertTrue(dinner.exists());
        assertEquals(2, grid(folder).getAdapter().getItemCount());
        // After the copy and the reload, both album files can still be selected and deleted.
        deleteBoth();
    }

    /** Taps the cell, then the page the pager opens on; true if that started the video player. */
    private static boolean tapPlays(FolderAllImageActivity screen, int position) {
        cell(screen, position).performClick();
        Host.settle();
        // Child 0 is the page the pager opened on.
        PagerAnimationView.pager.getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Closes the pager, so the next call starts from the grid again.
        screen.onBackPressed();
        return play != null;
    }

    @Test
    public void allPhotosShowsThePhotosAndARotatedOneStaysAPhotoAfterACopy() throws Exception {
        long modified = dinner.lastModified();
        ExifInterface exif = new ExifInterface(dinner.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Writing the EXIF tag changes the modification time; restoring it keeps the grid order
        // that albums() set.
        dinner.setLastModified(modified);
        // The extra photos set to Photosm opens the all-photos view across albums: dinner and
        // desk, with no video.
        FolderAllImageActivity all = Robolectric.buildActivity(FolderAllImageActivity.class,
                new Intent(folder, FolderAllImageActivity.class).putExtra("photos", "Photosm")).setup().get();
        assertEquals(2, grid(all).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(all, 0).findViewById(R.id.rel_play).getVisibility());
        // Cell 1 is dinner, older than desk; rotated by EXIF, it must still open as a photo.
        assertFalse(tapPlays(all, 1));
        selectAndPick(all, R.id.copy_to_album_menu, 1);
        pickAlbum(all, "Work", ConstantsEnum.Action.copy.getId());
        // The copy of dinner in Work makes a third photo, shown first as the newest.
        assertEquals(3, grid(all).getAdapter().getItemCount());
        assertFalse(tapPlays(all, 0));
    }

    @Test
    public void copyOfAPhotoDeletedMeanwhileCopiesTheVideoAndClosesTheDialog() throws Exception {
        selectAndPick(folder, R.id.copy_to_album_menu, 0, 1);
        // Removed after it was selected, so the copy meets a missing source.
        dinner.delete();
        pickAlbum(folder, "Work", ConstantsEnum.Action.copy.getId());
        assertTrue(new File(desk.getParent(), "party.mp4").exists());
        // The progress dialog closes even though one file could not be copied.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moveToAnAlbumTakesTheVideoOutOnceTheUserConsents() throws Exception {
        // Cell 0 is the video party.mp4.
        selectAndPick(folder, R.id.move_to_album_menu, 0);
        pickAlbum(folder, "Work", ConstantsEnum.Action.move.getId());
        Host.approve(folder);
        assertTrue(new File(desk.getParent(), "party.mp4").exists());
        assertFalse(party.exists());
        // Only dinner is left in Family.
        assertEquals(1, grid(folder).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheSelectedFiles() {
        selectAndPick(folder, R.id.share_menu, 0, 1);
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        // The share is wrapped in a chooser; the real send intent is its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // One stream per selected file.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void photoAndVideoHiddenBeforeAPinExistsReachTheVaultOnceItIsSet() throws Exception {
        cell(folder, 0).performLongClick();
        cell(folder, 1).performClick();
        folder.findViewById(R.id.hide_menu).performClick();
        // At this point no PIN exists; the files are moved only after setPinFrom sets one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        VaultPinTest.setPinFrom(folder);
        assertFalse(dinner.exists());
        assertFalse(party.exists());
        // Photos and videos land in separate vault folders.
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "dinner.png").exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_VIDEO, "party.mp4").exists());
        // The original paths are recorded in selection order: party at cell 0, then dinner.
        assertEquals(Arrays.asList(party.getPath(), dinner.getPath()), new setCommonPreferenceUtils(folder).getListString(CommonConstant.OldPath));
        // Pausing and resuming reloads the album, which is now empty and shows its empty text
        // instead of the grid.
        controller.pause().resume();
        Host.settle();
        assertTrue(Host.texts(folder).contains("No photos or videos"));
        assertEquals(View.GONE, folder.findViewById(R.id.all_media_rv).getVisibility());
    }

    @Test
    public void withAPinSetTheChosenPhotoAndVideoAreHiddenAndTheThirdFileStays() throws Exception {
        // Aged two minutes, cake sorts after dinner, at position 2 and outside the selection
        // below.
        File cake = Host.media("Family", "cake.png", 4);
        cake.setLastModified(System.currentTimeMillis() - 120_000L);
        // Reloads so the grid includes cake.
        folder.getMediaLoad();
        // With the lock status at 1 the hide goes ahead straight away, with no PIN step.
        new setCommonPreferenceUtils(folder).putInt(CommonConstant.IsLockStatus, 1);
        cell(folder, 0).performLongClick();
        cell(folder, 1).performClick();
        folder.findViewById(R.id.hide_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
        assertFalse(dinner.exists());
        assertFalse(party.exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "dinner.png").exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_VIDEO, "party.mp4").exists());
        assertTrue(new setCommonPreferenceUtils(folder).getListString(CommonConstant.OldPath).containsAll(Arrays.asList(dinner.getPath(), party.getPath())));
        assertTrue(cake.exists());
        assertEquals(1, grid(folder).getAdapter().getItemCount());
        // videoList is static and holds the album's remaining media, here only cake.
        assertEquals(cake.getPath(), FolderAllImageActivity.videoList.get(0).getPath());
    }

    /** Opens the pager on the cell and picks the item of the pager's toolbar menu. */
    private void pagerAction(int cell, int item) {
        cell(folder, cell).performClick();
        Host.settle();
        ((Toolbar) FolderAllImageActivity.pagerAnimationView.findViewById(R.id.demo_pager_toolbar)).getMenu()
                .performIdentifierAction(item, 0);
    }

    @Test
    public void deleteInThePagerRemovesTheLastPageAndKeepsTheAlbumOpen() {
        // Cell 1 is dinner, the last page.
        pagerAction(1, R.id.Delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // As with the grid delete, the file goes only after this step.
        Host.approve(folder);
        assertFalse(dinner.exists());
        assertFalse(folder.isFinishing());
        assertEquals(1, grid(folder).getAdapter().getItemCount());
        // With the last page gone, the pager shows party, the page before it.
        assertEquals("party.mp4", PagerAnimationView.txt_name.getText().toString());
    }

    @Test
    public void renameInThePagerRenamesTheFile() {
        pagerAction(1, R.id.rename_ic);
        ((EditText) PagerAnimationView.dialog.findViewById(R.id.edit_text)).setText("supper");
        PagerAnimationView.dialog.findViewById(R.id.btn_yes).performClick();
        Host.settle();
        assertFalse(dinner.exists());
        // The extension is kept, so supper becomes supper.png.
        assertTrue(new File(dinner.getParent(), "supper.png").exists());
        assertEquals("supper.png", PagerAnimationView.txt_name.getText().toString());
    }
}
