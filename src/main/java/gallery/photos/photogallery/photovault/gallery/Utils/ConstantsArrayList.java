/*
 * Keeps process-wide state in static fields: MediaStore column names, media and album lists that
 * one part of the app fills and another reads, a lazily created thread pool, and the view size
 * used to turn percentages into pixels. The lists are plain static ArrayLists, so every caller
 * sees the same content.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.provider.MediaStore;

import gallery.photos.photogallery.photovault.gallery.Model.PhotoAlbums;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConstantsArrayList {
    /**
     * Aliases for MediaStore column names, so queries and cursor reads share one spelling.
     */
    public static final String media_key_id = MediaStore.MediaColumns._ID;
    public static final String media_path = MediaStore.MediaColumns.DATA;
    public static final String media_bucket_id = MediaStore.MediaColumns.BUCKET_ID;
    public static final String media_parent = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
    public static final String media_taken = MediaStore.MediaColumns.DATE_TAKEN;
    public static final String media_type = MediaStore.Files.FileColumns.MEDIA_TYPE;
    public static ArrayList<Object> allvideoarray = new ArrayList<Object>();
    public static ArrayList<photomedia> createNewBucket_List = new ArrayList<>();
    public static ArrayList<Object> folderVideoList = new ArrayList<Object>();
    public static ArrayList<Object> imagesFolderList = new ArrayList<Object>();

    public static ArrayList<Object> allfilesarraylist = new ArrayList<Object>();
    public static ArrayList<Object> all_image_arraylist = new ArrayList<Object>();

    public static String INT_position = "INT_position";
    public static String momentType = "photo";
    public static ArrayList<PhotoAlbums> PhotoAlbumsArrasy = new ArrayList<PhotoAlbums>();
    public static ArrayList<PhotoAlbums> PhotoAlbumsArrasy1 = new ArrayList<PhotoAlbums>();

    public static BlockingQueue<Runnable> workQueue;
    public static Executor threadPoolExecutor;

    public static Executor getThreadPool() {
        // Builds the pool on the first call, and again if either field has been set to null.
        if (workQueue == null || threadPoolExecutor == null) {
            workQueue = new LinkedBlockingQueue<>(80);
            // Keeps 60 core threads, and grows to 80 threads only once 80 tasks are waiting in the
            // queue. Idle threads above the core end after 300 seconds, and further submissions
            // are rejected by the default policy.
            threadPoolExecutor = new ThreadPoolExecutor(60, 80,
                    300, TimeUnit.SECONDS, workQueue);
        }
        return threadPoolExecutor;
    }

    public static ArrayList<Object> photoArraydata = new ArrayList<Object>();
    public static int totalVideo = 0, totoalImages = 0;

    public static ArrayList<PhotoAlbums> videoAlbumArray1 = new ArrayList<PhotoAlbums>();
    public static ArrayList<PhotoAlbums> videoAlbumArray = new ArrayList<PhotoAlbums>();


    public static int viewWidth = 0;
    public static int viewHeight = 0;

    /**
     * Treats val as a percentage of viewWidth: viewWidth 1080 and val 33.3 give 359.64, truncated
     * to 359. It returns 0 until viewWidth is set.
     */
    public static int getWidth(float val) {
        return (int) (val * viewWidth / 100);
    }

    public static int getHeight(float val) {
        return (int) (val * viewHeight / 100);
    }
}
