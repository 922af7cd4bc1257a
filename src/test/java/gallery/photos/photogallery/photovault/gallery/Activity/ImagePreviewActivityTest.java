/*
 * Runs each test under Robolectric after Host.device, with four media files whose modification
 * times order them beach, dune, clip, house. Private helpers reach the viewer in three ways.
 * fromAllPhotos taps a cell of the main screen's list. fromVault moves dune.png into the vault
 * image folder and unlocks the vault with PIN 1234. fromBin moves dune.png into the recycle-bin
 * image folder and opens it from the bin. The main and vault fields keep the screens those helpers
 * opened, so later assertions can inspect them. Clicks go through helpers that call Host.settle
 * before anything is checked.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.SharedPrefStore;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The viewer, opened by a tap in all photos (beach.png, dune.png, clip.mp4 in Trip and house.png in Home, newest
 * first), in the vault or in the recycle bin: each control reaches its result on the files and the MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    /**
     * Built on first use by main() and then reused within the test. Tests that never open the main
     * screen, such as the favourites database test, skip building it.
     */
    private MainActivity main;
    private setCommonPreferenceUtils preferences;
    /**
     * Created in setUp. Tests rename, move or delete these files and then check the paths.
     */
    private File beach, dune, clip, house;
    /**
     * Set by vault(), so a test can read the vault grid after the viewer has finished.
     */
    private Activity vault;

    @Before
    public void setUp() throws Exception {
        // The preferences use the application context, and setCommonPreferenceUtils always opens
        // "CommonPreference", so this is the same file the screens read.
        Host.device();
        preferences = new setCommonPreferenceUtils(RuntimeEnvironment.getApplication());
        // Minutes 0 to 3 make house the oldest and beach the newest, 60,000 ms apart. Newest
        // first, positions 0 to 3 are beach, dune, clip and house.
        house = media("Pictures/Home", "house.png", 4, 0);
        clip = media("Pictures/Trip", "clip.mp4", 3, 1);
        dune = media("Pictures/Trip", "dune.png", 2, 2);
        beach = media("Pictures/Trip", "beach.png", 1, 3);
    }

    private static File media(String album, String name, int seed, int minute) throws Exception {
        File file = Host.media(album, name, seed);
        // setLastModified returns false when it fails. Asserting on it stops a silent failure from
        // changing the order the tests rely on.
        assertTrue(file.setLastModified(1_700_000_000_000L + minute * 60_000L));
        return file;
    }

    /** The main screen's all-photos page, then a tap on its {@code position}-th item (after the date header). */
    private ImagePreviewActivity fromAllPhotos(int position) throws Exception {
        click(main(), R.id.txt_allphotos);
        // Adapter position 0 is the date header, so item 0 (beach.png) sits at adapter position 1.
        AllFilesFragment.all_files_recyclerview.findViewHolderForAdapterPosition(position + 1).itemView
                .findViewById(R.id.card_click).performClick();
        // The cast fails with a ClassCastException if the tap opened anything other than the
        // viewer.
        return (ImagePreviewActivity) Host.follow(main);
    }

    private MainActivity main() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.settle();
        }
        // Clearing the recorded starts means getNextStartedActivity later sees only what the next
        // actions launch.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Runs a drawer menu item by id and returns the activity it opened: nav_private for the vault,
     * nav_trash for the bin.
     */
    private Activity drawer(int item) throws Exception {
        ((NavigationView) main().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return Host.follow(main);
    }

    /** Vault security set with PIN 1234. */
    private void securitySet() {
        // One string per digit, in the same order vault() presses the digit buttons.
        preferences.putListString(CommonConstant.CurrentPassword, new ArrayList<>(Arrays.asList("1", "2", "3", "4")));
        preferences.putInt(CommonConstant.IsLockStatus, 1);
    }

    /** The vault, unlocked with the PIN: its photos grid. */
    private RecyclerView vault() throws Exception {
        // vault() stores the PIN itself, so the digits pressed below always match it.
        securitySet();
        vault = drawer(R.id.nav_private);
        for (int digit : new int[]{R.id.img_number1, R.id.img_number2, R.id.img_number3, R.id.img_number4}) {
            vault.findViewById(digit).performClick();
        }
        Host.settle();
        // Read only after settle, once the unlock has finished.
        return vault.findViewById(R.id.grid_view_private_photo_album);
    }

    /** dune.png put in the vault as a hide leaves it, then opened from the vault's grid. */
    private ImagePreviewActivity fromVault() throws Exception {
        // mkdirs is needed because renameTo fails when the target folder doesn't exist; the
        // assertTrue would catch that.
        new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
        // The vault then holds only dune.png, so its first cell is that photo.
        assertTrue(dune.renameTo(new File(CommonPaths.SDCARD_PATH_IMAGE, "dune.png")));
        vault().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hide_photo_row_image).performClick();
        // Returns the viewer that the vault cell started.
        return (ImagePreviewActivity) Host.follow(vault);
    }

    /** dune.png put in the recycle bin, then opened from the bin's grid. */
    private ImagePreviewActivity fromBin() throws Exception {
        // The bin then holds only dune.png, which reached it by a plain rename.
        new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
        assertTrue(dune.renameTo(new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE, "dune.png")));
        // The bin lists files in a GridView, so its first cell is read with getChildAt(0), not by
        // adapter position.
        Activity bin = drawer(R.id.nav_trash);
        ((GridView) bin.findViewById(R.id.grid_view_private_photo_album)).getChildAt(0).findViewById(R.id.hide_photo_row_image).performClick();
        return (ImagePreviewActivity) Host.follow(bin);
    }

    /**
     * Each click is followed by Host.settle, so callers check state only after it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /**
     * Confirms the most recent dialog through btn_yes. It throws a NullPointerException if no
     * dialog has been shown or the dialog lacks that button.
     */
    private static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * txt_name shows the name of the item the viewer is on.
     */
    private static String title(Activity viewer) {
        return text(viewer.findViewById(R.id.txt_name));
    }

    @Test
    public void swipeShowsTheNextItemAndItsName() throws Exception {
        // fromAllPhotos(1) opens on dune.png. Moving the pager to page 0 without animation must
        // change the title to beach.png.
        ImagePreviewActivity viewer = fromAllPhotos(1);
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        Host.settle();
        assertEquals("beach.png", title(viewer));
    }

    @Test
    public void shareEditWallpaperOpenWithAndPrintHandOverTheFileThroughTheProvider() throws Exception {
        // Each of share, edit, wallpaper and open-with must start an activity that carries a
        // provider URI for beach.png.
        ImagePreviewActivity viewer = fromAllPhotos(0);
        for (int id : new int[]{R.id.ll_share, R.id.ll_edit, R.id.txt_Set_as_wallpaper, R.id.txt_open_to}) {
            click(viewer, id);
            Intent target = shadowOf(viewer).getNextStartedActivity();
            // A chooser is unwrapped to the intent it carries, so either kind of launch passes.
            target = Intent.ACTION_CHOOSER.equals(target.getAction()) ? target.getParcelableExtra(Intent.EXTRA_INTENT) : target;
            // View-style launches carry the URI as data; sends carry it in EXTRA_STREAM.
            Uri uri = target.getData() != null ? target.getData() : target.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("gallery.photos.photogallery.photovault.gallery.provider", uri.getAuthority());
            // The byte count read through the provider must equal beach.png's length, so the URI
            // is checked to resolve to that file and not only to carry the right authority.
            assertEquals(beach.length(), viewer.getContentResolver().openInputStream(uri).readAllBytes().length);
        }
        click(viewer, R.id.txt_print);
        // The host has no print service: PrintManager got the photo and says so.
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
    }

    @Test
    public void deleteAsksConsentThenTheItemLeavesTheViewer() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        // After consent the file still exists; it is gone only after Host.approve(viewer). The
        // list then drops from 4 to 3, and the title moves on to dune.png, the next newest.
        click(viewer, R.id.ll_delete);
        yes();
        assertTrue(beach.exists());
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertEquals(3, ImagePreviewActivity.allImagesList.size());
        assertEquals("dune.png", title(viewer));

        // In the vault the file goes at once
        viewer = fromVault();
        click(viewer, R.id.ll_delete);
        yes();
        // dune.png was untouched by the first delete, so fromVault can still move it into the
        // vault.
        assertFalse(new File(CommonPaths.SDCARD_PATH_IMAGE, "dune.png").exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void hidePutsTheFileInTheVaultThatListsIt() throws Exception {
        // The PIN is stored before the hide, so the vault has one by the time the hidden file is
        // listed.
        securitySet();
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.ll_hide);
        yes();
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        // OldPath records the path the file had before the hide, as a one-item list.
        assertEquals(Arrays.asList(beach.getPath()), preferences.getListString(CommonConstant.OldPath));
        // The hidden file leaves allImagesList: 4 items become 3.
        assertEquals(3, ImagePreviewActivity.allImagesList.size());
        assertEquals(1, vault().getAdapter().getItemCount());
    }

    @Test
    public void hideOfAVideoAndTheAllPhotosSelectionHideUseTheVaultFoldersToo() throws Exception {
        securitySet();
        // Position 2 is clip.mp4. It lands in the vault video folder, not the image one.
        ImagePreviewActivity viewer = fromAllPhotos(2);
        click(viewer, R.id.ll_hide);
        yes();
        Host.approve(viewer);
        assertTrue(new File(CommonPaths.SDCARD_PATH_VIDEO, "clip.mp4").exists());
        // With the video hidden, adapter position 1 (after the header) is beach.png. The
        // long-press starts the selection mode, whose Lock item then hides the selection.
        AllFilesFragment.all_files_recyclerview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_click)
                .performLongClick();
        AllFilesFragment.dataActionMode.getMenu().performIdentifierAction(R.id.Lock, 0);
        Host.settle();
        yes();
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        assertFalse(beach.exists());
        // Both entries stay in hide order, video first, because putListString stores one JSON
        // array.
        assertEquals(Arrays.asList(clip.getPath(), beach.getPath()), preferences.getListString(CommonConstant.OldPath));
    }

    @Test
    public void unhideFromTheVaultViewerTakesTheFileOutOfTheVault() throws Exception {
        ImagePreviewActivity viewer = fromVault();
        // The unhide control is visible only for an item opened from the vault.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_unsecure).getVisibility());
        click(viewer, R.id.ll_unsecure);
        yes();
        assertFalse(new File(CommonPaths.SDCARD_PATH_IMAGE, "dune.png").exists());
        // fromVault stored no OldPath entry for dune.png, and the test expects the file under
        // DCIM/photo_Gallery/Hide Image.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo_Gallery/Hide Image/dune.png").exists());
        assertTrue(viewer.isFinishing());
        // The vault field still points at the grid the viewer returns to, which is now empty.
        assertEquals(0, ((RecyclerView) vault.findViewById(R.id.grid_view_private_photo_album)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteIsStoredAndShownUntilTakenBack() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        // The first tap stores beach.png and shows fav_on. The second tap removes it and leaves
        // the database empty.
        click(viewer, R.id.ll_favorite);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fav_on).getVisibility());
        assertEquals(beach.getPath(), new FavMediaDatabase(viewer).getFavorites().get(0).getPath());
        click(viewer, R.id.ll_favorite);
        assertTrue(new FavMediaDatabase(viewer).getFavorites().isEmpty());
    }

    @Test
    public void favouritesDatabaseTakesTheKindFromMediaStoreAndListsOnlyFilesThatExist() throws Exception {
        FavMediaDatabase database = new FavMediaDatabase(RuntimeEnvironment.getApplication());
        photomedia video = new photomedia();
        video.setImagesPath(clip.getPath());
        // The same photomedia is added twice, and one row must remain.
        database.addFavorite(video);
        database.addFavorite(video);
        assertEquals(1, database.getFavorites().size());
        // Only the path was set, so isImage false and duartion 3000 must come from the MediaStore
        // row for clip.mp4.
        PhotoEntryDate entry = database.getFavorites().get(0);
        assertFalse(entry.isImage);
        assertEquals(3000, entry.duartion);
        // After clip.mp4 is deleted, contains still finds the stored row, but getFavorites leaves
        // it out.
        assertTrue(clip.delete());
        assertTrue(database.contains(video));
        assertTrue(database.getFavorites().isEmpty());
    }

    /**
     * Types a name without its extension; the tests expect the extension to be kept, so "sea"
     * becomes sea.png.
     */
    private static void rename(Activity viewer, String name) {
        click(viewer, R.id.txt_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText(name);
        yes();
    }

    @Test
    public void renameChangesTheFileAndTheTitleAlsoForABinFileMediaStoreLacks() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        rename(viewer, "sea");
        assertFalse(beach.exists());
        assertTrue(new File(beach.getParent(), "sea.png").exists());
        assertEquals("sea.png", title(viewer));

        // The second rename acts on dune.png in the recycle-bin folder, which got there by a plain
        // rename. The file and the title must still change.
        viewer = fromBin();
        rename(viewer, "shore");
        assertTrue(new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE, "shore.png").exists());
        assertEquals("shore.png", title(viewer));
    }

    /** Picks the album {@code name} in the album dialog, then pastes into it. */
    private static void pasteInto(String name) {
        // Builds each album cell through getView to read its visible name and clicks the matching
        // index. A name with no match clicks nothing.
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            if (name.equals(text(albums.getAdapter().getView(i, null, albums).findViewById(R.id.text_view_album_name)))) {
                albums.performItemClick(null, i, i);
            }
        }
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPaste).performClick();
        Host.settle();
    }

    @Test
    public void copyAndMovePutTheFileInTheChosenAlbum() throws Exception {
        // Copying into Home leaves Home with two files, house.png and the copy, and leaves
        // beach.png in Trip.
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.txt_copy_to);
        pasteInto("Home");
        assertEquals(2, house.getParentFile().list().length);
        assertTrue(beach.exists());

        // A move into the album the photo is already in leaves it whole
        long length = beach.length();
        click(viewer, R.id.txt_move_to);
        pasteInto("Trip");
        // Comparing lengths catches a move onto itself that truncated or replaced the file.
        assertEquals(length, beach.length());

        click(viewer, R.id.txt_move_to);
        pasteInto("Home");
        // Like delete, a real move waits for Host.approve. Then beach.png is in Home only and the
        // viewer's list has 3 items.
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertTrue(new File(house.getParent(), "beach.png").exists());
        assertEquals(3, ImagePreviewActivity.allImagesList.size());
    }

    @Test
    public void wallpaperResultKeepsThePhotoInTheViewerAndTheVault() throws Exception {
        // Opened from the vault, so the list holds only dune.png. An OK wallpaper result must show
        // the toast and keep the photo in both the list and the vault folder.
        ImagePreviewActivity viewer = fromVault();
        click(viewer, R.id.txt_Set_as_wallpaper);
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivity(), Activity.RESULT_OK, null);
        Host.settle();
        assertEquals("Wallpaper set Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImagePreviewActivity.allImagesList.size());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "dune.png").exists());
    }

    @Test
    public void rotateTurnsThePageAndOrientationTurnsTheScreen() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        // One tap on rotate turns the pager by 90 degrees. The orientation button then asks for
        // sensor landscape.
        click(viewer, R.id.img_rotate);
        assertEquals(90f, viewer.findViewById(R.id.viewPager).getRotation(), 0f);
        click(viewer, R.id.txt_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.getRequestedOrientation());
    }

    @Test
    public void slideshowAdvancesBySavedDelayAlsoAfterATouch() throws Exception {
        // With 5000 ms saved, the first step must come between 4900 and 5100 ms and the next one
        // 5000 ms later.
        new SharedPrefStore(RuntimeEnvironment.getApplication()).saveSelectedDelay(5000);
        ImagePreviewActivity viewer = fromAllPhotos(0);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // An ACTION_DOWN touch before the slideshow starts; the timing checks below must still
        // hold after it.
        shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        click(viewer, R.id.txt_SlideShow);
        // At 4900 ms the pager is still on page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        // At 5100 ms it has moved to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        // At 10100 ms it is on page 2, so the delay repeats for each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void detailsShowNameSizeAndDate() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.img_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("beach.png", text(details.findViewById(R.id.tv_filename)));
        assertEquals(beach.getPath(), text(details.findViewById(R.id.tv_filepath)));
        // Only the KB suffix is checked, because the size depends on the generated file's bytes.
        assertTrue(text(details.findViewById(R.id.tv_size)).endsWith(" KB"));
        assertTrue(text(details.findViewById(R.id.tv_date_taken)).contains("2023"));
    }

    @Test
    public void playOpensTheVideoInThePlayer() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(2);
        // Position 2 is clip.mp4. Play must start Player_VideoPlayer_Activity with the file's path
        // in the "medium" extra.
        click(viewer, R.id.rel_play);
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Player_VideoPlayer_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("medium"));
    }
}
