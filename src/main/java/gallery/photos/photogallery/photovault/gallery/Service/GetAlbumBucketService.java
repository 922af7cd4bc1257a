/*
 * Scans the device's image store for JPEG and PNG files of at least 1 KB. It groups them by album
 * folder and by day, then publishes one sorted album entry per folder into the shared
 * ConstantsArrayList lists. A start request resets the per-scan state and runs AsyncDataTaskRunner
 * on the shared thread pool. The task's background step calls getAllImages, and its main-thread
 * steps set isProcessRunning and, when done, broadcast the "LoardDataComplete" action.
 * getAllImages fills the folder and day maps, stages one PhotoAlbums per folder, copies the first
 * album per folder name into PhotoAlbumsArrasy, and sorts that list by the saved sort preferences.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import gallery.photos.photogallery.photovault.gallery.Model.PhotoAlbums;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class GetAlbumBucketService extends Service {
    /**
     * Static, so other classes can read it without a service instance. It is true from the task's
     * pre-execute step until its post-execute step, and both steps run on the main thread.
     */
    public static boolean isProcessRunning;
    /**
     * Maps an album folder name to its images, newest first. It is replaced with a new map on each
     * start request and again at the start of each scan.
     */
    public LinkedHashMap<String, ArrayList<photomedia>> bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
    /**
     * Reset on each start request, then set true both at the end of getAllImages on the background
     * thread and again in onPostExecute.
     */
    public boolean isScanComplete = false;
    /**
     * Maps a day key in "dd MMM yyyy" form to that day's images, newest first, and is filled by
     * getAllImages alongside the folder map.
     */
    public LinkedHashMap<String, ArrayList<photomedia>> photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both maps are replaced rather than cleared, so any code still holding a reference to an
        // earlier map keeps seeing the old contents.
        photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();
        bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
        isScanComplete=false;
        new AsyncDataTaskRunner().executeOnExecutor(ConstantsArrayList.getThreadPool());
        System.out.println("IMAGE COUNT : service started");
        // The inherited Service return value is used here, unlike the explicit START_STICKY of the
        // all-files service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; binding returns null, so no client can bind.
        return null;
    }


    /**
     * Background task that runs the whole scan; the pre and post steps run on the main thread and
     * toggle isProcessRunning around it.
     */
    public class AsyncDataTaskRunner extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d("PhotoAlbumServicAsync", "preexecute()");
            isProcessRunning = true;
            System.out.println("IMAGE COUNT : task started -----> "+isScanComplete);
        }

        @Override
        public String doInBackground(String... strings) {
            Log.d("PhotoAlbumServicAsync", "doInBackground()");
            String val = "";
            try {
                // Any exception ends the scan early but is only logged, so onPostExecute still
                // runs and still broadcasts completion over partly filled shared lists.
                getAllImages();

            } catch (Exception e) {
                Log.d("PhotoAlbumServicAsync", "doInBackground() exce-" + e.getMessage());
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
            return val;
        }

        @Override
        public void onPostExecute(String s) {
            Log.d("PhotoAlbumServicAsync", "onPostExecute()");
            Log.d("load data ----->", " end");
            System.out.println("IMAGE COUNT : service started -----> "+isScanComplete);
            isScanComplete = true;
            isProcessRunning = false;

            try {
                // The all-files service sends the same action with the same extra, so a receiver
                // cannot tell from this intent alone which scan finished.
                Intent intent = new Intent("LoardDataComplete");
                intent.putExtra("completed", true);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
        }
    }

    /**
     * Runs on the background thread. The shared album lists are cleared first, so readers see them
     * empty or partly filled until the scan ends. The steps then run in order: query, group, build
     * albums, keep one per name, sort.
     */
    public void getAllImages() {
        System.out.println("Called from resule");
        photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();
        ConstantsArrayList.PhotoAlbumsArrasy.clear();
        ConstantsArrayList.PhotoAlbumsArrasy1.clear();
        bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
        String[] projection;
        Cursor cursor;
        ContentResolver contentResolver = getContentResolver();
        // From Android 11 (R) the scan reads and orders by DATE_MODIFIED, and on older versions by
        // DATE_ADDED. Both sit at projection index 2, which the loop reads as dateadded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID

            };
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(uri, projection, null, null, sortOrder);
        } else {

            projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID
            };
            String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(uri, projection, null, null, sortOrder);
        }

        if (cursor != null) {
            cursor.getCount();

            SimpleDateFormat longDateFormat = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat dayKeyFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

            // Rows arrive newest first and LinkedHashMap keeps insertion order. Folders therefore
            // end up ordered by their newest image, and each folder's list stays newest first.
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                File file = new File(data);
                long fileLength = file.length();
                // Integer division drops the remainder: 1023 bytes gives 0 and is skipped below,
                // while 2600 bytes gives 2. A missing file reports length 0 and is skipped too.
                int sizeKB = Integer.parseInt(String.valueOf(fileLength / 1024));
                // Only .jpg, .jpeg and .png paths are kept, in any case; ".JPG" matches too.
                if (sizeKB > 0 && (data.toLowerCase().endsWith(".jpg") || data.toLowerCase().endsWith(".jpeg") || data.toLowerCase().endsWith(".png"))) {
                    cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    String dateadded = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String imageParent = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                    Calendar currentCalendar;
                    // Rows with no date are skipped entirely and join neither map.
                    if (!TextUtils.isEmpty(dateadded)) {
                        long timestamp;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000L;
                        } else {
                            timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000L;
                        }

                        currentCalendar = Calendar.getInstance();
                        // MediaStore date columns hold seconds, so the value is multiplied by 1000
                        // above to give the milliseconds used for obj's time and its "dd MMM yyyy"
                        // text.
                        currentCalendar.setTimeInMillis(timestamp);
                        Log.d("DataYearPhoto", "-" + String.valueOf(currentCalendar.get(Calendar.YEAR)));

                        // obj goes to the folder map, and obj2 below carries the same fields for
                        // the day map. On both Android paths timestamp and timestamp2 read the
                        // same column, so the two times match; for example, 1,700,000,000 seconds
                        // becomes 1,700,000,000,000 ms.
                        photomedia obj = new photomedia(
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                                1,
                                timestamp,
                                DateFormat.format("dd MMM yyyy", currentCalendar).toString(),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));


                        long timestamp2 = Long.parseLong(dateadded) * 1000L;

                        if (!isToday(timestamp2) && !isYesterday(timestamp2)) {
                            longDateFormat.format(timestamp2);
                        }

                        photomedia obj2 = new photomedia(
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                                1,
                                timestamp2,
                                DateFormat.format("dd MMM yyyy", currentCalendar).toString(),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                        currentCalendar = Calendar.getInstance();
                        currentCalendar.setTimeInMillis(timestamp2);
                        // SimpleDateFormat uses the device's default time zone, so the day key
                        // follows local time.
                        String dayKey = dayKeyFormat.format(timestamp2);

                        // When the folder display name is empty, the third path segment is used
                        // instead. For example, "/storage/emulated/0/x.jpg" splits into "",
                        // "storage", "emulated", ..., which gives "emulated".
                        if (TextUtils.isEmpty(imageParent)) {
                            String[] arrOfStr = data.split("/");
                            imageParent = arrOfStr[2];
                        }

                        ArrayList<photomedia> tempCustomMediaList;

                        //  bucket List
                        if (bucketPackCustomMediaListHashMap.containsKey(imageParent)) {
                            tempCustomMediaList = bucketPackCustomMediaListHashMap.get(imageParent);
                        } else {
                            tempCustomMediaList = new ArrayList<>();
                        }
                        tempCustomMediaList.add(obj);

                        // Putting the list back changes nothing for an existing key but is what
                        // stores a newly created list.
                        bucketPackCustomMediaListHashMap.put(imageParent, tempCustomMediaList);


                        ArrayList<photomedia> dayMediaList;
                        if (photosDataListHashMap.containsKey(dayKey)) {
                            dayMediaList = photosDataListHashMap.get(dayKey);
                        } else {
                            dayMediaList = new ArrayList<>();
                        }
                        dayMediaList.add(obj2);

                        photosDataListHashMap.put(dayKey, dayMediaList);
                    }
                }
            }
            cursor.close();


        }

        // Sort type and order come from saved preferences. The branches below compare them with
        // the exact strings "Size", "Name" and "Ascending".
        String SortType = SharedPrefTime.getPrefSortType(getApplicationContext(), SharedPrefTime.nameOfPref_sort_type);
        String SortOrder = SharedPrefTime.getPrefSortOrder(getApplicationContext(), SharedPrefTime.nameOfPref_sort_order);

        Set<String> set = bucketPackCustomMediaListHashMap.keySet();
        ArrayList<String> imageList = new ArrayList<>();
        imageList.addAll(set);
        System.out.println("image counter : --> " + imageList.size());

        ArrayList<String> uniquelabels = new ArrayList<>();
        ArrayList<String> duplicatelabels = new ArrayList<>();
        // One PhotoAlbums is built per folder, with five preview paths padded from whatever images
        // the folder has.
        for (int i = 0; i < imageList.size(); i++) {
            ArrayList<photomedia> getPhotoalbumlist = bucketPackCustomMediaListHashMap.get(imageList.get(i));
            System.out.println("image counter : --> " + imageList.get(i));
            // Every folder list holds at least one image, because a list is only stored after an
            // item was added to it. This first item is the folder's newest image.
            photomedia firstMedia = bucketPackCustomMediaListHashMap.get(imageList.get(i)).get(0);
            String extractTime = firstMedia.getImagesTakenTime();
            PhotoAlbums photoAlbumsobj;
            // Folders with five or more images take their first five images, the newest five, as
            // previews.
            if (getPhotoalbumlist.size() >= 5) {
                photoAlbumsobj = new PhotoAlbums(
                        firstMedia.getMediaFolderId(),
                        imageList.get(i),
                        (getPhotoalbumlist.get(0).getImagesPath()),
                        (getPhotoalbumlist.get(1).getImagesPath()),
                        (getPhotoalbumlist.get(2).getImagesPath()),
                        (getPhotoalbumlist.get(3).getImagesPath()),
                        (getPhotoalbumlist.get(4).getImagesPath()),
                        getPhotoalbumlist.size(),
                        extractTime,
                        getPhotoalbumlist, false);

            } else if (getPhotoalbumlist.size() >= 4) {
                // With exactly four images, the fifth preview slot repeats the fourth path.
                photoAlbumsobj = new PhotoAlbums(
                        firstMedia.getMediaFolderId(),
                        imageList.get(i),
                        (getPhotoalbumlist.get(0).getImagesPath()),
                        (getPhotoalbumlist.get(1).getImagesPath()),
                        (getPhotoalbumlist.get(2).getImagesPath()),
                        (getPhotoalbumlist.get(3).getImagesPath()),
                        (getPhotoalbumlist.get(3).getImagesPath()),
                        getPhotoalbumlist.size(),
                        extractTime,
                        getPhotoalbumlist, false);

            } else if (getPhotoalbumlist.size() >= 3) {


                // With three images, the third path fills the last three preview slots.
                photoAlbumsobj = new PhotoAlbums(
                        firstMedia.getMediaFolderId(),
                        imageList.get(i),
                        (getPhotoalbumlist.get(0).getImagesPath()),
                        (getPhotoalbumlist.get(1).getImagesPath()),
                        (getPhotoalbumlist.get(2).getImagesPath()),
                        (getPhotoalbumlist.get(2).getImagesPath()),
                        (getPhotoalbumlist.get(2).getImagesPath()),
                        getPhotoalbumlist.size(),
                        extractTime,
                        getPhotoalbumlist, false);

                ConstantsArrayList.PhotoAlbumsArrasy1.add(photoAlbumsobj);
                uniquelabels.add(photoAlbumsobj.getFolderName());
                Log.d("AddBucket", "-" + photoAlbumsobj.getFolderName());
                System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.PhotoAlbumsArrasy.size());


            } else {
                // With one or two images, slot one is the newest image and the other four use the
                // last, oldest image. A single image therefore fills all five slots with the same
                // path.
                if (getPhotoalbumlist.size() > 0) {
                    photoAlbumsobj = new PhotoAlbums(
                            firstMedia.getMediaFolderId(),
                            imageList.get(i),
                            (getPhotoalbumlist.get(0).getImagesPath()),
                            (getPhotoalbumlist.get(getPhotoalbumlist.size() - 1).getImagesPath()),
                            (getPhotoalbumlist.get(getPhotoalbumlist.size() - 1).getImagesPath()),
                            (getPhotoalbumlist.get(getPhotoalbumlist.size() - 1).getImagesPath()),
                            (getPhotoalbumlist.get(getPhotoalbumlist.size() - 1).getImagesPath()),
                            getPhotoalbumlist.size(),
                            extractTime,
                            getPhotoalbumlist, false);
                } else {
                    photoAlbumsobj = new PhotoAlbums(
                            firstMedia.getMediaFolderId(),
                            firstMedia.getImageParent(),
                            firstMedia.getImagesPath(),
                            firstMedia.getImagesPath(),
                            firstMedia.getImagesPath(),
                            firstMedia.getImagesPath(),
                            firstMedia.getImagesPath(),
                            1,
                            extractTime,
                            getPhotoalbumlist, false);
                }

                ConstantsArrayList.PhotoAlbumsArrasy1.add(photoAlbumsobj);
                uniquelabels.add(photoAlbumsobj.getFolderName());
                Log.d("AddBucket", "-" + photoAlbumsobj.getFolderName());
                System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.PhotoAlbumsArrasy.size());
            }

            // Every branch reaches this add, and uniquelabels receives the folder name at the same
            // index.
            ConstantsArrayList.PhotoAlbumsArrasy1.add(photoAlbumsobj);
            uniquelabels.add(photoAlbumsobj.getFolderName());
            Log.d("AddBucket", "-" + photoAlbumsobj.getFolderName());
            System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.PhotoAlbumsArrasy.size());
        }

        Log.d("sdfsdcdsccdsccd", "sizeimg-" + ConstantsArrayList.PhotoAlbumsArrasy1.size());

        // keep only the first album for each folder name
        for (int i = 0; i < ConstantsArrayList.PhotoAlbumsArrasy1.size(); i++) {

            // uniquelabels and PhotoAlbumsArrasy1 grow in step, so index i names album i. A name
            // already in duplicatelabels means an album for that folder name was already kept, so
            // this one is dropped.
            if (!duplicatelabels.contains(uniquelabels.get(i))) {

                duplicatelabels.add(uniquelabels.get(i));
                ConstantsArrayList.PhotoAlbumsArrasy.add(ConstantsArrayList.PhotoAlbumsArrasy1.get(i));
            }

        }
        Log.d("sdfsdcdsccdsccd", "sizefianlimg-" + ConstantsArrayList.PhotoAlbumsArrasy.size());
        // "Size" sorts by image count, and "Name" sorts by folder name ignoring case. Any other
        // saved type sorts by count, largest first.
        if (SortType.equals("Size")) {
            Log.d("SortingCheck", "in size");
            if (SortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(ConstantsArrayList.PhotoAlbumsArrasy, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(PhotoAlbums lhs, PhotoAlbums rhs) {
                        return Integer.compare(lhs.getTotalcount(), rhs.getTotalcount());
                    }
                });
            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(ConstantsArrayList.PhotoAlbumsArrasy, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(PhotoAlbums lhs, PhotoAlbums rhs) {
                        return Integer.compare(lhs.getTotalcount(), rhs.getTotalcount());

                    }
                });
                // Sorting ascending and then reversing gives descending counts. Because the sort
                // is stable, albums with equal counts end in the reverse of their staged order.
                Collections.reverse(ConstantsArrayList.PhotoAlbumsArrasy);

            }
        } else if (SortType.equals("Name")) {
            if (SortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(ConstantsArrayList.PhotoAlbumsArrasy, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(PhotoAlbums lhs, PhotoAlbums rhs) {
                        return lhs.getFolderName().compareToIgnoreCase(rhs.getFolderName());
                    }
                });
            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(ConstantsArrayList.PhotoAlbumsArrasy, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(PhotoAlbums lhs, PhotoAlbums rhs) {
                        // Descending name order comes from swapping the operands rather than
                        // reversing, so names equal ignoring case keep their staged order.
                        return rhs.getFolderName().compareToIgnoreCase(lhs.getFolderName());
                    }
                });
            }
        } else {
            Collections.sort(ConstantsArrayList.PhotoAlbumsArrasy, new Comparator<PhotoAlbums>() {
                @Override
                public int compare(PhotoAlbums lhs, PhotoAlbums rhs) {
                    return Integer.compare(lhs.getTotalcount(), rhs.getTotalcount());
                }
            });
            Collections.reverse(ConstantsArrayList.PhotoAlbumsArrasy);
        }

        isScanComplete = true;

    }

    /**
     * A time within the previous calendar day lands on today once a day is added. For example, an
     * image taken at 23:00 yesterday becomes 23:00 today, so this returns true.
     */
    public boolean isYesterday(long timestamp2) {
        return DateUtils.isToday(timestamp2 + DateUtils.DAY_IN_MILLIS);
    }

    public boolean isToday(long timestamp2) {
        return DateUtils.isToday(timestamp2);
    }


}
