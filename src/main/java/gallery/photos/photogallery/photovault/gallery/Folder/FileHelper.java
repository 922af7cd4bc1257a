/*
 * Copies or moves media files into a chosen folder and keeps the Android MediaStore index in step
 * with the files on disk. Four AsyncTask classes do the work, two that move and two that copy,
 * each pair taking either a list of PhotoEntryDate or a list of photomedia items. Each task shows
 * a progress dialog in onPreExecute and walks the source list in doInBackground, picking a free
 * destination name and copying the bytes. It then publishes a 1-based count to onProgressUpdate
 * and reports back through OnResultRBDialog in onPostExecute. On API 30 and above the move tasks
 * only copy and hand the caller a MediaStore delete request for the old items, while below that
 * they delete the sources themselves; static helpers look up a MediaStore id by path and trigger
 * media scans.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FileHelper {
    public static int REQUEST_DELETE = 786;
    /**
     * Static and shared by the whole class. The onPreExecute of each move task replaces it with a
     * new instance bound to that task's activity, so it holds whichever move started last.
     */
    public static FavMediaDatabase favMediaDatabase;

    /**
     * Looks up the MediaStore id of the file whose stored path equals str, querying the Files
     * table, which spans all media types. Returns 0 when the cursor is null or no row matches. If
     * several rows match, the loop keeps overwriting j, so the last row's id wins. The _id is read
     * as a string and parsed with Long.parseLong.
     */
    public static long getVideoPathToMediaID(String str, Context context) {
        long j;
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] strArr = {"_id"};
        String[] strArr2 = {str};
        j = 0;
        Cursor query = contentResolver.query(contentUri, strArr, "_data=?", strArr2, null);
        if (query != null) {
            while (query.moveToNext()) {
                j = Long.parseLong(query.getString(query.getColumnIndex("_id")));
            }
        }
        return j;

    }

    /**
     * Asks the media scanner to scan str. When the scan finishes, it deletes the MediaStore row at
     * the Uri the scanner reports, but only if the file still exists on disk; for a missing file
     * the callback returns without touching MediaStore. The scan is asynchronous, so this method
     * returns before anything is deleted.
     */
    public static void scanAndDeleteMediaEntry(Context context, String str) {

        try {
            MediaScannerConnection.scanFile(context, new String[]{str}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {
                    try {
                        if (!new File(str).exists()) {
                            return;
                        }
                        // Runs in the scan callback after scanAndDeleteMediaEntry has returned.
                        // Any exception is caught and dropped without logging, so the caller
                        // cannot learn whether the row was removed.
                        context.getContentResolver().delete(uri, null, null);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Requests a scan of one path so a newly written file gets indexed. The MIME type is passed as
     * null, which leaves the type to the scanner, and the empty callback means the caller is never
     * told when indexing ends.
     */
    public static void scanCopiedFile(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                        }
                    });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Moves PhotoEntryDate items into destinationDirectory while showing a progress dialog. The
     * caller creates it and calls execute on the UI thread. The source list is read from the
     * worker thread in doInBackground, so it must not change while the task runs.
     */
    public static class MoveFilesToFolderAsync extends AsyncTask<Void, Integer, Void> {
        Activity activity;
        AlertDialog alertDialog;
        TextView btn_cancel, title, total_file,tv_progress;
        /**
         * Number of items in source, set in onPreExecute. It is both the progress maximum and the
         * divisor for the percentage.
         */
        int fileSize;
        LinearProgressIndicator progressBar;
        List<PhotoEntryDate> source;
        String destinationDirectory;
        /**
         * Receives the results on two threads. onSuccess and onRefresh come from onPostExecute on
         * the UI thread, while onMoveRequest is called from doInBackground on the worker thread.
         */
        OnResultRBDialog onResult;

        public MoveFilesToFolderAsync(Activity activity, List<PhotoEntryDate> source, String destinationDirectory,
                                      OnResultRBDialog onResult) {

            this.source = source;
            this.onResult = onResult;
            this.activity = activity;
            this.destinationDirectory = destinationDirectory;
        }

        /**
         * Runs on the UI thread before doInBackground: it builds and shows the progress dialog and
         * sizes the bar to the item count. The view is inflated with the content view as parent
         * but not attached, so its root layout params resolve while the dialog owns the view.
         */
        public void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, (ViewGroup) activity.findViewById(android.R.id.content), false);
            builder.setView(inflate);
            this.alertDialog = builder.create();

            favMediaDatabase = new FavMediaDatabase(activity);

            // The feature must be requested before show().
            this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press and touch outside both dismiss the dialog, but nothing ties that to the
            // task, so the files keep moving after the dialog is gone.
            this.alertDialog.setCancelable(true);
            this.alertDialog.setCanceledOnTouchOutside(true);
            this.alertDialog.show();
            this.btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            this.title = (TextView) inflate.findViewById(R.id.title);
            this.total_file = (TextView) inflate.findViewById(R.id.totle_file);
            this.tv_progress = (TextView) inflate.findViewById(R.id.tv_progress);
            this.progressBar = (LinearProgressIndicator) inflate.findViewById(R.id.progressBar);
            // The size is taken once here, but doInBackground re-reads source.size() on each pass,
            // so the list must keep this size for the count and the bar to agree.
            int size = this.source.size();
            this.fileSize = size;
            this.title.setText("Moving items...");
            this.progressBar.setMax(this.fileSize);
        }

        /**
         * Receives the 1-based count of items processed. The percentage uses integer division and
         * truncates: 3 of 8 gives 300 / 8 = 37, shown as 37%, and 8 of 8 gives 100%. An empty list
         * publishes nothing, so fileSize is never zero here.
         */
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            this.progressBar.setProgress(numArr[0].intValue());
            tv_progress.setText((numArr[0].intValue() * 100) / this.fileSize + "%");
            this.total_file.setText(numArr[0] + "/" + this.fileSize);
        }

        /**
         * Runs on a worker thread. It makes sure the destination folder exists, then for each item
         * picks a free destination name, moves the file and publishes i + 1. After the loop, on
         * API 30+ with at least one old MediaStore item, it builds one delete request covering
         * them all. It returns null, so results reach the caller only through onResult.
         */
        public Void doInBackground(Void... voids) {

            // Define the destination directory
            File destDir = new File(this.destinationDirectory);

            // Create the directory if it doesn't exist
            if (!destDir.exists()) {
                // If mkdirs fails, the error shows up later as a failed copy for each item, which
                // moveFile logs or passes over.
                destDir.mkdirs();
            }

            // Prepare a list to hold the old Media Store URIs
            List<Uri> oldMediaUris = new ArrayList<>();

            // Iterate through each source file and move them
            for (int i = 0; i < this.source.size(); i++) {
                // moveFile returns nothing and catches its own failures, so every item, moved or
                // not, is counted by the publishProgress at the end of this pass.
                File sourceFile = new File(this.source.get(i).getPath());

                // Create the destination file with the same name
                File destFile = new File(this.destinationDirectory + File.separator + sourceFile.getName());

                // Handle file name conflicts by renaming if necessary
                while (destFile.exists()) {
                    // Everything from the last dot is kept as the extension and a millisecond
                    // timestamp goes before it. Example: "a.jpg" becomes "a1700000000000.jpg". A
                    // name with no dot gets the timestamp at its end.
                    String extension = sourceFile.getName().contains(".") ? sourceFile.getName().substring(sourceFile.getName().lastIndexOf(".")) : "";
                    // replace() strips every occurrence of the extension text, not just the
                    // trailing one. "x.jpg.jpg" therefore becomes "x" plus the timestamp plus
                    // ".jpg". A name already taken (a file of the same name renamed in the same
                    // millisecond) is tried again with a later timestamp.
                    String newFileName = sourceFile.getName().replace(extension, "") + System.currentTimeMillis() + extension;
                    destFile = new File(this.destinationDirectory + File.separator + newFileName);
                }

                // Move the file (copy and get the Media Store URI)
                moveFile(sourceFile, destFile, oldMediaUris);

                // Update progress on the UI thread
                publishProgress(i + 1);
            }

            // If we have old file URIs, request user confirmation to delete them
            if (!oldMediaUris.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Request deletion through a system dialog
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), oldMediaUris);
                // The caller must launch this PendingIntent for the system to ask the user. The
                // call runs on the worker thread, so a listener that touches views has to post to
                // the UI thread. Until the user confirms, each source file and its copy both
                // exist.
                if (onResult != null)
                    onResult.onMoveRequest(deleteRequest);
            }else {
                for (Uri oldFilesUri : oldMediaUris) {

                    // Delete the old files using the File path
                    File oldFile = new File(oldFilesUri.getPath());

                    if (oldFile.exists()) {
                        boolean deleted = oldFile.delete(); // Delete the old file
                        if (onResult != null)
                            onResult.onRefresh();

                        if (deleted) {
                            // Update the media store to reflect the deletion
                            MediaScannerConnection.scanFile(activity, new String[]{oldFile.getAbsolutePath()}, null,
                                    (path, uri) -> Log.d("MoveFiles", "Removed old file: " + path));
                        } else {
                            Log.e("MoveFiles", "Failed to delete file: " + oldFile.getAbsolutePath());
                        }
                    }
                }
            }

            return null;
        }

        /**
         * On API 30+ this only copies; the source is removed later through the MediaStore delete
         * request, and one that MediaStore does not list yet stays. Below API 30 it copies, then
         * deletes the source, then rescans both paths so the old entry drops out and the new one
         * appears.
         */
        private void moveFile(File sourceFile, File destFile, List<Uri> oldFileUris) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // A failed copy adds no Uri and scans nothing, so the source is left untouched and
                // no delete is requested for it.
                if (copyFile(sourceFile, destFile)) { // Copy first
                        // Add the old file URI to the deletion list (use the original URI from MediaStore)
                        Uri oldFileUri = getMediaUri(sourceFile);
                        // The Uri is looked up after the copy. The destination is then scanned so
                        // it gets indexed, and since that scan is asynchronous it may finish after
                        // the delete request is built.
                        if (oldFileUri != null)
                            oldFileUris.add(oldFileUri);

                        // Scan the new file so it becomes available in the Media Store
                        MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null, (path, uri) -> {
                        });
                }
            }else {
            try {
                if (copyFile(sourceFile, destFile)) {
                    // The source is deleted only after a successful copy. If the delete fails,
                    // both files remain and neither path is rescanned.
                    if (sourceFile.delete()) {
                        MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null,
                                (path, uri) -> Log.d("MoveFiles", "Scanned new file: " + path));
                        MediaScannerConnection.scanFile(activity, new String[]{sourceFile.getAbsolutePath()}, null,
                                (path, uri) -> Log.d("MoveFiles", "Removed old file: " + path));
                    } else {
                        Log.e("MoveFiles", "Failed to delete source file: " + sourceFile.getAbsolutePath());
                    }
                } else {
                    Log.e("MoveFiles", "Failed to copy file: " + sourceFile.getAbsolutePath());
                }
            } catch (Exception e) {
                    e.printStackTrace();
            }
            }
        }

        /**
         * Streams the bytes 1 KB at a time and returns true when the whole source has been
         * written. FileOutputStream creates or truncates destFile, and try-with-resources closes
         * both streams on every path. Any IOException while opening, reading or writing is logged
         * and turned into false.
         */
        private boolean copyFile(File sourceFile, File destFile) {
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                return true; // Return true on success
            } catch (IOException e) {
                e.printStackTrace();
                return false; // Return false on failure
            }
        }

        // Method to get Media Store URI based on the file
        private Uri getMediaUri(File file) {
            Uri uri;
            // The table is the one that holds the path, so a .webp or .heic photo is found too.
            long filePathToMediaID = getFilePathToMediaID(file.getAbsolutePath());
            if (filePathToMediaID != 0) {
                    uri = MediaStore.Images.Media.getContentUri("external");
                    // withAppendedId turns the table Uri plus the id into the item Uri. For
                    // example, id 42 gives the external images Uri ending in /42, which is the
                    // form createDeleteRequest takes.
                    uri = ContentUris.withAppendedId(uri, filePathToMediaID);
                return uri;
            }
            long filePathToMediaIDVideo = getFilePathToMediaIDVideo(file.getAbsolutePath());
            if (filePathToMediaIDVideo == 0) {
                return null; // In neither table (not indexed yet): no item to ask to delete
            }
            // Same Uri shape as the image case, but under the video table, because the path
            // matched no image row.
            uri = MediaStore.Video.Media.getContentUri("external");
            uri = ContentUris.withAppendedId(uri, filePathToMediaIDVideo);
            return uri;
        }
        /**
         * Returns the _ID of the first images-table row whose DATA column equals filePath, or 0
         * when there is none or the query returns null. The match is an exact string compare, so
         * the same file written with a different path prefix is not found. The cursor is closed
         * before returning.
         */
        private long getFilePathToMediaID(String filePath) {
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=?",
                    new String[]{filePath},
                    null
            );
            long id = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                }
                cursor.close();
            }

            return id; // Returns 0 if not found
        }
        /**
         * Same lookup as getFilePathToMediaID, run against the video table.
         */
        private long getFilePathToMediaIDVideo(String filePath) {

            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=?",
                    new String[]{filePath},
                    null
            );
            long id = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                }
                cursor.close();
            }

            return id;
        }

        /**
         * Compared in lower case, so ".JPG" counts as an image. Other image types such as .webp or
         * .heic do not count.
         */
        private boolean isImage(String path) {
            return path != null && (path.toLowerCase().endsWith(".jpg") ||
                    path.toLowerCase().endsWith(".jpeg") ||
                    path.toLowerCase().endsWith(".png") ||
                    path.toLowerCase().endsWith(".gif"));
        }

        /**
         * Runs on the UI thread after doInBackground. The dialog is handed to onSuccess and is not
         * dismissed here, so closing it is up to the listener. onRefresh follows, then the bar is
         * hidden.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            onResult.onSuccess(alertDialog);
            if (onResult != null)
                onResult.onRefresh();
            this.progressBar.setVisibility(View.GONE);
        }
    }



    /**
     * Same move flow as MoveFilesToFolderAsync, for a list of photomedia whose paths are read
     * through getImagesPath. Below API 30 it copies with Commons IO, deletes the source and scans
     * only the destination.
     */
    public static class MoveFilesToFolderAsync1 extends AsyncTask<Void, Integer, Void> {
        Activity activity;
        AlertDialog alertDialog;
        TextView btn_cancel, title, total_file,tv_progress;
        int fileSize;
        LinearProgressIndicator progressBar;
        List<photomedia> source;
        String destinationDirectory;
        OnResultRBDialog onResult;

        public MoveFilesToFolderAsync1(Activity activity, List<photomedia> source, String destinationDirectory,
                                      OnResultRBDialog onResult) {

            this.source = source;
            this.onResult = onResult;
            this.activity = activity;
            this.destinationDirectory = destinationDirectory;
        }

        public void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, (ViewGroup) activity.findViewById(android.R.id.content), false);
            builder.setView(inflate);
            this.alertDialog = builder.create();

            favMediaDatabase = new FavMediaDatabase(activity);

            this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.alertDialog.setCancelable(true);
            this.alertDialog.setCanceledOnTouchOutside(true);
            this.alertDialog.show();
            this.btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            this.title = (TextView) inflate.findViewById(R.id.title);
            this.total_file = (TextView) inflate.findViewById(R.id.totle_file);
            this.tv_progress = (TextView) inflate.findViewById(R.id.tv_progress);
            this.progressBar = (LinearProgressIndicator) inflate.findViewById(R.id.progressBar);
            int size = this.source.size();
            this.fileSize = size;
            this.title.setText("Moving items...");
            this.progressBar.setMax(this.fileSize);
        }

        /**
         * Same truncated percentage as the other move task, so 1 of 3 gives 100 / 3 = 33%.
         */
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            this.progressBar.setProgress(numArr[0].intValue());
            tv_progress.setText((numArr[0].intValue() * 100) / this.fileSize + "%");
            this.total_file.setText(numArr[0] + "/" + this.fileSize);
        }

        /**
         * Same per-item loop and delete-request step as the first move task; only the path
         * accessor and moveFile differ.
         */
        public Void doInBackground(Void... voids) {

            // Define the destination directory
            File destDir = new File(this.destinationDirectory);

            // Create the directory if it doesn't exist
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            // Prepare a list to hold the old Media Store URIs
            List<Uri> oldMediaUris = new ArrayList<>();

            // Iterate through each source file and move them
            for (int i = 0; i < this.source.size(); i++) {
                File sourceFile = new File(this.source.get(i).getImagesPath());

                // Create the destination file with the same name
                File destFile = new File(this.destinationDirectory + File.separator + sourceFile.getName());

                // Handle file name conflicts by renaming if necessary
                while (destFile.exists()) {
                    // The extension is cut from the source name on every pass, so each retry
                    // starts from the original name rather than from the last candidate. The loop
                    // ends once a name is free.
                    String extension = sourceFile.getName().contains(".") ? sourceFile.getName().substring(sourceFile.getName().lastIndexOf(".")) : "";
                    String newFileName = sourceFile.getName().replace(extension, "") + System.currentTimeMillis() + extension;
                    destFile = new File(this.destinationDirectory + File.separator + newFileName);
                }

                // Move the file (copy and get the Media Store URI)
                moveFile(sourceFile, destFile, oldMediaUris);

                // Update progress on the UI thread
                publishProgress(i + 1);
            }

            // If we have old file URIs, request user confirmation to delete them
            if (!oldMediaUris.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Request deletion through a system dialog
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), oldMediaUris);
                // Same rule as the first move task: the listener runs on the worker thread and
                // must launch the intent itself.
                if (onResult != null)
                    onResult.onMoveRequest(deleteRequest);
            }else {
                for (Uri oldFilesUri : oldMediaUris) {

                    // Delete the old files using the File path
                    File oldFile = new File(oldFilesUri.getPath());

                    if (oldFile.exists()) {
                        boolean deleted = oldFile.delete(); // Delete the old file
                        if (onResult != null)
                            onResult.onRefresh();

                        if (deleted) {
                            // Update the media store to reflect the deletion
                            MediaScannerConnection.scanFile(activity, new String[]{oldFile.getAbsolutePath()}, null,
                                    (path, uri) -> Log.d("MoveFiles", "Removed old file: " + path));
                        } else {
                            Log.e("MoveFiles", "Failed to delete file: " + oldFile.getAbsolutePath());
                        }
                    }
                }
            }

            return null;
        }

        /**
         * On API 30+ this takes the same copy-then-request path as the first move task. Below
         * that, the copy goes through Commons IO with preserveFileDate false, so the new file gets
         * the current time as its modified date.
         */
        private void moveFile(File sourceFile, File destFile, List<Uri> oldFileUris) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (copyFile(sourceFile, destFile)) { // Copy first
                        // Add the old file URI to the deletion list (use the original URI from MediaStore)
                        Uri oldFileUri = getMediaUri(sourceFile);
                        if (oldFileUri != null)
                            oldFileUris.add(oldFileUri);

                        // Scan the new file so it becomes available in the Media Store
                        MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null, (path, uri) -> {
                        });
                }
            }else {
            try {
                // If this throws, the delete below is skipped and the source stays; the outer
                // catch only logs.
                FileUtils.copyFile(sourceFile, destFile, false);
                // Only the destination is scanned after this; the source path is not rescanned
                // here.
                sourceFile.delete();
                try {

                    MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (IOException e) {
                    e.printStackTrace();
            }
            }
        }

        /**
         * Same 1 KB stream copy as the first move task, returning false on IOException. On API 30+
         * it is the only copy used by this task.
         */
        private boolean copyFile(File sourceFile, File destFile) {
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                return true; // Return true on success
            } catch (IOException e) {
                e.printStackTrace();
                return false; // Return false on failure
            }
        }

        // Method to get Media Store URI based on the file
        private Uri getMediaUri(File file) {
            Uri uri;
            // The table is the one that holds the path, so a .webp or .heic photo is found too.
            long filePathToMediaID = getFilePathToMediaID(file.getAbsolutePath());
            if (filePathToMediaID != 0) {
                    uri = MediaStore.Images.Media.getContentUri("external");
                    uri = ContentUris.withAppendedId(uri, filePathToMediaID);
                return uri;
            }
            long filePathToMediaIDVideo = getFilePathToMediaIDVideo(file.getAbsolutePath());
            if (filePathToMediaIDVideo == 0) {
                return null; // In neither table (not indexed yet): no item to ask to delete
            }
            uri = MediaStore.Video.Media.getContentUri("external");
            uri = ContentUris.withAppendedId(uri, filePathToMediaIDVideo);
            return uri;
        }
        /**
         * Same exact-path lookup in the images table; 0 means not found.
         */
        private long getFilePathToMediaID(String filePath) {
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=?",
                    new String[]{filePath},
                    null
            );
            long id = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                }
                cursor.close();
            }

            return id; // Returns 0 if not found
        }
        /**
         * Same exact-path lookup in the video table, used only when the images table had no match.
         */
        private long getFilePathToMediaIDVideo(String filePath) {

            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=?",
                    new String[]{filePath},
                    null
            );
            long id = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                }
                cursor.close();
            }

            return id;
        }

        private boolean isImage(String path) {
            return path != null && (path.toLowerCase().endsWith(".jpg") ||
                    path.toLowerCase().endsWith(".jpeg") ||
                    path.toLowerCase().endsWith(".png") ||
                    path.toLowerCase().endsWith(".gif"));
        }

        /**
         * Same hand-off as the first move task: the listener gets the dialog, then onRefresh runs,
         * then the bar is hidden.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            onResult.onSuccess(alertDialog);
            if (onResult != null)
                onResult.onRefresh();
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies PhotoEntryDate items into destinationDirectory and leaves the sources in place, using
     * the same progress dialog as the move tasks. It touches MediaStore only to scan each new
     * copy, and it calls only onSuccess on the listener.
     */
    public static class CopyFilesToFolderAsync extends AsyncTask<Void, Integer, Void> {
        Activity context;
        AlertDialog alertDialog;
        TextView btn_cancel, title, totle_file,tv_progress;
        int fileSize;
        LinearProgressIndicator progressBar;
        /**
         * Absolute paths of the copies actually written, in list order. A skipped item adds
         * nothing.
         */
        List<String> copiedFilePaths = new ArrayList<>();
        List<PhotoEntryDate> source;
        String destinationDirectory;
        OnResultRBDialog onResult;


        public CopyFilesToFolderAsync(Activity context, List<PhotoEntryDate> source, String destinationDirectory, OnResultRBDialog onResult) {
            this.source = source;
            this.onResult = onResult;
            this.context = context;
            // A separator is appended here and again when each destination path is built.
            // java.io.File collapses the doubled separator, so folder dir and name a.jpg still
            // give dir/a.jpg.
            this.destinationDirectory = destinationDirectory + File.separator;
        }

        /**
         * Same dialog setup as the move tasks, with the title set to copying. Unlike them, it does
         * not replace the static database.
         */
        public void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View viewInflated = LayoutInflater.from(this.context).inflate(R.layout.progress_dialog, (ViewGroup) this.context.findViewById(android.R.id.content), false);
            builder.setView(viewInflated);
            this.alertDialog = builder.create();
            this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.alertDialog.setCancelable(true);
            this.alertDialog.setCanceledOnTouchOutside(true);
            this.alertDialog.show();
            this.btn_cancel = (TextView) viewInflated.findViewById(R.id.btn_cancel);
            this.title = (TextView) viewInflated.findViewById(R.id.title);
            this.totle_file = (TextView) viewInflated.findViewById(R.id.totle_file);
            this.tv_progress = (TextView) viewInflated.findViewById(R.id.tv_progress);
            this.progressBar = (LinearProgressIndicator) viewInflated.findViewById(R.id.progressBar);
            this.fileSize = this.source.size();
            this.title.setText("Copying items...");
            this.progressBar.setMax(this.source.size());
        }

        /**
         * Same truncated percentage as the move tasks. Because a failed item publishes nothing,
         * the count can jump, for example from 2 straight to 4 when the third item fails.
         */
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            this.progressBar.setProgress(numArr[0].intValue());
            tv_progress.setText((numArr[0].intValue() * 100) / this.fileSize + "%");
            this.totle_file.setText(numArr[0] + "/" + this.fileSize);
        }


        /**
         * Walks the source list on a worker thread. For each item it finds a free name, copies the
         * file, records the path, asks for a scan and publishes i + 1.
         */
        public Void doInBackground(Void... voidArr) {

            File destDir = new File(this.destinationDirectory);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            for (int i = 0; i < this.source.size(); i++) {

                File sourceFile = new File(this.source.get(i).path);
                File destFile = new File(this.destinationDirectory + File.separator + sourceFile.getName());

                while (destFile.exists()) {
                    String extension = sourceFile.getName().contains(".") ? sourceFile.getName().substring(sourceFile.getName().lastIndexOf(".")) : "";
                    String newFileName = sourceFile.getName().replace(extension, "") + System.currentTimeMillis() + extension;
                    destFile = new File(this.destinationDirectory + File.separator + newFileName);
                }

                try {
                    copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    // A file that cannot be copied is skipped and the others are still copied, so
                    // onPostExecute runs and the caller closes the dialog.
                    e.printStackTrace();
                    continue;
                }
                copiedFilePaths.add(destFile.getAbsolutePath());

                try {
                    // A null callback is allowed here. The scan runs in the background, and a
                    // failure to start it is only logged, so the item still counts as copied.
                    MediaScannerConnection.scanFile(this.context, new String[]{destFile.getAbsolutePath()}, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                publishProgress(i + 1);
            }
            return null;
        }

        /**
         * Same 1 KB stream copy as the move tasks, except that an IOException is thrown to
         * doInBackground, which then skips the item.
         */
        private void copyFile(File sourceFile, File destFile) throws IOException {
            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        }

        /**
         * Hides the bar, then hands the still-open dialog to onSuccess. The copy tasks never call
         * onRefresh.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            this.progressBar.setVisibility(View.GONE);
            onResult.onSuccess(this.alertDialog);
        }
    }


    /**
     * Same copy flow as CopyFilesToFolderAsync for photomedia items, reading each path from the
     * ImagesPath field.
     */
    public static class CopyFilesToFolderAsync1 extends AsyncTask<Void, Integer, Void> {
        Activity context;
        AlertDialog alertDialog;
        TextView btn_cancel, title, totle_file,tv_progress;
        int fileSize;
        LinearProgressIndicator progressBar;
        List<String> copiedFilePaths = new ArrayList<>();
        List<photomedia> source;
        String destinationDirectory;
        OnResultRBDialog onResult;


        public CopyFilesToFolderAsync1(Activity context, List<photomedia> source, String destinationDirectory, OnResultRBDialog onResult) {
            this.source = source;
            this.onResult = onResult;
            this.context = context;
            this.destinationDirectory = destinationDirectory + File.separator;
        }

        public void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View viewInflated = LayoutInflater.from(this.context).inflate(R.layout.progress_dialog, (ViewGroup) this.context.findViewById(android.R.id.content), false);
            builder.setView(viewInflated);
            this.alertDialog = builder.create();
            this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.alertDialog.setCancelable(true);
            this.alertDialog.setCanceledOnTouchOutside(true);
            this.alertDialog.show();
            this.btn_cancel = (TextView) viewInflated.findViewById(R.id.btn_cancel);
            this.title = (TextView) viewInflated.findViewById(R.id.title);
            this.totle_file = (TextView) viewInflated.findViewById(R.id.totle_file);
            this.tv_progress = (TextView) viewInflated.findViewById(R.id.tv_progress);
            this.progressBar = (LinearProgressIndicator) viewInflated.findViewById(R.id.progressBar);
            this.fileSize = this.source.size();
            this.title.setText("Copying items...");
            this.progressBar.setMax(this.source.size());
        }

        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            this.progressBar.setProgress(numArr[0].intValue());
            tv_progress.setText((numArr[0].intValue() * 100) / this.fileSize + "%");
            this.totle_file.setText(numArr[0] + "/" + this.fileSize);
        }


        public Void doInBackground(Void... voidArr) {

            File destDir = new File(this.destinationDirectory);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            for (int i = 0; i < this.source.size(); i++) {

                File sourceFile = new File(this.source.get(i).ImagesPath);
                File destFile = new File(this.destinationDirectory + File.separator + sourceFile.getName());

                while (destFile.exists()) {
                    String extension = sourceFile.getName().contains(".") ? sourceFile.getName().substring(sourceFile.getName().lastIndexOf(".")) : "";
                    String newFileName = sourceFile.getName().replace(extension, "") + System.currentTimeMillis() + extension;
                    destFile = new File(this.destinationDirectory + File.separator + newFileName);
                }

                try {
                    copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                copiedFilePaths.add(destFile.getAbsolutePath());

                try {
                    MediaScannerConnection.scanFile(this.context, new String[]{destFile.getAbsolutePath()}, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                publishProgress(i + 1);
            }
            return null;
        }

        private void copyFile(File sourceFile, File destFile) throws IOException {
            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        }

        /**
         * Same ending as the other copy task: the bar is hidden and the dialog is passed to
         * onSuccess.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            this.progressBar.setVisibility(View.GONE);
            onResult.onSuccess(this.alertDialog);
        }
    }
    /**
     * Callbacks shared by all four tasks. onSuccess gets the progress dialog, which nothing in the
     * tasks dismisses. onMoveRequest gets the PendingIntent from MediaStore.createDeleteRequest
     * and comes only from the move tasks on API 30 and above, on the worker thread.
     */
    public interface OnResultRBDialog {
        void onSuccess(AlertDialog alertDialog);

        void onMoveRequest(PendingIntent deleteRequest);

        void onFailed();
        /**
         * Called by the move tasks in onPostExecute, after onSuccess.
         */
        void onRefresh();
    }

    public interface OnResult {
        void onSuccess();

        void onFailed();
    }
}
