/*
 * Shows the videos in the trash video folder (CommonPaths.SDCARD_PATH_DELETE_VIDEO) as a grid
 * sorted newest first. A tap opens a video in ImagePreviewActivity. A long press starts a
 * contextual action mode where the user can select, share, permanently delete or restore videos.
 * The list, adapter, action mode and last clicked list are static fields, so other code and later
 * instances of this fragment see the same objects. Restoring runs in RestoreExecute on a
 * background thread: each file is copied back to an old path saved in preferences, or to a
 * "Gallery Backup" folder. After a delete or a restore, the fragment puts a fresh instance of
 * itself into delete_frame_layout_glry, and that instance reloads the list from disk.
 */
package gallery.photos.photogallery.photovault.gallery.MainActivity;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Interface.SortingDeleteVideoListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The selection state kept in countSelected, isSelectAll and isSingleSelection belongs to the
 * instance, while the list and adapter are static, so a replaced instance starts with no items
 * selected only because the list is rebuilt from new objects.
 */
public class VideoDeleteFragment extends Fragment {
    /**
     * rlDeleteNotice is shown only while the trash list has at least one entry, and
     * rl_NoDataLayout only while it is empty; onResume switches between them.
     */
    RelativeLayout rlDeleteNotice, rl_NoDataLayout;
    private Menu mMenu;
    GridView deleteVideoGridView;
    /**
     * Points at the list the adapter passes with each click, so the preview and selection code
     * index the same list that produced the position.
     */
    public static ArrayList<Object> sendDeleteVideoList;
    /**
     * Non-null while the contextual action bar is shown; it is set on long press and cleared in
     * onDestroyActionMode, so a second long press does not start a second mode.
     */
    public static ActionMode actionMode_glry;
    ImageView imgUnlockButton;
    /**
     * Kept in step with the items' selected flags: SelectSingleImage adds or subtracts 1,
     * SelectAll sets it to the list size and UnSelectAll resets it to 0.
     */
    int countSelected = 0;
    boolean isSelectAll = false;
    /**
     * While true, a tap toggles an item's selection instead of opening the preview.
     */
    boolean isSingleSelection = false;
    Context context;
    /**
     * Records where a selection came from; SelectAll stores "BoxBtn", and the No button of
     * DeleteDialog clears the selection only for "TopBtn".
     */
    String fromBtn;
    public static final String TAG = "VideoDeleteFragment";
    Activity activity;
    /**
     * Holds photomedia objects typed as Object, so every reader casts each element back to
     * photomedia.
     */
    public static ArrayList<Object> deleteVideoList;
    public static TrashVideoAdapter deleteVideoAdapter;
    /**
     * Number of grid columns in portrait; landscape uses MainActivity.dataDivider instead (see
     * DataOrientation).
     */
    int columnCount;
    /**
     * Request codes that onActivityResult compares against to decide whether to reload the list.
     */
    int PRIVATE_ALBUM_RESULT = 444;
    int REFRESH_RESULT = 555;


    SortingDeleteVideoListener sortingHideVideoCallBack;
    /**
     * Created by the restore dialog's Yes button and dismissed at the end of
     * RestoreExecute.doInBackground, so it is shared across threads through this field.
     */
    ProgressDialog progressDialog;
    String folderPath;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mActionMode, Menu menu) {
            // inflate contextual menu
            mMenu = menu;

            // The item ids handled in onActionItemClicked below come from this menu resource.
            mActionMode.getMenuInflater()
                    .inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mActionMode, Menu menu) {

            // While the action bar is shown, the translucent status flag is cleared and the status
            // bar turns white.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            return true;
        }


        @Override
        public boolean onActionItemClicked(ActionMode mActionMode, MenuItem menuItem) {
            final int menuItemsId = menuItem.getItemId();

            switch (menuItemsId) {
                case R.id.Selector:

                    // Selector works as a toggle: if everything is selected, it clears the
                    // selection and ends the mode; otherwise it selects every item, as long as the
                    // list is not empty.
                    if (isSelectAll)
                    {
                        UnSelectAll();
                        mMenu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected_toolbar));
                        // Ending the mode also runs onDestroyActionMode, which calls UnSelectAll a
                        // second time and clears actionMode_glry.
                        mActionMode.finish();
                    }
                    else
                        {
                            // The "BoxBtn" marker means the No button of a later DeleteDialog
                            // leaves this select-all selection as it is, and only the mode's end
                            // clears it.
                            String value = "BoxBtn";
                                if (deleteVideoList.size() >= 1)
                                {

                                        fromBtn = value;
                                        SelectAll();
                                        mMenu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected));
                                } else
                                    {
                                        Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                                    }
                    }
                    return true;

                case R.id.Share:
                    // GetSelectedList scans the whole list each time it is called, so the check
                    // and the share each build their own copy.
                    if (GetSelectedList().size() >= 1) {

                        ShareVideos(GetSelectedList());
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();

                    }
                    // Share ends the mode whether or not anything was shared, which clears the
                    // selection through onDestroyActionMode.
                    mActionMode.finish();
                    return true;
                case R.id.Delete:

                    // Delete leaves the mode open; DeleteSelected or the dialog's No button
                    // finishes it.
                    if (GetSelectedList().size()>=1) {
                        DeleteDialog(GetSelectedList());
                    } else {
                        Toast.makeText(getActivity(), "Select Video.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                // Unlock is the restore action: the selected videos are moved out of the trash
                // through RestoreDialog.
                case R.id.Unlock:
                    if (GetSelectedList()
                            .size() > 0) {
                        RestoreDialog();
                    } else {
                        Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_LONG)
                                .show();
                    }
                    return true;
                default:
                    break;
            }
            // Returning false for any other id lets the item click be handled elsewhere.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mActionMode) {
            // The static field is cleared first, so the next long press can start a new mode;
            // UnSelectAll then resets flags, the count and every item's selected state.
            actionMode_glry = null;
            UnSelectAll();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The cast needs the host to be a TrashDataActivity; any other host throws
        // ClassCastException here.
        activity = (TrashDataActivity) getActivity();
        // The visibility switch uses the static list as it stands now, so a list reloaded while
        // this fragment was paused is reflected on return.
        if (deleteVideoList.size() > 0) {
            rl_NoDataLayout.setVisibility(View.GONE);
            deleteVideoGridView.setVisibility(View.VISIBLE);
            rlDeleteNotice.setVisibility(View.VISIBLE);
        } else {
            deleteVideoGridView.setVisibility(View.GONE);
            imgUnlockButton.setVisibility(View.GONE);
            rlDeleteNotice.setVisibility(View.GONE);
            rl_NoDataLayout.setVisibility(View.VISIBLE);
        }
        // Column count is reapplied on each resume because the "dataColumns" preference can change
        // while another screen is open.
        DataOrientation(getResources().getConfiguration().orientation);
        if (deleteVideoAdapter != null) {
            deleteVideoAdapter.notifyDataSetChanged();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DataOrientation(configuration.orientation);
    }

    /**
     * The pattern has one-second precision and a 12-hour clock with an AM/PM marker, so times
     * within the same second format to the same string.
     */
    public static String GetDateFromTimeStamp(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        Date netDate = (new Date(timeStamp));
        return sdf.format(netDate);
    }

    setCommonPreferenceUtils preferenceUtils;
    Typeface typeface;

    /**
     * Makes one photomedia for each entry in the trash folder, with no extension filter, in the
     * order listFiles returns them; a missing folder or a non-directory makes listFiles return
     * null, and the result is then an empty list.
     */
    public ArrayList<Object> GetDeletedVideoFiles(FragmentActivity fragmentActivity) {
        preferenceUtils = new setCommonPreferenceUtils(fragmentActivity);
        ArrayList<Object> arrListPrivateSave = new ArrayList<>();

        String pathDeleteVd = CommonPaths.SDCARD_PATH_DELETE_VIDEO;
        File directory = new File(pathDeleteVd);
        File[] files = directory.listFiles();
        String path = AppCommonDataClass.rootMainDir;
        String pth = File.separator;
        if (files != null) {
            int fileSize = files.length;
            if (fileSize > 0) {
                for (File file : files) {

                    // Passes the file's parent folder, its path and its last-modified time in
                    // milliseconds, so the taken time used by the pre-R sort is the file's
                    // modification time.
                    arrListPrivateSave.add(new photomedia(0, 3, "0", file.getParent(), file.getPath(), file.lastModified()));
                }

            }
        }

        return arrListPrivateSave;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.delete_video_fragment_gallery, container, false);


        activity = getActivity();

        // The cast fails here at once if the host is not a TrashDataActivity, before any views are
        // bound.
        activity = (TrashDataActivity) getActivity();
        preferenceUtils = new setCommonPreferenceUtils(getActivity());

        // This typeface is used for the hint text and for the titles of the restore and delete
        // dialogs.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        rlDeleteNotice = view.findViewById(R.id.rlDeleteNotice);
        deleteVideoGridView = view.findViewById(R.id.grid_view_private_video_album);

        rl_NoDataLayout = view.findViewById(R.id.hintNoHideVideoLayout_glry);
        imgUnlockButton = view.findViewById(R.id.btnVideoUnloackButton_glry);

        deleteVideoList = new ArrayList<>();
        try {

            // The list is loaded and sorted before SetAdapter runs, because the adapter is built
            // over this list.
            deleteVideoList = GetDeletedVideoFiles(getActivity());
            if (deleteVideoList != null || deleteVideoList.size() >= 0) {


                try {
                    // Sorts newest first: compare returns date(o2).compareTo(date(o1)). For
                    // example, if o1 is from 5 s and o2 from 9 s, the result is positive, so o1 is
                    // placed after o2.
                    Collections.sort(this.deleteVideoList, new Comparator<Object>() {

                        @Override
                        public int compare(Object o1, Object o2) {

                            // On Android R and later, each comparison reads lastModified from disk
                            // again, formats it to the second and parses it back. Files modified
                            // within the same second compare as equal and keep their listing
                            // order, since Collections.sort is stable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                String dateOne = GetDateFromTimeStamp(new File(((photomedia) o2).getImagesPath()).lastModified());
                                String dateTwo = GetDateFromTimeStamp(new File(((photomedia) o1).getImagesPath()).lastModified());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                                try
                                {
                                    return sdf.parse(dateOne).compareTo(sdf.parse(dateTwo));
                                }
                                catch (ParseException e)
                                {
                                    // A parse failure counts the two items as equal instead of
                                    // stopping the sort.
                                    e.printStackTrace();
                                    Log.d("TrashListAct", "video 11 error--"+e.getMessage());
                                    return 0;
                                }

                            } else
                            {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                                // Below R, the comparison uses the millisecond time stored in each
                                // photomedia, with no rounding to seconds.
                                Date mDate = new Date(((photomedia) o1).getImagesTakenMilli());
                                Date mDate2 = new Date(((photomedia) o2).getImagesTakenMilli());
                                Log.d("TrashListAct", "video size---" + mDate);
                                Log.d("TrashListAct", "video size---" + ((photomedia) o1).getImagesTakenMilli());
                                return mDate2.compareTo(mDate);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                    Log.d("TrashListAct", "video sort error--"+e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binds the grid only after deleteVideoList holds its final loaded and sorted content.
        SetAdapter();

        TextView txt_info = view.findViewById(R.id.txtHintText_glry);
        txt_info.setTypeface(typeface);
        return view;
    }

    /**
     * Builds content URIs through the FileProvider whose authority is the package name plus
     * ".provider", which must match a provider declared for this package. FileProvider throws
     * IllegalArgumentException for a file outside that provider's configured paths.
     */
    public void ShareVideos(ArrayList<photomedia> shareImageList) {

        ArrayList<Uri> uris = new ArrayList<Uri>();

        for (int i = 0; i < shareImageList.size(); i++) {
            File file = new File(shareImageList.get(i).getImagesPath());
            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);

            uris.add(contentUri);

        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            // The action is switched to ACTION_SEND_MULTIPLE because EXTRA_STREAM here carries a
            // list of URIs, not a single one.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles one item and adjusts countSelected to match. When the count reaches 0, selection
     * mode ends and the action mode is finished. Otherwise the action bar title shows the number
     * of selected items, counted again from the list.
     */
    public void SelectSingleImage(ArrayList<Object> deleteVideoList, int mPosition) {
        isSingleSelection = true;
        ((photomedia) deleteVideoList.get(mPosition)).setImageSelected(!((photomedia) deleteVideoList.get(mPosition)).isImageSelected());

        if (((photomedia) deleteVideoList.get(mPosition)).isImageSelected()) {
            countSelected = countSelected + 1;
        } else {
            countSelected = countSelected - 1;
        }
        // The check uses <= so that a count pushed below zero still ends selection mode.
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectAll = false;
            if (actionMode_glry != null) {
                actionMode_glry.finish();
            }
        }

        if (actionMode_glry != null) {
            if (GetSelectedList().size() != 0) {
                actionMode_glry.setTitle(String.valueOf(GetSelectedList().size()));
            }
        }
        // The adapter redraws every cell so the selected marks follow the new flags.
        deleteVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps list order; an empty result means nothing is selected, which the menu handlers check
     * before acting.
     */
    private ArrayList<photomedia> GetSelectedList() {
        ArrayList<photomedia> imagesSelectedList = new ArrayList<photomedia>();
        int counter = 0, size;
        size = deleteVideoList.size();
        while (counter < size) {
            if (((photomedia) deleteVideoList.get(counter)).isImageSelected()) {
                imagesSelectedList.add((photomedia) deleteVideoList.get(counter));
            }
            counter++;
        }
        return imagesSelectedList;
    }

    /**
     * Clears the selected flag on every item and resets the counters and the two mode flags, so
     * the next tap opens a preview instead of toggling.
     */
    private void UnSelectAll() {
        int counter = 0, imagesSize = deleteVideoList.size();
        while (counter < imagesSize) {
            ((photomedia) deleteVideoList.get(counter)).setImageSelected(false);
            counter++;
        }

        if (actionMode_glry != null) {
            if (GetSelectedList().size() != 0) {
                actionMode_glry.setTitle(String.valueOf(GetSelectedList().size()));
            }
        }
        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        deleteVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every item, sets countSelected to the list size and turns on selection mode, so taps
     * now deselect single items.
     */
    private void SelectAll() {
        int counter = 0, imagesSize = deleteVideoList.size();
        while (counter < imagesSize) {
            ((photomedia) deleteVideoList.get(counter)).setImageSelected(true);
            counter++;
        }
        if (actionMode_glry != null) {
            if (GetSelectedList().size() != 0) {
                actionMode_glry.setTitle(String.valueOf(GetSelectedList().size()));
            }
        }
        countSelected = deleteVideoList.size();
        isSingleSelection = true;
        isSelectAll = true;
        deleteVideoAdapter.notifyDataSetChanged();
    }

    /**
     * A non-cancellable confirmation: Yes starts RestoreExecute with the current selection, and No
     * clears the selection and ends the action mode.
     */
    private void RestoreDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_restore_video);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) dialog.findViewById(R.id.txt_title1)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.txt_title1)).setText("Restore Video");
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Are you sure you want to restore video?");
        ((TextView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays up until doInBackground dismisses it; it is not cancellable,
                // so the user cannot act on the list during the restore.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait a while...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The flags are reset before the task starts, while the items keep their selected
                // marks until onPostExecute finishes the action mode.
                isSelectAll = false;
                isSingleSelection = false;
                // We are calling Asynctask for restoring Files...
                new RestoreExecute(GetSelectedList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // GetSelectedList runs on the UI thread before the task is queued, so the task
                // works on its own snapshot of the selected items.
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnSelectAll();
                if (actionMode_glry != null) {
                    actionMode_glry.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Restores the selected trashed videos to the old paths saved in prefs,
    // or to the "Gallery Backup" folder when no old path matches.
    public class RestoreExecute extends AsyncTask<Void, Void, Void> {
        /**
         * True means no saved old path with a video extension matched the current file, so it goes
         * to the backup folder.
         * It is reset for every file.
         */
        protected boolean isRecover = true;
        /**
         * The snapshot of selected items passed in by the constructor; the loop reads paths from
         * it and hands each photomedia to deleteFile.
         */
        ArrayList<photomedia> patharraylist = new ArrayList<>();
        /**
         * Loaded from preferences at the start of doInBackground; matched entries are removed and
         * the shortened list is saved back.
         */
        ArrayList<String> oldPathList = new ArrayList<>();

        public RestoreExecute(ArrayList<photomedia> pathsList) {
            this.patharraylist = pathsList;
        }

        /**
         * For each selected video, searches the saved old paths for one with the same file name
         * and a video extension and copies the file there. If none matches, it copies the file
         * into the backup folder. The trash copy is deleted only after a copy succeeds.
         */
        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<String> restoreFilePaths = new ArrayList<>();

            // Read once for the whole batch, so every removal in the loop below works on this same
            // in-memory list.
            oldPathList = preferenceUtils.getListString(CommonConstant.OldPath);
            for (int i = 0; i < patharraylist.size(); i++) {

                File sourceFile = new File(patharraylist.get(i).getImagesPath());
                String fileNameNow = sourceFile.getName();
                // Reset for each file, so a match found for one file has no effect on the next.
                isRecover = true;

                for (int j = 0; j < oldPathList.size(); j++) {
                    // Matching compares only the last path segment. For example, the trash file
                    // ".../clip.mp4" matches a saved old path "/DCIM/Camera/clip.mp4", whatever
                    // folder either one is in.
                    File destinationFile = new File(oldPathList.get(j));
                    String fileNameAfter = destinationFile.getName();

                    // the old path whose file name matches the trashed file is the restore target
                    if (fileNameNow.equals(fileNameAfter)) {
                        // The name matched, but only video extensions (mp4, 3gp, mkv in either
                        // case) are restored to the old path. Any other match keeps isRecover
                        // true and so goes to the backup folder.
                        if (fileNameAfter.endsWith(".mp4") || fileNameAfter.endsWith(".MP4") ||
                                fileNameAfter.endsWith(".3gp") || fileNameAfter.endsWith(".3GP")
                        || fileNameAfter.endsWith(".mkv") || fileNameAfter.endsWith(".MKV")) {
                            isRecover = false;

                            // Parent folders of the old path are created again if they were
                            // removed while the video was in the trash.
                            if (!destinationFile.getParentFile().exists()) {
                                destinationFile.getParentFile().mkdirs();
                                destinationFile.getParentFile().mkdir();
                            }

                            // copying from source to destination file...

                            boolean success = RefreshMethodUtills.copyFileToOther(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath());

                            // The source is removed from the trash only when the copy reports
                            // success and the destination exists, so a failed copy leaves the
                            // video in the trash.
                            if (success && destinationFile.exists()) {
                                // We send broadcast to destination file, parent folder regarding to
                                // refresh in gallery...
                                RefreshMethodUtills.broadcastUri(getActivity(), destinationFile, "vid");

                                // after sending broadcast we delete source file....
                                boolean deleteSuccess = RefreshMethodUtills.deleteFile(getActivity(), patharraylist.get(i));
                                if (deleteSuccess) {
                                    // This mediaScan refreshes gallery...
                                    RefreshMethodUtills.refreshMediaStore(getActivity(), destinationFile);
                                }

                                // The used old path is removed from the list and saved at once, so
                                // it cannot be matched again and progress is kept even if a later
                                // file fails.
                                oldPathList.remove(j);
                                preferenceUtils.putListString(CommonConstant.OldPath,oldPathList);
                            }
                        }
                    }
                }

                // If no old path matched, we copy the file to the "Gallery Backup" folder and delete it from the trash...
                if (isRecover) {

                    // Reached when no old path matched, or when a name matched an entry without a
                    // video extension.
                    Log.e("TAG", " Recover File: " + i + "  " + patharraylist.get(i).getImagesPath());
                    // Fallback destination for files whose original location is unknown. The file
                    // keeps its current name inside this folder, with a timestamp before it when
                    // the folder already holds a file of that name.
                    String rootDir = AppCommonDataClass.rootMainDir + "/Gallery Backup";
                    File destn_fil = new File(rootDir);
                    if (!destn_fil.exists()) {
                        destn_fil.mkdirs();
                    }

                    // A name collision in the backup folder puts the current time in milliseconds
                    // before the name. For example, "clip.mp4" becomes "12345clip.mp4" when the
                    // time is 12345.
                    destn_fil = new File(destn_fil + "/" + fileNameNow);
                    if (destn_fil.exists()) {
                        destn_fil = new File(rootDir + "/" + System.currentTimeMillis() + fileNameNow);
                    }
                    boolean success = RefreshMethodUtills.copyFileToOther(sourceFile.getAbsolutePath(), destn_fil.getAbsolutePath());
                    if (success && destn_fil.exists()) {
                        RefreshMethodUtills.broadcastUri(getActivity(), destn_fil, "vid");
                        boolean deleteSuccess = RefreshMethodUtills.deleteFile(getActivity(), patharraylist.get(i));
                        if (deleteSuccess) {
                            RefreshMethodUtills.refreshMediaStore(getActivity(), destn_fil);
                        }
                    }
                }
            }

            // RefreshAdapter posts its work to the UI thread, so the reload happens there, not on
            // this background thread.
            RefreshAdapter();
            progressDialog.dismiss();

            return null;
        }

        /**
         * Runs on the main thread after all files are processed: it ends the action mode, shows
         * the result and asks for a full photo and video refresh.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (actionMode_glry != null) {
                actionMode_glry.finish();
            }
            // The message is shown whatever the result of each copy and delete was.
            Toast.makeText(activity, "Files are restored successfully.", Toast.LENGTH_LONG).show();
            RefreshMethodUtills.refreshAllPhotoVideo(activity);
        }
    }


    /**
     * Confirmation for a permanent delete of mList, the list captured when the Delete item was
     * pressed.
     */
    private void DeleteDialog(final ArrayList<photomedia> mList) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_delete);

        dialog.setTitle("Delete Video");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) dialog.findViewById(R.id.txt_title1)).setText("Delete Video");
        ((TextView) dialog.findViewById(R.id.txt_title1)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Are you sure you want to delete video?");
        ((TextView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after DeleteSelected has deleted the files and queued
                // the fragment replacement.
                DeleteSelected(mList);
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a "TopBtn" selection is cleared here; for "BoxBtn" nothing happens, but
                // finishing the action mode just below still clears it through
                // onDestroyActionMode.
                if (fromBtn != null) {
                    if (fromBtn.equals("TopBtn")) {
                        UnSelectAll();
                    } else if (fromBtn.equals("BoxBtn")) {
                    }
                }
                if (actionMode_glry != null) {
                    actionMode_glry.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes each selected file, then removes the MediaStore video rows whose _data column equals
     * that path, ends the action mode and replaces this fragment with a fresh one, which reloads
     * the list from the trash folder.
     */
    public void DeleteSelected(ArrayList<photomedia> list) {
        ArrayList<photomedia> dataItems = new ArrayList<photomedia>(list);
        for (int i = 0; i < dataItems.size(); i++) {
            try {
                File file = new File(dataItems.get(i).getImagesPath());
                // The boolean result of delete is ignored, so a file that could not be deleted
                // stays in the folder and shows up again after the reload.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < dataItems.size(); i++) {
            File file2 = new File(dataItems.get(i).getImagesPath());
            // Files and MediaStore rows are handled in two separate passes over the same copied
            // list; the row is removed even if the file delete failed.
            this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file2.getPath()});
        }
        if (actionMode_glry != null) {
            actionMode_glry.finish();
        }

        // A new instance is used because its onCreateView is the code that reads the trash folder
        // again.
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.delete_frame_layout_glry, new VideoDeleteFragment());
        fr.commit();
    }


    /**
     * Creates the adapter over the static list, sizes the grid and installs the click handlers.
     * sortCallBack.Sorting repeats the same handlers, so any change made here must also be made
     * there.
     */
    private void SetAdapter() {
        deleteVideoAdapter = new TrashVideoAdapter(getActivity(), getContext(), deleteVideoList);
        deleteVideoGridView.setAdapter(deleteVideoAdapter);
        DataOrientation(getResources().getConfiguration().orientation);

        deleteVideoAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
            @Override
            public void onClickListener(ArrayList<Object> values, Integer pos, Boolean aBoolean, View view) {


                sendDeleteVideoList = new ArrayList<>();
                sendDeleteVideoList = values;


                // The field bpos keeps the last tapped position; the local bpos declared next
                // shadows it for the rest of this method.
                bpos =pos;

                int bpos = pos;



                // Outside selection mode a tap opens the preview, but only for paths ending in
                // mp4, 3gp or mkv, in lower or upper case; any other file does nothing.
                if (!isSingleSelection) {

                    String imagePath = ((photomedia) sendDeleteVideoList.get(bpos)).getImagesPath();
                    String extension = imagePath.substring(imagePath.lastIndexOf("."));
                    if (imagePath.endsWith(".mp4") || imagePath.endsWith(".MP4") ||
                            imagePath.endsWith(".3gp") || imagePath.endsWith(".3GP")
                    || imagePath.endsWith(".mkv") || imagePath.endsWith(".MKV")) {
                        // CommonFiled.IdentifyActivity is set to this fragment's TAG before the
                        // preview starts, in the same way as the Activityname extra below.
                        CommonFiled.IdentifyActivity = TAG;
                        Intent intent = new Intent(activity, ImagePreviewActivity.class);

                        intent.putExtra(CommonConstant.ImagePath, ((photomedia) sendDeleteVideoList.get(bpos)).getImagesPath());
                        intent.putExtra(CommonConstant.Totalimage, sendDeleteVideoList.size());
                        intent.putExtra(CommonConstant.CurrenrtPosition, bpos);
                        intent.putExtra(CommonConstant.ArrayType, "private");
                        intent.putExtra(CommonConstant.Activityname, TAG);
                        intent.putExtra(CommonConstant.MediaType, "3");
                        activity.startActivity(intent);

                    }

                } else {
                    // In selection mode, aBoolean true shows a toast and leaves the selection
                    // unchanged; otherwise the tapped item is toggled.
                    if (aBoolean) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {

                        SelectSingleImage(sendDeleteVideoList, pos);
                    }
                }

            }

            @Override
            public void onLongClickListener(ArrayList<Object> values, Integer pos, Boolean aBoolean, View view) {

                sendDeleteVideoList = new ArrayList<>();
                sendDeleteVideoList = values;
                if (aBoolean) {
                    Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                } else {
                    // The action mode is started before the toggle, so that SelectSingleImage
                    // finds actionMode_glry set and can write the count into its title.
                    if (actionMode_glry == null) {
                        actionMode_glry = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                    }
                    SelectSingleImage(sendDeleteVideoList, pos);
                }

            }

            @Override
            public void onClickMoreListener(ArrayList<Object> values, Integer pos, View view, Boolean isPrivate) {

            }
        });
    }

    int savedColumns;

    /**
     * Sets the grid's column count and the adapter's cell width. Portrait uses the saved
     * "dataColumns" value, or 3 when none is saved; landscape uses MainActivity.dataDivider. The
     * cell width is the screen width divided by the column count, for example 1080 px / 3 = 360
     * px.
     */
    private void DataOrientation(int configuration) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(metrics);


        // Reads MainActivity.preferenceDataUtils, a static field, so MainActivity must have set it
        // before this fragment lays out its grid.
        if (MainActivity.preferenceDataUtils.getInt("dataColumns", 0) != 0) {

            savedColumns = MainActivity.preferenceDataUtils.getInt("dataColumns", 0);
            if (savedColumns != 0) {
                columnCount = savedColumns;
            } else {
                columnCount = 3;

                MainActivity.dataDivider = 9;
            }

        } else {
            columnCount = 3;

            // dataDivider is reset to 9 only when no column count is saved; otherwise the
            // landscape count keeps whatever value MainActivity holds.
            MainActivity.dataDivider = 9;
        }

        // The adapter can be null on the first call from onResume, but the grid's column count is
        // set either way.
        if (deleteVideoAdapter != null) {
            deleteVideoAdapter.setLayoutParams(metrics.widthPixels / (configuration == Configuration.ORIENTATION_PORTRAIT ? columnCount : MainActivity.dataDivider));
        }
        deleteVideoGridView.setNumColumns((configuration == Configuration.ORIENTATION_PORTRAIT ? columnCount : MainActivity.dataDivider));
    }

    /**
     * Runs on the UI thread whatever thread calls it. It queues a fresh instance of this fragment,
     * then reloads the static list from disk and rebinds this instance's grid to a new adapter.
     */
    public void RefreshAdapter() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
                fr.replace(R.id.delete_frame_layout_glry, new VideoDeleteFragment());
                fr.commit();


                deleteVideoList = new ArrayList<>();
                // Re-reading the folder gives the list in listing order; the sort in onCreateView
                // is applied only when the new instance builds its own view.
                deleteVideoList = GetDeletedVideoFiles(getActivity());

                if (deleteVideoList == null && deleteVideoList.size() < 0) {
                    getActivity().finish();
                } else {
                    deleteVideoAdapter = new TrashVideoAdapter(getActivity(), getContext(), deleteVideoList);
                    deleteVideoGridView.setAdapter(deleteVideoAdapter);
                    DataOrientation(activity.getResources().getConfiguration().orientation);

                    // Only creates a sortCallBack and stores it in sortingHideVideoCallBack;
                    // nothing here calls its Sorting method.
                    SortingCallBack();
                }
            }
        });
    }

    private void SortingCallBack() {

        sortingHideVideoCallBack = new sortCallBack();
    }

    /**
     * Sorting replaces the static list with a copy of the given list and rebinds the grid. It
     * installs the same tap and long-press behavior as SetAdapter.
     */
    public class sortCallBack implements SortingDeleteVideoListener {

        sortCallBack() {
        }

        @Override
        public void Sorting(ArrayList<Object> list) {
            // addAll copies the elements into a new list, so later changes to the caller's list do
            // not change the grid's list; the photomedia objects themselves are shared.
            deleteVideoList = new ArrayList<>();
            deleteVideoList.addAll(list);
            deleteVideoAdapter = new TrashVideoAdapter(getActivity(), getContext(), deleteVideoList);
            deleteVideoGridView.setAdapter(deleteVideoAdapter);
            DataOrientation(getResources().getConfiguration().orientation);

            // Same handlers as in SetAdapter: tap opens the preview outside selection mode, long
            // press starts the action mode and toggles the item.
            deleteVideoAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
                @Override
                public void onClickListener(ArrayList<Object> values, Integer pos, Boolean aBoolean, View view) {


                    sendDeleteVideoList = new ArrayList<>();
                    sendDeleteVideoList = values;

                    // The field bpos takes the tapped position; the local declared next shadows it
                    // inside this method.
                    bpos =pos;
                    int bpos = pos;

                    if (!isSingleSelection) {

                        String imagePath = ((photomedia) sendDeleteVideoList.get(bpos)).getImagesPath();
                        String extension = imagePath.substring(imagePath.lastIndexOf("."));
                        if (imagePath.endsWith(".mp4") || imagePath.endsWith(".MP4") ||
                                imagePath.endsWith(".3gp") || imagePath.endsWith(".3GP")
                        || imagePath.endsWith(".mkv") || imagePath.endsWith(".MKV")) {
                            CommonFiled.IdentifyActivity = TAG;
                            Intent intent = new Intent(activity, ImagePreviewActivity.class);

                            intent.putExtra(CommonConstant.ImagePath, ((photomedia) sendDeleteVideoList.get(bpos)).getImagesPath());
                            intent.putExtra(CommonConstant.Totalimage, sendDeleteVideoList.size());
                            intent.putExtra(CommonConstant.CurrenrtPosition, bpos);
                            intent.putExtra(CommonConstant.ArrayType, "private");
                            intent.putExtra(CommonConstant.Activityname, TAG);
                            intent.putExtra(CommonConstant.MediaType, "3");
                            activity.startActivity(intent);

                        }

                    } else {
                        if (aBoolean) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {

                            SelectSingleImage(sendDeleteVideoList, pos);
                        }
                    }

                }

                @Override
                public void onLongClickListener(ArrayList<Object> values, Integer pos, Boolean aBoolean, View view) {

                    sendDeleteVideoList = new ArrayList<>();
                    sendDeleteVideoList = values;
                    if (aBoolean) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        if (actionMode_glry == null) {
                            actionMode_glry = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                        }
                        SelectSingleImage(sendDeleteVideoList, pos);
                    }

                }

                @Override
                public void onClickMoreListener(ArrayList<Object> values, Integer pos, View view, Boolean isPrivate) {

                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Written by both click handlers with the last tapped position; no other member reads it.
     */
    int bpos ;
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * PRIVATE_ALBUM_RESULT reloads the list only with RESULT_OK, while REFRESH_RESULT reloads it
     * with any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == PRIVATE_ALBUM_RESULT) {
            RefreshAdapter();
        } else if (requestCode == REFRESH_RESULT) {
            RefreshAdapter();
        }
    }

}
