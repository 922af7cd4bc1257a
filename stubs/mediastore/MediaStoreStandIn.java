// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have. Registered by the
// start class and by tests, not by the manifest. It keeps an SQLite table of the photos and videos under external
// storage (re-scanned on each query; an id stays with its path), answers the app's own projection, selection,
// arguments and sort order through SQLite, and does the real work for update (rename or move), delete and insert.
// MediaStore.createDeleteRequest / createWriteRequest reach call() and get a PendingIntent: the system's consent
// screen. Whoever plays the user calls approve() for an accepted request, which performs it.
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaStoreStandIn extends ContentProvider {
    public static final String ACTION_CONSENT = "mediastore.action.CONSENT";
    public static final String EXTRA_METHOD = "method";

    private static final String TABLE = "files";
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "mov", "avi"};
    private static int requests;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                        + " title TEXT, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, date_added INTEGER,"
                        + " date_modified INTEGER, datetaken INTEGER, mime_type TEXT, media_type INTEGER, _size INTEGER,"
                        + " duration INTEGER, orientation INTEGER, width INTEGER, height INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Unlike the system provider, every query here first rescans all of external storage. So a
     * file written straight to disk gets a row at once, and a removed one loses its row, without
     * any scan request.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        return builder.query(helper.getReadableDatabase(), projection, selection,
                appendUriFilter(builder, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Unlike the system provider, which creates the file for a new row, this one only records a
     * row described from the path. The file is not created. Because each query rescans, the row
     * disappears again unless a file exists at that path by then.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            String relative = values.getAsString("relative_path");
            path = new File(new File(Environment.getExternalStorageDirectory(), relative == null ? "" : relative),
                    values.getAsString("_display_name")).getAbsolutePath();
        }
        ContentValues row = describe(new File(path));
        if (row == null) {
            return null;
        }
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * A new _data or _display_name moves or renames the file on disk; the row follows it.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        for (Row row : select(uri, selection, selectionArgs)) {
            File from = new File(row.path);
            File to = from;
            if (values.containsKey("_data")) {
                to = new File(values.getAsString("_data"));
            } else if (values.containsKey("_display_name")) {
                // As the system's MediaStore: a name without the file's extension keeps it
                String name = values.getAsString("_display_name");
                to = new File(from.getParentFile(), extension(new File(name)).equals(extension(from)) ? name : name + "." + extension(from));
            }
            if (!to.equals(from) && from.exists() && !from.renameTo(to)) {
                continue;
            }
            ContentValues changed = describe(to);
            if (changed == null) {
                changed = new ContentValues();
            }
            for (String key : values.keySet()) {
                if (!key.equals("_data") && !key.equals("_display_name")) {
                    changed.put(key, values.getAsString(key));
                }
            }
            count += db.update(TABLE, changed, "_id=?", new String[]{String.valueOf(row.id)});
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        for (Row row : select(uri, selection, selectionArgs)) {
            new File(row.path).delete();
            count += db.delete(TABLE, "_id=?", new String[]{String.valueOf(row.id)});
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Row> rows = select(uri, null, null);
        if (rows.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(rows.get(0).path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The consent requests of MediaStore.createDeleteRequest / createWriteRequest: the answer is the system's
     * consent screen as a PendingIntent, holding the method and the items it asks for.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Sending this PendingIntent does nothing by itself, whereas the system deletes once the
        // user confirms its dialog. Here the items stay until approve() is called with the intent.
        Intent consent = new Intent(ACTION_CONSENT);
        consent.putExtra(EXTRA_METHOD, method);
        consent.setClipData(extras.getParcelable(MediaStore.EXTRA_CLIP_DATA));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), ++requests, consent,
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /**
     * The user accepts a consent screen this provider handed out: a delete request deletes its items; a write
     * request grants write access, which needs nothing more here.
     */
    public static void approve(Context context, Intent consent) {
        if (!"create_delete_request".equals(consent.getStringExtra(EXTRA_METHOD))) {
            return;
        }
        ClipData items = consent.getClipData();
        for (int i = 0; i < items.getItemCount(); i++) {
            context.getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
        }
    }

    /**
     * Narrows the query to the URI's media type and item id; returns the query's arguments, the id (a parameter of
     * the URI's clause, which comes first) before the selection's.
     */
    private String[] appendUriFilter(SQLiteQueryBuilder builder, Uri uri, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        String where = segments.contains("images") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : segments.contains("video") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : null;
        String last = uri.getLastPathSegment();
        if (where != null) {
            builder.appendWhere(where);
        }
        if (last == null || !last.matches("\\d+")) {
            return selectionArgs;
        }
        builder.appendWhere((where == null ? "" : " AND ") + "_id=?");
        List<String> args = new ArrayList<>();
        args.add(last);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private List<Row> select(Uri uri, String selection, String[] selectionArgs) {
        List<Row> rows = new ArrayList<>();
        try (Cursor c = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                rows.add(new Row(c.getLong(0), c.getString(1)));
            }
        }
        return rows;
    }

    /**
     * Brings the table in line with the files under external storage: new files get a new id, known paths keep
     * theirs, rows of vanished files go. Hidden folders and folders with a .nomedia file are not scanned.
     */
    private void scan() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> found = new HashSet<>();
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        db.beginTransaction();
        try {
            for (File file : files) {
                ContentValues row = describe(file);
                found.add(file.getAbsolutePath());
                if (db.update(TABLE, row, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                    db.insert(TABLE, null, row);
                }
            }
            try (Cursor c = db.query(TABLE, new String[]{"_data"}, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    if (!found.contains(c.getString(0))) {
                        db.delete(TABLE, "_data=?", new String[]{c.getString(0)});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (mediaType(child) != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
                out.add(child);
            }
        }
    }

    private static int mediaType(File file) {
        String ext = extension(file);
        for (String e : IMAGE_EXTENSIONS) {
            if (e.equals(ext)) {
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }
        }
        for (String e : VIDEO_EXTENSIONS) {
            if (e.equals(ext)) {
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The row of one media file, read from the file itself; null for a file that is no photo or video.
     */
    private static ContentValues describe(File file) {
        int type = mediaType(file);
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
            return null;
        }
        File parent = file.getParentFile();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String name = file.getName();
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        v.put("relative_path", parent.getAbsolutePath().startsWith(root)
                ? parent.getAbsolutePath().substring(Math.min(root.length() + 1, parent.getAbsolutePath().length())) + "/" : null);
        // date_added is set to the file's modification time in seconds, whereas the system records
        // when the item entered its index.
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("datetaken", file.lastModified());
        v.put("mime_type", (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? "image/" : "video/")
                + extension(file).replace("jpg", "jpeg").replace("3gp", "3gpp").replace("mkv", "x-matroska"));
        v.put("media_type", type);
        v.put("_size", file.length());
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            v.put("orientation", orientation(file));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            v.put("width", bounds.outWidth);
            v.put("height", bounds.outHeight);
        } else {
            // The duration is read only from MP4-family headers, so mkv, webm and avi files get 0
            // here. The system instead reads their duration from the media's metadata.
            v.put("duration", mp4Duration(file));
        }
        return v;
    }

    private static int orientation(File file) {
        try {
            return new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * The duration in ms from an MP4/3GP/MOV file's movie header (moov/mvhd); 0 for other containers.
     */
    private static long mp4Duration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                String box = readType(in);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (box.equals("moov")) {
                    pos += header;
                    end = Math.min(end, pos - header + size);
                    continue;
                }
                if (box.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                if (size < header) {
                    return 0;
                }
                pos += size;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static class Row {
        final long id;
        final String path;

        Row(long id, String path) {
            this.id = id;
            this.path = path;
        }
    }
}
