/*
 * Lets the user pick a sort field and a direction in a dialog, sorts a list of media items in
 * place and hands it to a SortingListener. The constructor keeps the caller's list and seeds
 * default choices, ShowSortingDialogue pre-checks radio buttons from the saved strings, and the
 * Yes button passes the checked labels to Sorting. Sorting picks one of six comparators, each of
 * which casts elements to photomedia and reads the file at its path, then saves the labels so the
 * next dialog opens with them.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gallery.photos.photogallery.photovault.gallery.Interface.SortingListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class allDataSortingDialog {

    /**
     * After the constructor this is the caller's own list object, so Sorting reorders the caller's
     * list.
     */
    ArrayList<Object> imgPathlist = new ArrayList<Object>();
    SortingListener sortingCallBack;
    /**
     * The field label and the direction label are saved under these two keys.
     */
    public static String SortingName = "NameofSorting";
    public static String SortingType = "TypeofSorting";
    Typeface typefaceglry;
    Activity activity;

    /**
     * BindPreference runs here so both saved strings are non-null before ShowSortingDialogue calls
     * equalsIgnoreCase on them.
     */
    public allDataSortingDialog(Activity activity,  ArrayList<Object> ImagesPath,SortingListener sortinglistener) {
        this.activity = activity;
        this.imgPathlist = ImagesPath;
        this.sortingCallBack = sortinglistener;
        BindPreference();
    }

    public void BindPreference() {
        // Writes a default only where nothing is stored, so an earlier choice is kept; a fresh
        // install opens on last modified, descending.
        if (PreferenceLoginData.GetStringData(activity, SortingName) == null) {
            PreferenceLoginData.SaveStringData(activity, SortingName, "Last modifyDate");
        }
        if (PreferenceLoginData.GetStringData(activity, SortingType) == null) {
            PreferenceLoginData.SaveStringData(activity, SortingType, "Descending");
        }

    }

    public void ShowSortingDialogue() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sorting);
        // Back presses and outside taps are ignored, so only Yes or No closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        typefaceglry = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
        TextView title = dialog.findViewById(R.id.txt_title1);
        title.setTypeface(typefaceglry);
        final RadioGroup radioGroup = dialog.findViewById(R.id.myRadioGroup);
        // Or get RadioButton
        final RadioButton lastmodifiedButton = dialog.findViewById(R.id.lastmodified);
        final RadioButton namebutton = dialog.findViewById(R.id.name);
        final RadioButton filesizebutton = dialog.findViewById(R.id.file_size);
        // The match ignores case, so a saved "name" still checks the Name button; a value matching
        // no label leaves the group unchecked.
        if (PreferenceLoginData.GetStringData(activity, SortingName).equalsIgnoreCase("Name")) {
            namebutton.setChecked(true);
        } else if (PreferenceLoginData.GetStringData(activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            lastmodifiedButton.setChecked(true);
        } else if (PreferenceLoginData.GetStringData(activity, SortingName).equalsIgnoreCase("File Size")) {
            filesizebutton.setChecked(true);
        }
        final RadioGroup mySortGroup = dialog.findViewById(R.id.mySortGroup);
        // Or get RadioButton
        final RadioButton ascendingButton = dialog.findViewById(R.id.ascending);
        final RadioButton Descendingbutton = dialog.findViewById(R.id.descending);
        if (PreferenceLoginData.GetStringData(activity, SortingType).equalsIgnoreCase("Ascending")) {
            ascendingButton.setChecked(true);
        } else if (PreferenceLoginData.GetStringData(activity, SortingType).equalsIgnoreCase("Descending")) {
            Descendingbutton.setChecked(true);
        }
        TextView btnyes = dialog.findViewById(R.id.btn_yes);
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the checked button's visible text, not its id, so the layout's labels must
                // equal the exact strings that Sorting tests; each group needs a checked button
                // here.
                String nameStr = ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
                String typeStr = ((RadioButton) mySortGroup.findViewById(mySortGroup.getCheckedRadioButtonId())).getText().toString();
                Sorting(nameStr, typeStr);
            }
        });
        TextView btnno = dialog.findViewById(R.id.btn_no);
        // The layout shows OK and Cancel, which the albums sort binds; this dialog binds Yes and No.
        btnyes.setVisibility(View.VISIBLE);
        btnno.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog; the list and the saved choice stay as they were.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sorts by "Last modifyDate", "Name" or "File Size", in the given order, and saves the choice.
     */
    public void Sorting(String nameStr, String typeStr) {
        Log.d("SSSSSS", " - Sorting -  = nameStr = " + nameStr + " = typeStr = " + typeStr);
        try {
            // equals is case-sensitive, so a label "name" sorts nothing, though the dialog would
            // still pre-check Name from it later; an empty list also matches no branch and the
            // callback is skipped.
            if (((nameStr.equals("Last modifyDate")) && (typeStr.equals("Descending")) && (imgPathlist.size() > 0 && imgPathlist != null))) {
                Log.d("SSSSSS", " - Last modifyDate - Descending ");
                // Collections.sort is stable, so items with equal keys keep their earlier order;
                // the callback gets the same list object, now reordered.
                Collections.sort(imgPathlist, new DescendingDateSorting());
                sortingCallBack.Sorting(imgPathlist);
            } else if (nameStr.equals("Last modifyDate") && typeStr.equals("Ascending") && imgPathlist.size() > 0 && imgPathlist != null) {
                Log.d("SSSSSS", " - Last modifyDate - Ascending ");
                Collections.sort(imgPathlist, new AscendingDateSorting());
                sortingCallBack.Sorting(imgPathlist);
            } else if (nameStr.equals("Name") && typeStr.equals("Descending") && imgPathlist.size() > 0 && imgPathlist != null) {
                Log.d("SSSSSS", " - Name - Descending ");
                Collections.sort(imgPathlist, new DescendingSorting());
                sortingCallBack.Sorting(imgPathlist);
            } else if (nameStr.equals("Name") && typeStr.equals("Ascending") && imgPathlist.size() > 0 && imgPathlist != null) {
                Log.d("SSSSSS", " - Name - Ascending ");
                Collections.sort(imgPathlist, new AscendingSorting());
                sortingCallBack.Sorting(imgPathlist);
            } else if (nameStr.equals("File Size") && typeStr.equals("Descending") && imgPathlist.size() > 0 && imgPathlist != null) {
                Log.d("SSSSSS", " - File Size - Descending ");
                Collections.sort(imgPathlist, new DescendingSizeSorting());
                sortingCallBack.Sorting(imgPathlist);
            } else if (nameStr.equals("File Size") && typeStr.equals("Ascending") && imgPathlist.size() > 0 && imgPathlist != null) {
                Log.d("SSSSSS", " - File Size - Ascending ");
                Collections.sort(imgPathlist, new AscendingSizeSorting());
                sortingCallBack.Sorting(imgPathlist);
            }
            // Runs whether or not a branch sorted, so the choice is saved even when nothing was
            // sorted; an exception from a comparator or the callback skips both saves.
            PreferenceLoginData.SaveStringData(activity, SortingName, nameStr);
            PreferenceLoginData.SaveStringData(activity, SortingType, typeStr);
        } catch (Exception e) {
            // Failures such as an element that is not a photomedia are printed here and do not
            // reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * Compares only the file name, the last part of the path, ignoring case: "b.jpg" and "A.png"
     * come out as "A.png", "b.jpg".
     */
    public class AscendingSorting implements Comparator<Object> {
        AscendingSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            File img1 = new File(((photomedia) obj1).getImagesPath());
            File img2 = new File(((photomedia) obj2).getImagesPath());
            return img1.getName().compareToIgnoreCase(img2.getName());
        }
    }

    public class DescendingSorting implements Comparator<Object> {
        DescendingSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            File img1 = new File(((photomedia) obj1).getImagesPath());
            File img2 = new File(((photomedia) obj2).getImagesPath());
            // The arguments are swapped, which reverses the order: "A.png", "b.jpg" becomes
            // "b.jpg", "A.png".
            return img2.getName().compareToIgnoreCase(img1.getName());
        }
    }

    public class AscendingDateSorting implements Comparator<Object> {
        AscendingDateSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            // Each comparison reads lastModified from the file system again; a path with no file
            // gives 0, so that item sorts as oldest.
            Date date1 = new Date(new File(((photomedia) obj1).getImagesPath()).lastModified());
            Date date2 = new Date(new File(((photomedia) obj2).getImagesPath()).lastModified());
            return date1.compareTo(date2);
        }
    }

    public class DescendingDateSorting implements Comparator<Object> {
        DescendingDateSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            Date date1 = new Date(new File(((photomedia) obj1).getImagesPath()).lastModified());
            Date date2 = new Date(new File(((photomedia) obj2).getImagesPath()).lastModified());
            // Swapped arguments put the newest file first, and files missing from disk, with time
            // 0, last.
            return date2.compareTo(date1);
        }
    }

    public class AscendingSizeSorting implements Comparator<Object> {
        AscendingSizeSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            // File.length gives 0 for a missing file, so that item sorts with the smallest.
            return Long.compare(new File(((photomedia) obj1).getImagesPath()).length(), new File(((photomedia) obj2).getImagesPath()).length());
        }
    }

    public class DescendingSizeSorting implements Comparator<Object> {
        DescendingSizeSorting() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            // Sizes of 300 and 1200 bytes come out as 1200, then 300, because the second
            // argument's length is passed first.
            return Long.compare(new File(((photomedia) obj2).getImagesPath()).length(), new File(((photomedia) obj1).getImagesPath()).length());
        }
    }
}
