package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;

import java.util.ArrayList;

import gallery.photos.photogallery.photovault.gallery.Interface.SortingDeleteVideoListener;

/**
 * The sorting dialog for the vault's hidden videos; the sorted list goes to the vault listener.
 */
public class DataSortingVideoPrivateDialog extends allDataSortingDialog {

    public DataSortingVideoPrivateDialog(Activity activity, ArrayList<Object> videosPath, SortingDeleteVideoListener sortingListener) {
        // It works like the image dialog but binds the video listener's Sorting, so the sorted
        // videos reach that listener.
        super(activity, videosPath, sortingListener::Sorting);
    }
}
