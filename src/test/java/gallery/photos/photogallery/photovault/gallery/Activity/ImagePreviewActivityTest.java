package gallery.photos.photogallery.photovault.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The viewer, opened by a tap in all photos (Trip: beach.png, dune.png, clip.mp4, newest first; Home: house.png) or
 * in the vault: each control reaches its result on the files and the MediaStore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    private MainActivity main;
    private setCommonPreferenceUtils preferences;
    private File beach, dune, clip, house;
    private Activity vault;

    @Before
    public void setUp() throws Exception {
        Host.device();
        preferences = new setCommonPreferenceUtils(RuntimeEnvironment.getApplication());
        preferences.putListString(CommonConstant.OldPath, new ArrayList<>());
        preferences.putInt(CommonConstant.IsLockStatus, 0);
        house = media("Pictures/Home", "house.png", 4, 0);
        clip = media("Pictures/Trip", "clip.mp4", 3, 1);
        dune = media("Pictures/Trip", "dune.png", 2, 2);
        beach = media("Pictures/Trip", "beach.png", 1, 3);
    }

    private static File media(String album, String name, int seed, int minute) throws Exception {
        File file = Host.media(album, name, seed);
        file.setLastModified(1_700_000_000_000L + minute * 60_000L);
        return file;
    }

    /** The main screen's all-photos page, then a tap on its {@code position}-th photo (after the date header). */
    private ImagePreviewActivity fromAllPhotos(int position) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.txt_allphotos).performClick();
        Host.settle();
        RecyclerView grid = AllFilesFragment.all_files_recyclerview;
        grid.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.card_click).performClick();
        return (ImagePreviewActivity) Host.follow(main);
    }

    /** Security set with PIN 1234. */
    private void securitySet() {
        preferences.putString(CommonConstant.Question, "What is your favorite movie?");
        preferences.putString(CommonConstant.QuestionAnswer, "Paris");
        preferences.putListString(CommonConstant.CurrentPassword, new ArrayList<>(Arrays.asList("1", "2", "3", "4")));
        preferences.putInt(CommonConstant.IsLockStatus, 1);
    }

    /** The vault from the drawer, unlocked with the PIN. */
    private Activity vault() throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.settle();
        }
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_private, 0);
        Activity vault = Host.follow(main);
        for (int digit : new int[]{R.id.img_number1, R.id.img_number2, R.id.img_number3, R.id.img_number4}) {
            vault.findViewById(digit).performClick();
        }
        Host.settle();
        return vault;
    }

    private static RecyclerView vaultPhotos(Activity vault) {
        return vault.findViewById(R.id.grid_view_private_photo_album);
    }

    /** beach.png put in the vault as a hide leaves it, then opened from the vault's grid. */
    private ImagePreviewActivity fromVault() throws Exception {
        securitySet();
        new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
        assertTrue(beach.renameTo(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png")));
        preferences.putListString(CommonConstant.OldPath, new ArrayList<>(Arrays.asList(beach.getPath())));
        vault = vault();
        vaultPhotos(vault).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hide_photo_row_image).performClick();
        return (ImagePreviewActivity) Host.follow(vault);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    private static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.settle();
    }

    private static String title(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.txt_name)).getText().toString();
    }

    private static int page(Activity viewer) {
        return ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void swipeShowsTheNextItemAndItsName() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(1);
        assertEquals("dune.png", title(viewer));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        Host.settle();
        assertEquals("beach.png", title(viewer));
        assertEquals(4, ImagePreviewActivity.allImagesList.size());
    }

    @Test
    public void shareEditWallpaperOpenWithAndPrintHandOverTheFileThroughTheProvider() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        for (int id : new int[]{R.id.ll_share, R.id.ll_edit, R.id.txt_Set_as_wallpaper, R.id.txt_open_to}) {
            click(viewer, id);
            Intent started = shadowOf(viewer).getNextStartedActivity();
            Intent target = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            Uri uri = target.getData() != null ? target.getData() : target.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("gallery.photos.photogallery.photovault.gallery.provider", uri.getAuthority());
            assertEquals(beach.length(), viewer.getContentResolver().openInputStream(uri).readAllBytes().length);
        }
        click(viewer, R.id.txt_print);
        // The host has no print service: PrintManager got the photo and says so.
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
    }

    @Test
    public void deleteAsksConsentThenTheItemLeavesTheViewer() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.ll_delete);
        yes();
        assertTrue(beach.exists());
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertEquals(3, ImagePreviewActivity.allImagesList.size());
        assertEquals("dune.png", title(viewer));
    }

    @Test
    public void hidePutsTheFileInTheVaultThatListsIt() throws Exception {
        securitySet();
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.ll_hide);
        yes();
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        assertEquals(Arrays.asList(beach.getPath()), preferences.getListString(CommonConstant.OldPath));
        assertEquals(3, ImagePreviewActivity.allImagesList.size());

        RecyclerView photos = vaultPhotos(vault());
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void hideOfAVideoAndTheAllPhotosSelectionHideUseTheVaultFoldersToo() throws Exception {
        securitySet();
        ImagePreviewActivity viewer = fromAllPhotos(2);
        click(viewer, R.id.ll_hide);
        yes();
        Host.approve(viewer);
        assertTrue(new File(CommonPaths.SDCARD_PATH_VIDEO, "clip.mp4").exists());
        viewer.finish();

        RecyclerView grid = AllFilesFragment.all_files_recyclerview;
        Host.settle();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_click).performLongClick();
        AllFilesFragment.dataActionMode.getMenu().performIdentifierAction(R.id.Lock, 0);
        Host.settle();
        yes();
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        assertFalse(beach.exists());
        assertEquals(Arrays.asList(clip.getPath(), beach.getPath()), preferences.getListString(CommonConstant.OldPath));
    }

    @Test
    public void unhideFromTheVaultViewerTakesTheFileOutOfTheVault() throws Exception {
        ImagePreviewActivity viewer = fromVault();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_unsecure).getVisibility());
        click(viewer, R.id.ll_unsecure);
        yes();
        assertFalse(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
        File out = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "photo_Gallery/Hide Image/beach.png");
        assertTrue(out.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(0, vaultPhotos(vault).getAdapter().getItemCount());
    }

    @Test
    public void favouriteIsStoredAndShownUntilTakenBack() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fav_off).getVisibility());
        click(viewer, R.id.ll_favorite);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fav_on).getVisibility());
        ArrayList<PhotoEntryDate> favourites = new FavMediaDatabase(viewer).getTemplate();
        assertEquals(1, favourites.size());
        assertEquals(beach.getPath(), favourites.get(0).getPath());
        click(viewer, R.id.ll_favorite);
        assertTrue(new FavMediaDatabase(viewer).getTemplate().isEmpty());
    }

    @Test
    public void favouritesDatabaseKeepsMediaStoreIdsAndDropsVanishedFiles() throws Exception {
        FavMediaDatabase database = new FavMediaDatabase(RuntimeEnvironment.getApplication());
        photomedia video = new photomedia();
        video.setImagesPath(clip.getPath());
        photomedia photo = new photomedia();
        photo.setImagesPath(house.getPath());
        database.addFavorite1(video);
        database.addFavorite1(photo);
        database.addFavorite1(photo);
        ArrayList<PhotoEntryDate> favourites = database.getTemplate();
        assertEquals(2, favourites.size());
        assertEquals(clip.getPath(), favourites.get(0).getPath());
        assertFalse(favourites.get(0).isImage);
        assertEquals(3000, favourites.get(0).duartion);
        assertTrue(database.contains1(photo));
        assertTrue(house.delete());
        assertEquals(1, database.getTemplate().size());
        database.removeFavorite1(video);
        assertFalse(database.contains1(video));
    }

    @Test
    public void renameChangesTheFileAndTheTitleAlsoForAVaultFile() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.txt_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("sea");
        yes();
        assertFalse(beach.exists());
        assertTrue(new File(beach.getParent(), "sea.png").exists());
        assertEquals("sea.png", title(viewer));
        viewer.finish();

        beach = new File(beach.getParent(), "sea.png");
        viewer = fromVault();
        click(viewer, R.id.txt_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("shore");
        yes();
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "shore.png").exists());
        assertEquals("shore.png", title(viewer));
    }

    /** Picks the album {@code name} in the album dialog, then pastes into it. */
    private static void pasteInto(String name) {
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            View album = albums.getAdapter().getView(i, null, albums);
            if (name.equals(((TextView) album.findViewById(R.id.text_view_album_name)).getText().toString())) {
                albums.performItemClick(null, i, i);
            }
        }
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPaste).performClick();
        Host.settle();
    }

    @Test
    public void copyAndMovePutTheFileInTheChosenAlbum() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.txt_copy_to);
        pasteInto("Home");
        String[] home = house.getParentFile().list();
        assertEquals(2, home.length);
        assertTrue(beach.exists());

        click(viewer, R.id.txt_move_to);
        pasteInto("Home");
        Host.approve(viewer);
        assertFalse(beach.exists());
        assertTrue(new File(house.getParent(), "beach.png").exists());
        assertEquals(3, ImagePreviewActivity.allImagesList.size());
    }

    @Test
    public void wallpaperResultKeepsThePhotoInTheViewerAndTheVault() throws Exception {
        ImagePreviewActivity viewer = fromVault();
        click(viewer, R.id.txt_Set_as_wallpaper);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        shadowOf(viewer).receiveResult(chooser, Activity.RESULT_OK, null);
        Host.settle();
        assertEquals(1, ImagePreviewActivity.allImagesList.size());
        assertTrue(new File(CommonPaths.SDCARD_PATH_IMAGE, "beach.png").exists());
    }

    @Test
    public void rotateTurnsThePageAndOrientationTurnsTheScreen() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.img_rotate);
        assertEquals(90f, viewer.findViewById(R.id.viewPager).getRotation(), 0f);
        click(viewer, R.id.txt_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.getRequestedOrientation());
    }

    @Test
    public void slideshowAdvancesBySavedDelay() throws Exception {
        new SharedPrefStore(RuntimeEnvironment.getApplication()).saveSelectedDelay(5000);
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.txt_SlideShow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, page(viewer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, page(viewer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, page(viewer));
    }

    @Test
    public void detailsShowNameSizeAndDate() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(0);
        click(viewer, R.id.img_details);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("beach.png", ((TextView) details.findViewById(R.id.tv_filename)).getText().toString());
        assertEquals(beach.getPath(), ((TextView) details.findViewById(R.id.tv_filepath)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_size)).getText().toString().endsWith(" KB"));
        assertTrue(((TextView) details.findViewById(R.id.tv_date_taken)).getText().toString().contains("2023"));
    }

    @Test
    public void playOpensTheVideoInThePlayer() throws Exception {
        ImagePreviewActivity viewer = fromAllPhotos(2);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rl_videoEditing).getVisibility());
        click(viewer, R.id.rel_play);
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Player_VideoPlayer_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("medium"));
    }
}
