package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The duplicate finder from the drawer: scan, the groups on the result screen, delete of the checked copies.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateActivityTest {
    private File sea;

    @Before
    public void setUp() throws IOException {
        Host.device();
        // Two pairs of equal photos and a third photo, all of one size; a pair of equal videos and another video.
        sea = Host.media("Trip", "sea.png", 1);
        Host.media("Copies", "sea copy.png", 1);
        Host.media("Trip", "hill.png", 2);
        Host.media("Copies", "hill copy.png", 2);
        // The check guards the premise that town.png has the same size as sea.png, so a scan that
        // grouped by size alone would wrongly put it in a group.
        assertEquals(sea.length(), Host.media("Trip", "town.png", 3).length());
        Host.media("Trip", "run.mp4", 4);
        Host.media("Copies", "run copy.mp4", 4);
        Host.media("Trip", "swim.mp4", 5);
    }

    /** Opens the finder from the drawer item, taps start and waits for the scan to end. */
    private Activity scan(int navItem) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        Activity finder = Host.follow(main);
        finder.findViewById(R.id.btn_taptostart).performClick();
        return result(finder);
    }

    /** Waits for the scan that {@code finder} runs to end. */
    private Activity result(Activity finder) throws Exception {
        // The scan ends by opening the result screen, or by hiding its progress text when nothing is equal.
        for (int i = 0; i < 20 && !finder.isFinishing() && finder.findViewById(R.id.tvNumber).isShown(); i++) {
            Host.settle();
        }
        // The loop stops after 20 rounds, so a scan that never ends fails on the assertions
        // instead of hanging the run.
        Activity result = Host.follow(finder);
        // When no result screen was started, nothing was equal and the finder itself is returned;
        // the last test relies on this.
        return result == null ? finder : result;
    }

    /** The item views of each group the result screen shows. */
    private List<List<View>> items(Activity result) {
        List<List<View>> out = new ArrayList<>();
        RecyclerView sections = result.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < sections.getChildCount(); i++) {
            // Each child of the outer list is one group with its own inner list, and only child
            // views that have been laid out are read.
            RecyclerView group = sections.getChildAt(i).findViewById(R.id.item_recycler_view);
            out.add(new ArrayList<>());
            for (int k = 0; k < group.getChildCount(); k++) {
                out.get(i).add(group.getChildAt(k));
            }
        }
        return out;
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.txt_name)).getText().toString();
    }

    /** The file names of each group, sorted. */
    private List<List<String>> groups(Activity result) {
        // Names are sorted only within a group, not the groups themselves, so callers use contains
        // or compare a single-group list.
        return items(result).stream().map(group -> group.stream().map(DuplicateActivityTest::name).sorted()
                .collect(Collectors.toList())).collect(Collectors.toList());
    }

    @Test
    public void photoScanListsEachPairAsAGroupAndDeletesTheCheckedCopy() throws Exception {
        Activity result = scan(R.id.nav_duplicate_image);
        assertTrue(result instanceof DuplicateDataActivity);
        List<List<String>> groups = groups(result);
        assertEquals(2, groups.size());
        assertTrue(groups.contains(Arrays.asList("sea copy.png", "sea.png")));
        assertTrue(groups.contains(Arrays.asList("hill copy.png", "hill.png")));

        // One copy of each group starts checked; the user keeps the hill pair and deletes one sea photo.
        items(result).stream().flatMap(List::stream).forEach(item -> {
            // A click toggles the check, so only items whose state differs from the wanted one are
            // clicked; afterwards sea.png is the one checked item.
            if (((CheckBox) item.findViewById(R.id.checkbox)).isChecked() != name(item).equals("sea.png")) {
                item.performClick();
            }
        });
        result.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(sea.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Copies/sea copy.png").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Trip/hill.png").exists());
        // The sea group is gone because only one of its files is left, while the untouched hill
        // group stays.
        assertEquals(Arrays.asList(Arrays.asList("hill copy.png", "hill.png")), groups(result));
    }

    @Test
    public void aScanWhoseScreenIsClosedAddsNothingToTheNextOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_duplicate_image, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Both screens are built from the intent the drawer sent. The first is closed while its
        // scan runs, and the second must report only its own groups.
        ActivityController<DuplicateActivity> closed = Robolectric.buildActivity(DuplicateActivity.class, open).setup();
        Activity finder = Robolectric.buildActivity(DuplicateActivity.class, open).setup().get();
        // The user starts a scan, leaves the screen while it runs and starts one again.
        closed.get().findViewById(R.id.btn_taptostart).performClick();
        closed.pause().stop().destroy();
        finder.findViewById(R.id.btn_taptostart).performClick();
        RecyclerView sections = result(finder).findViewById(R.id.my_recycler_view);
        // Two groups, as in the photo test; any result carried over from the closed scan would
        // raise the count.
        assertEquals(2, sections.getAdapter().getItemCount());
    }

    @Test
    public void videoScanListsOnlyTheEqualVideos() throws Exception {
        Activity result = scan(R.id.nav_duplicate_video);
        // The mp4 pair is the only group, and swim.mp4 and the photos are left out of a video
        // scan.
        assertEquals(Arrays.asList(Arrays.asList("run copy.mp4", "run.mp4")), groups(result));
    }

    private static void write(String name, byte[] bytes) throws IOException {
        org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(Environment.getExternalStorageDirectory(), "Big/" + name), bytes);
    }

    @Test
    public void filesCountAsEqualOnlyWhenEachComparedPartMatches() throws Exception {
        // Emptying storage first keeps the setUp files from forming groups of their own.
        org.apache.commons.io.FileUtils.cleanDirectory(Environment.getExternalStorageDirectory());
        // Large files are compared at their start, middle and end; small ones in full.
        byte[] big = new byte[10000];
        new java.util.Random(7).nextBytes(big);
        write("a.jpg", big);
        write("b.jpg", big);
        // Each change is undone before the next one, so every variant differs from a.jpg in one
        // byte only: 5300 lies in the middle of the 10000 bytes, and 9990 lies near the end.
        big[5300]++;
        write("middle.jpg", big);
        big[5300]--;
        big[9990]++;
        write("end.jpg", big);
        // c.jpg is the first 2500 bytes, and d.jpg differs from it only at byte 1000, which a full
        // comparison must catch.
        byte[] small = Arrays.copyOf(big, 2500);
        write("c.jpg", small);
        small[1000]++;
        write("d.jpg", small);
        Activity result = scan(R.id.nav_duplicate_image);
        // middle.jpg and end.jpg share a.jpg's size but differ in a compared part, so only a and b
        // group.
        assertEquals(Arrays.asList(Arrays.asList("a.jpg", "b.jpg")), groups(result));

        // With nothing equal the finder says so and stays.
        new File(Environment.getExternalStorageDirectory(), "Big/b.jpg").delete();
        result = scan(R.id.nav_duplicate_image);
        assertTrue(result instanceof DuplicateActivity);
        assertEquals("No Duplicate Images Found.", ((TextView) result.findViewById(R.id.tvscan)).getText().toString());
    }
}
