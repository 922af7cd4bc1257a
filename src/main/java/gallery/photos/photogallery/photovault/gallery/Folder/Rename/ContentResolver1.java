/*
 * Singleton gateway to MediaStore that queries the external photo and video collections side by
 * side and turns rows into Media objects or counts. init creates the one instance and stores the
 * Context in a static field that the query, observer and insert methods read, so it must run
 * before them; getInstance returns null until then. The query methods run one photo query and one
 * video query over the same bucket or path and keep only the cursors that have rows. getMedia and
 * getMedias mark a row as a video when its cursor has a DURATION column. The class also registers
 * observers on both collections and inserts new image and video rows.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

public class ContentResolver1 {
    /**
     * Static, so the constructor and the static getMedia share it; each constructor call replaces
     * it.
     */
    public static Context mContext;
    /**
     * When Utils.isFromAndroid11() is true, the external volume is named explicitly through
     * getContentUri; otherwise the predefined external URI is used, and the video URI below
     * follows the same rule.
     */
    public static final Uri CONTENT_URI_PHOTO = Utils.isFromAndroid11()
            ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri CONTENT_URI_VIDEO = Utils.isFromAndroid11()
            ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static ContentResolver1 sInstance;

    public ContentResolver1(Context mContext) {
        ContentResolver1.mContext = mContext;
    }

    /**
     * Only the first call creates the instance; later calls ignore their context and return the
     * existing one.
     */
    public static ContentResolver1 init(Context context) {
        if (sInstance == null) {
            sInstance = new ContentResolver1(context);
        }
        return sInstance;
    }

    public static ContentResolver1 getInstance() {
        return sInstance;
    }

    /**
     * Returns only non-empty cursors, still open, so the caller must read and close them; returns
     * null rather than an empty list when a query throws.
     */
    public ArrayList<Cursor> getCursorAlbums() {
        try {
            String[] pro = new String[]{
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.SIZE};
            String[] proVd = new String[]{MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.Video.Media.DURATION};
            ArrayList<Cursor> cursors = new ArrayList<>();
            // When Utils.isFromAndroidQ() is false, the selection is placed inside WHERE (…), so
            // the clause reads WHERE (1) GROUP BY 1,(2). That groups rows by the first two
            // projected columns, bucket id and bucket name, and the sort orders groups by their
            // newest date_modified. When it is true, no selection is passed, so every row comes
            // back sorted by bucket name, newest taken first.
            Cursor cursor = mContext.getContentResolver().query(CONTENT_URI_PHOTO, pro, Utils.isFromAndroidQ() ? null : "1) GROUP BY 1,(2", null, Utils.isFromAndroidQ() ? "bucket_display_name asc, datetaken DESC " : "bucket_display_name asc, MAX(date_modified) DESC ");
            if (cursor != null && cursor.getCount() > 0) {
                cursors.add(cursor);
            }
            // Same query against the video table; its projection differs only by an extra DURATION
            // column.
            Cursor cursorVd = mContext.getContentResolver().query(CONTENT_URI_VIDEO, proVd, Utils.isFromAndroidQ() ? null : "1) GROUP BY 1,(2", null, Utils.isFromAndroidQ() ? "bucket_display_name asc, datetaken DESC " : "bucket_display_name asc, MAX(date_modified) DESC ");
            if (cursorVd != null && cursorVd.getCount() > 0) {
                cursors.add(cursorVd);
            }
            return cursors;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds the count of each id in getIds() to the count of the album's own id. For example, an
     * own bucket with 3 items and extra ids holding 2 and 5 give 10. An id listed twice is counted
     * twice.
     */
    public int count(Album item) {
        int count = count(item.getId());
        if (item.getIds() != null && item.getIds().size() > 0) {
            for (int i = 0; i < item.getIds().size(); i++) {
                count = count(item.getIds().get(i)) + count;
            }
        }
        return count;
    }

    /**
     * The projection asks the provider for count(_id), so each cursor holds one row with the
     * number of photos or videos in that bucket, and the two rows are summed.
     */
    public int count(String id) {
        ArrayList<Cursor> cursors = new ArrayList<>();
        try {
            String[] pro = new String[]{
                    "count(" + MediaStore.MediaColumns._ID + ")"};
            Cursor cursor = mContext.getContentResolver().query(CONTENT_URI_PHOTO, pro, MediaStore.Images.Media.BUCKET_ID + " = ?  ", new String[]{id}, null);
            Cursor cursor1 = mContext.getContentResolver().query(CONTENT_URI_VIDEO, pro, MediaStore.Images.Media.BUCKET_ID + " = ?  ", new String[]{id}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursors.add(cursor);
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursors.add(cursor1);
            }
        } catch (Exception e) {
            // Any exception while querying gives 0, even if the photo query had already returned.
            return 0;
        }
        int count = 0;
        for (Cursor cursor2 : cursors) {
            try {
                while (cursor2.moveToNext()) {
                    count += cursor2.getInt(0);
                }
                closeCursor(cursor2);
            } catch (Exception e) {
                // a failing cursor ends the count with what was summed so far
                return count;
            }
        }
        return count;
    }

    /**
     * Ignores null and only logs an exception from close, so callers can pass a cursor that may be
     * null.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the Uri to a file path and looks that path up in the photo table, then in the video
     * table. Returns the first matching row as a Media, or null when the path is empty or neither
     * table has it.
     */
    public static Media getMedia(Uri uri) {
        String path = Utils.getRealPathFromURI(mContext,uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.ORIENTATION,
                MediaStore.MediaColumns.DISPLAY_NAME

        };
        // When Utils.isFromAndroidQ() is false, the video table gets a constant 0 AS orientation
        // column, so the shared reading code below still finds an ORIENTATION column.
        String[] projectionVd = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                Utils.isFromAndroidQ() ? MediaStore.MediaColumns.ORIENTATION : "0 AS " + MediaStore.MediaColumns.ORIENTATION,
                MediaStore.Video.VideoColumns.DURATION
        };

       Cursor cursor = mContext.getContentResolver().query(CONTENT_URI_PHOTO, projection, selection, new String[]{path}, null);
        Cursor cursorVd = mContext.getContentResolver().query(CONTENT_URI_VIDEO, projectionVd, selection, new String[]{path}, null);
        ArrayList<Cursor> cursors=new ArrayList<>();
        if(cursor != null&&cursor.getCount()>0){
            cursors.add(cursor);
        }
        if(cursorVd != null&& cursorVd.getCount()>0){
            cursors.add(cursorVd);
        }
        // The photo cursor is read first, so a path present in both tables yields a PHOTO Media;
        // only the first row is used.
        for (Cursor cursor1:cursors) {
            if (cursor1.moveToNext()) {
                Media med = new Media();
                med.setId(String.valueOf(cursor1.getLong(cursor1.getColumnIndex(MediaStore.MediaColumns._ID))));
                med.setPath(cursor1.getString(cursor1.getColumnIndex(MediaStore.MediaColumns.DATA)));
                med.setDateModified(cursor1.getLong(cursor1.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));
                med.setSize(cursor1.getLong(cursor1.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                med.setIdAlbum(cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                med.setWidth(cursor1.getInt(cursor1.getColumnIndex(MediaStore.MediaColumns.WIDTH)));

                med.setHeight(cursor1.getInt(cursor1.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                med.setName(cursor1.getString(cursor1.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                med.setMimeType(cursor1.getString(cursor1.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
                med.setOrientation(cursor1.getInt(cursor1.getColumnIndex(MediaStore.MediaColumns.ORIENTATION)));
                med.setDateTaken(cursor1.getLong(cursor1.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)));
                int column_index = cursor1.getColumnIndex(MediaStore.Video.Media.DURATION);
                // Only the video projection includes DURATION, so its presence marks the row as a
                // video.
                if (column_index != -1) {
                    med.setDuration(cursor1.getLong(column_index));
                    med.setMediaType(MediaType.VIDEO);
                } else {
                    med.setMediaType(MediaType.PHOTO);
                }
                closeCursor(cursor1);
                return med;
            } else {
                closeCursor(cursor1);
            }
        }
        return null;
    }

    /**
     * notifyForDescendants is true, so changes to individual rows under either collection also
     * reach the observer.
     */
    public void registerContentObserver(ContentObserver observer) {
        mContext.getContentResolver().registerContentObserver(CONTENT_URI_VIDEO, true, observer);
        mContext.getContentResolver().registerContentObserver(CONTENT_URI_PHOTO, true, observer);
    }

    /**
     * One call removes the observer from both collections it was registered on.
     */
    public void unregisterContentObserver(ContentObserver observer) {
        mContext.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Lists the photos and videos of one bucket. Each query sorts its own rows, and sortByTime
     * then orders the merged list.
     */
    public ArrayList<Media> getMedias(String id) {
        // Rows carry only id, path, modified time and size, plus duration for videos. Width,
        // height, MIME type and taken time stay unset, and the album id is copied from the
        // argument.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI_PHOTO, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE}, MediaStore.Images.Media.BUCKET_ID + " =?", new String[]{id}, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        Cursor cursorVd = mContext.getContentResolver().query(CONTENT_URI_VIDEO, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.Video.Media.DURATION}, MediaStore.Images.Media.BUCKET_ID + " =?", new String[]{id}, MediaStore.MediaColumns.DATE_MODIFIED + " DESC ");
        ArrayList<Cursor> cursors=new ArrayList<>();
        if(cursor != null &&cursor.getCount()>0){
            cursors.add(cursor);
        }
        if(cursorVd!=null && cursorVd.getCount()>0){
            cursors.add(cursorVd);
        }
        ArrayList<Media> medias = new ArrayList<>();
        for (Cursor mCursor:cursors) {
            while (mCursor.moveToNext()) {
                Media media = new Media();
                media.setId(String.valueOf(mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns._ID))));
                media.setPath(mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                media.setDateModified(mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));
                media.setSize(mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                int column_index = mCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                if (column_index != -1) {
                    media.setDuration(mCursor.getLong(column_index));
                    media.setMediaType(MediaType.VIDEO);
                } else {
                    media.setMediaType(MediaType.PHOTO);
                }
                media.setIdAlbum(id);
                medias.add(media);
            }
        }
        // Closing both after the loop also covers empty cursors that were never added to the list.
        closeCursor(cursor);
        closeCursor(cursorVd);
        Utils.sortByTime(medias);
        return medias;
    }

    public Bitmap getFirstFrameVideo(String path) {
       return null;
    }

    /**
     * id must be a numeric MediaStore video id; a non-numeric id throws NumberFormatException,
     * which is caught and gives null.
     */
    public Bitmap getThumbnailVideo(String id) {
        try {
            return MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(id), MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Decodes a full-screen frame from the file at path; any exception gives null.
     */
    public Bitmap getThumbnailVideoFull(String path) {
        try {
             return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers a JPEG at uri.getPath() in the photo table. With a media, its name and
     * getDateTaken() value are used; otherwise the taken time is the current time in milliseconds.
     * Failures are swallowed, so the caller gets no sign of them.
     */
    public void insertImage(Uri uri,Media media) {
        try {
            String path = uri.getPath();
            ContentValues values = new ContentValues();
            if (media != null) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, media.getName());
                // getDateTaken() falls back to the modified time times 1000 when no taken time was
                // set.
                values.put(MediaStore.Images.Media.DATE_TAKEN, media.getDateTaken());
            } else {
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            }
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, path);
            mContext.getContentResolver().insert(CONTENT_URI_PHOTO, values);
        } catch (Exception ignore) {
        }
    }

    /**
     * Works like insertImage but targets the video table with video/mp4, and adds a duration read
     * from the file itself.
     */
    public void insertVideo(Uri uri,Media media) {
        try {
            ContentValues values = new ContentValues();
            if (media != null) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, media.getName());
                values.put(MediaStore.Video.Media.DATE_TAKEN, media.getDateTaken());
            } else {
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            }
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());

            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, uri.getPath());
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mContext, uri);
                // If the retriever finds no duration, parseLong throws and the row is inserted
                // without DURATION.
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long timeInMilliSec = Long.parseLong(time);
                values.put(MediaStore.Video.Media.DURATION, timeInMilliSec);
                retriever.release();
            } catch (Exception ignore) {
            }
            mContext.getContentResolver().insert(CONTENT_URI_VIDEO, values);
        } catch (Exception ignore) {

        }
    }

}
