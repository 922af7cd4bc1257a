/*
 * Checks the app's storage and camera permissions and starts the background media-scanning
 * services. initService first makes a databases folder under the app's external files directory.
 * It then starts each of the four services only when that service's static isProcessRunning flag
 * is false, so a scan already running is not launched again from here.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class fastLoadAllData {
    public static final String TAGName ="AlbumALlImagesACt";
    public static String[] permissionsAll = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public static final int MULTIPLE_PERMISSIONS = 10;

    /**
     * Returns true only when all three entries in permissionsAll are granted. It requests nothing,
     * and the list of missing permissions serves only to test for emptiness.
     */
    public static boolean checkAllPermissions(Activity context) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String permission : permissionsAll) {
            result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            return false;

        }
        return true;


    }
    public static void initService(Activity context) {

        // The app name string is passed to getExternalFilesDir as the subdirectory type, and
        // /databases/ is appended to the result.
        File mediaStorageDir  = new File(context.getExternalFilesDir(context.getResources().getString(R.string.app_name)) + "/databases/");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
            // mkdirs also creates missing parent folders, covering the case where mkdir alone
            // could not.
            mediaStorageDir.mkdirs();
        }
        Log.d("MakeDirec","--"+mediaStorageDir.getAbsolutePath());
        // The four checks are independent: one service already running does not keep the others
        // from being started.
        if(!GetAllfilesDataService.isProcessRunning){
            context.startService(new Intent(context,GetAllfilesDataService.class));
            Log.d("FirstCheckService","start service loadall init");
        }else{
            Log.d("FirstCheckService","service running");
        }


        if(!GetNewDataService.isProcessRunning){
            context.startService(new Intent(context,GetNewDataService.class));
        }

        if(!GetAlbumBucketService.isProcessRunning){
            context.startService(new Intent(context,GetAlbumBucketService.class));
        }
        if(!GetVideoBucketService.isProcessRunning){
            context.startService(new Intent(context,GetVideoBucketService.class));
        }
    }


}
