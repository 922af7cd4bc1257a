package gallery.photos.photogallery.photovault.gallery.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the all-photos, vault and trash fragments: the host activity, the common preferences,
 * the file lists of the vault and the recycle bin, and sharing.
 */
public class BaseCommonFragment extends Fragment {
    /**
     * Static and shared by every fragment; each attach replaces it with one built on the newly
     * attached context.
     */
    public static setCommonPreferenceUtils setCommonPreferenceUtils;
    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, so it is null before onAttach runs.
        activity = getActivity();
        setCommonPreferenceUtils = new setCommonPreferenceUtils(context);
    }

    public ArrayList<Object> baseGetPrivateImageFiles(FragmentActivity fragmentActivity) {
        return BaseGetFolderFiles(CommonPaths.SDCARD_PATH_IMAGE, 1);
    }

    public ArrayList<Object> BaseGetPrivateVideoFiles(FragmentActivity fragmentActivity) {
        return BaseGetFolderFiles(CommonPaths.SDCARD_PATH_VIDEO, 3);
    }

    public ArrayList<Object> BaseGetDeletedImageFiles(FragmentActivity fragmentActivity) {
        return BaseGetFolderFiles(CommonPaths.SDCARD_PATH_DELETE_IMAGE, 1);
    }

    /**
     * One photomedia per file in the folder (media type 1 image, 3 video, taken time = last
     * modified), as VideoDeleteFragment lists the deleted videos; empty if the folder is missing.
     */
    private ArrayList<Object> BaseGetFolderFiles(String folderPath, int mediaType) {
        ArrayList<Object> arrayList = new ArrayList<>();
        // listFiles returns null for a missing folder, a plain file or an I/O error. The list is
        // then empty.
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Files come in the order listFiles returns them, which is unspecified. Sort
                // afterwards if order matters.
                arrayList.add(new photomedia(0, mediaType, "0", file.getParent(), file.getPath(), file.lastModified()));
            }
        }
        return arrayList;
    }

    public void BaseShareBoth(ArrayList<photomedia> shareList) {
        BaseShare(shareList, "*/*");
    }

    public void BaseShareImages(ArrayList<photomedia> shareList) {
        BaseShare(shareList, "image/*");
    }

    public void BaseShareVideos(ArrayList<photomedia> shareList) {
        BaseShare(shareList, "video/*");
    }

    /**
     * Sends all files in one ACTION_SEND_MULTIPLE chooser, as content URIs of the app's
     * FileProvider.
     */
    private void BaseShare(ArrayList<photomedia> shareList, String type) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (photomedia media : shareList) {
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for this provider authority.
            uris.add(FileProvider.getUriForFile(getActivity(), "gallery.photos.photogallery.photovault.gallery.provider", new File(media.getImagesPath())));
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(type);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // An empty list still opens the chooser, with no streams attached.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
