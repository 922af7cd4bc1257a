/*
 * Utility methods for the gallery's storage work: turning document, media and file URIs into
 * filesystem paths, finding removable SD card roots, and copying, sharing, typing and renaming
 * media. Renaming starts in updateMediaName, which first asks the MediaStore to change the display
 * name and, when that changes no row, renames the file on disk through rename. rename falls back
 * to getDocumentFile when File.renameTo fails; getDocumentFile maps a path on the SD card into the
 * tree URI the user granted and creates missing folders. After a disk rename both the old and new
 * paths are sent for rescanning and the gallery lists are refreshed. The SD card checks rely on
 * PermissionUtils for the card folder and the granted URI permission.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import gallery.photos.photogallery.photovault.gallery.Folder.Rename.ContentResolver1;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.Media;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.MediaType;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.PermissionUtils;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.UsefulDocumentFile;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * Set in the static block to the class's full name and used as the debug log tag for rejected
     * storage paths.
     */
    private static final String LOG_TAG;

    public static String mPath;

    /**
     * The private constructor leaves only the static methods for use.
     */
    private FileUtils() {
    }

    static {
        LOG_TAG = FileUtils.class.getName();
    }

    /**
     * Collects candidate SD card root paths. Each app-specific external folder, such as
     * "/storage/1a2b-3c4d/Android/data/...", is cut at "/Android", giving "/storage/1a2b-3c4d",
     * and kept only if its volume is removable. Every surviving path is then filtered by API
     * level, and the result is an empty array when nothing passes.
     */
    public static String[] getExternalStorageDirectories(Context context) {
        String mountOutput = "";
        List directories = new ArrayList();
        for (File file : context.getExternalFilesDirs(null)) {
            String[] pathParts = file.getPath().split("/Android");
            if (Environment.isExternalStorageRemovable(file)) {
                directories.add(pathParts[0]);
            }
        }
        // Fall back to the mount table when no removable storage was reported
        if (directories.isEmpty()) {
            try {
                Process process = new ProcessBuilder(new String[0]).command("mount | grep /dev/block/vold").redirectErrorStream(true).start();
                // The process is awaited first, so its output is read only after it has ended.
                process.waitFor();
                InputStream inputStream = process.getInputStream();
                byte[] buffer = new byte[1024];
                while (inputStream.read(buffer) != -1) {
                    mountOutput = mountOutput + new String(buffer);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!mountOutput.trim().isEmpty()) {
                for (String line : mountOutput.split("\n")) {
                    // The third space-separated field of each mount line is taken as the mount
                    // point.
                    directories.add(line.split(" ")[2]);
                }
            }
        }
        int i;
        if (Build.VERSION.SDK_INT >= 23) {
            for (i = 0; i < directories.size(); i++) {
                // The hex volume id must end the path: "/storage/1a2b-3c4d" is kept, while
                // "/storage/emulated/0" is removed.
                if (!((String) directories.get(i)).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d(LOG_TAG, ((String) directories.get(i)) + " might not be extSDcard");
                    directories.remove(i);
                    // The index steps back after a removal, so the element that shifted into slot
                    // i is checked next.
                    i--;
                }
            }
        } else {
            for (i = 0; i < directories.size(); i++) {
                if (!((String) directories.get(i)).toLowerCase().contains("ext") && !((String) directories.get(i)).toLowerCase().contains("sdcard")) {
                    Log.d(LOG_TAG, ((String) directories.get(i)) + " might not be extSDcard");
                    directories.remove(i);
                    i--;
                }
            }
        }
        String[] result = new String[directories.size()];
        for (i = 0; i < directories.size(); i++) {
            result[i] = (String) directories.get(i);
        }
        return result;
    }

    /**
     * File(URI) accepts only file: URIs, so a content: document URI or any other failure gives
     * null.
     */
    public static File getFileFromFileUri(DocumentFile documentFile) {
        try {
            return new File(URI.create(documentFile.getUri().toString()));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The string goes through Uri.parse and back to text before java.net.URI parses it, and a
     * non-file URI again yields null.
     */
    public static File getFileFromFileUri(String uriString) {
        try {
            return new File(URI.create(Uri.parse(uriString).toString()));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Document ids look like "volume:relative/path". When SECONDARY_STORAGE is set, the last of
     * its colon-separated entries that is an existing directory becomes the root, or the raw value
     * stays if none is, and the relative part is appended. Without the variable the id becomes
     * "/storage/volume/relative/path". Any exception, such as an id with no colon, returns null.
     */
    public static String getSDCardPath(DocumentFile documentFile) {
        try {
            String documentId = DocumentsContract.getDocumentId(documentFile.getUri());
            String[] idParts = documentId.split(":");
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            if (secondaryStorage != null) {
                String[] storagePaths = secondaryStorage.split(":");
                for (String storagePath : storagePaths) {
                    File storageDir = new File(storagePath);
                    if (storageDir.isDirectory()) {
                        secondaryStorage = storageDir.getAbsolutePath();
                    }
                }
                return secondaryStorage + "/" + idParts[1];
            } else if (secondaryStorage != null) {
                return null;
            } else {
                return "/storage/" + documentId.replace(":", "/");
            }
        } catch (Exception e) {
            System.out.println("FileUtils ERROR " + e.toString());
            return null;
        }
    }

    /**
     * Resolves a URI to a filesystem path. Downloads and media documents and plain content URIs
     * are looked up through getDataColumn, a fixed photos provider authority returns its last path
     * segment, and file URIs return their path. Document URIs from other authorities, other
     * schemes and any exception all give null.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] idParts = docId.split(":");
                    if ("primary".equalsIgnoreCase(idParts[0])) {
                        if (idParts.length > 1) {
                            // An id such as "primary:DCIM/Camera" gives "<external
                            // storage>/DCIM/Camera/", always with a trailing slash.
                            return Environment.getExternalStorageDirectory() + "/" + idParts[1] + "/";
                        }
                        return Environment.getExternalStorageDirectory() + "/";
                    }
                    // Another volume lies under /storage, e.g. "1234-5678:DCIM" gives
                    // "/storage/1234-5678/DCIM".
                    return "/storage/" + docId.replace(":", "/");
                } else if (isDownloadsDocument(uri)) {
                    // The downloads document id is parsed as a number; a non-numeric id throws
                    // NumberFormatException, which the catch below turns into null.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
                } else {
                    if (isMediaDocument(uri)) {
                        String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                        String type = idParts[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // A media id such as "image:42" queries the images table for the row with
                        // _id 42.
                        return getDataColumn(context, contentUri, "_id=?", new String[]{idParts[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query gives no cursor
     * or no rows. getColumnIndexOrThrow throws IllegalArgumentException to the caller if the
     * column is missing. The finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uri.parse throws NullPointerException for a null string, which is reported here as false.
     */
    public static boolean isExternalStorageDocument(String uriString) {
        Uri uri;
        try {
            uri = Uri.parse(uriString);
        } catch (NullPointerException unused) {
            return false;
        }
        return isExternalStorageDocument(uri);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only a missing package yields false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Same as copyFileInSavedDir.
     */
    public static boolean download(Context context, String path) {
        return copyFileInSavedDir(context, path);
    }

    /**
     * Copies whatever the ContentResolver can open at path into DCIM/Photo Gallery under the same
     * file name, truncating any existing copy. It returns false on any IOException, which includes
     * a missing source or a missing target folder, since both opens then throw
     * FileNotFoundException.
     */
    public static boolean copyFileInSavedDir(Context context, String path) {
        Uri targetUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Photo Gallery/" + new File(path).getName()));
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(path));
            OutputStream outputStream = context.getContentResolver().openOutputStream(targetUri, "w");
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, which ends the copy and closes both streams.
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches. The regex needs at
     * least one group, otherwise group(1) throws IndexOutOfBoundsException.
     */
    public static String getFirstGroup(String input, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    public static void repostWhatsApp(Context context, boolean isVideo, String path) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        if (isVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        intent.putExtra("android.intent.extra.STREAM", path.startsWith("content") ? Uri.parse(path) : FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path)));
        intent.setPackage("com.whatsapp");
        context.startActivity(intent);
    }


    /**
     * Same intent as repostWhatsApp but not tied to a package, so any app that handles the type
     * can receive it.
     */
    public static void shareFile(Context context, boolean isVideo, String path) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        if (isVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        intent.putExtra("android.intent.extra.STREAM", path.startsWith("content") ? Uri.parse(path) : FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path)));
        context.startActivity(intent);
    }

    /**
     * A content: path is typed by its provider's MIME type; any other path by a guess from its
     * extension, so "clip.mp4" gives "video/mp4" and true. A null type counts as not video.
     */
    public static boolean isVideoFile(Context context, String path) {
        String type;
        if (path.startsWith("content")) {
            type = DocumentFile.fromSingleUri(context, Uri.parse(path)).getType();
            if (type == null || !type.startsWith("video")) {
                return false;
            }
            return true;
        }
        type = URLConnection.guessContentTypeFromName(path);
        if (type == null || !type.startsWith("video")) {
            return false;
        }
        return true;
    }



    /**
     * Builds <external storage>/Download/<app name>/<folderName> and creates any missing folders;
     * the result of mkdirs is not checked, so the returned folder may not exist.
     */
    static File getDir(Context context, String folderName) {
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + context.getResources().getString(R.string.app_name) + File.separator + folderName);
        file.mkdirs();
        return file;
    }

    /**
     * Returns true as soon as the MediaStore display-name update changes a row. The id is parsed
     * as a long, so a non-numeric id throws NumberFormatException.
     */
    public static boolean updateMediaName(Activity activity, Media media, String newName) throws IntentSender.SendIntentException {
        ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        Uri uriWithAppendedId;
        if (media.getMediaType() == MediaType.VIDEO) {
            uriWithAppendedId = ContentUris.withAppendedId(ContentResolver1.CONTENT_URI_VIDEO, Long.parseLong(media.getId()));
            contentValues.put("_display_name", newName);
        } else {
            uriWithAppendedId = ContentUris.withAppendedId(ContentResolver1.CONTENT_URI_PHOTO, Long.parseLong(media.getId()));
            contentValues.put("_display_name", newName);
        }
        String path;
        File file;
        try {
            // The row is picked both by the id appended to the URI and by the _id selection with
            // media.mId.
            if (contentResolver.update(uriWithAppendedId, contentValues, "_id = ?", new String[]{media.mId}) > 0) {
                return true;
            }
        } catch (SecurityException e) {
            // On Android 10+ the user may grant write access through a system dialog
            if (Build.VERSION.SDK_INT < 29) {
                throw new RuntimeException(e.getMessage(), e);
            } else if (e instanceof RecoverableSecurityException) {
                // The consent dialog is started with request code 10, and the method then goes on
                // to the disk rename below without waiting for the user's answer.
                activity.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(), 10, null, 0, 0, 0, null);
            } else {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        path = media.getName();

        // The extension is taken from the current name with its dot; a name without a dot has
        // none.
        String extension = path.contains(".") ? path.substring(path.lastIndexOf(".")) : "";
        path = media.getPath();
        file = new File(path);
        // The old extension is kept: renaming "IMG_1.jpg" to "Trip" gives "Trip.jpg" in the same
        // folder.
        File newFile = new File(file.getParent(), newName + extension);
        // A non-empty result means the file is on the SD card with no grant yet, so access is
        // requested and false returned before anything is renamed.
        path = isRequestPermission(activity, file.getPath());
        if (!TextUtils.isEmpty(path)) {
            PermissionUtils.requestSdcardPermission(activity, path);
            return false;
        }
        boolean rename = rename(activity, file, newFile);
        // Both locations are rescanned so the old path leaves the media index and the new one
        // enters it.
        updateContentResolver(activity, Uri.fromFile(file));
        updateContentResolver(activity, Uri.fromFile(newFile));
        return rename;
    }

    /**
     * Returns the path only when it lies on the SD card and no URI permission is held for it,
     * otherwise null.
     */
    public static String isRequestPermission(Activity activity, String path) {
        if (isOnExtSdCard(activity, path) && PermissionUtils.getUriPermission(activity, new File(path)) == null) {
            return path;
        }
        return null;
    }

    public static boolean isOnExtSdCard(Context context, String path) {
        // A null or empty path never counts as on the SD card.
        return (!TextUtils.isEmpty(path)) && PermissionUtils.getExtSdCardFolder(context, new File(path)) != null;
    }

    public static boolean isOnExtSdCard(Context context, File file) {
        return PermissionUtils.getExtSdCardFolder(context, file) != null;
    }

    /**
     * The context is cast to Activity for the refresh, so any other Context throws
     * ClassCastException.
     */
    public static void updateContentResolver(Context context, Uri uri) {
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        RefreshMethodUtills.refreshAllPhotoVideo((Activity) context);
    }

    /**
     * When File.renameTo fails, the existing document (create false) is found through the granted
     * tree and renamed in place. Only the new file's name is used, so the document stays in its
     * folder, and false is returned when no document is found.
     */
    public static boolean rename(Context context, File file, File newFile) {
        if (file.renameTo(newFile)) {
            return true;
        }
        // Fall back to the storage access framework for files on the SD card
        UsefulDocumentFile documentFile = getDocumentFile(context, file, false);
        return documentFile != null ? documentFile.renameTo(newFile.getName()) : false;
    }

    /**
     * Creates the file and any missing parent folders through the SD card grant, and discards the
     * result.
     */
    public static void createDocumentFile(Context context, File file) {
        getDocumentFile(context, file, true, false);
    }

    /**
     * Like createDocumentFile, but the last element is created as a folder and returned, or null.
     */
    public static UsefulDocumentFile createDocumentFolder(Context context, File file) {
        return getDocumentFile(context, file, true, true);
    }

    public static UsefulDocumentFile getDocumentFile(Context context, File file, boolean create) {
        return getDocumentFile(context, file, create, false);
    }

    /**
     * Maps a file to a document inside the user-granted SD card tree, returning null without a
     * grant with a URI or without a card folder. Example: card folder "/storage/1a2b-3c4d", file
     * "/storage/1a2b-3c4d/DCIM/a.jpg" and tree id "1a2b-3c4d:" give document id
     * "1a2b-3c4d:DCIM/a.jpg".
     */
    public static UsefulDocumentFile getDocumentFile(Context context, File file, boolean create, boolean isDirectory) {
        if (file != null) {
            UriPermission uriPermission = PermissionUtils.getUriPermission(context, file);
            if (!(uriPermission == null || uriPermission.getUri() == null)) {
                Uri uri = uriPermission.getUri();
                String extSdCardFolder = PermissionUtils.getExtSdCardFolder(context, file);
                if (TextUtils.isEmpty(extSdCardFolder)) {
                    return null;
                }
                // Path of the file relative to the SD card root
                String path = file.getPath();
                if (path.contains(extSdCardFolder)) {
                    path = path.replace(extSdCardFolder, "");
                    if (path.length() > 0) {
                        // This drops the separator left after removing the card folder; the card
                        // root itself leaves an empty relative path.
                        path = path.substring(1);
                    }
                }
                return getDocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri) + path), isDirectory, create);
            }
        }
        return null;
    }

    /**
     * Returns the document if it exists. Otherwise, when it has a parent or create is set, it
     * climbs the chain pushing every missing ancestor until an existing one is found. The item is
     * then created under its parent as a folder or as a file with no MIME type, named from its
     * file data or, without data, from getName. With no parent and create false the result is
     * null.
     */
    public static UsefulDocumentFile getDocumentFile(Context context, Uri uri, boolean isDirectory, boolean create) {
        UsefulDocumentFile fromUri = UsefulDocumentFile.fromUri(context, uri);
        UsefulDocumentFile.FileData data = fromUri.getData();
        if (data != null && data.exists) {
            return fromUri;
        }
        String name;
        if (data == null) {
            name = fromUri.getName();
        } else {
            name = data.name;
        }
        UsefulDocumentFile parentFile = fromUri.getParentFile();
        if (parentFile != null || create) {
            // Create any missing parent directories, outermost first
            Stack stack = new Stack();
            while (parentFile != null && !parentFile.exists()) {
                stack.push(parentFile);
                parentFile = parentFile.getParentFile();
            }
            // Popping the stack creates the outermost missing folder first, each one inside the
            // one before; without an existing ancestor no folders are made.
            if (!(parentFile == null || stack.empty())) {
                while (!stack.empty()) {
                    parentFile = parentFile.createDirectory(((UsefulDocumentFile) stack.pop()).getName());
                }
            }
            if (isDirectory) {
                return fromUri.getParentFile().createDirectory(name);
            }
            return fromUri.getParentFile().createFile(null, name);
        }
        return null;
    }
}
