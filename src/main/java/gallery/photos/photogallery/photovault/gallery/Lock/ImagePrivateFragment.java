/*
 * Shows the images kept in the app's hidden folder as a grid, and lets the user select them to
 * share, delete or restore them to where they came from. onCreateView makes sure the hidden
 * directory exists, loads the files through the base class, sorts them newest first and calls
 * SetAdapter, which builds the LockImageAdapter and its tap and long-press handlers. A long press
 * starts a contextual action mode. While selection is on, taps toggle items, and ending the mode
 * clears every selection. The list, adapter and action mode are static, so every instance shares
 * them. Restoring runs in UnHideExecute, which copies files back to the paths stored in
 * preferences and then reloads the grid through RefreshAdapter.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Fragment.BaseCommonFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.BothMainDataSortingListener;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.WrapperGridlayoutManager;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImagePrivateFragment extends BaseCommonFragment implements View.OnClickListener {
    static final String TAG = "ImagePrivateFragment";
    /**
     * Holds the grid's items. Every reader casts its elements to photomedia, so it must hold only
     * photomedia objects. Loading and sorting replace it with a new list instance rather than
     * clearing it.
     */
    public static ArrayList<Object> privateImageList;
    /**
     * Ends up pointing at the list the adapter hands to its click callbacks, not at a copy. bpos
     * indexes into it.
     */
    public static ArrayList<Object> sendPrivateImageList;
    /**
     * Stays null until the first SetAdapter call, which is why onResume and DataOrientation check
     * it before use. Each SetAdapter or Sorting call replaces it.
     */
    public static LockImageAdapter privateImageAdapter;
    /**
     * Non-null only while the contextual bar is showing. onDestroyActionMode nulls it, and the
     * selection methods write the selected count into its title.
     */
    public static ActionMode mActionMode;
    /**
     * Request codes compared in onActivityResult. Only the first three are matched there, so a
     * result coming back from the wallpaper chooser takes none of the branches.
     */
    int GRANT_PERMISSION = 333;
    int PRIVATE_ALBUM_RESULT = 444;
    int REFRESH_RESULT = 555;
    int REQUEST_ID_SET_AS_WALLPAPER = 111;
    /**
     * Set by the two onAttach overloads. The dialogs, toasts and the preview launch read these
     * fields instead of calling getActivity().
     */
    Context context;
    Activity activity;
    /**
     * Number of selected items. SelectSingleImage raises or lowers it, SelectAll sets it to the
     * list size and UnSelectAll sets it to zero. Once it drops to zero or below, selection mode
     * ends.
     */
    int countSelected = 0;
    /**
     * isSelectAll decides what the Selector action does next. While isSingleSelection is true, a
     * tap toggles the item instead of opening the preview.
     */
    boolean isSelectAll = false;
    boolean isSingleSelection = false;
    RecyclerView privateImageGridView;
    RelativeLayout rl_NoDataLayout;
    LinearLayout ll_bottomControl;
    ImageView imgDelete, imgEdit, imgShare, imgUnlokButton, imgSetWallpaper;
    String folderPath;
    /**
     * Position of the last tapped item, sent to the preview as the current index.
     */
    int bpos;

    BothMainDataSortingListener bothMainDataSortingListener;
    /**
     * Drives the contextual bar that a long press opens. Its menu actions act on whatever
     * GetSelectedList returns when they run.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu is kept so the Selector icon can be swapped later. Item 0 of this menu is
            // treated as the Selector entry.
            toolbar_menu = menu;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_private, menu);
            // Calls the menu's non-public setOptionalIconsVisible through reflection so the
            // overflow entries show icons. If the runtime menu class lacks that method,
            // getDeclaredMethod throws; the exception is printed and the menu shows without icons.
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The translucent-status flag has to be cleared for setStatusBarColor to take effect,
            // so the bar turns white while the action mode is up.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.Selector:
                    // A stored value of 0 or 1 blocks selection with a toast. Any other value lets
                    // the Selector action toggle between all and none.
                    final int isLockStatus = preferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
                    if (isLockStatus == 0)
                        Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
                    else if (isLockStatus == 1)
                        Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                    else {
                        // When everything is already selected, tapping clears the selection and
                        // ends the mode. Otherwise it selects all items, but only if the list has
                        // at least one.
                        if (isSelectAll) {
                            UnSelectAll();
                            toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected_toolbar));
                            mode.finish();
                        } else
                            if (privateImageList.size() >= 1) {
                                SelectAll();
                                toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_selected));
                            } else
                                Toast.makeText(context, "No Photos Found!!", Toast.LENGTH_SHORT).show();
                    }
                    return true;

                // The action mode is finished whether or not sharing ran. Through
                // onDestroyActionMode this clears the selection.
                case R.id.Share:
                    if (GetSelectedList().size() >= 1) {
                        BaseShareImages(GetSelectedList());
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                    mode.finish();
                    return true;

                // The selection is read only when Yes is tapped in the dialog, not at this point.
                case R.id.Unlock:
                    UnhideDialog();
                    return true;

                // The mode stays open until the user picks an option in the delete dialog.
                case R.id.Delete:
                    if (GetSelectedList().size() >= 1) {
                        DeleteDialog();
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                    return true;

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The static reference is cleared first, so later null checks see no active mode.
            // UnSelectAll then resets the flags and counts and redraws the grid.
            mActionMode = null;
            UnSelectAll();
        }
    };
    public Menu toolbar_menu;
    int dataSpanCount;
    int pvDataColumns;
    setCommonPreferenceUtils preferenceUtils;

    public ImagePrivateFragment() {
        // Required empty public constructor
    }

    /**
     * Formats epoch milliseconds as a 12-hour time with an AM/PM marker, in the default locale and
     * time zone. For example, 0 in UTC gives "1970-01-01 12:00:00 AM". The pattern has no
     * milliseconds, so two times within the same second format to the same string.
     */
    public static String GetDateFromTimeStamp(long timestamp) {
        String date = null;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        Date netDate = new Date(timestamp);
        date = dateFormat.format(netDate);

        return date;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mode left over from before the pause is ended here. Finishing it runs
        // onDestroyActionMode, which clears every selection.
        if (mActionMode != null) {
            mActionMode.finish();
        }
        if (privateImageList.size() > 0) {
            rl_NoDataLayout.setVisibility(View.GONE);
            privateImageGridView.setVisibility(View.VISIBLE);
        } else {
            rl_NoDataLayout.setVisibility(View.VISIBLE);
            privateImageGridView.setVisibility(View.GONE);
        }
        // Column count and cell size are applied again because the column preference may have
        // changed while the fragment was away.
        int orientation = getResources().getConfiguration().orientation;
        DataOrientation(orientation);

        // Redraws existing cells. Without an adapter the method returns early, and what follows
        // only writes log lines.
        if (privateImageAdapter != null) {
            privateImageAdapter.notifyDataSetChanged();
        }
        if (privateImageAdapter == null)
            return;
        if (privateImageList.size() >= 1) {
            Log.d("asasasa", "Shorting Icon Visible---");
        } else {
            Log.d("asasasa", "Shorting Icon Gone---");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        DataOrientation(orientation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.galleryfragprivate_image, container, false);
        preferenceUtils = new setCommonPreferenceUtils(getActivity());
        // An empty list at first makes the check below show the no-data layout until the files are
        // loaded.
        privateImageList = new ArrayList<>();

        privateImageGridView = (RecyclerView) view.findViewById(R.id.grid_view_private_photo_album);
        rl_NoDataLayout = (RelativeLayout) view.findViewById(R.id.hintNoHideImageLayout_glry55);

        ll_bottomControl = (LinearLayout) view.findViewById(R.id.bottomControlLayout_glry);
        imgUnlokButton = (ImageView) view.findViewById(R.id.btnImageUnloackButton_glry);
        imgEdit = (ImageView) view.findViewById(R.id.edit_ic_glry);
        imgDelete = (ImageView) view.findViewById(R.id.delete_ic_glry);
        imgSetWallpaper = (ImageView) view.findViewById(R.id.setWallpaper_ic_glry);

        imgShare = (ImageView) view.findViewById(R.id.share_ic_glry);

        imgEdit.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        imgSetWallpaper.setOnClickListener(this);
        imgShare.setOnClickListener(this);


        if (privateImageList.size() == 0) {
            rl_NoDataLayout.setVisibility(View.VISIBLE);
            privateImageGridView.setVisibility(View.GONE);
        } else {
            rl_NoDataLayout.setVisibility(View.GONE);
            privateImageGridView.setVisibility(View.VISIBLE);
        }
        // On API 30 and above the hidden folder is DCIM/photo_Gallery/Hide Image. Older versions
        // use Constants.IMAGE_EXPORT_PATH. The result of mkdirs is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//30
            String hidePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                    File.separator + "photo_Gallery" + File.separator + "Hide Image";
            File dir = new File(hidePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            File dir = new File(Constants.IMAGE_EXPORT_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // Replaces the list instance. Views still show the old state until SetAdapter builds a new
        // adapter over this list.
        privateImageList = baseGetPrivateImageFiles(getActivity());
        if (privateImageList.size() > 0) {
            rl_NoDataLayout.setVisibility(View.GONE);
            privateImageGridView.setVisibility(View.VISIBLE);
        } else {
            rl_NoDataLayout.setVisibility(View.VISIBLE);
            privateImageGridView.setVisibility(View.GONE);
        }


        if (privateImageList != null || privateImageList.size() >= 0) {
            // An exception thrown by the comparator, such as a failed cast, is caught and logged,
            // and the list is then used in whatever order it is in.
            try {
                // Newest first: by file modification time on API 30+, otherwise by date taken
                Collections.sort(privateImageList, new Comparator<Object>() {
                    @Override
                    public int compare(Object firstObject, Object secondObject) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            String secondModified = GetDateFromTimeStamp((new File(((photomedia) secondObject).getImagesPath()).lastModified()));
                            String firstModified = GetDateFromTimeStamp((new File(((photomedia) firstObject).getImagesPath()).lastModified()));
                            String pattern = "yyyy-MM-dd hh:mm:ss a";
                            SimpleDateFormat format = new SimpleDateFormat(pattern);
                            int flag = 0;
                            // Each comparison formats and then parses both timestamps, so
                            // precision is one second. If parsing fails, flag stays 0 and the two
                            // items count as equal.
                            try {
                                Date date1 = format.parse(secondModified);
                                Date date2 = format.parse(firstModified);
                                flag = date1.compareTo(date2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.d("PrivateListAct", "11 video error--" + e.getMessage());
                            }
                            return flag;
                        } else {
                            SimpleDateFormat s = new SimpleDateFormat("dd MMM yyyy");
                            Date d = new Date(((photomedia) firstObject).getImagesTakenMilli());
                            Date d1 = new Date(((photomedia) secondObject).getImagesTakenMilli());
                            Log.d("PrivateListAct", "video size---" + d);
                            Log.d("PrivateListAct", "video size---" + ((photomedia) firstObject).getImagesTakenMilli());
                            // Taken times are compared to the millisecond, newest first, the same
                            // way as the branch above.
                            return d1.compareTo(d);
                        }

                    }
                });
            } catch (Exception e) {
                e.getMessage();
                Log.d("PrivateListAct", "sort error--" + e.getMessage());
            }
        }

        SetAdapter();


        return view;
    }

    /**
     * Toggles the item at positon in the list the adapter passed in, then keeps countSelected in
     * step. Example: after selecting two items the count is 2 and the title reads "2". Tapping one
     * of them makes it 1. Tapping the other makes it 0, which resets the flags and finishes the
     * mode.
     */
    public void SelectSingleImage(ArrayList<Object> privateImageList,int positon) {
        Log.d("privateImagefrag", "----single click return-----");
        isSingleSelection = true;
        ((photomedia) privateImageList.get(positon)).setImageSelected(!((photomedia) privateImageList.get(positon)).isImageSelected());
        if (((photomedia) privateImageList.get(positon)).isImageSelected()) {
            countSelected++;
        } else {
            countSelected--;
        }

        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectAll = false;
            HiddenView();
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
        // The title is written only when something is still selected. At zero the mode has already
        // been finished above.
        if (GetSelectedList().size() != 0) {
            String title = String.valueOf(GetSelectedList().size());
            mActionMode.setTitle(title);
        }

        privateImageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by scanning privateImageList, so its result reflects the
     * selection flags at the moment it is called. Callers often call it twice in a row, which
     * scans the list twice.
     */
    private ArrayList<photomedia> GetSelectedList() {

        ArrayList<photomedia> selectedPhotoList = new ArrayList<>();
        int size = privateImageList.size();
        for (int i = 0; i < size; i++) {
            if (((photomedia) privateImageList.get(i)).isImageSelected()) {
                selectedPhotoList.add((photomedia) privateImageList.get(i));
            }
        }
        return selectedPhotoList;
    }

    /**
     * Returns all selection state to its starting values: no item flagged, count zero and both
     * flags false. The grid is then redrawn.
     */
    private void UnSelectAll() {
        int size = privateImageList.size();
        for (int i = 0; i < size; i++) {
            ((photomedia) privateImageList.get(i)).setImageSelected(false);

        }
        if (GetSelectedList().size() != 0) {
            String title = String.valueOf(GetSelectedList().size());
            mActionMode.setTitle(title);
        }

        countSelected = 0;
        isSingleSelection = false;
        isSelectAll = false;
        HiddenView();
        privateImageAdapter.notifyDataSetChanged();
    }

    /**
     * Flags every item and sets the count to the list size. Setting isSingleSelection to true
     * makes later taps toggle items instead of opening the preview.
     */
    private void SelectAll() {

        int size = privateImageList.size();
        for (int i = 0; i < size; i++) {
            ((photomedia) privateImageList.get(i)).setImageSelected(true);
        }
        if (GetSelectedList().size() != 0) {
            String title = String.valueOf(GetSelectedList().size());
            mActionMode.setTitle(title);
        }
        countSelected = privateImageList.size();
        isSingleSelection = true;
        isSelectAll = true;
        VisibleView();
        privateImageAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation before restoring. The dialog is sized to 90% of the visible frame's width, for
     * example 972 px on a frame 1080 px wide, and it can't be dismissed by tapping outside.
     */
    private void UnhideDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_unlock_image);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView btnSave1 = dialog.findViewById(R.id.btn_yes);
        btnSave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll = false;
                isSingleSelection = false;
                // The selection is copied when Yes is tapped. The task then works on that list,
                // and its second argument is stored in fpath.
                new UnHideExecute(GetSelectedList(), "").execute();
                dialog.dismiss();
            }
        });

        TextView btnCancel = dialog.findViewById(R.id.btn_no);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling clears the selection and ends the contextual bar, so the user starts
                // again from a clean state.
                UnSelectAll();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Built the same way as UnhideDialog, with the delete layout. Yes runs DeleteSelectedItem on
     * the UI thread.
     */
    private void DeleteDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_file);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView btnSave1 = dialog.findViewById(R.id.btn_yes);
        btnSave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteSelectedItem();
                HiddenView();
                dialog.dismiss();
            }
        });

        TextView btnCancel = dialog.findViewById(R.id.btn_no);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnSelectAll();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies the selection first, so reloading the list afterwards can't change what is being
     * deleted. Each file delete has its own try, so one failure doesn't stop the rest.
     */
    public void DeleteSelectedItem() {
        ArrayList<photomedia> arrayList = new ArrayList<>(GetSelectedList());
        for (int i = 0; i < arrayList.size(); i++) {
            try {
                File file = new File(arrayList.get(i).getImagesPath());
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            File file = new File(arrayList.get(i).getImagesPath());
            // Removes the media index row whose DATA column equals the file's path. Gallery apps
            // then stop listing the file.
            activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
        }
        // Finishing the action mode clears the selection through onDestroyActionMode.
        if (mActionMode != null) {
            mActionMode.finish();
        }
        // Reloads the list from disk and builds a new adapter, so deleted items disappear from the
        // grid.
        RefreshAdapter();
    }

    /**
     * Builds a new adapter over the current privateImageList on each call. DataOrientation runs
     * after the adapter is set because it sizes cells only when an adapter exists.
     */
    public void SetAdapter() {
        Log.d("imageprivateactivity", "setdapter----" + privateImageList.size());
        privateImageAdapter = new LockImageAdapter(getActivity(), getContext(), privateImageList);
        privateImageGridView.setAdapter(privateImageAdapter);
        int orientation = getResources().getConfiguration().orientation;
        DataOrientation(orientation);
        privateImageAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {
            @Override
            public void onClickMoreListener(ArrayList<Object> object, Integer position, View view, Boolean isSetVisibility) {

            }


            @Override
            public void onClickListener(ArrayList<Object> object, Integer position, Boolean isSetVisibility, View view) {
                // The new ArrayList is replaced at once, so sendPrivateImageList references the
                // adapter's own list.
                sendPrivateImageList = new ArrayList<>();
                sendPrivateImageList = object;
                bpos = position;
                // Outside selection mode, a tap opens the preview, but only for the image
                // extensions listed below. In selection mode, a tap toggles the item unless the
                // adapter reports isSetVisibility.
                if (!isSingleSelection) {
                            String path1 = ((photomedia) sendPrivateImageList.get(position)).getImagesPath();
                            String picType1 = path1.substring(path1.lastIndexOf("."));
                            // The test is case-sensitive per suffix, so only all-lowercase or
                            // all-uppercase extensions match. For example, "a.Jpg" matches none,
                            // and the tap does nothing.
                            if (path1.endsWith(".jpg") || path1.endsWith(".JPG") || path1.endsWith(".jpeg") || path1.endsWith(".JPEG") || path1.endsWith(".png") || path1.endsWith(".PNG") || path1.endsWith(".gif") || path1.endsWith(".GIF")) {
                                // A shared static marker that is set before launching so the
                                // preview can tell where it was opened from.
                                CommonFiled.IdentifyActivity = "ImagePrivateFragment";
                                Intent i = new Intent(activity, ImagePreviewActivity.class);
                                i.putExtra(CommonConstant.ImagePath, ((photomedia) sendPrivateImageList.get(bpos)).getImagesPath());
                                i.putExtra(CommonConstant.Totalimage, sendPrivateImageList.size());
                                i.putExtra(CommonConstant.CurrenrtPosition, bpos);
                                i.putExtra(CommonConstant.ArrayType, "private");
                                i.putExtra(CommonConstant.Activityname, "ImagePrivateFragment");
                                i.putExtra(CommonConstant.MediaType, ((photomedia) sendPrivateImageList.get(bpos)).getImagesType());
                                activity.startActivity(i);
                            }
                        } else {
                            if (isSetVisibility) {
                                Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                            } else {
                                SelectSingleImage(sendPrivateImageList,position);
                            }
                        }
            }

            @Override
            public void onLongClickListener(ArrayList<Object> object, Integer position, Boolean isSetVisibility, View view) {
                Log.d("privateImagefrag", "----longclick-----");
                sendPrivateImageList = new ArrayList<>();
                sendPrivateImageList = object;
                if (isSetVisibility) {
                    Log.d("privateImagefrag", "----longclick return-----");
                    return;
                }
                VisibleView();
                if (mActionMode != null)
                    mActionMode = null;
                if (mActionMode == null) {
                    // The cast requires the host activity to be an AppCompatActivity.
                    mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                }
                SelectSingleImage(sendPrivateImageList,position);
            }
        });

    }

    /**
     * Picks the column count and cell size. In portrait the count comes from the "dataColumns"
     * preference, or 3 when that is 0. In landscape it is MainActivity.dataDivider, which is set
     * to 9 only when the preference is 0. Example: portrait, 1080 px wide, 3 columns gives 360 px
     * cells. Landscape, 2340 px wide, with a divider of 9 gives 260 px cells.
     */
    private void DataOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;


        if (setCommonPreferenceUtils.getInt("dataColumns", 0) != 0) {
            pvDataColumns = setCommonPreferenceUtils.getInt("dataColumns", 0);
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
        if (privateImageAdapter != null) {
            // The cell size in pixels is the screen width divided by the column count for the
            // current orientation. Integer division drops any remainder.
            privateImageAdapter.setLayoutParams((screenWidth / (orientation == Configuration.ORIENTATION_PORTRAIT ? dataSpanCount : MainActivity.dataDivider)));
        }

        // dataSpanCount is overwritten here so that the span lookup below uses the same column count as
        // the layout manager.
        dataSpanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? dataSpanCount : MainActivity.dataDivider;
        WrapperGridlayoutManager layoutManager = new WrapperGridlayoutManager(getActivity(), dataSpanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Items whose view type is 0 take the whole row. Every other item takes one cell.
                if (privateImageAdapter != null && privateImageAdapter.getItemViewType(position) == 0) {
                    return dataSpanCount;
                }
                return 1;
            }
        });
        // A new layout manager is set on each call, so every orientation change rebuilds the grid
        // layout.
        privateImageGridView.setLayoutManager(layoutManager);
    }

    /**
     * If loading throws, privateImageList stays the empty list created just before, and the grid
     * shows nothing.
     */
    private void RefreshAdapter() {
        // The work runs on the UI thread, so it can be called from a background task.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    privateImageList = new ArrayList<>();
                    privateImageList = baseGetPrivateImageFiles(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SetAdapter();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_ic_glry: {
                if (GetSelectedList().size() >= 1) {
                    DeleteDialog();
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.setWallpaper_ic_glry: {
                // Setting a wallpaper needs exactly one selected image. The chooser offers apps
                // that handle ACTION_ATTACH_DATA for an image type.
                if (GetSelectedList().size() == 1) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(Uri.parse(GetSelectedList().get(0).getImagesPath()), "image/*");
                    intent.putExtra("jpg", "image/*");
                    intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), REQUEST_ID_SET_AS_WALLPAPER);
                } else {
                    Toast.makeText(getActivity(), "Select only one image", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.share_ic_glry: {
                if (GetSelectedList().size() >= 1) {
                    BaseShareImages(GetSelectedList());
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For GRANT_PERMISSION, the returned URI's permission is persisted, with only the read bit
        // kept from the result flags. The restore dialog then opens again if anything is still
        // selected.
        if (resultCode == Activity.RESULT_OK && requestCode == GRANT_PERMISSION) {
            activity.getContentResolver().takePersistableUriPermission(data.getData(), data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (GetSelectedList().size() > 0) {
                UnhideDialog();
            } else {
                Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PRIVATE_ALBUM_RESULT) {
            RefreshAdapter();
        } else if (requestCode == REFRESH_RESULT) {
            RefreshAdapter();
        }
    }

    private void VisibleView() {
        ll_bottomControl.setVisibility(View.GONE);
    }

    private void HiddenView() {
        ll_bottomControl.setVisibility(View.GONE);
    }


    private void ID_Binding(View view) {
    }


    /**
     * Creates the listener whose Sorting callback rebuilds the grid from a list the caller
     * supplies.
     */
    private void SortingCallBack() {
        bothMainDataSortingListener = new sortListenerBothMainData();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the grid from an already sorted list. addAll copies the elements, so later changes
     * to sortList don't reach the grid. It then creates the adapter and click handlers along the
     * lines of SetAdapter.
     */
    public class sortListenerBothMainData implements BothMainDataSortingListener {

        sortListenerBothMainData() {
        }

        @Override
        public void Sorting(ArrayList<Object> sortList) {
            Log.d("sorting images", "Sorting call");


            privateImageList = new ArrayList<>();
            privateImageList.addAll(sortList);

            privateImageAdapter = new LockImageAdapter(getActivity(), getContext(), privateImageList);
            privateImageGridView.setAdapter(privateImageAdapter);

            int orientation = getResources().getConfiguration().orientation;
            DataOrientation(orientation);

            privateImageAdapter.setItemClickCallback(new OnClickHideListener<ArrayList<Object>, Integer, Boolean, View>() {

                @Override
                public void onClickMoreListener(ArrayList<Object> object, Integer position, View view, Boolean isSetVisibility) {

                }

                @Override
                public void onClickListener(ArrayList<Object> object, Integer position, Boolean isSetVisibility, View view) {
                    // As in SetAdapter, this ends up referencing the adapter's list rather than
                    // the new empty one.
                    sendPrivateImageList = new ArrayList<>();
                    sendPrivateImageList = object;
                    bpos = position;
                    if (!isSingleSelection) {

                        String path1 = ((photomedia) sendPrivateImageList.get(position)).getImagesPath();
                        String picType1 = path1.substring(path1.lastIndexOf("."));
                        if (path1.endsWith(".jpg") || path1.endsWith(".JPG") || path1.endsWith(".jpeg") || path1.endsWith(".JPEG") || path1.endsWith(".png") || path1.endsWith(".PNG") || path1.endsWith(".gif") || path1.endsWith(".GIF")) {
                            CommonFiled.IdentifyActivity = "ImagePrivateFragment";
                            Intent i = new Intent(activity, ImagePreviewActivity.class);
                            i.putExtra(CommonConstant.ImagePath, ((photomedia) sendPrivateImageList.get(bpos)).getImagesPath());
                            i.putExtra(CommonConstant.Totalimage, sendPrivateImageList.size());
                            i.putExtra(CommonConstant.CurrenrtPosition, bpos);
                            i.putExtra(CommonConstant.ArrayType, "private");
                            i.putExtra(CommonConstant.Activityname, "ImagePrivateFragment");
                            i.putExtra(CommonConstant.MediaType, ((photomedia) sendPrivateImageList.get(bpos)).getImagesPath());
                            activity.startActivity(i);
                        }
                    } else {
                        if (isSetVisibility) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            SelectSingleImage(sendPrivateImageList,position);
                        }
                    }
                }

                @Override
                public void onLongClickListener(ArrayList<Object> object, Integer position, Boolean isSetVisibility, View view) {
                    sendPrivateImageList = new ArrayList<>();
                    sendPrivateImageList = object;
                    // Only a long press without isSetVisibility starts the contextual bar and
                    // selects the item.
                    if (!isSetVisibility) {
                        VisibleView();
                        if (mActionMode != null)
                            mActionMode = null;
                        if (mActionMode == null) {
                            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                        }
                        SelectSingleImage(sendPrivateImageList,position);
                    }
                }
            });


        }
    }

    /**
     * Restores hidden images. onPreExecute shows a spinner on the UI thread, and doInBackground
     * copies each hidden file back to its stored original path. onPostExecute then shows the
     * result and rescans media.
     */
    public class UnHideExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<photomedia> pathList = new ArrayList<>();
        /**
         * Created when the task is constructed, using getActivity(), so the task has to be built
         * while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String fpath;

        public UnHideExecute(ArrayList<photomedia> pathList, String path) {
            this.pathList = pathList;
            this.fpath = path;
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
            ArrayList<Object> fList = new ArrayList<>();
            String key = CommonConstant.OldPath;
            // The list of original paths that were recorded when the files were hidden. It is
            // rewritten under the same key as entries are restored.
            ArrayList<String> oldPath = preferenceUtils.getListString(CommonConstant.OldPath);
            // Copy each hidden image back to its original location saved in preferences
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i).getImagesPath());
                String oldName = file.getName();
                // Matching is by file name only. A hidden "IMG_1.jpg" matches the first stored
                // path whose last segment is "IMG_1.jpg", whatever its folder.
                for (int j = 0; j < oldPath.size(); j++) {
                    File oldFile = new File(oldPath.get(j));
                    String newName = oldFile.getName();
                    if (oldName.equals(newName)) {
                        // Only names with the listed image extensions, in all-lowercase or
                        // all-uppercase form, are restored. Other matches are passed over.
                        if (newName.endsWith(".jpg") || newName.endsWith(".JPG") || newName.endsWith(".jpeg") || newName.endsWith(".JPEG") || newName.endsWith(".png") || newName.endsWith(".PNG") || newName.endsWith(".gif") || newName.endsWith(".GIF")) {

                            // Recreates the original folder if it was removed after the file was
                            // hidden, so the copy has somewhere to go.
                            if (!oldFile.getParentFile().exists()) {
                                oldFile.getParentFile().mkdirs();
                                oldFile.getParentFile().mkdir();
                            }

                            // Work continues only when copyFileToOther reports success and the
                            // restored file exists.
                            if (RefreshMethodUtills.copyFileToOther(file.getAbsolutePath(), oldFile.getAbsolutePath())) {
                                if (oldFile.exists()) {

                                    // The type passed to broadcastUri is chosen from the restored
                                    // file's extension.
                                    if (oldFile.getAbsolutePath().endsWith(".mp4") || oldFile.getAbsolutePath().endsWith(".mkv") || oldFile.getAbsolutePath().endsWith(".wmv") || oldFile.getAbsolutePath().endsWith(".3gp")) {
                                        RefreshMethodUtills.broadcastUri(getActivity(), oldFile, "vid");
                                    } else {
                                        RefreshMethodUtills.broadcastUri(getActivity(), oldFile, "img");
                                    }
                                    // The hidden copy is deleted only after the restored file
                                    // exists. The media store is refreshed for the restored path
                                    // only when that delete succeeds.
                                    if (RefreshMethodUtills.deleteFile(getActivity(), pathList.get(i))) {
                                        RefreshMethodUtills.refreshMediaStore(getActivity(), oldFile);
                                    }
                                    // The entry is removed only when the copy exists, so a failed
                                    // restore stays on the list for a later try. Removing entry j
                                    // shifts the next entry down to j; the loop's own increment
                                    // plus this extra one means up to two following entries are
                                    // skipped before the next name comparison. If several stored
                                    // original paths share a file name, only some of them are
                                    // checked against this hidden file.
                                    oldPath.remove(j);
                                    j++;
                                }
                            }
                            // Preferences are rewritten after each name match with an image
                            // extension, even when the copy did not succeed.
                            preferenceUtils.putListString(key, oldPath);
                            Log.e(TAG, "UnLock Image Count: " + i);
                        }
                    }
                }

            }
            // RefreshAdapter posts its work to the UI thread, so the reload runs there even though
            // it is called from the background.
            RefreshAdapter();
            progressDialog.dismiss();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            HiddenView();


            Toast.makeText(getActivity(), "Files are restored successfully.", Toast.LENGTH_LONG).show();
            if (mActionMode != null) {
                mActionMode.finish();
            }
            progressDialog.dismiss();
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
            // Redraws the current adapter's cells.
            privateImageAdapter.notifyDataSetChanged();
        }
    }
}
