/*
 * DuplicateActivity.duplicateGroups is the one list this screen, its adapter and the delete step
 * all work on. The checked state lives on each ScanDuplicate and is toggled by the item adapter,
 * and getCheckedList reads it when Delete is pressed. After a confirmed delete, the removed files
 * come out of the shared groups, groups left with fewer than two files are dropped, and the list,
 * the empty view and the delete button are refreshed from what remains.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the groups found by DuplicateActivity (its static duplicateGroups) and deletes the checked
 * files after a confirmation.
 */
public class DuplicateDataActivity extends AppCompatActivity {

    TextView tootbar_title, btn_delete;
    RecyclerView my_recycler_view;
    LinearLayout emptyLay;
    ScanDataSectionAdapter scanDataSectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_data);

        tootbar_title = findViewById(R.id.tootbar_title);
        btn_delete = findViewById(R.id.btn_delete);
        my_recycler_view = findViewById(R.id.my_recycler_view);
        emptyLay = findViewById(R.id.emptyLay);

        tootbar_title.setText(getIntent().getStringExtra("title_tool_bar"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateDataActivity.this.onBackPressed();
            }
        });

        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same static list that deleteFiles edits, so notifyDataSetChanged is
        // enough to show the result.
        scanDataSectionAdapter = new ScanDataSectionAdapter(this, ScanRecyclerViewType.LINEAR_VERTICAL, DuplicateActivity.duplicateGroups);
        my_recycler_view.setAdapter(scanDataSectionAdapter);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<ScanDuplicate> checkedList = getCheckedList();
                // With nothing checked, only a toast shows and no dialog opens.
                if (checkedList.isEmpty()) {
                    Toast.makeText(DuplicateDataActivity.this, "Select a file to delete.", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(DuplicateDataActivity.this)
                        .setTitle("Delete")
                        .setMessage("Delete " + checkedList.size() + " selected files?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFiles(checkedList);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        // Called at start as well, so an empty scan result shows the empty view and hides Delete.
        showEmptyState();
    }

    /**
     * Collects checked files across all groups, in group order; the scan leaves the first file of
     * each group unchecked.
     */
    private ArrayList<ScanDuplicate> getCheckedList() {
        ArrayList<ScanDuplicate> checkedList = new ArrayList<>();
        for (DatascanModel datascanModel : DuplicateActivity.duplicateGroups) {
            for (ScanDuplicate scanDuplicate : datascanModel.getListDuplicate()) {
                if (scanDuplicate.isChecked()) {
                    checkedList.add(scanDuplicate);
                }
            }
        }
        return checkedList;
    }

    /**
     * Deletes the files, takes them out of their groups and drops the groups that no longer hold
     * two files.
     */
    private void deleteFiles(ArrayList<ScanDuplicate> checkedList) {
        int deleted = 0;
        for (ScanDuplicate scanDuplicate : checkedList) {
            File file = scanDuplicate.getFile();
            // A file that fails to delete is not counted and stays in its group.
            if (file.delete()) {
                deleted++;
                AppCommonDataClass.refreshMediaStore(this, file);
                // remove has no effect on groups that do not hold this entry.
                for (DatascanModel datascanModel : DuplicateActivity.duplicateGroups) {
                    datascanModel.getListDuplicate().remove(scanDuplicate);
                }
            }
        }
        // Goes from the end so that removing by index does not skip the next group. For example,
        // with sizes [1, 3, 0], index 2 goes first and then index 0.
        for (int i = DuplicateActivity.duplicateGroups.size() - 1; i >= 0; i--) {
            // A group with one file left has no duplicate: for example, a pair from which one file
            // was deleted.
            if (DuplicateActivity.duplicateGroups.get(i).getListDuplicate().size() < 2) {
                DuplicateActivity.duplicateGroups.remove(i);
            }
        }
        // Set even when no file could be deleted.
        MainActivity.settingUpdate = true;
        scanDataSectionAdapter.notifyDataSetChanged();
        showEmptyState();
        // The count can be lower than the number checked: with 3 checked and 1 failing, the toast
        // shows "2 files deleted".
        Toast.makeText(this, deleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    private void showEmptyState() {
        if (DuplicateActivity.duplicateGroups.isEmpty()) {
            emptyLay.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
        } else {
            emptyLay.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
        }
    }
}
