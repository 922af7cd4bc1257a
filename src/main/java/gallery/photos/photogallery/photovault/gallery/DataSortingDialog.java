/*
 * Shows a modal dialog where the user picks a sort key and a direction for a list of albums, sorts
 * that list in place, and stores the choice in preferences. The constructor writes a default key
 * and direction when none are saved, and the dialog relies on them being present when it reads
 * them back to preselect its radio buttons. Pressing OK passes the checked buttons' labels to
 * Sorting. Sorting picks one of four comparators, reorders the shared list, hands it to the
 * listener and saves both labels as the new preferences.
 */
package gallery.photos.photogallery.photovault.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;
import gallery.photos.photogallery.photovault.gallery.Interface.AlbumSortingListener;
import gallery.photos.photogallery.photovault.gallery.Utils.PreferenceLoginFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataSortingDialog {
    /**
     * These are preference keys for the chosen field and direction. The stored values are the same
     * strings Sorting compares against, such as "Name" and "Descending".
     */
    public static String SortingName = "NameofSorting";
    public static String SortingType = "TypeofSorting";
    Activity activity;
    /**
     * This is the caller's list. Sorting reorders it in place, and the listener receives this same
     * list object.
     */
    ArrayList<AlbumEntry> albumPathList;
    AlbumSortingListener albumSortingCallBack;

    public DataSortingDialog(Activity mActivity, ArrayList<AlbumEntry> albumPathList, AlbumSortingListener albumSortingCallBack) {
        this.activity = mActivity;
        this.albumPathList = albumPathList;
        this.albumSortingCallBack = albumSortingCallBack;
        setDefaultPreferences();
    }
    /**
     * A key is written only when it has no saved value, so an earlier choice survives. The default
     * is oldest folder first, by modification date.
     */
    public void setDefaultPreferences() {
        if (PreferenceLoginFolder.GetStringData(activity, SortingName) == null) {
            PreferenceLoginFolder.SaveStringData(activity, SortingName, "Last modifyDate");
        }
        if (PreferenceLoginFolder.GetStringData(activity, SortingType) == null) {
            PreferenceLoginFolder.SaveStringData(activity, SortingType, "Ascending");
        }
    }

    public void ShowSortingDialogue() {


        final Dialog dialog=new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sorting);
        // Neither the back key nor an outside tap closes the dialog, so only OK and Cancel dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 90% of the activity's visible frame: a 1080 px frame gives 972 px. The
        // height wraps the content.
        dialog.getWindow().setLayout(((int) (displayRectangle.width() * 0.9)), WindowManager.LayoutParams.WRAP_CONTENT);

        final RadioGroup radioGroup=dialog.findViewById(R.id.myRadioGroup);
        final RadioButton select_modifyDate=dialog.findViewById(R.id.lastmodified);
        final RadioButton select_name=dialog.findViewById(R.id.name);
        final RadioButton select_size=dialog.findViewById(R.id.file_size);

        // The match ignores case and has no null check, so it depends on the defaults stored by
        // the constructor. A value that matches no branch leaves the group as the layout sets it.
        if (PreferenceLoginFolder.GetStringData(activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            select_modifyDate.setChecked(true);
        } else if (PreferenceLoginFolder.GetStringData(activity, SortingName).equalsIgnoreCase("Name")) {
            select_name.setChecked(true);
        } else if (PreferenceLoginFolder.GetStringData(activity, SortingName).equalsIgnoreCase("File Size")) {
            select_size.setChecked(true);
        }

        final RadioGroup sortGroup=dialog.findViewById(R.id.mySortGroup);
        final RadioButton select_ascending=dialog.findViewById(R.id.ascending);
        final RadioButton select_decending=dialog.findViewById(R.id.descending);

        if (PreferenceLoginFolder.GetStringData(activity, SortingType).equalsIgnoreCase("Ascending")) {
            select_ascending.setChecked(true);
        } else if (PreferenceLoginFolder.GetStringData(activity, SortingType).equalsIgnoreCase("Descending")) {
            select_decending.setChecked(true);
        }

        TextView btn_ok= dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked buttons' visible labels become the sort key and direction. Their
                // text must therefore equal the strings Sorting tests, and that test is
                // case-sensitive. This also relies on each group having a checked button.
                RadioButton radio_dialog = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                String selectValue = radio_dialog.getText().toString();

                RadioButton radio_btn = sortGroup.findViewById(sortGroup.getCheckedRadioButtonId());
                String sortValue = radio_btn.getText().toString();

                // The sort and the listener callback finish before the dialog closes.
                Sorting(selectValue, sortValue);
                dialog.dismiss();



            }
        });
        TextView btn_cancel= dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The list is sorted only when it is non-empty and the pair matches one of four key/direction
     * combinations. Otherwise neither the list nor the listener is touched, yet both values are
     * still saved and will be preselected next time. Exceptions are printed and swallowed, so one
     * thrown while sorting or in the callback skips the save.
     */
    public void Sorting(String sortBy, String sortOrder) {
        try {

            if (sortBy.equals("Last modifyDate") && sortOrder.equals("Descending") && albumPathList.size() > 0) {
                Collections.sort(albumPathList, new DescendingDateSorting());
                albumSortingCallBack.Sorting(albumPathList);
            } else if (sortBy.equals("Last modifyDate") && sortOrder.equals("Ascending") && albumPathList.size() > 0) {
                Collections.sort(albumPathList, new AscendingDateSorting());
                albumSortingCallBack.Sorting(albumPathList);
            } else if (sortBy.equals("Name") && sortOrder.equals("Descending") && albumPathList.size() > 0) {
                Collections.sort(albumPathList, new DescendingSorting());
                albumSortingCallBack.Sorting(albumPathList);
            } else if (sortBy.equals("Name") && sortOrder.equals("Ascending") && albumPathList.size() > 0) {
                Collections.sort(albumPathList, new AscendingSorting());
                albumSortingCallBack.Sorting(albumPathList);
            }
            PreferenceLoginFolder.SaveStringData(activity, SortingName, sortBy);
            PreferenceLoginFolder.SaveStringData(activity, SortingType, sortOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the newest folder first by comparing the modification times of each cover photo's
     * parent directory with the arguments swapped. For folders A at 100 and B at 200, compare(A,
     * B) = Long.compare(200, 100) = 1, so B comes before A.
     */
    public class DescendingDateSorting implements Comparator<AlbumEntry> {
        DescendingDateSorting() {
        }

        @Override
        public int compare(AlbumEntry albumList, AlbumEntry albumList1) {

            File file = new File(new File(albumList1.coverPhoto.path).getParent());
            File file1 = new File(new File(albumList.coverPhoto.path).getParent());

            return Long.compare(file.lastModified(), file1.lastModified());
        }
    }

    /**
     * Puts the oldest folder first, using the same parent-directory times in natural order.
     * File.lastModified gives 0 for a missing folder, which places such albums first here.
     */
    public class AscendingDateSorting implements Comparator<AlbumEntry> {
        AscendingDateSorting() {
        }

        @Override
        public int compare(AlbumEntry albumList, AlbumEntry albumList1) {
            File file = new File(new File(albumList.coverPhoto.path).getParent());
            File file1 = new File(new File(albumList1.coverPhoto.path).getParent());
            return Long.compare(file.lastModified(), file1.lastModified());
        }
    }

    /**
     * Orders albums by bucketName as text, ignoring case, Z to A.
     */
    public class DescendingSorting implements Comparator<AlbumEntry> {
        DescendingSorting() {
        }

        @Override
        public int compare(AlbumEntry albumList, AlbumEntry albumList1) {
            // Swapping the arguments reverses the order. compare("apple", "Banana") evaluates
            // "Banana".compareToIgnoreCase("apple") > 0, so "apple" follows "Banana".
            return albumList1.bucketName.compareToIgnoreCase(albumList.bucketName);
        }
    }


    /**
     * Orders albums by bucketName as text, ignoring case, A to Z.
     */
    public class AscendingSorting implements Comparator<AlbumEntry> {
        AscendingSorting() {
        }

        @Override
        public int compare(AlbumEntry albumList, AlbumEntry albumList1) {
            // Names that differ only in case compare equal. The sort is stable, so such albums
            // keep their previous relative order.
            return albumList.bucketName.compareToIgnoreCase(albumList1.bucketName);
        }
    }
}
