/*
 * Shows the app's hidden videos in a grid and lets the user preview, select, share, delete or
 * restore them. onCreateView makes sure the hidden-video folder exists, loads the list through
 * BaseGetPrivateVideoFiles, sorts it newest first and passes it to SetAdapter, which binds a
 * LockVideoAdapter and its click callback. A long press starts a support action mode, and its
 * callback handles Delete, Share, select-all and Unlock. While that mode is open, taps toggle
 * selection through SelectSingleImage until the count falls to zero. The list, adapter and action
 * mode are static fields shared by the adapter callbacks, the dialogs and UnHideVideoExecute, and
 * RefreshAdapter replaces both the list and the adapter after each change.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Fragment.BaseCommonFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Interface.SortingDeleteVideoListener;
import gallery.photos.photogallery.photovault.gallery.Model.ImageFileModel;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.WrapperGridlayoutManager;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Most list and mode state is static, so it is shared by every instance of this fragment and
 * outlives a single view; each reload assigns a new list and adapter instead of editing the old
 * ones.
 */
public class VideoPrivateFragment extends BaseCommonFragment {
    /**
     * Directory prefix that copyFileInSavedDirForUnlock joins with the source file name to build
     * its destination path.
     */
    public static String FName = "";
    /**
     * Non-null only while selection mode is open; onDestroyActionMode sets it back to null, and
     * other code finishes it to leave selection mode.
     */
    public static ActionMode mActionMode;
    /**
     * Replaced by SetAdapter, RefreshAdapter and sortCallBack.Sorting; onResume and onPostExecute
     * notify whichever adapter is current at that moment.
     */
    public static LockVideoAdapter privateVideoAdapter;
    /**
     * Holds photomedia items that are cast directly in GetSelectedList, SelectAll and UnSelectAll,
     * so any other element type would throw ClassCastException there.
     */
    public static ArrayList<Object> privateVideoList;
    /**
     * Set to the list the adapter passes to the most recent tap or long press; the same object is
     * used for the preview extras and for SelectSingleImage.
     */
    public static ArrayList<Object> sendPrivateVideoList;
    static final String TAG = "VideoPrivateFragment";

    RecyclerView privateVideoGridView;
    public Activity activity;
    Context context;
    /**
     * Request codes checked in onActivityResult; either one triggers RefreshAdapter.
     */
    int PRIVATE_ALBUM_RESULT = 444;
    int REFRESH_RESULT = 555;
    setCommonPreferenceUtils preferenceUtils;
    RelativeLayout rl_NoDataLayout;
    ImageView ivUnlokButton;
    SortingDeleteVideoListener sortingHideVideoCallBack;

    BottomSheetDialog dialog;

    public Menu toolbar_menu;
    String folderPath;

    /**
     * Position of the last tapped item, sent to the preview as the starting index.
     */
    int bpos;

    /**
     * pvDataColumns is the column count saved in preferences; dataSpanCount is the span actually
     * given to the grid layout manager.
     */
    int pvDataColumns;
    int dataSpanCount;
    /**
     * Drives the contextual toolbar that a long press opens; its menu items act on the items whose
     * selected flag is set.
     */
    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu is kept so the select-all handler can swap the icon of item 0 later.
            VideoPrivateFragment.this.toolbar_menu = menu;
            mode.getMenuInflater().inflate(R.menu.menu_private, menu);
            try {
                // MenuBuilder hides icons in overflow menus by default, so this private method is
                // called by reflection; if it is missing, the exception is printed and the menu
                // still works without icons.
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The translucent-status flag has to be cleared before
            // setStatusBarColor takes effect.
            VideoPrivateFragment.this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            VideoPrivateFragment.this.getActivity().getWindow().setStatusBarColor(VideoPrivateFragment.this.getResources().getColor(R.color.white));
            return true;
        }

        // Each handled item returns true; any other id returns false so the event can be handled
        // elsewhere.
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.Delete:
                    // Delete needs at least one selected video; with none, only a toast is shown
                    // and the mode stays open.
                    if (VideoPrivateFragment.this.GetSelectedList().size() >= 1) {
                        DeleteDialog(GetSelectedList());
                        return true;
                    } else {
                        Toast.makeText(context, "Select Video.", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                case R.id.Selector:

                    // Lock status 0 and 1 only show a message; any other value lets the select-all
                    // toggle run.
                    int isLockStatus1 = preferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
                    if (isLockStatus1 == 0) {
                        Toast.makeText(context, "Please Set up Security and Add your private data!!", Toast.LENGTH_SHORT).show();
                    } else if (isLockStatus1 == 1) {
                        Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Acts as a toggle: when everything is already selected it clears all and
                        // closes the mode, otherwise it selects every item, as long as the list
                        // has at least one.
                        if (isSelectAll) {
                            VideoPrivateFragment.this.UnSelectAll();
                            toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected_toolbar));
                            mode.finish();
                        } else {
                            if (privateVideoList.size() >= 1) {
                                VideoPrivateFragment.this.SelectAll();
                                toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected));
                            } else {
                                Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    return true;

                case R.id.Share:
                    if (VideoPrivateFragment.this.GetSelectedList().size() < 1) {
                        Toast.makeText(context, "Select Image.", Toast.LENGTH_SHORT).show();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ShareFile(getContext(), GetSelectedList());
                    } else {
                        BaseShareVideos(GetSelectedList());
                    }

                    // The mode is finished after sharing, and even when nothing was selected;
                    // onDestroyActionMode then clears every selection.
                    mode.finish();

                    return true;

                case R.id.Unlock:
                    // Only the confirmation dialog opens here; its Yes button restores whatever is
                    // selected when it is tapped.
                    UnhideDialog();
                    return true;

            }
            return false;
        }

        // Runs however the mode ends (back press, finish() or a menu action), so selection flags
        // and counters are always reset when the toolbar closes.
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            UnSelectAll();
        }
    };
    int countSelected = 0;
    private String folder_path = "";
    boolean isSelectAll = false;
    boolean isSingleSelection = false;

    /**
     * Formats milliseconds as a 12-hour string with AM/PM and one-second precision; the Android
     * 11+ sort comparator parses it back with the same pattern.
     */
    public static String GetDateFromTimeStamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        return format.format(new Date(millis));
    }

    /**
     * Copies through the content resolver: the source string is parsed as a URI and the
     * destination is a file URI under FName with the same file name. A media-scan broadcast is
     * sent afterwards, and the method returns true on success or false after any IOException.
     */
    static boolean copyFileInSavedDirForUnlock(Context context, String sourcePath) {
        File destinationFile = new File(FName + File.separator + new File(sourcePath).getName());
        Uri mediaDestinationUri = Uri.fromFile(destinationFile);
        try {

            InputStream in = context.getContentResolver().openInputStream(Uri.parse(sourcePath));
            OutputStream out = context.getContentResolver().openOutputStream(mediaDestinationUri, "w");

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks and stops when read returns -1 at end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();

            out.flush();
            out.close();
            // The scan broadcast makes the new file appear in media queries without waiting for a
            // full rescan.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(mediaDestinationUri);
            context.sendBroadcast(scanFileIntent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recomputes item size and the grid layout for the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DataOrientation(newConfig.orientation);
    }

    public void onResume() {
        super.onResume();
        // Finishing a leftover mode also clears all selections through onDestroyActionMode, so the
        // grid always comes back unselected.
        if (VideoPrivateFragment.mActionMode != null) {
            VideoPrivateFragment.mActionMode.finish();
        }
        // Toggles between the grid and the empty-state layout depending on whether any private
        // videos are loaded.
        if (privateVideoList.size() > 0) {
            rl_NoDataLayout.setVisibility(View.GONE);
            privateVideoGridView.setVisibility(View.VISIBLE);

        } else {
            privateVideoGridView.setVisibility(View.GONE);

            ivUnlokButton.setVisibility(View.GONE);
            rl_NoDataLayout.setVisibility(View.VISIBLE);
        }
        DataOrientation(getResources().getConfiguration().orientation);
        if (privateVideoAdapter != null) {
            privateVideoAdapter.notifyDataSetChanged();
        }

        // From here on the code only writes debug logs; it returns early when no adapter has been
        // created.
        if (VideoPrivateFragment.privateVideoAdapter == null) {
            return;
        }

        if (privateVideoList.size() >= 1) {
            Log.d("asasasa", "Shorting Icon Visible---");
        } else {
            Log.d("asasasa", "Shorting Icon Gone---");
        }


    }

    /**
     * Builds the view, makes sure the hidden-video folder exists, loads and sorts the private
     * videos, then binds the adapter. The list is loaded again through RefreshAdapter after
     * changes.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.galleryfragprivate_video, container, false);
        activity = getActivity();
        preferenceUtils = new setCommonPreferenceUtils(getActivity());
        privateVideoGridView = inflate.findViewById(R.id.grid_view_private_video_album);
        rl_NoDataLayout = inflate.findViewById(R.id.hintNoHideVideoLayout_glry11);
        ivUnlokButton = inflate.findViewById(R.id.btnVideoUnloackButton_glry);
        // The list is empty at this point, so the visibility check below shows the no-data layout;
        // onResume sets the final visibility after the list is loaded.
        privateVideoList = new ArrayList<>();
        // Android 11+ uses DCIM/photo_Gallery/Hide Video; older releases use
        // Constants.VIDEO_EXPORT_PATH. mkdirs runs only when the folder is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String hideVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "photo_Gallery" + File.separator + "Hide Video";
            File filePath1 = new File(hideVideoPath);

            if (!filePath1.exists()) {
                filePath1.mkdirs();
            }
        } else {
            File filePath = new File(Constants.VIDEO_EXPORT_PATH);

            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
        if (privateVideoList.size() == 0) {
            rl_NoDataLayout.setVisibility(View.VISIBLE);
            privateVideoGridView.setVisibility(View.GONE);
        } else {

            rl_NoDataLayout.setVisibility(View.GONE);
            privateVideoGridView.setVisibility(View.VISIBLE);
        }
        // BaseGetPrivateVideoFiles comes from the base fragment and supplies the items this screen
        // shows.
        privateVideoList = BaseGetPrivateVideoFiles(getActivity());
        if (privateVideoList != null || privateVideoList.size() >= 0) {
            try {
                // Sorts newest first. On Android 11+ it compares file modification times, and on
                // older releases it compares getImagesTakenMilli. If the sort throws, the error is
                // logged and the list keeps its current order.
                Collections.sort(privateVideoList, new Comparator<Object>() {
                    public int compare(Object obj, Object obj1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


                            // obj1 comes first in the comparison, so the order is descending;
                            // because of the round trip through the string, 10:00:05.900 and
                            // 10:00:05.100 compare as equal.
                            String videoModified = GetDateFromTimeStamp(new File(((photomedia) obj1).getImagesPath()).lastModified());
                            String videoModified1 = GetDateFromTimeStamp(new File(((photomedia) obj).getImagesPath()).lastModified());

                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

                            try {
                                return sdf1.parse(videoModified).compareTo(sdf1.parse(videoModified1));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.d("PrivateListAct", "11 video error--" + e.getMessage());
                                // A parse failure counts the two items as equal, so they keep
                                // their relative order.
                                return 0;
                            }
                        } else {
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");
                            photomedia videoMedia = (photomedia) obj;
                            Date takenDate = new Date(videoMedia.getImagesTakenMilli());
                            Date takenDate1 = new Date(((photomedia) obj1).getImagesTakenMilli());
                            Log.d("PrivateListAct", "video size---" + takenDate);
                            Log.d("PrivateListAct", "video size---" + videoMedia.getImagesTakenMilli());

                            // takenDate1 is compared to takenDate, so later capture times come
                            // first; for example, 2000 ms sorts before 1000 ms.
                            return takenDate1.compareTo(takenDate);


                        }
                    }
                });
            } catch (Exception e) {
                e.getMessage();
                Log.d("PrivateListAct", "sort error--" + e.getMessage());
            }
        }
        // SetAdapter must run after the list is loaded because it builds the adapter from the
        // static list.
        SetAdapter();
        return inflate;
    }

    /**
     * Shares the given videos in a single chooser. Each path beginning with "content" is parsed as
     * a URI, and every other path goes through FileProvider with the authority package name +
     * ".provider". Any exception, such as a path outside the provider's roots, is printed and
     * nothing is shared.
     */
    public void ShareFile(Context context2, ArrayList<photomedia> arrayList) {

        ArrayList arrayList2 = new ArrayList();
        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // The action is switched to SEND_MULTIPLE, so even one video is sent as a list in
            // EXTRA_STREAM.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

            for (int i = 0; i < arrayList.size(); i++) {
                String filePath = arrayList.get(i).getImagesPath();
                File f = new File(filePath);
                Uri uriFromFile = null;

                if (filePath.startsWith("content")) {
                    uriFromFile = Uri.parse(filePath);
                } else {
                    uriFromFile = FileProvider.getUriForFile(context2, context2.getApplicationContext().getPackageName() + ".provider", f);
                }
                arrayList2.add(uriFromFile);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList2);
            context2.startActivity(Intent.createChooser(intent, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Flips the selected flag of item i and moves countSelected up or down by one. When the count
     * reaches zero it clears the flags and finishes the mode. Example: with two items selected,
     * tapping one leaves count 1 and the title "1"; tapping the other makes count 0, and finishing
     * the mode runs UnSelectAll.
     */
    public void SelectSingleImage(ArrayList<Object> tmpTotalDataList, int i) {
        this.isSingleSelection = true;
        ((photomedia) tmpTotalDataList.get(i)).setImageSelected(!((photomedia) tmpTotalDataList.get(i)).isImageSelected());

        if (((photomedia) tmpTotalDataList.get(i)).isImageSelected()) {
            this.countSelected++;
        } else {
            this.countSelected--;
        }

        if (this.countSelected <= 0) {
            this.isSingleSelection = false;
            this.isSelectAll = false;
            if (VideoPrivateFragment.mActionMode != null) {
                VideoPrivateFragment.mActionMode.finish();
            }
        }
        if (GetSelectedList().size() != 0) {
            // The title is recounted from the list flags rather than taken from countSelected.
            VideoPrivateFragment.mActionMode.setTitle(String.valueOf(GetSelectedList().size()));
        }
        privateVideoAdapter.notifyDataSetChanged();

    }

    /**
     * Scans the static privateVideoList instead of the list the adapter passed in, and keeps the
     * list order; an empty result means nothing is selected.
     */
    private ArrayList<photomedia> GetSelectedList() {
        ArrayList<photomedia> selectedList = new ArrayList<>();
        int n = privateVideoList.size();
        for (int i = 0; i < n; i++) {
            if (((photomedia) privateVideoList.get(i)).isImageSelected()) {
                selectedList.add((photomedia) privateVideoList.get(i));
            }
        }
        return selectedList;
    }

    /**
     * Clears every flag and resets the counter and both mode flags, so the next tap opens a
     * preview instead of toggling selection.
     */
    private void UnSelectAll() {
        int n = privateVideoList.size();
        for (int i = 0; i < n; i++) {
            ((photomedia) privateVideoList.get(i)).setImageSelected(false);
        }
        if (GetSelectedList().size() != 0) {
            mActionMode.setTitle(String.valueOf(GetSelectedList().size()));
        }

        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        privateVideoAdapter.notifyDataSetChanged();

    }

    /**
     * Selects every item and sets countSelected to the list size; isSingleSelection is set too, so
     * taps toggle selection instead of opening a preview.
     */
    private void SelectAll() {
        int n = privateVideoList.size();
        for (int i = 0; i < n; i++) {
            ((photomedia) privateVideoList.get(i)).setImageSelected(true);
        }
        if (GetSelectedList().size() != 0) {
            mActionMode.setTitle(String.valueOf(GetSelectedList().size()));

        }
        countSelected = privateVideoList.size();
        isSingleSelection = true;
        isSelectAll = true;
        privateVideoAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the restore confirmation. Yes starts UnHideVideoExecute with the selection taken when
     * it is tapped, and No clears the selection and closes the mode. The dialog cannot be
     * cancelled, so only these two buttons close it.
     */
    private void UnhideDialog() {
        Dialog UnhideDialog = new Dialog(getActivity());
        // With no title feature, the setTitle call below is not shown.
        UnhideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window windows = this.activity.getWindow();
        windows.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        UnhideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        UnhideDialog.setContentView(R.layout.dialog_unlock_video);
        UnhideDialog.setTitle("Unhide Video");
        UnhideDialog.setCancelable(false);
        UnhideDialog.setCanceledOnTouchOutside(false);
        // The transparent colour resource replaces the
        // ColorDrawable set above.
        UnhideDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        UnhideDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 90% of the visible frame, for example 972 px on a 1080 px frame, with
        // WRAP_CONTENT for the height.
        UnhideDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) UnhideDialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flags are cleared before the task starts, so taps open previews again while
                // the restore runs.
                VideoPrivateFragment.this.isSelectAll = false;
                VideoPrivateFragment.this.isSingleSelection = false;
                new VideoPrivateFragment.UnHideVideoExecute(GetSelectedList()).execute();
                UnhideDialog.dismiss();
            }
        });
        ((TextView) UnhideDialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoPrivateFragment.this.UnSelectAll();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                UnhideDialog.dismiss();
            }
        });
        UnhideDialog.show();
    }

    /**
     * The selectedList parameter is not used; Yes deletes whatever is selected at the
     * moment it is tapped.
     */
    private void DeleteDialog(ArrayList<photomedia> selectedList) {
        // Builds the same kind of non-cancellable, 90%-width dialog as UnhideDialog, using the
        // delete layout and text.
        Dialog DeleteDialog = new Dialog(getActivity());
        DeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window windows = this.activity.getWindow();
        windows.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        DeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DeleteDialog.setContentView(R.layout.dialog_delete_file);
        DeleteDialog.setTitle("Delete Video");
        DeleteDialog.setCancelable(false);
        DeleteDialog.setCanceledOnTouchOutside(false);
        DeleteDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        DeleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DeleteDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) DeleteDialog.findViewById(R.id.txt_title)).setText("Are you sure you want to delete video?");

        ((TextView) DeleteDialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoPrivateFragment fragment = VideoPrivateFragment.this;
                fragment.DeleteSelected(fragment.GetSelectedList());
                DeleteDialog.dismiss();
            }
        });
        ((TextView) DeleteDialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancelling clears the selection and closes the mode, so nothing stays marked for
                // deletion.
                VideoPrivateFragment.this.UnSelectAll();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                DeleteDialog.dismiss();
            }
        });
        DeleteDialog.show();
    }

    /**
     * Works on a copy of the list. It first deletes each file, then removes the MediaStore video
     * row whose _data column equals that path, then finishes the mode and reloads. File.delete
     * reports failure by returning false instead of throwing, so the row removal still runs for
     * every path.
     */
    public void DeleteSelected(ArrayList<photomedia> selectedList) {
        ArrayList<photomedia> arrayList = new ArrayList<>(selectedList);
        for (int i6 = 0; i6 < arrayList.size(); i6++) {
            try {
                new File(arrayList.get(i6).getImagesPath()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i8 = 0; i8 < arrayList.size(); i8++) {
            File file2 = new File(arrayList.get(i8).getImagesPath());
            // The "_data=?" selection matches the absolute path stored in MediaStore's data
            // column, one row per path.
            this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file2.getPath()});
        }
        if (mActionMode != null) {
            mActionMode.finish();
        }
        // RefreshAdapter reloads the list and builds a fresh adapter on the UI thread, so removed
        // items disappear from the grid.
        RefreshAdapter();
    }

    /**
     * Creates a new adapter from the current static list every time, then applies the grid layout
     * and attaches the tap and long-press handlers.
     */
    private void SetAdapter() {
        privateVideoAdapter = new LockVideoAdapter(getActivity(), getContext(), privateVideoList);
        privateVideoGridView.setAdapter(privateVideoAdapter);
        // DataOrientation sizes items only when privateVideoAdapter is non-null, so it must run
        // after the adapter is assigned.
        DataOrientation(getResources().getConfiguration().orientation);

        privateVideoAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
            @Override
            public void onClickListener(ArrayList<Object> hideList_Custom, Integer position, Boolean isPrivateAlbum, View view) {
                sendPrivateVideoList = new ArrayList<>();
                // The new empty list is replaced at once by the adapter's own list reference.
                sendPrivateVideoList = hideList_Custom;
                bpos = position;
                // Outside selection mode a tap opens the preview; inside it, the tap toggles that
                // item's selection.
                if (!isSingleSelection) {


                    String videoFiles = ((photomedia) sendPrivateVideoList.get(position)).getImagesPath();
                    String extn = videoFiles.substring(videoFiles.lastIndexOf("."));

                    // Only these six exact suffixes open the preview; a file such as "clip.Mp4"
                    // matches none of them and the tap does nothing.
                    if (videoFiles.endsWith(".mp4") || videoFiles.endsWith(".MP4") || videoFiles.endsWith(".3gp") ||
                            videoFiles.endsWith(".3GP") || videoFiles.endsWith(".mkv") || videoFiles.endsWith(".MKV")) {


                        // The preview receives the path, the list size and the position; the
                        // static marker and the other extras are passed on unchanged.
                        CommonFiled.IdentifyActivity = "VideoPrivateFragment";
                        Intent intent = new Intent(activity, ImagePreviewActivity.class);
                        intent.putExtra(CommonConstant.ImagePath, ((photomedia) sendPrivateVideoList.get(bpos)).getImagesPath());
                        intent.putExtra(CommonConstant.Totalimage, sendPrivateVideoList.size());
                        intent.putExtra(CommonConstant.CurrenrtPosition, bpos);
                        intent.putExtra(CommonConstant.ArrayType, "private");
                        intent.putExtra(CommonConstant.Activityname, "VideoPrivateFragment");
                        intent.putExtra(CommonConstant.MediaType, "3");
                        activity.startActivity(intent);
                    }
                } else {
                    // Items flagged as a private album only show a toast and are never selected.
                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        SelectSingleImage(sendPrivateVideoList, position);
                    }
                }

            }

            @Override
            public void onLongClickListener(ArrayList<Object> list, Integer position, Boolean isPrivateAlbum, View view) {
                sendPrivateVideoList = new ArrayList<>();
                sendPrivateVideoList = list;

                if (isPrivateAlbum) {
                    Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                } else {

                    // The stored reference is cleared first, so the null check below always passes
                    // and each long press starts a new action mode before toggling the pressed
                    // item.
                    if (mActionMode != null) {
                        mActionMode = null;
                    }
                    if (mActionMode == null) {
                        mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                    }
                    SelectSingleImage(sendPrivateVideoList, position);
                }


            }

            @Override
            public void onClickMoreListener(ArrayList<Object> list, Integer position, View view, Boolean isPrivateAlbum) {

            }
        });

    }

    /**
     * Sorts so that items whose isDirectory is true come before files, because rhs is compared to
     * lhs; it casts every element to ImageFileModel.
     */
    private void getFirstHiddenAlbum() {

        Collections.sort(privateVideoList, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return Boolean.compare(((ImageFileModel) rhs).isDirectory, ((ImageFileModel) lhs).isDirectory);
            }
        });
    }

    /**
     * Picks the column count and item width for the grid. A saved "dataColumns" value is used when
     * non-zero; otherwise the span is 3 and MainActivity.dataDivider is set to 9.
     */
    private void DataOrientation(int orientation) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (MainActivity.preferenceDataUtils.getInt("dataColumns", 0) != 0) {
            pvDataColumns = MainActivity.preferenceDataUtils.getInt("dataColumns", 0);
            if (pvDataColumns != 0) {
                dataSpanCount = pvDataColumns;
            } else {
                dataSpanCount = 3;
                MainActivity.dataDivider = 9;
            }
        } else {
            dataSpanCount = 3;
            MainActivity.dataDivider = 9;
        }

        if (privateVideoAdapter != null) {
            // Portrait divides the screen width by the span count and landscape divides it by
            // MainActivity.dataDivider; for example, 1080 px with 3 columns gives 360 px items,
            // and 2340 px with a divider of 9 gives 260 px.
            privateVideoAdapter.setLayoutParams((metrics.widthPixels / (orientation == Configuration.ORIENTATION_PORTRAIT ? dataSpanCount : MainActivity.dataDivider)));
        }

        // A new layout manager is built on every call, and the grid always gets dataSpanCount
        // columns, even in landscape.
        WrapperGridlayoutManager mLayoutManager = new WrapperGridlayoutManager(getActivity(), dataSpanCount);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 fill a whole row; every other item takes one cell.
                return (privateVideoAdapter != null && privateVideoAdapter.getItemViewType(position) == 0 ? dataSpanCount : 1);
            }
        });
        privateVideoGridView.setLayoutManager(mLayoutManager);

    }

    /**
     * Reloads the list and builds a new adapter with its click callback on the UI thread, so it is safe to call from
     * doInBackground.
     */
    public void RefreshAdapter() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                privateVideoList = new ArrayList<>();
                // SetAdapter reads this static field, so the list must be reloaded before it is
                // called.
                privateVideoList = BaseGetPrivateVideoFiles(getActivity());

                SetAdapter();
            }
        });
    }

    /**
     * Stores a sortCallBack that, once invoked, replaces the list with the sorted one and rebuilds
     * the adapter.
     */
    private void sortingCallBack() {
        sortingHideVideoCallBack = new sortCallBack();
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
        // Kept for the toasts; it is set here before any view is created.
        this.context = context;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PRIVATE_ALBUM_RESULT reloads only on RESULT_OK, while REFRESH_RESULT reloads whatever
        // the result code is.
        if (resultCode == Activity.RESULT_OK && requestCode == PRIVATE_ALBUM_RESULT) {
            RefreshAdapter();
        } else if (requestCode == REFRESH_RESULT) {
            RefreshAdapter();
        }
    }

    /**
     * Instance wrapper around the static copy helper, using the FName destination.
     */
    public boolean downloadForUnlock(Context context, String imagePath) {
        return copyFileInSavedDirForUnlock(context, imagePath);
    }

    /**
     * Restores selected hidden videos to their original paths off the UI thread while a spinner
     * dialog is shown. Originals are found by file name in the OldPath list saved in preferences,
     * and the refreshed list is posted back to the UI thread.
     */
    public class UnHideVideoExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<photomedia> patharraylist = new ArrayList<>();
        /**
         * The dialog is created when the task is constructed, so the task has to be built on the
         * UI thread while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(VideoPrivateFragment.this.getActivity());

        public UnHideVideoExecute(ArrayList<photomedia> patharraylist2) {
            this.patharraylist = patharraylist2;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Please wait a while...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        public Void doInBackground(Void... voidArr) {
            ArrayList originPathArrayList = new ArrayList<>();
            // The saved list of original paths; each entry that is restored is removed from it and
            // the list is written back.
            ArrayList<String> listString = VideoPrivateFragment.this.preferenceUtils.getListString(CommonConstant.OldPath);
            for (int i3 = 0; i3 < patharraylist.size(); i3++) {

                File srcFile = new File(patharraylist.get(i3).getImagesPath());
                String photoName = srcFile.getName();

                for (int i2 = 0; i2 < listString.size(); i2++) {
                    File destFile = new File(listString.get(i2));
                    String fileName = destFile.getName();

                    // Matching uses only the file name; for example, a hidden "a.mp4" matches a
                    // saved entry "/DCIM/Camera/a.mp4".
                    if (photoName.equals(fileName)) {

                        if (fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") ||
                                fileName.endsWith(".3GP") || fileName.endsWith(".mkv") || fileName.endsWith(".MKV")) {
                            // The original folder is created again if it no longer exists, so the
                            // copy has somewhere to go.
                            if (!destFile.getParentFile().exists()) {
                                destFile.getParentFile().mkdirs();
                                destFile.getParentFile().mkdir();
                            }

                            // restore the hidden copy to its original location
                            if (RefreshMethodUtills.copyFileToOther(srcFile.getAbsolutePath(), destFile.getAbsolutePath())) {
                                // The media broadcast and the cleanup run only when the copy
                                // reported success and the destination file exists.
                                if (destFile.exists()) {
                                    // Only lower-case .mp4, .mkv, .wmv and .3gp paths are tagged
                                    // "vid"; anything else, including "A.MP4", is tagged "img".
                                    if (destFile.getAbsolutePath().endsWith(".mp4") || destFile.getAbsolutePath().endsWith(".mkv")
                                            || destFile.getAbsolutePath().endsWith(".wmv") || destFile.getAbsolutePath().endsWith(".3gp")) {
                                        RefreshMethodUtills.broadcastUri(VideoPrivateFragment.this.getActivity(), destFile, "vid");
                                    } else {
                                        RefreshMethodUtills.broadcastUri(VideoPrivateFragment.this.getActivity(), destFile, "img");
                                    }
                                    listString.remove(i2);
                                    // The hidden copy is deleted only after the original is back,
                                    // and MediaStore is refreshed only if that deletion succeeded.
                                    if (RefreshMethodUtills.deleteFile(getActivity(), patharraylist.get(i3))) {
                                        RefreshMethodUtills.refreshMediaStore(getActivity(), destFile);
                                    }
                                }
                            }

                            // The saved list is written after each matched video, so entries
                            // already restored stay removed even if a later copy fails.
                            preferenceUtils.putListString(CommonConstant.OldPath, listString);
                            Log.e(TAG, "UnHide Image Count: " + i3);

                        }

                    } else
                        Log.e(TAG, "doInBackground: no match imaggname" + photoName);
                }
            }
            // RefreshAdapter posts to the UI thread, so the reload may run before or after
            // onPostExecute.
            VideoPrivateFragment.this.RefreshAdapter();
            return null;

        }

        /**
         * Closes the mode and the spinner and triggers a media rescan. The success toast is shown
         * whether or not each copy worked.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (VideoPrivateFragment.mActionMode != null) {
                VideoPrivateFragment.mActionMode.finish();
            }
            this.progressDialog.dismiss();
            Toast.makeText(context, "Files are restored successfully.", Toast.LENGTH_LONG).show();
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
            VideoPrivateFragment.privateVideoAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Replaces the list with a copy of the sorted list it receives and builds a new adapter as
     * SetAdapter does. Its tap handler reads items as ImageFileModel.path, so the list passed to
     * Sorting must hold ImageFileModel items for the preview to open.
     */
    public class sortCallBack implements SortingDeleteVideoListener {
        sortCallBack() {
        }

        public void Sorting(ArrayList<Object> arrayList) {
            privateVideoList = new ArrayList<>();
            // Copies the elements, so later changes to the caller's list do not reach this
            // fragment's list.
            privateVideoList.addAll(arrayList);
            privateVideoAdapter = new LockVideoAdapter(getActivity(), getContext(), privateVideoList);
            privateVideoGridView.setAdapter(privateVideoAdapter);
            // Applied after the new adapter is set so that the item size reaches it.
            DataOrientation(getResources().getConfiguration().orientation);

            privateVideoAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
                @Override
                public void onClickListener(ArrayList<Object> hideList_Custom, Integer position, Boolean isPrivateAlbum, View view) {
                    sendPrivateVideoList = new ArrayList<>();
                    sendPrivateVideoList = hideList_Custom;
                    bpos = position;
                    if (!isSingleSelection) {


                        // Uses the path field of ImageFileModel instead of
                        // photomedia.getImagesPath as in SetAdapter.
                        String videoFiles = ((ImageFileModel) sendPrivateVideoList.get(position)).path;
                        String extn = videoFiles.substring(videoFiles.lastIndexOf("."));

                        // Same six-suffix rule as SetAdapter: only exact .mp4/.MP4, .3gp/.3GP and
                        // .mkv/.MKV endings open the preview.
                        if (videoFiles.endsWith(".mp4") || videoFiles.endsWith(".MP4") || videoFiles.endsWith(".3gp") ||
                                videoFiles.endsWith(".3GP") || videoFiles.endsWith(".mkv") || videoFiles.endsWith(".MKV")) {


                            CommonFiled.IdentifyActivity = "VideoPrivateFragment";
                            Intent intent = new Intent(activity, ImagePreviewActivity.class);
                            intent.putExtra(CommonConstant.ImagePath, ((ImageFileModel) sendPrivateVideoList.get(bpos)).path);
                            intent.putExtra(CommonConstant.Totalimage, sendPrivateVideoList.size());
                            intent.putExtra(CommonConstant.CurrenrtPosition, bpos);
                            intent.putExtra(CommonConstant.ArrayType, "private");
                            intent.putExtra(CommonConstant.Activityname, "VideoPrivateFragment");
                            intent.putExtra(CommonConstant.MediaType, "3");
                            activity.startActivity(intent);
                        }
                    } else {
                        if (isPrivateAlbum) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            SelectSingleImage(sendPrivateVideoList, position);
                        }
                    }

                }

                @Override
                public void onLongClickListener(ArrayList<Object> list, Integer position, Boolean isPrivateAlbum, View view) {
                    sendPrivateVideoList = new ArrayList<>();
                    sendPrivateVideoList = list;

                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {

                        // As in SetAdapter, the reference is dropped so every long press starts a
                        // new action mode before toggling the pressed item.
                        if (mActionMode != null) {
                            mActionMode = null;
                        }
                        if (mActionMode == null) {
                            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                        }
                        SelectSingleImage(sendPrivateVideoList, position);
                    }


                }

                @Override
                public void onClickMoreListener(ArrayList<Object> list, Integer position, View view, Boolean isPrivateAlbum) {

                }
            });


        }
    }
}
