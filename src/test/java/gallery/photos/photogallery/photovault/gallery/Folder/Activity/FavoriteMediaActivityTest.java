/*
 * Drives the favourites screen and its database on the albums that albums() builds, with the
 * favorite table emptied and MainActivity settled before each test. Favourites are added either
 * straight through FavMediaDatabase or by tapping the heart in the album pager. openFavourites
 * then reaches the screen through the main popup. A long press selects cells, and the copy or move
 * menu leads into pickAlbum, whose picker result is handed back with request code 103. Checks read
 * the files on disk and the static lists on FavoriteMediaActivity, MainActivity and
 * PagerAnimationView.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import static gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivityTest.albums;
import static gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivityTest.cell;
import static gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivityTest.grid;
import static gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivityTest.pickAlbum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.ConstantsEnum;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation.PagerAnimationView;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Favourites on album Family (dinner.png, then the newer party.mp4 of 3 s) next to album Work (desk.png), opened
 * from the main screen's popup.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteMediaActivityTest {
    /**
     * dinner and party lie in Family and desk in Work, so desk's parent directory is the Work
     * album that copies and moves land in.
     */
    private File dinner, party, desk;
    private MainActivity main;
    /**
     * Opened on the application context, so the rows it writes are the ones the favourites screen
     * reads.
     */
    private FavMediaDatabase database;

    @Before
    public void setUp() throws Exception {
        File[] files = albums();
        dinner = files[0];
        party = files[1];
        desk = files[2];
        database = new FavMediaDatabase(RuntimeEnvironment.getApplication());
        // Starts every test with no favourites, so counts such as favoritevideoList.size() depend
        // only on the rows that test adds.
        database.getWritableDatabase().delete("favorite", null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen finish loading, so the albums grid has children before a test taps
        // FoldersFragment.folder_recyclerview.
        Host.settle();
    }

    /**
     * The type passed here is not what the database reports back: theDatabaseKeepsTypeAndDuration
     * passes 0 for party.mp4 and reads type 3 and 3000 ms.
     */
    private static photomedia media(File file, int type) {
        return new photomedia(0, type, "0", "Family", file.getPath(), 0L);
    }

    /**
     * Opens the main popup through ic_more and taps its favourite entry; the cast fails if that
     * tap started any other screen.
     */
    private FavoriteMediaActivity openFavourites() throws Exception {
        main.findViewById(R.id.ic_more).performClick();
        main.findViewById(R.id.ll_favorite).performClick();
        return (FavoriteMediaActivity) Host.follow(main);
    }

    @Test
    public void aVideoMadeFavouriteInTheAlbumPagerShowsInFavouritesAndATapPlaysIt() throws Exception {
        // Child 0 is Family, the album order that albums() sets up by ageing Work's directory.
        FoldersFragment.folder_recyclerview.getChildAt(0).findViewById(R.id.rl_folder).performClick();
        FolderAllImageActivity folder = (FolderAllImageActivity) Host.follow(main);
        // Cell 0 is party.mp4, the newer file, so the heart below marks the video.
        cell(folder, 0).performClick();
        Host.settle();
        PagerAnimationView.fav_off.performClick();
        assertEquals(View.VISIBLE, PagerAnimationView.fav_on.getVisibility());

        FavoriteMediaActivity favourites = openFavourites();
        // The one favourite is the video just marked in the pager.
        assertEquals(1, FavoriteMediaActivity.favoritevideoList.size());
        assertEquals(View.VISIBLE, cell(favourites, 0).findViewById(R.id.rel_play).getVisibility());
        cell(favourites, 0).performClick();
        Host.settle();
        assertEquals("party.mp4", PagerAnimationView.txt_name.getText().toString());
        // A tap on the shown page of a video starts the player rather than toggling the pager's
        // bars.
        PagerAnimationView.pager.getChildAt(0).performClick();
        Intent play = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is fed through MainActivity.videoListPlay, whose first entry must be the
        // tapped favourite.
        assertEquals(party.getPath(), ((PhotoEntryDate) MainActivity.videoListPlay.get(0)).path);
    }

    @Test
    public void aFavouriteMovedToAnotherAlbumLeavesTheOthersListed() throws Exception {
        database.addFavorite(media(dinner, 1));
        database.addFavorite(media(party, 3));
        FavoriteMediaActivity favourites = openFavourites();
        // The list holds photos as well as videos: both dinner and party are counted.
        assertEquals(2, FavoriteMediaActivity.favoritevideoList.size());
        // Cell 1 is dinner, because favourites list newest first and party is newer.
        cell(favourites, 1).performLongClick();
        // The menu item is handed straight to MenuClick, with no popup on screen.
        favourites.new MenuClick().onMenuItemClick(new RoboMenuItem(R.id.move_to_album_menu));
        pickAlbum(favourites, "Work", ConstantsEnum.Action.move.getId());
        Host.approve(favourites);
        assertFalse(dinner.exists());
        assertTrue(new File(desk.getParent(), "dinner.png").exists());
        // After a move the screen stays open on what is left, here only party.
        assertFalse(favourites.isFinishing());
        assertEquals(1, grid(favourites).getAdapter().getItemCount());
        assertEquals(party.getPath(), FavoriteMediaActivity.favoritevideoList.get(0).path);
    }

    /** Favourites of {@code files}, all selected, copied or moved to album Work; the names Work then holds. */
    private List<String> toWork(int fileAction, File... files) throws Exception {
        // Every file is stored as type 1 with album Family, whatever folder it really lies in.
        for (File file : files) {
            database.addFavorite(media(file, 1));
        }
        FavoriteMediaActivity favourites = openFavourites();
        for (int i = 0; i < files.length; i++) {
            // Each long press adds cell i, so all files.length favourites end up selected.
            cell(favourites, i).performLongClick();
        }
        favourites.new MenuClick().onMenuItemClick(new RoboMenuItem(fileAction == ConstantsEnum.Action.copy.getId()
                ? R.id.copy_to_album_menu : R.id.move_to_album_menu));
        pickAlbum(favourites, "Work", fileAction);
        if (fileAction == ConstantsEnum.Action.move.getId()) {
            // Only a move needs the consent step; a copy goes ahead directly.
            Host.approve(favourites);
        }
        // Names only, as listed in Work's directory, with no paths.
        return Arrays.asList(desk.getParentFile().list());
    }

    @Test
    public void favouritesNamedAsFilesOfTheAlbumAreCopiedThereUnderNewNames() throws Exception {
        // Work now holds desk.png and scan, so every file copied in below clashes with one of
        // them.
        Host.media("Work", "scan", 5);
        List<String> work = toWork(ConstantsEnum.Action.copy.getId(), Host.media("Family", "desk.png", 6),
                Host.media("Holiday", "desk.png", 7), Host.media("Holiday", "scan", 8));
        // 2 files in Work + 3 copies = 5, so nothing was overwritten: both desk.png copies and the
        // scan copy arrived under new names.
        assertEquals(5, work.size());
        // The original scan plus the renamed copy, for example scan1, since a name without a dot
        // gets no extension.
        assertEquals(2, work.stream().filter(name -> name.matches("scan\\d*")).count());
    }

    @Test
    public void aWebpAndANameWithoutDotMovedToAnAlbumHoldingThatNameArrive() throws Exception {
        Host.media("Work", "scan", 5);
        File webp = Host.media("Family", "view.webp", 6);
        List<String> work = toWork(ConstantsEnum.Action.move.getId(), webp, Host.media("Holiday", "scan", 8));
        // The moved file is taken out of Family.
        assertFalse(webp.exists());
        assertTrue(work.contains("view.webp"));
        assertEquals(2, work.stream().filter(name -> name.matches("scan\\d*")).count());
    }

    @Test
    public void theDatabaseKeepsTypeAndDurationAndDropsMissingFiles() {
        // The types passed here are 0, 0 and 1; the assertions below show what the database
        // derives from the files themselves.
        database.addFavorite(media(dinner, 0));
        database.addFavorite(media(party, 0));
        database.addFavorite(media(desk, 1));
        List<PhotoEntryDate> rows = database.getFavorites();
        assertEquals(3, rows.size());
        // The order of dinner and party among the rows is not fixed, so the video row is found by
        // its path.
        PhotoEntryDate video = rows.get(0).path.equals(party.getPath()) ? rows.get(0) : rows.get(1);
        assertFalse(video.isImage);
        assertEquals(3, video.getImagesType());
        assertEquals(3000, video.duartion);
        assertTrue(database.contains(rows.get(2)));
        // The removal is matched by path, and the row count below shows the removal took effect.
        database.removeFavorite(media(desk, 1));
        dinner.delete();
        // Rows whose file no longer exists are left out, so dinner's row drops without being
        // removed.
        rows = database.getFavorites();
        assertEquals(1, rows.size());
        assertEquals(party.getPath(), rows.get(0).path);
    }

    @Test
    public void thePickerReturnsANewAlbumWithTheActionAndALostSelectionMovesNothing() throws Exception {
        database.addFavorite(media(dinner, 1));
        FavoriteMediaActivity favourites = openFavourites();
        cell(favourites, 0).performLongClick();
        favourites.new MenuClick().onMenuItemClick(new RoboMenuItem(R.id.move_to_album_menu));
        SelectAlbumsActivity picker = (SelectAlbumsActivity) Host.follow(favourites);
        picker.findViewById(R.id.create_folder).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Trips");
        // Creating an album from the picker ends the picker at once with that folder as its
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(result.getStringExtra("directory")).isDirectory());
        assertEquals("Trips", new File(result.getStringExtra("directory")).getName());
        // The picker passes on the action it was started with, here a move.
        assertEquals(ConstantsEnum.Action.move.getId(), result.getIntExtra("fileAction", -1));

        // Backing out clears the selection, so the picker result that arrives next finds nothing
        // to move.
        favourites.onBack(null);
        // 103 is the request code the album picker is answered with, as in pickAlbum.
        shadowOf(favourites).callOnActivityResult(103, Activity.RESULT_OK, result);
        Host.settle();
        assertEquals("Please select media again!", ShadowToast.getTextOfLatestToast());
        // Trips was created but stays empty, and dinner remains in Family.
        assertEquals(0, new File(result.getStringExtra("directory")).list().length);
        assertTrue(dinner.exists());
    }
}
