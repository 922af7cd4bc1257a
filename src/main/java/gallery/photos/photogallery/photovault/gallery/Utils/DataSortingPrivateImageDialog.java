package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;

import java.util.ArrayList;

import gallery.photos.photogallery.photovault.gallery.Interface.BothMainDataSortingListener;

/**
 * The sorting dialog for the vault's hidden photos; the sorted list goes to the vault listener.
 */
public class DataSortingPrivateImageDialog extends allDataSortingDialog {

    public DataSortingPrivateImageDialog(Activity activity, ArrayList<Object> imagesPath, BothMainDataSortingListener sortingListener) {
        // This binds the vault listener's Sorting method to the callback allDataSortingDialog
        // expects; the dialog's work all happens there.
        super(activity, imagesPath, sortingListener::Sorting);
    }
}
