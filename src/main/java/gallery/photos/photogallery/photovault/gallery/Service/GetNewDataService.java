/*
 * Counts the device's images and videos in the MediaStore Files collection each time the service
 * is started, using a background task on ConstantsArrayList's thread pool. onStartCommand creates
 * the task, and onPreExecute raises the static isProcessRunning flag. doInBackground then runs
 * getAllImagesAndVideoData, and onPostExecute lowers the flag again. The image count is published
 * in ConstantsArrayList.totoalImages; the video count is only logged, and neither cursor has its
 * rows read.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;

public class GetNewDataService extends Service {
    /**
     * Static, so fastLoadAllData.initService can check it without an instance and skips starting
     * this service while it is true; it is written only from onPreExecute and onPostExecute, which
     * both run on the main thread.
     */
    public static boolean isProcessRunning=false;
    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new task is built per start because an AsyncTask instance can be executed only once.
        // The shared pool lets it run beside the other scanning services instead of queueing on
        // AsyncTask's default serial executor.
        AsyncTaskDataRunner runner = new AsyncTaskDataRunner();
        runner.executeOnExecutor(ConstantsArrayList.getThreadPool());

        // Returns the base Service class's default restart mode; finishing the task does not stop
        // the service.
        return super.onStartCommand(intent, flags, startId);
    }

    public class AsyncTaskDataRunner extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            Log.d("DataAddservice", "preexec");
                super.onPreExecute();
                isProcessRunning=true;
        }
        @Override
        public String doInBackground(String... maps) {
            // Every exception is caught here, so onPostExecute still runs and clears
            // isProcessRunning.
            try {
                Log.d("DataAddservice", "doInBackground");
                  getAllImagesAndVideoData();

                    return "";

            }catch (Exception e){
                Log.d("DataAddservice", "doInBackground--e--"+e.getMessage());
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> " + e.getMessage());
            }
            return "";
        }

        @Override
        public void onPostExecute(final String result){

                // Runs on the main thread after doInBackground returns, also after an exception
                // was caught there, so the flag is cleared after a failed scan too.
                isProcessRunning=false;


        }
    }
    /**
     * Runs on the background thread. Makes two queries on the external Files URI that differ only
     * in the MEDIA_TYPE selection: the first counts image rows and the second counts video rows.
     * Only android.net.ParseException is caught here, so any other exception from a query goes up
     * to doInBackground.
     */
    public void getAllImagesAndVideoData() {
        try{

                Log.d("DataAddservice", "DateStart--");
                Uri images = MediaStore.Files.getContentUri("external");
                Cursor imageCursor;
                // From Android R onward the projection adds DURATION and rows are ordered by
                // DATE_MODIFIED, while below R they are ordered by DATE_ADDED. Neither choice
                // changes the count, which is all that is taken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    imageCursor = getContentResolver().query(images, new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Files.FileColumns.MEDIA_TYPE,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Files.FileColumns.DURATION},
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "="+MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                } else {
                    imageCursor = getContentResolver().query(images, new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Files.FileColumns.MEDIA_TYPE,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "="+MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                }


                // query may return null, and then totoalImages keeps its previous value rather
                // than dropping to zero.
                if (imageCursor != null) {
                    imageCursor.getCount();
                    ConstantsArrayList.totoalImages=imageCursor.getCount();
                    Log.d("getAllImagesData", "images total size=====" + imageCursor.getCount());

                    imageCursor.close();
                }
                Cursor videoCursor;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    videoCursor = getContentResolver().query(images, new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Files.FileColumns.MEDIA_TYPE,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Files.FileColumns.DURATION},
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "="+MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                } else {
                    videoCursor = getContentResolver().query(images, new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Files.FileColumns.MEDIA_TYPE,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "="+MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                }

                if (videoCursor != null) {
                    videoCursor.getCount();
                    Log.d("getAllImagesData", "video total size=====" + videoCursor.getCount());
                    videoCursor.close();
                }





        }catch(ParseException e){
            e.getMessage();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
