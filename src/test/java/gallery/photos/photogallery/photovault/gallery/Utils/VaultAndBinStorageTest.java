/*
 * Checks the storage pieces the vault and the recycle bin are built on. The first test covers the
 * string list kept in the shared preferences. The second covers moving a file into the bin folder:
 * an exact copy, then deletion of the original together with its MediaStore row. The third covers
 * how the vault and bin folder paths relate to one another under external storage. setUp prepares
 * a fresh device through Host.device() and takes the Robolectric application as the context for
 * preferences and content queries. rowsFor and concat are small helpers for the second and third
 * tests.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import gallery.photos.photogallery.photovault.gallery.Model.photomedia;

import gallery.photos.photogallery.photovault.gallery.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * What the vault and the recycle bin rest on: the old-path list kept in the preferences, moving a
 * file (copy, delete the original with its MediaStore row), and where the two folders lie.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultAndBinStorageTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        Host.device();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void stringListComesBackInOrderAndEmptyStaysEmpty() {
        setCommonPreferenceUtils preferences = new setCommonPreferenceUtils(app);
        // A key that was never written reads back as an empty list, not null.
        assertTrue(preferences.getListString(CommonConstant.OldPath).isEmpty());

        // The entries include a comma inside a name, an empty string and a duplicate. The stored
        // form must keep every entry, in order, with none split or dropped.
        ArrayList<String> oldPaths = new ArrayList<>(Arrays.asList("/b/2.jpg", "/a/1, one.jpg", "", "/a/1, one.jpg"));
        preferences.putListString(CommonConstant.OldPath, oldPaths);
        // Reading through a new instance shows that the list was saved to the preferences, not
        // just held in the object.
        assertEquals(oldPaths, new setCommonPreferenceUtils(app).getListString(CommonConstant.OldPath));

        preferences.putListString(CommonConstant.OldPath, new ArrayList<>());
        // An empty list read back must be mutable: the add below would throw on an immutable one.
        // After storing it again, exactly that one element returns.
        ArrayList<String> empty = preferences.getListString(CommonConstant.OldPath);
        assertTrue(empty.isEmpty());
        empty.add("/c/3.jpg");
        preferences.putListString(CommonConstant.OldPath, empty);
        assertEquals(Arrays.asList("/c/3.jpg"), preferences.getListString(CommonConstant.OldPath));
    }

    @Test
    public void movingToTheBinCopiesEveryByteAndRemovesTheOriginalFromDiskAndMediaStore() throws IOException {
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
        album.mkdirs();
        File original = new File(album, "beach.jpg");
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            // The bytes follow a varying pattern that wraps modulo 256, e.g. i = 9 gives 279,
            // stored as 23. A copy that lost or reordered bytes would therefore not match.
            bytes[i] = (byte) (i * 31);
        }
        Files.write(original.toPath(), bytes);
        // MediaStore must show a row for the new file as soon as it is written, with no scan
        // requested.
        assertEquals(1, rowsFor(original));

        new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
        // The bin path ends with a separator (the third test checks this), so plain concatenation
        // yields the file path.
        File copy = new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE + original.getName());
        assertTrue(RefreshMethodUtills.copyFileToOther(original.getAbsolutePath(), copy.getAbsolutePath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        photomedia media = new photomedia(0, 1, "0", album.getName(), original.getAbsolutePath(), original.lastModified());
        // deleteFile must report success. Afterwards the original is gone from disk and from
        // MediaStore, and the bin copy has no row either, even after refreshMediaStore.
        assertTrue(RefreshMethodUtills.deleteFile(app, media));
        RefreshMethodUtills.refreshMediaStore(app, copy);
        assertFalse(original.exists());
        assertEquals(0, rowsFor(original));
        assertEquals(0, rowsFor(copy));

        // Copying from a source that no longer exists returns false instead of throwing.
        assertFalse(RefreshMethodUtills.copyFileToOther(original.getAbsolutePath(), new File(album, "again.jpg").getAbsolutePath()));
    }

    @Test
    public void vaultAndBinFoldersLieApartUnderExternalStorage() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String[] vault = {CommonPaths.SDCARD_PATH_IMAGE, CommonPaths.SDCARD_PATH_VIDEO, CommonPaths.SDCARD_PATH_FOR11};
        String[] bin = {CommonPaths.SDCARD_PATH_DELETE_IMAGE, CommonPaths.SDCARD_PATH_DELETE_VIDEO};
        HashSet<String> all = new HashSet<>();
        for (String path : concat(vault, bin)) {
            // Each folder path ends in a separator, since callers append file names to it
            // directly, and each lies under external storage.
            assertTrue(path, path.endsWith(File.separator));
            assertTrue(path, path.startsWith(root));
            all.add(path);
        }
        // A set size of 5 means no two of the five constants are equal.
        assertEquals(5, all.size());
        for (String vaultPath : vault) {
            for (String binPath : bin) {
                // A check in both directions: neither folder may contain the other, not even as a
                // string prefix.
                assertFalse(vaultPath.startsWith(binPath) || binPath.startsWith(vaultPath));
            }
        }
    }

    /**
     * Counts the rows in the external files collection (images and videos together) whose _data
     * equals the file's absolute path. Try-with-resources closes the cursor.
     */
    private int rowsFor(File file) {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }

    private static String[] concat(String[] first, String[] second) {
        // E.g. 3 vault paths and 2 bin paths give an array of 5, with the vault paths first.
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
