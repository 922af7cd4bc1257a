package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Model.PrivateClass;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

/**
 * File helpers of the vault and the recycle bin: copy, delete with the MediaStore row, rescan, and
 * reload of the main screen's lists.
 */
public class RefreshMethodUtills {
    /**
     * hh with a gives 12-hour time plus AM/PM. SimpleDateFormat keeps state, so use this shared
     * instance from one thread at a time.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

    /**
     * Copies the bytes of one file to another, replacing it; false if either side fails.
     */
    public static boolean copyFileToOther(String from, String to) {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(Context context, photomedia media) {
        return deletePath(context, media.getImagesPath());
    }

    public static boolean deleteFile1(Context context, PhotoEntryDate entryDate) {
        return deletePath(context, entryDate.getPath());
    }

    public static boolean deleteFileprivate(Context context, PrivateClass privateClass) {
        return deletePath(context, privateClass.getImagesPath());
    }

    /**
     * Deletes the file, then its MediaStore row; true if the file was deleted.
     */
    private static boolean deletePath(Context context, String path) {
        File file = new File(path);
        // The MediaStore row is removed even if this delete fails, so the return value reflects
        // only the file.
        boolean deleted = file.delete();
        // The row is matched by the file's absolute path in the DATA column.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        return deleted;
    }

    public static void refreshMediaStore(Context context, File file) {
        AppCommonDataClass.refreshMediaStore(context, file);
    }

    /**
     * Scans one file into MediaStore as an image ("img") or a video (anything else).
     */
    public static void broadcastUri(Context context, File file, String type) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{type.equals("img") ? "image/*" : "video/*"}, null);
    }

    /**
     * Reloads the main screen's photo list and albums, as MainActivity does on resume.
     */
    public static void refreshAllPhotoVideo(Activity activity) {
        AllFilesFragment.getAllImagesAndVideoData(activity);
        FoldersFragment.GetAllAlbums(activity);
    }
}
