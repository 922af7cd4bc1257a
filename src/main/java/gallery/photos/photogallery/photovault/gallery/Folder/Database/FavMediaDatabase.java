/*
 * Stores favourite media in a single SQLite table keyed by file path. addFavorite fills a row from
 * MediaStore when the path is indexed there, otherwise from the caller's item, and replaces any
 * row for the same path. removeFavorite and both contains methods match on the path alone.
 * getFavorites rebuilds PhotoEntryDate items from the rows, newest first, and skips files no
 * longer on disk. The Context is kept for the MediaStore lookup in addFavorite.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;

import java.io.File;
import java.util.ArrayList;

/**
 * The favourite photos and videos, one row per file path. A row keeps what the favourites grid
 * and its pager need: ids, date, media type and, for a video, its duration.
 */
public class FavMediaDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite_media.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored favourite with it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_PATH = "path";
    private static final String KEY_IMAGE_ID = "image_id";
    private static final String KEY_BUCKET_ID = "bucket_id";
    private static final String KEY_DATE_TAKEN = "date_taken";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DURATION = "duration";

    Context context;

    public FavMediaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is the PRIMARY KEY, so there is at most one row per file. bucket_id receives a
        // String from addFavorite; the INTEGER column affinity stores numeric text as a number,
        // which getFavorites reads back with getInt.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_PATH + " TEXT PRIMARY KEY, " + KEY_IMAGE_ID + " INTEGER, "
                + KEY_BUCKET_ID + " INTEGER, " + KEY_DATE_TAKEN + " INTEGER, " + KEY_TYPE + " INTEGER, " + KEY_DURATION + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    /**
     * Adds the file; its id, album, type and duration come from MediaStore when it is indexed
     * there, otherwise from the item itself.
     */
    public void addFavorite(photomedia media) {
        String path = media.getImagesPath();
        int imageId = media.getImagesId();
        String bucketId = media.getMediaFolderId();
        int type = media.getImagesType();
        long duration = 0;
        long dateTaken = media.getImagesTakenMilli();

        // Looks the file up by its exact DATA path. When found, the first row's id, bucket, media
        // type and duration replace the item's values; otherwise duration stays 0.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DURATION},
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imageId = cursor.getInt(0);
                bucketId = cursor.getString(1);
                type = cursor.getInt(2);
                duration = cursor.getLong(3);
            }
            cursor.close();
        }
        // 0 is MEDIA_TYPE_NONE, meaning neither MediaStore nor the item gave a type, so the
        // extension decides. For example "x.JPG" becomes an image, and anything other than jpg,
        // jpeg, png or gif is stored as a video.
        if (type == 0) {
            type = isImagePath(path) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        // Without a taken date, the file's modification time is used. File.lastModified returns 0
        // for a missing file, so in that case the date stays 0.
        if (dateTaken == 0) {
            dateTaken = new File(path).lastModified();
        }

        ContentValues values = new ContentValues();
        values.put(KEY_PATH, path);
        values.put(KEY_IMAGE_ID, imageId);
        values.put(KEY_BUCKET_ID, bucketId);
        values.put(KEY_DATE_TAKEN, dateTaken);
        values.put(KEY_TYPE, type);
        values.put(KEY_DURATION, duration);
        // CONFLICT_REPLACE makes a repeated add overwrite the row for that path instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(photomedia media) {
        getWritableDatabase().delete(TABLE_FAVORITE, KEY_PATH + "=?", new String[]{media.getImagesPath()});
    }

    public boolean contains(photomedia media) {
        return containsPath(media.getImagesPath());
    }

    public boolean contains(PhotoEntryDate photoEntryDate) {
        return containsPath(photoEntryDate.getPath());
    }

    private boolean containsPath(String path) {
        // This is an exact path match, so a file renamed or moved elsewhere is not found under its
        // new path.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, new String[]{KEY_PATH}, KEY_PATH + "=?", new String[]{path}, null, null, null);
        boolean contains = cursor.getCount() > 0;
        cursor.close();
        return contains;
    }

    /**
     * The favourites whose files still exist, newest first, as grid and pager items (no date
     * headers).
     */
    public ArrayList<PhotoEntryDate> getFavorites() {
        ArrayList<PhotoEntryDate> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE,
                new String[]{KEY_PATH, KEY_IMAGE_ID, KEY_BUCKET_ID, KEY_DATE_TAKEN, KEY_TYPE, KEY_DURATION},
                null, null, null, null, KEY_DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows for missing files are skipped but left in the table, so they show again if a
            // file reappears at that path.
            if (!new File(path).exists()) {
                continue;
            }
            int type = cursor.getInt(4);
            // isImage is true for every stored type other than MEDIA_TYPE_VIDEO.
            list.add(new PhotoEntryDate(false, cursor.getInt(2), cursor.getInt(1), cursor.getLong(3), path, cursor.getLong(5),
                    type != MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, type));
        }
        cursor.close();
        return list;
    }

    private boolean isImagePath(String path) {
        // Lower-cased so the extension check ignores case.
        String lower = path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
    }
}
