/*
 * Static helpers that query the MediaStore for images (media type 1) and videos (media type 3) and
 * publish the results into shared lists on CommonArrayList. Those lists include a flat
 * newest-first list with image and video counts, per-bucket album lists with a cover and path
 * list, and per-bucket item lists for one folder. Other helpers check or request storage and
 * camera permissions, rename or delete a file while keeping its MediaStore row in step, list the
 * two trash folders and collect top-level folders under the public Pictures, DCIM, Documents and
 * Download directories. Each scan clears its target list before refilling it, so a list holds only
 * the latest scan's results. The static fields cursor and projection are scratch state owned by
 * ScanMomentAllData.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Model.FolderModel;
import gallery.photos.photogallery.photovault.gallery.Model.ImageFileModel;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Mostly static state and helpers shared app-wide; the two list fields and two private methods at
 * the end are instance members and need an AppCommonDataClass object to be used.
 */
public class AppCommonDataClass {


    /**
     * Filled by getAccessFolder11 with one FolderModel per qualifying subfolder and cleared at the
     * start of each call, so it reflects only the latest scan.
     */
    public static ArrayList<FolderModel> accessfolderListFor11 =new ArrayList<>();
    /**
     * Scratch array reused by getAccessFolder11 for each of the four directory listings in turn;
     * after a call it holds the last listing that was read.
     */
    public static File[] listFile;
    public static String bucketId;
    /**
     * Assigned and closed by ScanMomentAllData on each call; because it is static, calls to that
     * method must not overlap.
     */
    static Cursor cursor;
    public static int REQUEST_PERM_DELETE = 786;
    public static final String INTENT_EXTRA_ALBUM = "album";

    /**
     * Resolved once at class load by appending the app name from resources to the public DCIM
     * directory, for example DCIM/<app name>, so App.getInstance() must already return a ready
     * instance when this class is first used.
     */
    public static String rootMainDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + File.separator + App.getInstance().getResources().getString(R.string.app_name);

      /**
       * Output folders under rootMainDir for saved photos and collages; like rootMainDir they are
       * fixed at class load.
       */
      public static String path= rootMainDir + File.separator + "SavePhotos";
      public static String pathcollage=rootMainDir + File.separator + "SaveCollagesPhoto";


     /**
      * Checked in this order by checkForPermission, so the first missing entry here is the one
      * that gets requested.
      */
     static String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Requests only the first missing permission, with request code 0, and returns false at once,
     * so the caller must call again after the permission result to reach the next missing one. For
     * example, with read granted and write missing, only write is requested. Returns true only
     * when all three are already granted.
     */
    public static boolean checkForPermission(Activity activity) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the media scanner's scan-file broadcast for this file so the system indexes it and it
     * shows up in later MediaStore queries.
     */
    public static void refreshMediaStore(Context context, File file) {
        Intent mediaScanIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Unlike checkForPermission, this requests every missing permission at once with request code
     * 200.
     */
    public static boolean checkPermissions(Activity activity)
    {
        // Any exception from the checks is printed and reported as false, the same result the
        // caller gets while a request is pending.
        try
        {
            ArrayList<String> ps = new ArrayList<>();
            for (String str : AppCommonDataClass.requestedPermissions)
            {
                if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED)
                {
                    ps.add(str);
                }
            }
            if (ps.isEmpty())
            {
                return true;
            }
            // The result of this request reaches the activity's permission callback under request
            // code 200.
            ActivityCompat.requestPermissions(activity, ps.toArray(new String[ps.size()]), 200);
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when there is an active network and it reports a connection; no active
     * network yields false.
     */
    public static boolean isConnected(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }


    /**
     * Rebuilds CommonArrayList.arrayList with every image and video whose file still exists on
     * disk, newest first, then rebuilds arrayImageSize and arrayVideoSize so that their sizes give
     * the image and video counts. Errors are printed and leave the lists as far as they were
     * filled.
     */
    public static void ScanMomentAllData(Activity activity) {
        // In the MediaStore files table media_type 1 is an image and 3 a video, so all other file
        // types are left out.
        String selection = "media_type=1 OR media_type=3";
        try {
            Uri uri_external = MediaStore.Files.getContentUri("external");
            // From Android 11 the query reads DATE_ADDED and sorts by DATE_MODIFIED; before that
            // it reads DATE_TAKEN and sorts by it. The projection chosen here decides which date
            // field each ImageFileModel receives below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                projection = new String[]{
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.MediaColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION};


                cursor = activity.getContentResolver().query(uri_external,
                        projection, selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");


            } else {
                projection = new String[]{
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Files.FileColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

                cursor = activity.getContentResolver().query(uri_external,
                        projection, selection, null, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
            }
            // Cleared before any row is read, so a failed query leaves the shared list empty
            // rather than stale.
            if (CommonArrayList.arrayList != null){
                CommonArrayList.arrayList.clear();
            }
            // Rows are gathered in a local list and appended to the shared list only after the
            // whole cursor has been read.
            ArrayList<ImageFileModel> arrayList = new ArrayList<>();
            arrayList.clear();

             // Formats as day, short month and year; for example a DATE_ADDED of 86400 seconds
             // becomes 86400000 ms, which formats as 02 Jan 1970 in a UTC time zone.
             SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {

                        // Rows whose DATA path no longer points to an existing file are skipped,
                        // so files still indexed but gone from disk do not appear.
                        File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                        if (f.exists()) {
                            ImageFileModel image = new ImageFileModel();
                            image.id1 = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                            image.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                            image.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            image.folderName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                // DATE_ADDED is stored in seconds
                                image.modifiedDate = sdf.format(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000L);
                            } else {
                                // Before Android 11 the raw DATE_TAKEN string, in milliseconds, is
                                // stored unformatted in takenDate and modifiedDate stays unset.
                                image.takenDate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                            }
                            // mediaType keeps the column as a string, "1" or "3", which the
                            // counting loop below compares against.
                            image.mediaType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                            arrayList.add(image);
                        }
                        cursor.moveToNext();
                    }
                }
                CommonArrayList.arrayList.addAll(arrayList);

                if (CommonArrayList.arrayImageSize != null){
                    CommonArrayList.arrayImageSize.clear();
                }

                if (CommonArrayList.arrayVideoSize != null){
                    CommonArrayList.arrayVideoSize.clear();
                }

                    // One entry is added to the matching list per item, so 5 images and 2 videos
                    // leave arrayImageSize with 5 entries and arrayVideoSize with 2; any other
                    // type string is not counted.
                    for (int i2 = 0; i2 < CommonArrayList.arrayList.size(); i2++) {

                        String mediaType = ((ImageFileModel) CommonArrayList.arrayList.get(i2)).mediaType;
                        if (mediaType.equals("1")) {
                            CommonArrayList.arrayImageSize.add(mediaType);
                        } else if (mediaType.equals("3")) {
                            CommonArrayList.arrayVideoSize.add(mediaType);
                        }
                    }
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether reading succeeded or threw, so the shared cursor is closed after
                // the read even on an error.
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Formats a length in milliseconds as mm:ss, or as hh:mm:ss once it reaches an hour, padding
     * values below 10 with a leading zero. Example: 125000 ms gives 0 hours, 2 minutes and 125 -
     * 120 = 5 seconds, so "02:05".
     */
    private static String getDurationString(int duration) {
        long milliseconds = duration;

        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        // Subtracts the whole minutes, expressed in seconds, from the total seconds, leaving only
        // the seconds within the current minute.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds));

        String secondsStr;
        String minutesStr;
        String hoursStr;

        if (minutes < 10) {
            minutesStr = "0" + minutes;
        } else {
            minutesStr = String.valueOf(minutes % 60);
        }

        if (seconds < 10) {
            secondsStr = "0" + seconds;
        } else {
            secondsStr = String.valueOf(seconds);
        }

        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = String.valueOf(hours);
        }

        if (hours == 0) {
            return minutesStr + ":" + secondsStr;
        } else {
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        }
    }


    /**
     * Builds one FolderModel per image bucket. imageAlbumBucketIds holds the bucket ids already
     * seen, so each bucket is added once.
     */
    public static void ScanImageAlbumListData(Activity activity) {
        try {
            if (CommonArrayList.imageAlbumArrayList != null) {
                CommonArrayList.imageAlbumArrayList.clear();
            }
            if (CommonArrayList.imageAlbumBucketIds != null) {
                CommonArrayList.imageAlbumBucketIds.clear();
            }
            try {
                // Sorted newest first by date taken, so the first row seen for each bucket is its
                // newest image, which becomes the album cover and supplies the folder path.
                Cursor mCursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED}, null,
                        null, "datetaken DESC");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        FolderModel folder = new FolderModel();
                        folder.bucket_id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                        if (!CommonArrayList.imageAlbumBucketIds.contains(folder.bucket_id)) {
                            String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            if (name != null) {
                                folder.foldername = name;
                            } else {
                                folder.foldername = "Unknown";
                            }
                            folder.coverThumb = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                            // folderPath is the parent directory of that newest image's file.
                            folder.folderPath = new File(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))).getAbsoluteFile().getParent();
                            folder.id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            // DATE_ADDED is in seconds; a value that does not parse as a number
                            // throws, ends the scan in the catch below and leaves imageAlbumsList
                            // unchanged.
                            folder.lastModified = Long.parseLong(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
                            // Runs one extra query per new bucket to gather every image path in
                            // it.
                            folder.pathlist = GetPathList("" + folder.bucket_id,activity);
                            CommonArrayList.imageAlbumArrayList.add(folder);
                            CommonArrayList.imageAlbumBucketIds.add(folder.bucket_id);
                        }
                    }
                    mCursor.close();
                }
                // imageAlbumsList receives the same FolderModel objects as imageAlbumArrayList and
                // is created on first use.
                if (CommonArrayList.imageAlbumsList == null) {
                    CommonArrayList.imageAlbumsList = new ArrayList<>();
                }
                CommonArrayList.imageAlbumsList.clear();
                CommonArrayList.imageAlbumsList.addAll(CommonArrayList.imageAlbumArrayList);
            } catch (Exception e2) {
                // Only the message is printed here; the outer catch handles anything thrown by the
                // clearing steps.
                System.out.println(e2.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA path of every image whose bucket id equals bucketId, in the provider's
     * default order, or an empty list when the bucket has none. The id is passed as a bound
     * selection argument, not spliced into the SQL text.
     */
    public static ArrayList<String> GetPathList(String bucketId, Activity activity){

        ArrayList<String> pathList = new ArrayList<>();

        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { bucketId },
                null);

        // moveToFirst is false for an empty result, so the do-while body runs only when at least
        // one row exists.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = cursor.getString(columnIndex);
                pathList.add(path);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return pathList;
    }

    /**
     * Same steps as GetPathList over the video table; Images.Media.BUCKET_ID and
     * Video.Media.BUCKET_ID both name the bucket_id column, so the selection matches video rows.
     */
    public static ArrayList<String> GetVideoPathList(String bucketId, Activity activity){

        ArrayList<String> pathList = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME },
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { bucketId },
                null);

        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            do {
                String path = cursor.getString(columnIndex);
                pathList.add(path);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return pathList;
    }

    /**
     * Renames the file within its own directory and points the matching MediaStore row at the new
     * path. newName is used as given, so it must carry the extension: /DCIM/A/x.jpg with "y.jpg"
     * becomes /DCIM/A/y.jpg. Returns null when the source is missing, the target name is already
     * taken or the rename fails.
     */
    public static String renameFile(Context context, File selectedFile, String newName) {
        File file = new File(selectedFile.getAbsolutePath());
        File renamedFile = new File(file.getParent() + File.separator + newName);
        if (file.exists()) {
            if (!renamedFile.exists()) {
                if (!file.renameTo(renamedFile)) {
                    return null;
                }
                // The MediaStore row is updated only once the new file is confirmed on disk,
                // matching the row by the old absolute path in the _data column.
                if (renamedFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put("_data", renamedFile.getAbsolutePath());
                    context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values, "_data=?", new String[]{file.getAbsolutePath()});
                    Toast.makeText(context, "Rename successfully", Toast.LENGTH_SHORT).show();
                    return renamedFile.getAbsolutePath();
                }
            }
        }
        return null;
    }


    /**
     * Replaces CommonArrayList.folderAllImageList with one unselected photomedia of type 1 per
     * image in the bucket selectedFolder, creating the list if it was null. On an exception only
     * its message is printed and the list stays as cleared at the start.
     */
    public static void GetFolderAllImageSelectedList(Activity activity, String selectedFolder){
        if (CommonArrayList.folderAllImageList != null){
            CommonArrayList.folderAllImageList.clear();
        }

        final String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
        };

        try {
            Cursor cur = activity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.BUCKET_ID + " =?",
                    new String[]{selectedFolder}, null);

            // Sized to the row count up front; rows are gathered locally and moved into the shared
            // list only after the cursor is closed.
            final ArrayList<photomedia> arrayList = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {

                final long fileId = cur.getLong(
                        cur.getColumnIndex(projection[0]));

                final String fileName = cur.getString(
                        cur.getColumnIndex(projection[1]));

                String filePATH = cur.getString(
                        cur.getColumnIndex(projection[2])
                );


                photomedia classPhotoFiles = new photomedia();
                // The MediaStore id is narrowed from long to int here.
                classPhotoFiles.setImagesId((int) fileId);
                classPhotoFiles.setImagesPath(filePATH);
                classPhotoFiles.setImageSelected(false);
                classPhotoFiles.setImagesType(1);

                arrayList.add(classPhotoFiles);

            }
            cur.close();
            if (CommonArrayList.folderAllImageList == null) {
                CommonArrayList.folderAllImageList = new ArrayList<>();
            }
            CommonArrayList.folderAllImageList.clear();
            CommonArrayList.folderAllImageList.addAll(arrayList);

        } catch (Exception e2) {
            System.out.println(e2.getMessage());
        }
    }

    /**
     * Fills CommonArrayList.folderAllVideoList with one unselected photomedia of type 3 per video
     * in the bucket selectedFolder. The list is only cleared here, never created, and each add is
     * handed to the UI thread, so when this runs on another thread the list is filled after the
     * method returns.
     */
    public static void GetFolderAllVideoSelectedList(Activity activity, String selectedFolder){
        if (CommonArrayList.folderAllVideoList != null){
            CommonArrayList.folderAllVideoList.clear();
        }

        final String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };

        try {
            Cursor cur = activity.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Video.Media.BUCKET_ID + " =?",
                    new String[]{selectedFolder}, null);

            while (cur.moveToNext()) {

                final long fileId = cur.getLong(
                        cur.getColumnIndex(projection[0]));

                final String fileName = cur.getString(
                        cur.getColumnIndex(projection[1]));

                final String filePATH = cur.getString(
                        cur.getColumnIndex(projection[2])
                );

                try{
                    File videoFile = new File(filePATH);
                }catch(Exception e){
                    System.out.println(e.getMessage());
                }


                photomedia classVideoFiles = new photomedia();
                classVideoFiles.setImagesId((int) fileId);
                classVideoFiles.setImagesPath(filePATH);
                classVideoFiles.setImageSelected(false);
                classVideoFiles.setImagesType(3);

                // runOnUiThread runs the add at once when already on the UI thread and posts it
                // otherwise, so every change to the list happens on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonArrayList.folderAllVideoList.add(classVideoFiles);
                    }
                });

            }
            cur.close();

        } catch (Exception e2) {
            System.out.println(e2.getMessage());
        }
    }


    /**
     * Returns true when the file existed at the start and no longer exists after the delete
     * attempts below.
     */
    public static boolean deleteFile(Context context,ImageFileModel selectedFile) {
        File file = new File(selectedFile.path);
        if (!file.exists()) {
            return false;
        }
        // The plain delete comes first; the MediaStore row is removed by path afterwards whether
        // or not this delete succeeded.
        file.delete();
        // Deletes the MediaStore row by the file's path, which every list fills in (the moment
        // scan sets only id1, the trash lists only id 0).
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        // Asks the scanner to recheck the path so the index drops the file; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        // Fallbacks run only while the file is still on disk: delete through the canonical path,
        // then Context.deleteFile with the bare name, which acts on the app's private files
        // directory.
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                context.deleteFile(file.getName());
                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
        return !file.exists();
    }

    /**
     * Lists every file directly inside CommonPaths.SDCARD_PATH_DELETE_VIDEO as an ImageFileModel
     * with id 0 and media type "3". folderPath is built from rootMainDir plus
     * .PhotoGallery1/TrashVideo, independently of the directory actually listed.
     */
    public static  ArrayList<Object> GetDeletedVideoFiles() {

        ArrayList<Object> arrayList = new ArrayList<>();
        File dir = new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO);
        File[] listFiles = dir.listFiles();

        String folderPath = rootMainDir + File.separator + ".PhotoGallery1/TrashVideo";

        // listFiles is null when the path is not a readable directory; that case and an empty
        // folder both return an empty list.
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {

                ImageFileModel videoTrash = new ImageFileModel();
                videoTrash.id = 0;
                videoTrash.name = file.getName();
                videoTrash.path = file.getPath();
                videoTrash.folderName = "TrashVideo";
                videoTrash.folderPath = folderPath;
                videoTrash.oldpath = "";
                videoTrash.directory = "";
                videoTrash.isDirectory = false;
                videoTrash.isSelected = false;
                videoTrash.mediaType = "3";

                arrayList.add(videoTrash);
            }
        }
        return arrayList;
    }

    /**
     * Image counterpart of GetDeletedVideoFiles: the same steps over SDCARD_PATH_DELETE_IMAGE,
     * with media type "1" and folder name TrashImage.
     */
    public static ArrayList<Object> GetDeletedImageFiles() {

        ArrayList<Object> arrayList = new ArrayList<>();

        File dir = new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE);
        File[] listFiles = dir.listFiles();
        String folderPath = rootMainDir + File.separator + ".PhotoGallery1/TrashImage";

        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {

                ImageFileModel imageTrash = new ImageFileModel();
                imageTrash.id = 0;
                imageTrash.name = file.getName();
                imageTrash.path = file.getPath();
                imageTrash.folderName = "TrashImage";
                imageTrash.folderPath = folderPath;
                imageTrash.oldpath = "";
                imageTrash.directory = "";
                imageTrash.isDirectory = false;
                imageTrash.isSelected = false;
                imageTrash.mediaType = "1";

                arrayList.add(imageTrash);
            }
        }
        return arrayList;
    }



    /**
     * Like ScanImageAlbumListData, but covers both images and videos with no sort order. It uses
     * albumBucketIds to skip repeated buckets, and foldername may be null here.
     */
    public static void ScanAlbumListData(Activity activity) {
        try {
            if (CommonArrayList.albumArrayList != null) {
                CommonArrayList.albumArrayList.clear();
            }
            if (CommonArrayList.albumBucketIds != null) {
                CommonArrayList.albumBucketIds.clear();
            }
            String[] projection = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            };
            String selection = "media_type=1 OR media_type=3";

                try {
                    // With no sort order, which row of a bucket arrives first, and so supplies the
                    // cover and folder path, is up to the provider.
                    Cursor mCursor = activity.getContentResolver().query(
                            MediaStore.Files.getContentUri("external"),
                            projection, selection,
                            null, null);
                    if (mCursor != null) {
                        while (mCursor.moveToNext()) {
                            FolderModel folder = new FolderModel();
                            folder.bucket_id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                            if (!CommonArrayList.albumBucketIds.contains(folder.bucket_id)) {
                                folder.foldername = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                                folder.coverThumb = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                                folder.folderPath = new File(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))).getAbsoluteFile().getParent();
                                folder.id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                                // The album's path list is the bucket's image paths followed by
                                // its video paths, from two extra queries per new bucket.
                                folder.pathlist = GetPathList("" + folder.bucket_id,activity);
                                folder.pathlist.addAll(GetVideoPathList("" + folder.bucket_id,activity));
                                CommonArrayList.albumArrayList.add(folder);
                                CommonArrayList.albumBucketIds.add(folder.bucket_id);
                            }
                        }
                        mCursor.close();
                    }
                    // allAlbumsList receives the same FolderModel objects as albumArrayList and is
                    // created on first use.
                    if (CommonArrayList.allAlbumsList == null) {
                        CommonArrayList.allAlbumsList = new ArrayList<>();
                    }
                    CommonArrayList.allAlbumsList.clear();
                    CommonArrayList.allAlbumsList.addAll(CommonArrayList.albumArrayList);
                }catch(Exception e2){
                    System.out.println(e2.getMessage());
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds accessfolderListFor11 from the direct subfolders of the public Pictures, DCIM,
     * Documents and Download directories, in that order. Base directories that do not exist are
     * skipped, and entries are not deduplicated.
     */
    public static void getAccessFolder11() {
        accessfolderListFor11.clear();

       File mainDirectory = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
       File mainDirectory1 = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));
        File mainDirectory2 = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)));
        File mainDirectory3 = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));

        if (mainDirectory.isDirectory()) {

            listFile = mainDirectory.listFiles();

            // listFiles can return null even for a directory, for example when access is denied;
            // such a folder is skipped.
            if (listFile != null) for (File file : listFile) {

                // Any subfolder whose absolute path contains a dot anywhere is left out, which
                // drops hidden folders such as .thumbnails as well as folders with a dot in their
                // name.
                if (file.isDirectory() && !file.getAbsolutePath().contains(".")) {
                    FolderModel folderModel=new FolderModel();
                    folderModel.folderPath=file.getPath();
                    folderModel.foldername=file.getName();
                    accessfolderListFor11.add(folderModel);
                }
            }
        }
        if (mainDirectory1.isDirectory()) {

            listFile = mainDirectory1.listFiles();

            if (listFile != null) for (File file : listFile) {

                if (file.isDirectory() && !file.getAbsolutePath().contains(".")) {
                    FolderModel folderModel=new FolderModel();
                    folderModel.folderPath=file.getPath();
                    folderModel.foldername=file.getName();
                    accessfolderListFor11.add(folderModel);
                }
            }

        }
        if (mainDirectory2.isDirectory()) {

            listFile = mainDirectory2.listFiles();

            if (listFile != null) for (File file : listFile) {

                if (file.isDirectory() && !file.getAbsolutePath().contains(".")) {
                    FolderModel folderModel=new FolderModel();
                    folderModel.folderPath=file.getPath();
                    folderModel.foldername=file.getName();
                    accessfolderListFor11.add(folderModel);
                }
            }

        }
        if (mainDirectory3.isDirectory()) {

            listFile = mainDirectory3.listFiles();

            if (listFile != null) for (File file : listFile) {

                if (file.isDirectory() && !file.getAbsolutePath().contains(".")) {
                    FolderModel folderModel=new FolderModel();
                    folderModel.folderPath=file.getPath();
                    folderModel.foldername=file.getName();
                    accessfolderListFor11.add(folderModel);
                }
            }

        }
    }

    /**
     * Assigned by ScanMomentAllData with the column set for the running Android version before
     * each query.
     */
    static String[] projection;
    /**
     * The public DCIM directory path with a trailing separator, fixed at class load.
     */
    public static String rootMainDirTemp = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + File.separator;
    /**
     * Read by checkPermissions; its order sets the order of the permissions in the request that
     * method sends.
     */
    static String[] requestedPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE"};
    ArrayList<Object> deleteImageList;
    ArrayList<Object> deleteVideoList;

    /**
     * True only when write, read and camera permissions are all granted; a single missing one
     * gives false.
     */
    private boolean checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Requests all three permissions under request code 200, the same code checkPermissions uses,
     * so both requests report under one code.
     */
    private void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
    }

}
