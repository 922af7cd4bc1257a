/*
 * Scans the device's shared media table for images and videos of at least 1 KB and builds a
 * day-grouped list for the all-files screen. A start request resets the static day map and runs
 * AsyncDataTaskRunner on the shared thread pool. Its background step calls
 * getAllImagesAndVideoData, which fills photosDataListHashMap and
 * ConstantsArrayList.createNewBucket_List and then calls loadImageWithTimeDate. That method
 * flattens the map into day headers, each followed by its media, and hands the result to the main
 * thread, where it replaces ConstantsArrayList.allfilesarraylist and refreshes the fragment's
 * adapter if one exists. When the task ends, isProcessRunning is cleared and the
 * "LoardDataComplete" action is broadcast.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class GetAllfilesDataService extends Service {
    /**
     * Static so the static loadImageWithTimeDate can read it. It maps a day key in "dd MMM yyyy"
     * form to that day's media in query order.
     */
    public static LinkedHashMap<String, ArrayList<photomedia>> photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();
    public static boolean isProcessRunning;

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AsyncCheckMoment", "-Start---");

        photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();
        new AsyncDataTaskRunner().executeOnExecutor(ConstantsArrayList.getThreadPool());

        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system restart the service after it is killed, passing a null
        // intent. The intent is never read, so a restart simply rescans.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class AsyncDataTaskRunner extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            Log.d("AsyncCheckMoment", "preexec");
            super.onPreExecute();
            // Set on the main thread before the scan and cleared in onPostExecute, so it stays
            // true for the scan's whole run.
            isProcessRunning = true;
        }

        @Override
        public String doInBackground(String... strings) {
            String val = "";
            try {
                Log.d("AsyncCheckMoment", "doInBackground");
                // Exceptions are only logged, so onPostExecute still clears the flag and
                // broadcasts completion.
                getAllImagesAndVideoData();
            } catch (Exception e) {
                Log.d("AsyncCheckMoment", "doInBackground--e--" + e.getMessage());
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> " + e.getMessage());
            }
            return val;
        }

        @Override
        public void onPostExecute(String s) {
            Log.d("AsyncCheckMoment ----->", " end");
            isProcessRunning = false;

            try {
                Intent intent = new Intent("LoardDataComplete");
                intent.putExtra("completed", true);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("AsyncCheckMoment : task ERROR -----> " + e.getMessage());
            }
        }
    }


    /**
     * Runs on the background thread. createNewBucket_List is cleared and refilled here, so
     * afterwards it holds every kept image and video in query order, newest first.
     */
    public void getAllImagesAndVideoData() {
        Log.d("AsyncCheckMoment", "Start--");
        if (ConstantsArrayList.createNewBucket_List != null) {
            ConstantsArrayList.createNewBucket_List.clear();
        }
        Log.d("AsyncCheckMoment", "getAllImagesAndVideoData");
        System.out.println("Called from resule");
        photosDataListHashMap = new LinkedHashMap<String, ArrayList<photomedia>>();
        String[] projection;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor;
        Uri uri = MediaStore.Files.getContentUri("external");
        // Only rows whose media type is image or video are returned; every other file type in the
        // table is excluded.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        // As in the album scan, Android 11 and later read DATE_MODIFIED while older versions read
        // DATE_ADDED, both at projection index 2. DURATION is requested only on the newer path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DURATION

            };

            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            cursor = contentResolver.query(uri, projection, selection, null, sortOrder);
        } else {

            projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            };

            String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
            cursor = contentResolver.query(uri, projection, selection, null, sortOrder);
        }

        if (cursor != null) {
            cursor.getCount();
            SimpleDateFormat longDateFormat = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat dayKeyFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                File file = new File(data);
                long fileLength = file.length();
                // Files under 1024 bytes give 0 here and are skipped. Unlike the album scan, there
                // is no file-extension filter.
                int sizeKB = Integer.parseInt(String.valueOf(fileLength / 1024));

                if (sizeKB > 0) {
                    // Index 0 holds _ID, the numeric id as text.
                    String mediaId = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String dateadded = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                    // Rows with no date join neither the day map nor createNewBucket_List.
                    if (!TextUtils.isEmpty(dateadded)) {

                        long timestamp2 = Long.parseLong(dateadded) * 1000L;

                        if (!isToday(timestamp2) && !isYesterday(timestamp2)) {
                            longDateFormat.format(timestamp2);
                        }

                        // The type comes straight from MEDIA_TYPE. The fourth argument is the raw
                        // seconds text from index 2, not a formatted day as in the album scan.
                        photomedia media = new photomedia(
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)),
                                timestamp2,
                                dateadded,
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));

                        Calendar currentCalendar = Calendar.getInstance();
                        currentCalendar.setTimeInMillis(timestamp2);
                        // Rows arrive newest first, so day keys enter the LinkedHashMap newest day
                        // first and keep that order for the headers built later.
                        String dayKey = dayKeyFormat.format(timestamp2);
                        Log.d("DataYear", "-" + String.valueOf(currentCalendar.get(Calendar.YEAR)));

                        if (TextUtils.isEmpty(type)) {
                            String[] arrOfStr = mediaId.split("/");
                            String imageParent = arrOfStr[2];
                        }


                        ArrayList<photomedia> dayMediaList;
                        if (photosDataListHashMap.containsKey(dayKey)) {
                            dayMediaList = photosDataListHashMap.get(dayKey);
                        } else {
                            dayMediaList = new ArrayList<>();
                        }
                        dayMediaList.add(media);
                        Log.d("AsyncCheckMoment", "--" + media.getImagesPath());
                        photosDataListHashMap.put(dayKey, dayMediaList);
                        ConstantsArrayList.createNewBucket_List.add(media);

                    }

                }
            }

            cursor.close();
        }
        loadImageWithTimeDate();
    }

    public boolean isYesterday(long timestamp2) {
        return DateUtils.isToday(timestamp2 + DateUtils.DAY_IN_MILLIS);
    }

    public boolean isToday(long timestamp2) {
        return DateUtils.isToday(timestamp2);
    }


    /**
     * Static and reads only the static map, so it can be called without a service instance. It
     * shows only what the most recent scan has put into photosDataListHashMap.
     */
    public static void loadImageWithTimeDate() {
        ArrayList<Object> newDataList = new ArrayList<>();
        Set<String> set = photosDataListHashMap.keySet();
        ArrayList<String> imageList = new ArrayList<>();
        imageList.addAll(set);
        Log.d("DataAddservice", "End--" + imageList.size());

        // each date header is followed by the media of that date
        for (int i = 0; i < imageList.size(); i++) {
            newDataList.add(imageList.get(i));
            Log.d("AddHeader", "-" + imageList.get(i));
            // For two days holding two media and one media, the flat list is [dayKey1, m1, m2,
            // dayKey2, m3]. Headers are Strings and items are photomedia, which is why the list
            // holds Object.
            newDataList.addAll(photosDataListHashMap.get(imageList.get(i)));

        }
        try {
            // The shared list, the adapter and the view are touched only on the main looper,
            // because this method runs on the background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ConstantsArrayList.allfilesarraylist != null) {
                        // If allfilesarraylist is null, the addAll below throws; nothing catches
                        // it inside this runnable.
                        ConstantsArrayList.allfilesarraylist.clear();
                    }
                    ConstantsArrayList.allfilesarraylist.addAll(newDataList);
                    // The adapter is a static field on the fragment and may be null. The shared
                    // list is updated either way, so it is ready when the adapter is created
                    // later.
                    if (AllFilesFragment.allFilesAdapter != null) {
                        Log.d("AsyncCheckMoment", "con filterNewData size service-");
                        AllFilesFragment.allFilesAdapter.refreshNewData(ConstantsArrayList.allfilesarraylist);
                        Log.d("AsyncCheckMoment", "moment filterNewData--" + ConstantsArrayList.allfilesarraylist.size());

                        try {
                            // Any failure while making the list visible is caught and logged; the
                            // data refresh above has already taken effect.
                            AllFilesFragment.all_files_recyclerview.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.d("MomentDataService", "size condition exc--" + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("AsyncCheckMoment", "moment adapter null in between--" + ConstantsArrayList.allfilesarraylist.size());
                    }

                }
            });
        } catch (Exception e) {
            // This catch covers only building and posting the runnable. The body of run executes
            // later on the main thread, outside this try.
            Log.d("AsyncCheckMoment", "moment Exception--" + e.getMessage());
            e.getMessage();
        }

    }


}
