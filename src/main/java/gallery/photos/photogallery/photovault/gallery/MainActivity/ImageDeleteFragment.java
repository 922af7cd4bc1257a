/*
 * Shows the app's trash: it loads deleted images through BaseGetDeletedImageFiles, orders them by
 * date with the latest at the top, and lays them out in a grid through TrashImageAdapter. A tap
 * opens ImagePreviewActivity, and a long press starts an action mode in which items can be
 * selected and then permanently deleted, shared or restored. A restore goes back to a stored
 * original path when a same-named entry exists in the OldPath preference list, and otherwise into
 * a "Gallery Backup" folder. The image lists, the adapter and the action mode are static, and the
 * selection state is kept in countSelected, iSingleSelection and isSelectAll. After a delete or a
 * restore, the fragment puts a new instance of itself into delete_frame_layout_glry, and that
 * instance reloads the list in onCreateView.
 */
package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Fragment.BaseCommonFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.BothMainDataSortingListener;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Model.ImageFileModel;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class ImageDeleteFragment extends BaseCommonFragment {

    /**
     * Menu of the running action mode, saved in onCreateActionMode so that the Selector handler
     * can later swap the icon of the menu's first item.
     */
    private Menu mMenu;
    static final String TAG = "ImageDeleteFragment";
    /**
     * ideldeleteAllImageList holds every trashed item in the grid, and the selection helpers cast
     * each entry to photomedia; idelsendDeleteImageList is the list the adapter passed with the
     * latest click. Both are static, so they outlive a fragment instance, and each new instance
     * reassigns the first one in onCreateView.
     */
    public static ArrayList<Object> ideldeleteAllImageList, idelsendDeleteImageList;
    /**
     * Null while no multi-select is running; a long press starts a mode only when this is null,
     * and onDestroyActionMode resets it, so at most one mode is active at a time.
     */
    public static ActionMode delActionMode;
    LinearLayout All_bottomControl;
    Activity delactivity;
    RelativeLayout rl_NoDataLayout, rlDeleteNotice;
    ImageView imgageUnlockButton, imgageEdit, imgageDelete, imgageShare, imgageSetWallpaper;
    GridView deletePhotoGridView;
    Context context;
    /**
     * columnCount is the portrait column count, taken from the "dataColumns" preference or 3 when
     * that preference is 0 or unset.
     */
    int prefColumns, columnCount;
    setCommonPreferenceUtils del_preferenceUtils;
    Typeface typeface;

    public static TrashImageAdapter idelimageDeleteAdapter;
    /**
     * Index of the most recently tapped item, used for the preview's position extra.
     */
    int del_bpos;
    /**
     * Request codes that onActivityResult dispatches on; DEL_REQUEST_ID_SET_AS_WALLPAPER has no
     * branch there, so the chooser's result is not acted on.
     */
    int DEL_GRANT_PERMISSION = 333,
            DEL_PRIVATE_ALBUM_RESULT = 444,
            DEL_REQUEST_ID_SET_AS_WALLPAPER = 111;
    /**
     * Running number of selected items: SelectSingleImage moves it by one per toggle,
     * SelectAllItem sets it to the list size and UnSelectAllItem sets it to 0. Selection mode ends
     * when it falls to 0 or below.
     */
    int countSelected = 0;
    BothMainDataSortingListener del_bothMainDataSortingListener;
    /**
     * fromBtn records which control started a bulk selection; the Selector item sets "BoxBtn", and
     * the delete dialog's No button clears the selection only for "TopBtn".
     */
    String folderPath, fromBtn;
    int delREFRESH_RESULT = 555;
    public static int clickedPosition;
    /**
     * While iSingleSelection is true, a tap toggles an item's selection instead of opening the
     * preview; isSelectAll makes the Selector item act as unselect-all.
     */
    boolean iSingleSelection = false, isSelectAll = false;

    public ImageDeleteFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ideldeleteAllImageList.size() > 0) {
            rl_NoDataLayout.setVisibility(View.GONE);
            deletePhotoGridView.setVisibility(View.VISIBLE);
            rlDeleteNotice.setVisibility(View.VISIBLE);
        } else {
            deletePhotoGridView.setVisibility(View.GONE);
            rl_NoDataLayout.setVisibility(View.VISIBLE);
            rlDeleteNotice.setVisibility(View.GONE);
        }
        DataOrientation(getResources().getConfiguration().orientation);
        if (idelimageDeleteAdapter != null) {
            idelimageDeleteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DataOrientation(newConfig.orientation);
    }

    /**
     * Formats epoch milliseconds with a 12-hour clock and an AM/PM marker, in the default locale
     * and time zone; the sort comparator compares file times through this text.
     */
    public static String GetDateFromTimeStamp(long Timestamp) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        @SuppressLint({"NewApi", "LocalSuppress"}) Date netDate = (new Date(Timestamp));
        return dateFormat.format(netDate);
    }

    /**
     * The views are bound and the listeners attached before the list is loaded and sorted, and
     * SetDataAdapter runs last, because it needs both deletePhotoGridView and the sorted static
     * list.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_image_fragment_gallery, container, false);
        delactivity = getActivity();
        del_preferenceUtils = new setCommonPreferenceUtils(getActivity());
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        ID_DataBinding(view);
        ideldeleteAllImageList = new ArrayList<>();
        ideldeleteAllImageList = BaseGetDeletedImageFiles(getActivity());
        if (ideldeleteAllImageList != null || ideldeleteAllImageList.size() >= 0) {
            try {
                // Newest first
                Collections.sort(ideldeleteAllImageList, new Comparator<Object>() {
                    // The arguments are read crosswise (obj2 feeds date1), so the later time sorts
                    // first: with obj1 modified at 5000 ms and obj2 at 2000 ms, date1 is earlier
                    // than date2, compare is negative and obj1 goes first. On API 30 and up, the
                    // times come from File.lastModified, which is 0 for a missing file, so such
                    // files sort last. The round trip through text keeps whole seconds, so 5000
                    // and 5400 ms compare equal, and a parse error returns 0, which also counts as
                    // a tie.
                    public int compare(Object obj1, Object obj2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            File file1 = new File(((photomedia) obj2).getImagesPath());
                            Long l1 = (file1.lastModified());
                            File file2 = new File(((photomedia) obj1).getImagesPath());
                            Long l2 = (file2.lastModified());
                            String date1 = GetDateFromTimeStamp((l1));
                            String date2 = GetDateFromTimeStamp((l2));
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                            try {
                                return sdf.parse(date1).compareTo(sdf.parse(date2));

                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.d("TrashListAct", "11 error--" + e.getMessage());
                            }
                            return 0;
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                            return new Date(((photomedia) obj2).getImagesTakenMilli()).compareTo(new Date(((photomedia) obj1).getImagesTakenMilli()));
                        }
                    }
                });

            } catch (Exception e) {
                e.getMessage();
                Log.d("TrashListAct", "sort error--" + e.getMessage());
            }
        }
        SetDataAdapter();
        ((TextView) view.findViewById(R.id.txtHintText_glry)).setTypeface(typeface);
        return view;
    }

    /**
     * Looks up the views from the inflated layout and then wires the click listeners, which need
     * the image views to be already assigned.
     */
    private void ID_DataBinding(View view) {
        deletePhotoGridView = view.findViewById(R.id.grid_view_private_photo_album);
        rl_NoDataLayout = view.findViewById(R.id.hintNoHideImageLayout_glry);
        All_bottomControl = view.findViewById(R.id.bottomControlLayout_glry);

        imgageUnlockButton = view.findViewById(R.id.btnImageUnloackButton_glry);
        rlDeleteNotice = view.findViewById(R.id.rlDeleteNotice);

        imgageEdit = view.findViewById(R.id.edit_ic_glry);
        imgageDelete = view.findViewById(R.id.delete_ic_glry);
        imgageSetWallpaper = view.findViewById(R.id.setWallpaper_ic_glry);
        imgageShare = view.findViewById(R.id.share_ic_glry);
        ClickData_Event();
    }

    private void ClickData_Event() {

        // The bottom-bar delete asks for confirmation only when at least one item is selected;
        // otherwise it shows a toast.
        imgageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GetSelectedListUser().size() >= 1) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgageSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting an image as wallpaper needs exactly one selected image: its path goes
                // into an ACTION_ATTACH_DATA intent, wrapped in a chooser and started for a
                // result.
                if (GetSelectedListUser().size() == 1) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(Uri.parse(GetSelectedListUser().get(0).getImagesPath()), "image/*");
                    intent.putExtra("jpg", "image/*");
                    intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), DEL_REQUEST_ID_SET_AS_WALLPAPER);
                } else {
                    Toast.makeText(getActivity(), "Select only one image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GetSelectedListUser().size() >= 1) {
                    BaseShareImages(GetSelectedListUser());
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Flips the flag of the item at the given position in the passed list and moves countSelected
     * by one. When the count reaches 0, the flags reset and the action mode is finished; its
     * onDestroyActionMode then clears delActionMode and runs UnSelectAllItem. For example, with
     * two items selected, tapping one sets the title to "1", and tapping the other brings the
     * count to 0 and ends the mode.
     */
    public void SelectSingleImage(ArrayList<Object> alList, int position) {
        iSingleSelection = true;
        ((photomedia) alList.get(position)).setImageSelected(!((photomedia) alList.get(position)).isImageSelected());
        if (((photomedia) alList.get(position)).isImageSelected()) {
            countSelected++;
        } else {
            countSelected--;
        }
        if (countSelected <= 0) {
            iSingleSelection = false;
            isSelectAll = false;
            HiddenAllView();
            if (delActionMode != null) {
                delActionMode.finish();
            }
        }
        if (delActionMode != null) {
            // The title shows the number of selected items in ideldeleteAllImageList, not in the
            // passed list; at zero it is left unchanged because the mode is ending.
            if (GetSelectedListUser().size() != 0) {
                delActionMode.setTitle(String.valueOf(GetSelectedListUser().size()));
            }
        }
        idelimageDeleteAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the whole static list on each call and returns a new list of the selected items in
     * grid order, which is empty when nothing is selected. Callers call it repeatedly, so each
     * check is a full scan.
     */
    private ArrayList<photomedia> GetSelectedListUser() {
        ArrayList<photomedia> arrStr = new ArrayList<>();
        int listSize = ideldeleteAllImageList.size();
        for (int i = 0; i < listSize; i++) {
            if (((photomedia) ideldeleteAllImageList.get(i)).isImageSelected()) {
                arrStr.add((photomedia) ideldeleteAllImageList.get(i));
            }
        }
        return arrStr;
    }


    /**
     * Clears every flag, resets the counters and redraws. Since the flags are already cleared, the
     * title block right after finds zero selected and leaves the title alone.
     */
    private void UnSelectAllItem() {
        int size = ideldeleteAllImageList.size();
        for (int i = 0; i < size; i++) {
            ((photomedia) ideldeleteAllImageList.get(i)).setImageSelected(false);
        }
        if (delActionMode != null) {
            if (GetSelectedListUser().size() != 0) {
                delActionMode.setTitle(String.valueOf(GetSelectedListUser().size()));
            }
        }
        countSelected = 0;
        iSingleSelection = false;
        isSelectAll = false;
        HiddenAllView();
        idelimageDeleteAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every item as selected, sets the count to the list size and shows it as the title;
     * with 12 items, the title becomes "12".
     */
    private void SelectAllItem() {
        int size = ideldeleteAllImageList.size();
        for (int i = 0; i < size; i++) {
            ((photomedia) ideldeleteAllImageList.get(i)).setImageSelected(true);
        }
        if (delActionMode != null) {
            if (GetSelectedListUser().size() != 0) {
                delActionMode.setTitle(String.valueOf(GetSelectedListUser().size()));
            }
        }
        countSelected = ideldeleteAllImageList.size();
        iSingleSelection = true;
        isSelectAll = true;
        VisibleAllView();
        idelimageDeleteAdapter.notifyDataSetChanged();
    }

    /**
     * A confirmation dialog that cannot be dismissed by back or an outside touch. Yes runs
     * RestoreFileExecute on the thread pool with a snapshot of the current selection; No clears
     * the selection and ends the action mode.
     */
    private void RestoreFileDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_restore_image);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_title1 = (TextView) dialog.findViewById(R.id.txt_title1);
        tv_title1.setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.txt_title1)).setText("Restore Image");
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Are you sure you want to restore image?");
        ((TextView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags are cleared before the task starts, and the task receives its own list
                // of selected items, so it does not depend on the flags afterwards.
                isSelectAll = false;
                iSingleSelection = false;
                new RestoreFileExecute(GetSelectedListUser()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnSelectAllItem();
                if (delActionMode != null) {
                    delActionMode.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Drives the multi-select toolbar: menu_delete supplies the Delete, Selector, Share and Unlock
     * items, which are handled in onActionItemClicked, and ending the mode always clears the
     * selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mMenu = menu;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // While the action mode is shown, the translucent status flag is removed and the
            // status bar is painted white.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.Delete:
                    if (GetSelectedListUser().size() >= 1) {
                        showDeleteDialog();
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                // Selector toggles select-all: when everything is selected it clears the selection
                // and ends the mode; otherwise it selects all items, but only if the list is not
                // empty.
                case R.id.Selector:
                    if (isSelectAll) {
                        UnSelectAllItem();
                        mMenu.getItem(0).setIcon(ContextCompat.getDrawable(delactivity, R.drawable.ic_selected_toolbar));
                        mode.finish();
                    } else {
                        if (ideldeleteAllImageList.size() >= 1) {
                            fromBtn = "BoxBtn";
                            SelectAllItem();
                            mMenu.getItem(0).setIcon(ContextCompat.getDrawable(delactivity, R.drawable.ic_selected));
                        } else {
                            Toast.makeText(getActivity(), "No Photos Found!!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return true;

                // Share ends the mode after handing the selection to BaseShareImages, and the
                // mode's destroy callback then clears the selection.
                case R.id.Share:
                    if (GetSelectedListUser().size() >= 1) {
                        BaseShareImages(GetSelectedListUser());
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                    mode.finish();
                    return true;
                // Unlock is the restore action and opens RestoreFileDialog when something is
                // selected.
                case R.id.Unlock:
                    if (GetSelectedListUser().size() > 0) {
                        RestoreFileDialog();
                    } else {
                        Toast.makeText(getActivity(), "Select Photo", Toast.LENGTH_SHORT).show();

                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            delActionMode = null;
            UnSelectAllItem();
        }
    };

    /**
     * Restores the given items off the main thread, with a spinner shown from onPreExecute. Each
     * file is copied out of trash and then removed from trash through RefreshMethodUtills, and the
     * reload is posted to the UI thread when the loop ends.
     */
    public class RestoreFileExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<photomedia> pathList = new ArrayList<>();
        ProgressDialog progressDialog;
        /**
         * Set to true again for each file and cleared once a stored original path with an image
         * extension matches that file's name; it decides whether the backup-folder branch runs.
         */
        public boolean isRecover;

        /**
         * Keeps the caller's snapshot of selected items and creates the progress dialog on the
         * activity while still on the calling thread.
         */
        public RestoreFileExecute(ArrayList<photomedia> pathList) {
            isRecover = true;
            progressDialog = new ProgressDialog(getActivity());
            this.pathList = pathList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait a while...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // OldPath holds the full original paths saved by the app's trash flow, and matching
            // compares file names only. For example, a trashed IMG_1.jpg matches a stored path
            // ending in IMG_1.jpg and is copied back to exactly that stored path.
            ArrayList<String> olDPathList = new ArrayList<>();
            olDPathList = del_preferenceUtils.getListString(CommonConstant.OldPath);
            for (int j = 0; j < pathList.size(); j++) {
                File fileSrc = new File(pathList.get(j).getImagesPath());
                String fileName1 = fileSrc.getName();
                isRecover = true;
                // Restore to the original location when it is known
                for (int i = 0; i < olDPathList.size(); i++) {

                    File fileDirecotry = new File(olDPathList.get(i));
                    String fileName2 = fileDirecotry.getName();
                    if (fileName1.equals(fileName2)) {
                        if (fileName2.endsWith(".jpg") || fileName2.endsWith(".JPG") || fileName2.endsWith(".jpeg") ||
                                fileName2.endsWith(".JPEG") || fileName2.endsWith(".png") || fileName2.endsWith(".PNG") ||
                                fileName2.endsWith(".gif") || fileName2.endsWith(".GIF")) {
                            // A name match with one of these extensions means an original
                            // location is known, so the backup-folder fallback below is skipped
                            // for this file; any other match goes to the backup folder.
                            isRecover = false;

                            // Missing parent folders are created so the copy has somewhere to go.
                            if (!fileDirecotry.getParentFile().exists()) {
                                fileDirecotry.getParentFile().mkdirs();
                                fileDirecotry.getParentFile().mkdir();
                            }
                            File fileDestination = new File(fileDirecotry.getAbsolutePath());
                            boolean copyFile = RefreshMethodUtills.copyFileToOther(fileSrc.getAbsolutePath(), fileDestination.getAbsolutePath());
                            // The trashed file is removed, and the media store refreshed for the
                            // new path, only after the copy reports success and the destination
                            // exists. If the copy fails, both the trashed file and its stored path
                            // are kept, and because isRecover is already false, this run does not
                            // use the backup folder for that file.
                            if (copyFile) {
                                if (fileDestination.exists()) {
                                    RefreshMethodUtills.broadcastUri(getActivity(), fileDestination, "img");
                                    if (RefreshMethodUtills.deleteFile(getActivity(), pathList.get(j))) {
                                        RefreshMethodUtills.refreshMediaStore(getActivity(), fileDestination);
                                    }
                                    // The restored path is removed from the stored list and the
                                    // list is saved at once, so a later restore of a same-named
                                    // file does not target this location again.
                                    // The index stays, so the path after it is checked next.
                                    olDPathList.remove(i--);
                                    del_preferenceUtils.putListString(CommonConstant.OldPath, olDPathList);
                                }
                            }
                            Log.e(TAG, "UnLock Image Count: " + j);
                        }
                    }
                }
                // No original location: restore into the backup folder
                if (isRecover) {
                    // With no usable original path, the file goes into a "Gallery Backup" folder
                    // under AppCommonDataClass.rootMainDir, which is created on first use.
                    File fileSrc2 = new File(pathList.get(j).getImagesPath());
                    File destinationDirectory = new File(AppCommonDataClass.rootMainDir + "/" + "Gallery Backup");

                    if (!destinationDirectory.exists()) {
                        destinationDirectory.mkdirs();
                    }

                    // The destination keeps the trashed file's name; when the backup folder already
                    // holds a file of that name, a timestamp goes before the name instead.
                    File fileDestination = new File(destinationDirectory + "/" + fileSrc2.getName());
                    if (fileDestination.exists()) {
                        fileDestination = new File(destinationDirectory + "/" + System.currentTimeMillis() + fileSrc2.getName());
                    }

                    // An IOException from FileUtils.copyFile is only printed. The boolean from
                    // copyFileToOther, which copies to the same destination, is what decides
                    // whether the trashed file is removed.
                    try {
                        FileUtils.copyFile(fileSrc2, fileDestination);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    boolean copyFile = RefreshMethodUtills.copyFileToOther(fileSrc2.getAbsolutePath(), fileDestination.getAbsolutePath());

                    if (copyFile) {
                        if (fileDestination.exists()) {
                            RefreshMethodUtills.broadcastUri(getActivity(), fileDestination, "img");
                            if (RefreshMethodUtills.deleteFile(getActivity(), pathList.get(j))) {
                                RefreshMethodUtills.refreshMediaStore(getActivity(), fileDestination);
                            }
                        }
                    }

                }
            }
            // doInBackground runs on a worker thread, so RefreshDataAdapter posts the fragment
            // swap and the reload to the UI thread.
            RefreshDataAdapter();
            progressDialog.dismiss();
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            HiddenAllView();
            Toast.makeText(delactivity, "Files are restored Successfully.", Toast.LENGTH_SHORT).show();
            if (delActionMode != null) {
                delActionMode.finish();
            }
            RefreshMethodUtills.refreshAllPhotoVideo(delactivity);
        }
    }

    /**
     * A confirmation dialog that cannot be cancelled. Yes deletes permanently; No clears the
     * selection only for "TopBtn", and then ends the action mode, whose destroy callback unselects
     * everything anyway.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setTitle("Delete Image");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.txt_title);
        dialog_title.setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteSelectedList();
                HiddenAllView();
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromBtn != null) {
                    if (fromBtn.equals("TopBtn")) {
                        UnSelectAllItem();
                    } else {
                        if (fromBtn.equals("BoxBtn")) {

                        }
                    }
                }

                if (delActionMode != null) {
                    delActionMode.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a snapshot of the selection first, because ending the action mode runs
     * UnSelectAllItem, after which GetSelectedListUser would be empty. Each file is deleted from
     * storage, its MediaStore row is removed by matching the DATA column to the path, and then the
     * fragment is swapped for a new instance that reloads the trash list.
     */
    public void DeleteSelectedList() {
        ArrayList<photomedia> filesDeletedMediaList = new ArrayList<>();
        filesDeletedMediaList.addAll(GetSelectedListUser());
        for (int i = 0; i < filesDeletedMediaList.size(); i++) {
            try {
                // File.delete signals failure by returning false rather than throwing; that result
                // is ignored, and the MediaStore row is removed whether or not the file went away.
                new File(filesDeletedMediaList.get(i).getImagesPath()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int j = 0; j < filesDeletedMediaList.size(); j++) {
            File deleteFile = new File(filesDeletedMediaList.get(j).getImagesPath());

            delactivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{deleteFile.getPath()});
        }
        if (delActionMode != null) {
            delActionMode.finish();
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ImageDeleteFragment delete_fragment = new ImageDeleteFragment();
        ft.replace(R.id.delete_frame_layout_glry, delete_fragment);
        ft.commit();
    }

    /**
     * Builds the adapter over the static list, attaches it, sizes the cells and registers the
     * click callbacks. A tap outside selection mode opens a preview only for jpg, jpeg, png or gif
     * paths in either case, while any other extension does nothing; inside selection mode the tap
     * toggles the item unless it is flagged as belonging to a private album.
     */
    public void SetDataAdapter() {
        idelimageDeleteAdapter = new TrashImageAdapter(getActivity(), getContext(), ideldeleteAllImageList);
        deletePhotoGridView.setAdapter(idelimageDeleteAdapter);
        int deviceOrientation = getResources().getConfiguration().orientation;
        DataOrientation(deviceOrientation);
        idelimageDeleteAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
            @Override
            public void onClickListener(ArrayList<Object> imageList, Integer pos, Boolean isPrivateAlbum, View view) {
                idelsendDeleteImageList = new ArrayList<>();
                idelsendDeleteImageList = imageList;
                del_bpos = pos;
                if (!iSingleSelection) {
                    final String imgPath = ((photomedia) idelsendDeleteImageList.get(pos)).getImagesPath();
                    final String imgPathSub = imgPath.substring(imgPath.lastIndexOf("."));
                    if (imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG") || imgPath.endsWith(".jpeg") ||
                            imgPath.endsWith(".JPEG") || imgPath.endsWith(".png") || imgPath.endsWith(".PNG") ||
                            imgPath.endsWith(".gif") || imgPath.endsWith(".GIF")) {
                        // The static marker and the extras give the preview screen the tapped
                        // path, the list size, the position and the media type, with the array
                        // type "private".
                        CommonFiled.IdentifyActivity = "ImageDeleteFragment";
                        Intent intent = new Intent(delactivity, ImagePreviewActivity.class);
                        intent.putExtra(CommonConstant.ImagePath, ((photomedia) idelsendDeleteImageList.get(del_bpos)).getImagesPath());
                        intent.putExtra(CommonConstant.Totalimage, idelsendDeleteImageList.size());
                        intent.putExtra(CommonConstant.CurrenrtPosition, del_bpos);
                        intent.putExtra(CommonConstant.ArrayType, "private");
                        intent.putExtra(CommonConstant.Activityname, "ImageDeleteFragment");
                        intent.putExtra(CommonConstant.MediaType, ((photomedia) idelsendDeleteImageList.get(del_bpos)).getImagesType());
                        delactivity.startActivity(intent);
                    }
                } else {
                    if (isPrivateAlbum) {
                        Toast.makeText(getActivity(), "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        SelectSingleImage(idelsendDeleteImageList, pos);
                    }
                }
            }

            @Override
            public void onLongClickListener(ArrayList<Object> imageList, Integer pos, Boolean isPrivateAlbum, View view) {
                idelsendDeleteImageList = new ArrayList<>();
                idelsendDeleteImageList = imageList;
                if (isPrivateAlbum) {
                    Log.e(TAG, "onLongClickListener: ");
                } else {
                    VisibleAllView();

                    if (delActionMode == null) {
                        delActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                    }
                    SelectSingleImage(idelsendDeleteImageList, pos);
                }
            }

            @Override
            public void onClickMoreListener(ArrayList<Object> imageList, Integer pos, View view, Boolean isPrivateAlbum) {

            }

        });
    }


    /**
     * Cell size is the screen width divided by the column count. For example, a 1080-pixel-wide
     * portrait screen with 3 columns gives 360-pixel cells, and a 2340-pixel landscape width with
     * dataDivider 9 gives 260. dataDivider is reset to 9 only when there is no column preference;
     * otherwise its current value in MainActivity is used.
     */
    private void DataOrientation(int deviceOrientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if (MainActivity.preferenceDataUtils.getInt("dataColumns", 0) != 0) {
            prefColumns = MainActivity.preferenceDataUtils.getInt("dataColumns", 0);
            if (prefColumns != 0) {
                columnCount = prefColumns;
            } else {
                columnCount = 3;
                MainActivity.dataDivider = 9;
            }
        } else {
            columnCount = 3;
            MainActivity.dataDivider = 9;
        }
        // The adapter is resized only once it exists, but the grid's column count is always set.
        if (idelimageDeleteAdapter != null) {
            if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
                idelimageDeleteAdapter.setLayoutParams(displayMetrics.widthPixels / columnCount);
            } else {
                idelimageDeleteAdapter.setLayoutParams(displayMetrics.widthPixels / MainActivity.dataDivider);
            }
        }

        if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
            deletePhotoGridView.setNumColumns(columnCount);
        } else {
            deletePhotoGridView.setNumColumns(MainActivity.dataDivider);

        }
    }

    /**
     * On the UI thread, this commits a transaction that puts a new instance of the fragment in
     * delete_frame_layout_glry, and it also reloads the list and adapter on this instance's grid.
     * The commit is asynchronous, so this instance's views are still in place while the adapter is
     * set.
     */
    private void RefreshDataAdapter() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ImageDeleteFragment delete_fragment = new ImageDeleteFragment();
                ft.replace(R.id.delete_frame_layout_glry, delete_fragment);
                ft.commit();
                ideldeleteAllImageList = new ArrayList<>();
                ideldeleteAllImageList = BaseGetDeletedImageFiles(getActivity());
                if (ideldeleteAllImageList != null || ideldeleteAllImageList.size() >= 0) {

                    idelimageDeleteAdapter = new TrashImageAdapter(getActivity(), getContext(), ideldeleteAllImageList);
                    deletePhotoGridView.setAdapter(idelimageDeleteAdapter);
                    DataOrientation(delactivity.getResources().getConfiguration().orientation);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == DEL_GRANT_PERMISSION) {
            delactivity.getContentResolver().takePersistableUriPermission(
                    data.getData(), data.getFlags());
            if (GetSelectedListUser().size() > 0) {
                RestoreFileDialog();
            } else {
                Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == DEL_PRIVATE_ALBUM_RESULT) {
            RefreshDataAdapter();
        } else if (requestCode == delREFRESH_RESULT) {
            RefreshDataAdapter();
        }
    }

    private void VisibleAllView() {
        All_bottomControl.setVisibility(View.GONE);
    }

    private void HiddenAllView() {
        All_bottomControl.setVisibility(View.GONE);
    }

    private void sortingCallBack() {
        del_bothMainDataSortingListener = new SortListenerBothMainData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Sorting replaces the static list with a copy of the given items and rebuilds the adapter and
     * callbacks much as SetDataAdapter does. The callbacks here read entries as ImageFileModel
     * through its path, mediaType and folderPath fields.
     */
    public class SortListenerBothMainData implements BothMainDataSortingListener {

        SortListenerBothMainData() {
        }

        @Override
        public void Sorting(ArrayList<Object> lstItems) {
            // The items are copied into a new list, so later changes to the caller's list do not
            // reach the grid.
            ideldeleteAllImageList = new ArrayList<>();
            ideldeleteAllImageList.addAll(lstItems);
            idelimageDeleteAdapter = new TrashImageAdapter(getActivity(), getContext(), ideldeleteAllImageList);
            deletePhotoGridView.setAdapter(idelimageDeleteAdapter);
            DataOrientation(getResources().getConfiguration().orientation);
            idelimageDeleteAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
                @Override
                public void onClickListener(ArrayList<Object> imageList, Integer pos, Boolean isPrivateAlbum, View view) {
                    idelsendDeleteImageList = new ArrayList<>();
                    idelsendDeleteImageList = imageList;
                    del_bpos = pos;
                    if (!iSingleSelection) {
                        final String imgPath = ((ImageFileModel) idelsendDeleteImageList.get(pos)).path;
                        final String imgPathSub = imgPath.substring(imgPath.lastIndexOf("."));
                        if (imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG") || imgPath.endsWith(".jpeg") ||
                                imgPath.endsWith(".JPEG") || imgPath.endsWith(".png") || imgPath.endsWith(".PNG") ||
                                imgPath.endsWith(".gif") || imgPath.endsWith(".GIF")) {

                            CommonFiled.IdentifyActivity = "ImageDeleteFragment";
                            // clickedPosition is static and is set only on this tap path, just
                            // before the preview opens.
                            clickedPosition = pos;
                            Intent intent = new Intent(delactivity, ImagePreviewActivity.class);
                            intent.putExtra(CommonConstant.ImagePath, ((ImageFileModel) idelsendDeleteImageList.get(del_bpos)).path);
                            intent.putExtra(CommonConstant.Totalimage, idelsendDeleteImageList.size());
                            intent.putExtra(CommonConstant.CurrenrtPosition, del_bpos);
                            intent.putExtra(CommonConstant.ArrayType, "private");
                            intent.putExtra(CommonConstant.Activityname, "ImageDeleteFragment");
                            intent.putExtra(CommonConstant.MediaType, ((ImageFileModel) idelsendDeleteImageList.get(del_bpos)).mediaType);
                            delactivity.startActivity(intent);
                        }
                    } else {
                        if (isPrivateAlbum) {
                            Toast.makeText(getActivity(), "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            SelectSingleImage(idelsendDeleteImageList, pos);
                        }
                    }
                }

                @Override
                public void onLongClickListener(ArrayList<Object> imageList, Integer pos, Boolean isPrivateAlbum, View view) {
                    idelsendDeleteImageList = new ArrayList<>();
                    idelsendDeleteImageList = imageList;
                    if (isPrivateAlbum) {
                    } else {
                        // The long-pressed item's folderPath is stored before selection starts.
                        folderPath = ((ImageFileModel) idelsendDeleteImageList.get(pos)).folderPath;
                        VisibleAllView();
                        if (delActionMode == null) {
                            delActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                        }
                        SelectSingleImage(idelsendDeleteImageList, pos);
                    }
                }

                @Override
                public void onClickMoreListener(ArrayList<Object> list, Integer pos, View view, Boolean isPrivate) {

                }
            });
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        delactivity = activity;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }
}
