/*
 * Storage-access helpers for asking for, checking and reusing file permissions. When
 * Utils.isFromAndroid11() is true, requestPermission opens the all-files-access settings screen
 * and hasStoragePermission checks isExternalStorageManager; otherwise both use the read/write
 * runtime permissions. For SD cards, requestSdcardPermission starts a volume-access intent with
 * request code 110. The caller's result handler passes the returned intent to
 * onRequestPermissionSdcard, which persists the tree-URI grant. getUriPermission later picks the
 * persisted grant matching a file's SD card root, which getExtSdCardFolder finds through
 * getExtSdCardPaths.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * perms is only used on the runtime-permission branch; on the settings branch requestCode
     * comes back through onActivityResult instead.
     */
    public static void requestPermission(Activity activity, String[] perms, int requestCode) {
        if (Utils.isFromAndroid11()) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse(
                        "package:" + activity
                                .getPackageName());
                intent.setData(uri);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception ex) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);

            }
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        if (!Utils.isFromAndroid11()) {
            // Both write and read must be granted for this to return true.
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return Environment.isExternalStorageManager();
        }
    }

    public static void requestSdcardPermission(Activity activity, String path) {
        try {
            StorageManager mStorageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = mStorageManager.getStorageVolume(new File(path));
            // From Q the volume's document-tree picker is used, and before Q a whole-volume access
            // request. A path on no known volume gives a null volume, and the resulting exception
            // is caught below, so nothing is launched.
            Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? volume.createOpenDocumentTreeIntent() : volume.createAccessIntent(null);
            activity.startActivityForResult(intent, 110);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRequestPermissionSdcard(Activity activity, Intent resultIntent) {
        // A cancelled picker returns no data, and then nothing is persisted.
        if (resultIntent != null && resultIntent.getData() != null) {
            Uri treeUri = resultIntent.getData();
            // Only the read and write bits actually present on the result are kept for persisting;
            // any other flags are dropped.
            final int takeFlags = resultIntent.getFlags() &
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.grantUriPermission(activity.getPackageName(), treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            ContentResolver contentResolver = activity.getContentResolver();
            contentResolver.takePersistableUriPermission(treeUri, takeFlags);
        }
    }

    /**
     * Matches a grant's last tree-URI segment, with colons removed, against the file's SD card
     * root: "1234-5678:" becomes "1234-5678", found in "/storage/1234-5678". With no match, or a
     * file not on an SD card, the first persisted grant is returned. Returns null when nothing is
     * persisted.
     */
    public static UriPermission getUriPermission(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        List<UriPermission> list = contentResolver.getPersistedUriPermissions();
        if (list.size() > 0) {
            for (UriPermission uriPermission : list) {
                String sdcardPath = getExtSdCardFolder(context, file);
                if (!TextUtils.isEmpty(sdcardPath)) {
                    String pathSegment = uriPermission.getUri().getLastPathSegment();
                    if (pathSegment.contains(":")) {
                        pathSegment = pathSegment.replace(":", "");
                    }
                    if (sdcardPath.contains(pathSegment)) {
                        return uriPermission;
                    }
                }
            }
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the first SD card root that is a prefix of the file's canonical path. Returns null
     * for a null file, for no match, or on any exception.
     */
    public static String getExtSdCardFolder(Context context, File file) {
        if (file == null) return null;
        try {
            String[] extSdPaths = getExtSdCardPaths(context);
            for (String extSdPath : extSdPaths) {
                if (file.getCanonicalPath().startsWith(extSdPath)) {
                    return extSdPath;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String[] getExtSdCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // There is one app directory per mounted volume. Null entries (unavailable volumes) and
        // the primary volume's directory are skipped, so only secondary volumes remain.
        File[] files = context.getExternalFilesDirs("external");
        for (File file : files) {
            if (file == null || file.equals(context.getExternalFilesDir("external"))) {
                continue;
            }

            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0) {
                Log.w("getExtSdCardPaths", "Unexpected external file dir: " + file.getAbsolutePath());
            } else {
                // Cuts at "/Android/data": "/storage/1234-5678/Android/data/pkg/files/external"
                // gives "/storage/1234-5678".
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    // Canonicalizing lets the prefix test in getExtSdCardFolder, which uses
                    // canonical file paths, match. On IOException the raw path is kept.
                    path = new File(path).getCanonicalPath();
                } catch (IOException e) {
                }

                paths.add(path);
            }
        }
        return paths.toArray(new String[paths.size()]);
    }


}
