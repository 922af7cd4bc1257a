/*
 * Scans the device's videos through MediaStore on a background task and publishes two views in
 * ConstantsArrayList. videoAlbumArray holds one PhotoAlbums per folder, sorted by the saved
 * preferences, and allvideoarray is a flat list of day labels, each followed by that day's videos.
 * onStartCommand resets the working maps and starts the task. getAllImagesAndVideoData then fills
 * a folder map and a day map in one cursor pass, builds and sorts the albums, and calls
 * loadImageWithDate. onPostExecute marks the scan finished, clears isProcessRunning and broadcasts
 * "LoardDataComplete" with completed set to true.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GetVideoBucketService extends Service {
    /**
     * Day label in dd MMM yyyy form, mapped to that day's videos. Insertion order is kept, and the
     * cursor is newest first, so days come out newest first.
     */
    public LinkedHashMap<String, ArrayList<photomedia>> videosDataHashListMap = new LinkedHashMap<>();
    /**
     * Folder name mapped to its videos in cursor order, so element 0 of each list is the folder's
     * newest video and supplies the album's folder id and time.
     */
    public LinkedHashMap<String, ArrayList<photomedia>> bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
    public LinkedHashMap<String,String> allcount=new LinkedHashMap<>();
    /**
     * Total number of videos over all folders, summed while albums are built.
     */
    public int imageCount=0;
    public ArrayList<photomedia> allimages=new ArrayList<>();

    /**
     * Static so fastLoadAllData.initService can read it; true from onPreExecute until
     * onPostExecute, both on the main thread.
     */
    public static boolean isProcessRunning=false;
    public Map<String, ArrayList<photomedia>> PackCustomMediaListHashMap = new TreeMap<>();
    /**
     * Set true at the end of getAllImagesAndVideoData and again in onPostExecute, which also runs
     * after a caught exception, so true means the task ended, not that it succeeded.
     */
    public boolean isScanComplete=false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PackCustomMediaListHashMap = new TreeMap<>();
        videosDataHashListMap = new LinkedHashMap<>();
        bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
        allimages = new ArrayList<>();

        isScanComplete = false;
        // A new task per start because an AsyncTask runs only once; the shared pool lets it run
        // beside the other scanning services.
        AsyncTaskDataRunner runner = new AsyncTaskDataRunner();
        runner.executeOnExecutor(ConstantsArrayList.getThreadPool());
        System.out.println("IMAGE COUNT : service started");
        return super.onStartCommand(intent, flags, startId);

    }
    public  class AsyncTaskDataRunner extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d("VideoAlbumServiceCall","preexecute()");
            isProcessRunning = true;
            System.out.println("IMAGE COUNT : task started -----> "+isScanComplete);
        }
        @Override
        public String doInBackground(String... maps) {
            Log.d("VideoAlbumServiceCall","doInBackground()");
            try {
               getAllImagesAndVideoData();


            } catch (Exception e) {
                Log.d("VideoAlbumServiceCall","doInBackground() exce-"+e.getMessage());
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
            return "";
        }
        @Override
        public void onPostExecute(String result) {

            Log.d("VideoAlbumServiceCall","onPostExecute()");
            Log.d("load data ----->",  " end");
            System.out.println("IMAGE COUNT : service started -----> "+isScanComplete);
            // Runs on the main thread even when doInBackground caught an exception, so the
            // broadcast below is sent after a failed scan as well, with completed still true.
            isScanComplete=true;
            isProcessRunning=false;
            try {
                Intent intentBroadcast = new Intent("LoardDataComplete");
                intentBroadcast.putExtra("completed", true);
                sendBroadcast(intentBroadcast);
            }catch ( Exception e){
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
        }
    }
    /**
     * Runs on the background thread. videoAlbumArray is cleared at the start and refilled near the
     * end, so a reader during the scan can find it empty or partly filled. Rows are sorted newest
     * first by DATE_MODIFIED from Android R onward and by DATE_ADDED below R, and projection1[2]
     * names that same column.
     */
    public void getAllImagesAndVideoData() {

        System.out.println("Called from resule");
        allimages=new ArrayList<>();
        videosDataHashListMap = new LinkedHashMap<>();
        ConstantsArrayList.videoAlbumArray.clear();
        bucketPackCustomMediaListHashMap = new LinkedHashMap<>();
        String[] projection1=null;
        Cursor videoCursor=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            projection1 =new String[]{MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DATE_MODIFIED,MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,MediaStore.Video.Media.BUCKET_ID};

            videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection1, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        }else{
            projection1 =new String[]{MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DATE_ADDED,MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,MediaStore.Video.Media.BUCKET_ID};

            videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection1, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }
        if(videoCursor!=null) {
            videoCursor.getCount();
            // Pinned to Locale.US, so month names stay in English whatever the device language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat simpleDateFormatforAlbum = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            while (videoCursor.moveToNext()) {
                String filePath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(projection1[0]));
                // Only these four extensions produce entries; every other video is skipped. The
                // match ignores case, so ".MP4" is kept too.
                if(filePath.toLowerCase().endsWith(".mp4")||filePath.toLowerCase().endsWith(".mkv")||filePath.toLowerCase().endsWith(".wmv")||filePath.toLowerCase().endsWith(".3gp")){
                         videoCursor.getString(videoCursor.getColumnIndexOrThrow(projection1[1]));
                         // Seconds since the epoch as text, taken from the date column
                         // projection1[2] names; an entry is built only when this is not empty.
                         String dateValue = videoCursor.getString(videoCursor.getColumnIndexOrThrow(projection1[2]));
                         String bucketName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(projection1[3]));
                            Calendar date = Calendar.getInstance();

                            if (!TextUtils.isEmpty(dateValue)) {
                                long datelis = 0;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // MediaStore dates are in seconds, and Calendar needs
                                    // milliseconds, so 1,000,000 seconds becomes 1,000,000,000 ms.
                                    datelis = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000L;
                                } else {
                                    datelis = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                                }
                                date.setTimeInMillis(datelis);
                                String mDate = String.valueOf(date.get(Calendar.YEAR));
                                if (!mDate.startsWith("541")) {
                                    String mResultDate = DateFormat.format("dd MMM yyyy", date).toString();

                                    photomedia imageDataMedia = new photomedia(videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID)), 3, datelis, mResultDate, videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)), videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)),videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));

                            // Parses the same column read into datelis, so date1 equals datelis.
                            long date1=Long.parseLong(dateValue)*1000L;
                            if(!isToday(date1) && !isYesterday(date1)){
                                simpleDateFormat.format(date1);
                            }

                                // The day lists use this entry and the album lists use
                                // imageDataMedia. The two entries carry the same time but
                                // different labels.
                                photomedia dateDataMedia = new photomedia(videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID)), 3,  date1,dateValue, videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)), videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)),videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            Calendar cal2 = Calendar.getInstance();
                            cal2.setTimeInMillis(date1);

                            String mDateAlbum = simpleDateFormatforAlbum.format(date1);
                            if(TextUtils.isEmpty(bucketName)) {
                                // Fallback when the bucket name is empty: the third part of the
                                // path split on "/". For /storage/emulated/0/a.mp4 the parts are
                                // "", "storage", "emulated", "0", "a.mp4", so the folder becomes
                                // "emulated".
                                bucketName =filePath.split("/")[2];
                            }
                            allimages.add(imageDataMedia);
                            ArrayList<photomedia> mPhotoList;

                            // Get-or-create: the list is put back under the same key, so each
                            // folder's list grows in cursor order and folders keep the order in
                            // which they first appeared.
                            if (bucketPackCustomMediaListHashMap.containsKey(bucketName)) {
                                mPhotoList = bucketPackCustomMediaListHashMap.get(bucketName);
                            } else {
                                mPhotoList = new ArrayList<>();
                            }

                            mPhotoList.add(imageDataMedia);
                            Log.d("VideoCursorData","-"+imageDataMedia.getImagesPath());
                            bucketPackCustomMediaListHashMap.put(bucketName, mPhotoList);
                            ArrayList<photomedia> mDataList;
                            if (videosDataHashListMap.containsKey(mDateAlbum)) {

                                mDataList = videosDataHashListMap.get(mDateAlbum);
                            } else {

                                mDataList = new ArrayList<>();

                            }
                            mDataList.add(dateDataMedia);
                            videosDataHashListMap.put(mDateAlbum, mDataList);

                        }
                    }
                }

            }
            videoCursor.close();
        }
        String PrefSortType = SharedPrefTime.getPrefSortType(getApplicationContext(),
                SharedPrefTime.nameOfPref_sort_type);
        String PrefSortOrder = SharedPrefTime.getPrefSortOrder(getApplicationContext(),
                SharedPrefTime.nameOfPref_sort_order);

        ArrayList<String> ListKeys;
        Set<String> KeySets = bucketPackCustomMediaListHashMap.keySet();
        ListKeys = new ArrayList<>();
        ListKeys.addAll(KeySets);
        imageCount=0;

        System.out.println("image counter : --> "+ListKeys.size());
        ArrayList<String> videoalbumtitle=new ArrayList<>();
        ArrayList<String> videoalbumtitleFinal=new ArrayList<>();
        for(int i=0;i<ListKeys.size();i++){
            ArrayList<photomedia> newImagedata=bucketPackCustomMediaListHashMap.get(ListKeys.get(i));
            System.out.println("image counter : --> "+ListKeys.get(i));
            imageCount+=newImagedata.size();

            photomedia photomedia=bucketPackCustomMediaListHashMap.get(ListKeys.get(i)).get(0);
            String imagesTakenTime=photomedia.getImagesTakenTime();
            PhotoAlbums bucketAlbumModel;
			// Album previews take five paths. With five or more videos these are the first five;
			// with four, the fourth path fills the fifth slot; with three, the third fills the
			// last two. With one or two, the first path is followed by the last path four times,
			// so two videos give indexes 0,1,1,1,1.
			if(newImagedata.size()>=5){
                bucketAlbumModel = new PhotoAlbums(photomedia.getMediaFolderId(),ListKeys.get(i),newImagedata.get(0).getImagesPath(),newImagedata.get(1).getImagesPath(),newImagedata.get(2).getImagesPath(),newImagedata.get(3).getImagesPath(),newImagedata.get(4).getImagesPath(),newImagedata.size(),imagesTakenTime,newImagedata,false);
            }else if(newImagedata.size()>=4){
                bucketAlbumModel = new PhotoAlbums(photomedia.getMediaFolderId(),ListKeys.get(i),newImagedata.get(0).getImagesPath(),newImagedata.get(1).getImagesPath(),newImagedata.get(2).getImagesPath(),newImagedata.get(3).getImagesPath(),newImagedata.get(3).getImagesPath(),newImagedata.size(),imagesTakenTime,newImagedata,false);
            }else if(newImagedata.size()>=3){
                bucketAlbumModel = new PhotoAlbums(photomedia.getMediaFolderId(),ListKeys.get(i),newImagedata.get(0).getImagesPath(),newImagedata.get(1).getImagesPath(),newImagedata.get(2).getImagesPath(),newImagedata.get(2).getImagesPath(),newImagedata.get(2).getImagesPath(),newImagedata.size(),imagesTakenTime,newImagedata,false);
                // Folders with fewer than four videos are added here and again after the branch,
                // so videoAlbumArray1 and videoalbumtitle hold them twice until the loop below
                // keeps one per title.
                ConstantsArrayList.videoAlbumArray1.add(bucketAlbumModel);
                videoalbumtitle.add(bucketAlbumModel.getFolderName());
                Log.d("VideoAddBucket","-"+bucketAlbumModel.getFolderName());
                System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.videoAlbumArray.size());
            }else if(newImagedata.size()>0){
                bucketAlbumModel = new PhotoAlbums(photomedia.getMediaFolderId(),ListKeys.get(i),newImagedata.get(0).getImagesPath(),newImagedata.get(newImagedata.size()-1).getImagesPath(),newImagedata.get(newImagedata.size()-1).getImagesPath(),newImagedata.get(newImagedata.size()-1).getImagesPath(),newImagedata.get(newImagedata.size()-1).getImagesPath(),newImagedata.size(),imagesTakenTime,newImagedata,false);
                ConstantsArrayList.videoAlbumArray1.add(bucketAlbumModel);
                videoalbumtitle.add(bucketAlbumModel.getFolderName());
                Log.d("VideoAddBucket","-"+bucketAlbumModel.getFolderName());
                System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.videoAlbumArray.size());
            }else{
                bucketAlbumModel = new PhotoAlbums(photomedia.getMediaFolderId(), photomedia.getImageParent(), photomedia.getImagesPath(), photomedia.getImagesPath(), photomedia.getImagesPath(), photomedia.getImagesPath(), photomedia.getImagesPath(), 1, imagesTakenTime,newImagedata,false);
                ConstantsArrayList.videoAlbumArray1.add(bucketAlbumModel);
                videoalbumtitle.add(bucketAlbumModel.getFolderName());
                Log.d("VideoAddBucket","-"+bucketAlbumModel.getFolderName());
                System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.videoAlbumArray.size());
            }
            ConstantsArrayList.videoAlbumArray1.add(bucketAlbumModel);
            videoalbumtitle.add(bucketAlbumModel.getFolderName());
            Log.d("VideoAddBucket","-"+bucketAlbumModel.getFolderName());
            System.out.println("IMAGE COUNT : bucket size -----> " + ConstantsArrayList.videoAlbumArray.size());
        }
        Log.d("sdfsdcdsccdsccd","sizevideo-"+ConstantsArrayList.videoAlbumArray1.size());
        // Pairs index i of videoAlbumArray1 with index i of videoalbumtitle and moves only the
        // first album seen for each folder name into videoAlbumArray.
        for(int i=0;i<ConstantsArrayList.videoAlbumArray1.size();i++){
            if(!videoalbumtitleFinal.contains(videoalbumtitle.get(i))){
                videoalbumtitleFinal.add(videoalbumtitle.get(i));
                ConstantsArrayList.videoAlbumArray.add(ConstantsArrayList.videoAlbumArray1.get(i));
            }
        }
        Log.d("sdfsdcdsccdsccd","sizefianlvideo-"+ConstantsArrayList.videoAlbumArray.size());
        // Sort choices come from SharedPrefTime. "Size" orders by video count and "Name" orders by
        // folder name, ignoring case. Any other type, including the default "Date", falls to the
        // last branch, which puts the largest count first.
        if (PrefSortType.equals("Size")) {

            Log.d("SortingCheck", "in size");
            if (PrefSortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(ConstantsArrayList.videoAlbumArray, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(final PhotoAlbums object1, final PhotoAlbums object2) {
                        return Integer.compare(object1.getTotalcount(), object2.getTotalcount());
                    }
                });

            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(ConstantsArrayList.videoAlbumArray, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(final PhotoAlbums object1, final PhotoAlbums object2) {
                        return Integer.compare(object1.getTotalcount(), object2.getTotalcount());
                    }
                });
                // Descending is ascending then reversed: counts 3, 10, 1 become 1, 3, 10 and then
                // 10, 3, 1.
                Collections.reverse(ConstantsArrayList.videoAlbumArray);

            }
        } else if (PrefSortType.equals("Name")) {
            if (PrefSortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(ConstantsArrayList.videoAlbumArray, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(final PhotoAlbums object1, final PhotoAlbums object2) {
                        return object1.getFolderName().compareToIgnoreCase(object2.getFolderName());
                    }
                });

            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(ConstantsArrayList.videoAlbumArray, new Comparator<PhotoAlbums>() {
                    @Override
                    public int compare(final PhotoAlbums object1, final PhotoAlbums object2) {
                        // Operands are swapped, so names run from Z to A.
                        return object2.getFolderName().compareToIgnoreCase(object1.getFolderName());
                    }
                });


            }
        } else {

            Collections.sort(ConstantsArrayList.videoAlbumArray, new Comparator<PhotoAlbums>() {
                @Override
                public int compare(final PhotoAlbums object1, final PhotoAlbums object2) {
                    return Integer.compare(object1.getTotalcount(), object2.getTotalcount());
                }
            });
            Collections.reverse(ConstantsArrayList.videoAlbumArray);


        }

        loadImageWithDate();
        isScanComplete =true;
    }

    /**
     * Moving a time forward by one day lands a moment from yesterday on today, which
     * DateUtils.isToday accepts.
     */
    public boolean isYesterday(long milis) {
        return DateUtils.isToday(milis + DateUtils.DAY_IN_MILLIS);
    }

    public boolean isToday(long milis) {
        return DateUtils.isToday(milis);
    }

    /**
     * Builds a sectioned list: each day label as a String, followed by that day's photomedia
     * items. Two days holding two videos and one video give label, video, video, label, video.
     * Days keep the newest-first order of videosDataHashListMap.
     */
    public void loadImageWithDate(){
        ArrayList<Object> mDataList = new ArrayList<>();
        Set<String> headers = videosDataHashListMap.keySet();
        ArrayList<String> listOfHeaders = new ArrayList<>();
        listOfHeaders.addAll(headers);
        Log.d("DataAddservice", "End--" + listOfHeaders.size());
        for (int i = 0; i < listOfHeaders.size(); i++) {
            mDataList.add(listOfHeaders.get(i));
            Log.d("AddHeader","-"+listOfHeaders.get(i));
            mDataList.addAll(videosDataHashListMap.get(listOfHeaders.get(i)));
            // Index 1 is the first video of the first day, which exists because a day key is only
            // created together with its first video.
            if (i == 0) {
                Log.d("AddMomentData","-"+((photomedia) mDataList.get(1)).getImagesPath());
            }
        }
        // The shared list is emptied and refilled in place, so code holding a reference to it sees
        // the new content.
        if(ConstantsArrayList.allvideoarray!=null){
            ConstantsArrayList.allvideoarray.clear();
        }
        ConstantsArrayList.allvideoarray.addAll(mDataList);
    }

}
