/*
 * Shows the user's favorite photos and videos as a grid with a full-screen pager, and lets the
 * user select several items to delete, copy, move or share them. getMediaLoad reads the rows from
 * FavMediaDatabase on a background thread and posts setAdapter. setAdapter either builds a new
 * adapter and grid layout, or, when isSwipe is set, hands the new list to the existing adapter and
 * pager. Selection state is held both in actionMode here and in the adapter: setActionMode keeps
 * the two in step, and removeActionMode brings back the normal toolbar. Deletes, copies and moves
 * report back through onActivityResult, which drops the affected entries from favoritevideoList by
 * path and then notifies the adapter.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Adapter.FavoriteMediaListAdapter;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.ConstantsEnum;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.FileHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnItemClickListener;
import gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation.PagerAnimationView;
import gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation.PagerAnimationViewFavorite;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.WrapperGridlayoutManager;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the pager's listener and as the grid's click listener. setUpPhotoAnimator and
 * setAdapter hand this instance to both of them, so pager and grid callbacks arrive in the methods
 * below.
 */
public class FavoriteMediaActivity extends AppCompatActivity implements PagerAnimationViewFavorite.OnPagerListener, OnItemClickListener {
    /**
     * Static and assigned again in each onCreate, so it always refers to the pager of the most
     * recently created instance of this screen.
     */
    public static PagerAnimationViewFavorite fav_pagerAnimationView = null;
    public static FavoriteMediaListAdapter allfavoriteMediaAdapter = null;
    /**
     * getMediaLoad and RefreshMedia replace this with a new list before each reload. The result
     * handlers remove entries from it by path and then call notifyDataSetChanged so the grid
     * redraws.
     */
    public static ArrayList<PhotoEntryDate> favoritevideoList = null;
    public static RelativeLayout rl_data;
    /**
     * Set to true when the yes button of the delete dialog is pressed.
     */
    public static Boolean fortoast = false;
    /**
     * Set to true after a copy or a move finishes, so other screens can tell that the main media
     * list has changed.
     */
    public static boolean MainListUpdate = false;
    FavMediaDatabase favMediaDatabase;
    private AlertDialog alertDialog;
    private RecyclerView all_media_rv;
    LinearLayout multi_toolbar, ll_loading;
    public static LinearLayout empty_view;
    public static setCommonPreferenceUtils preferenceDataUtils;
    public static Toolbar toolbar;
    SwipeRefreshLayout swiperefresh;
    String progressTag;
    AppBarLayout appbar;
    ImageView select_menu, ic_more, move_to_album_menu, delete_menu, copy_to_album_menu, hide_menu, share_menu;
    TextView txtHintText, select_title;
    LottieAnimationView lottie;
    ProgressDialog progressDelete;
    /**
     * 0 is the normal grid and 1 is selection mode. onLongClickItem enters selection mode, and
     * removeActionMode or an empty selection in setTitle leaves it.
     */
    private int actionMode = 0;
    private SettingPreference settingPreference;
    int spanCount, savedColumnCount;
    /**
     * The request code for the system's move-consent intent. onActivityResult prunes the moved
     * items when a result arrives with this code.
     */
    public int REQUEST_ID_MOVED = 789;
    /**
     * Tells setAdapter and RefreshData to update the existing adapter instead of building a new
     * one. It is set before reloads that follow an adapter that already exists, and cleared once a
     * reload has used it.
     */
    private boolean isSwipe = false;
    private String name;
    /**
     * When true, a reload that returns an empty list backs out of the screen. Only setAdapter
     * reads it, and setAdapter also clears it.
     */
    private boolean upateData = false;
    boolean isUserSelectedAll = false;
    private boolean isAllSelected = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite_media);
        // Ad calls run before any view lookups and take the banner containers from the layout that
        // was just inflated.
        LoadAds.showInterstitialAd(FavoriteMediaActivity.this);
        LoadAds.loadsmallBanner(FavoriteMediaActivity.this, findViewById(R.id.fl_bannermain), findViewById(R.id.shimmer_container_native_small));
        // Must be created before getMediaLoad, because DataOrientation reads the saved column
        // count from it when the first setAdapter runs.
        preferenceDataUtils = new setCommonPreferenceUtils(this);
        favMediaDatabase = new FavMediaDatabase(this);
        toolbar = findViewById(R.id.toolbar);
        appbar = findViewById(R.id.appbar);
        // The title is blank while the toolbar becomes the action bar. The real name is set once
        // loading has started, at the end of onCreate.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        name = "Favorite";

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        settingPreference = new SettingPreference(this);
        all_media_rv = findViewById(R.id.all_media_rv);
        ll_loading = findViewById(R.id.ll_loading);
        fav_pagerAnimationView = findViewById(R.id.pagerAnimationViewd);
        rl_data = findViewById(R.id.rl_data);
        swiperefresh = findViewById(R.id.swiperefresh);
        multi_toolbar = findViewById(R.id.multi_toolbar);
        select_title = findViewById(R.id.select_title);
        empty_view = findViewById(R.id.empty_view);
        txtHintText = findViewById(R.id.txtHintText);
        lottie = findViewById(R.id.lottie);

        select_menu = findViewById(R.id.select_menu);
        delete_menu = findViewById(R.id.delete_menu);
        hide_menu = findViewById(R.id.hide_menu);
        ic_more = findViewById(R.id.ic_more);
        copy_to_album_menu = findViewById(R.id.copy_to_album_menu);
        move_to_album_menu = findViewById(R.id.move_to_album_menu);
        share_menu = findViewById(R.id.share_menu);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload is only allowed outside selection mode, because a reload with isSwipe
                // set calls removeActionMode and would throw away the current selection. In
                // selection mode the spinner is stopped at once.
                if (getActionMode() == 0) {
                    isSwipe = true;
                    getMediaLoad();
                } else {
                    swiperefresh.setRefreshing(false);
                }
            }
        });
        // The loader posts setAdapter back through runOnUiThread, and that post runs only after
        // onCreate returns. setUpPhotoAnimator below therefore initializes the pager before
        // setPagerItems is called.
        getMediaLoad();
        toolbar.setTitle(name);
        setUpPhotoAnimator();
        setUpMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is raised elsewhere and used up here, so only one resume reloads. isSwipe is
        // set so that setAdapter updates the existing adapter instead of replacing it.
        if (FolderAllImageActivity.reloadOnResume) {
            FolderAllImageActivity.reloadOnResume = false;
            isSwipe = true;
            getMediaLoad();
            removeActionMode();
        }
    }

    /**
     * Takes a View so it can be wired up as a click handler; all it does is leave selection mode.
     */
    public void onBack(View view) {
        removeActionMode();
    }

    public void getMediaLoad() {
        // The field is pointed at a new empty list before the thread starts. The background addAll
        // fills that list, and setAdapter then reads it on the main thread.
        favoritevideoList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs off the main thread, so the Toast in the catch block is posted to
                    // it. setAdapter is still posted afterwards, so the screen settles into the
                    // empty state even when the read fails.
                    favoritevideoList.addAll(favMediaDatabase.getFavorites());
                } catch (final Exception e) {
                    Log.e("favoritevideoList error", "" + e.getMessage());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(FavoriteMediaActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        setAdapter();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // A visible toolbar means the plain grid is showing, so back leaves the activity; it also
        // leaves in selection mode. In any other state the pager handles back itself.
        if (toolbar.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (actionMode == 1) {
            super.onBackPressed();
        } else {
            fav_pagerAnimationView.onBackPressed();
        }
    }

    /**
     * The AlertDialog comes from a finished copy, and RefreshData dismisses it once the new rows
     * are shown. The field gets a placeholder list until RefreshData swaps in the list it has
     * read.
     */
    public void RefreshMedia(AlertDialog alertDialog) {
        favoritevideoList = new ArrayList<>();
        new Thread(new RefreshData(alertDialog)).start();
    }

    /**
     * Creates the preference wrapper on first use if onCreate has not set it yet, so callers
     * always get an instance that is not null.
     */
    public SettingPreference getSettingPreference() {
        if (settingPreference == null) {
            settingPreference = new SettingPreference(this);
        }
        return settingPreference;
    }

    /**
     * Reports every item as handled but does nothing else. Clicks in the overflow popup are
     * handled by MenuClick instead.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return true;
    }


    private void setUpMenu() {
        select_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Toggles between select-all and clear-all by comparing counts. For example, with
                // 5 items in the list, 5 selected clears them all, while 3 selected selects all 5;
                // the icon then shows the new state.
                if (allfavoriteMediaAdapter.getSelectedDataModels().size() == favoritevideoList.size()) {
                    UnSelectAll();
                    select_menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    selectAll();
                    select_menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
                setTitle();
            }
        });

        delete_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog opens only when at least one item is selected. Any exception, for
                    // example while the adapter is still null before the first load, is caught and
                    // ignored.
                    if (allfavoriteMediaAdapter.getSelectedDataModels().size() >= 1) {
                        DeleteDialog();
                    } else {
                        Toast.makeText(FavoriteMediaActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                }
            }
        });

        hide_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The wrapper applies popupMenuStyle to the popup, so it does not inherit the
                // activity's theme.
                Context wrapper = new ContextThemeWrapper(FavoriteMediaActivity.this, R.style.popupMenuStyle);
                PopupMenu popup = new PopupMenu(wrapper, ic_more);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuClick());

                // Force the popup menu to show its item icons
                try {
                    // Finds the private mPopup field by name and calls its setForceShowIcon(true)
                    // through reflection. If any step of the lookup fails, the error is ignored
                    // and the menu still opens, only without icons.
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getDeclaredMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                }

                popup.show();
            }
        });
    }


    /**
     * Builds a custom confirmation dialog that the user cannot cancel, so it closes only through
     * yes or no. Its width is 90% of the visible window frame; for example, a frame 1080 px wide
     * gives a dialog 972 px wide.
     */
    private void DeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                progressTag = "FromDelete";
                fortoast = true;
                MainActivity.settingUpdate = true;
                // Both trash folders are created up front, whichever way the delete goes. mkdirs
                // also creates any parent folders that are missing.
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
                }
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdirs();
                }
                // On Android 11 and later the files are deleted through MediaStore IDs and a
                // system confirmation. Older versions use the background task that copies each
                // file to the trash folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<android.net.Uri> uriList = new ArrayList<>();

                    for (int i = 0; i < allfavoriteMediaAdapter.getSelectedDataModels().size(); ++i) {

                        // Items whose getImagesType() is 3 are looked up as videos and given a
                        // video content Uri; every other item gets an image Uri.
                        if (allfavoriteMediaAdapter.getSelectedDataModels().get(i).getImagesType() == 3) {
                            File oldFile = new File(allfavoriteMediaAdapter.getSelectedDataModels().get(i).getPath());
                            // The lookup returns 0 when no MediaStore row matches the path, and
                            // that id is still appended to the Uri.
                            long id = getVideoPathToMediaID(oldFile.getAbsolutePath(), FavoriteMediaActivity.this);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            uriList.add(uri);

                        } else {
                            File oldFile = new File(allfavoriteMediaAdapter.getSelectedDataModels().get(i).getPath());
                            long id = getImagePathToMediaID(oldFile.getAbsolutePath(), FavoriteMediaActivity.this);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            uriList.add(uri);
                        }

                    }

                    // Scoped storage: the system asks the user to confirm the deletion
                    PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
                    try {
                        // The result comes back with request code 125. The selection is not
                        // cleared here, because the result handler reads the adapter's selected
                        // items to know which entries to drop from the list.
                        startIntentSenderForResult(pi.getIntentSender(), 125,
                                null, 0, 0, 0, null);

                        // Ends the selection mode of the all-files screen, if it has one open, so
                        // that it does not keep stale selections.
                        if (AllFilesFragment.dataActionMode != null) {
                            AllFilesFragment.dataActionMode.finish();
                        }

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();

                    }
                } else {
                    // Hands over the adapter's selection list itself. onPostExecute reads the
                    // adapter's selection again to prune favoritevideoList, so the selection must
                    // stay in place until the task finishes.
                    new DeleteToTrashMomentExecute(allfavoriteMediaAdapter.getSelectedDataModels()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                // The dialog closes right after the delete has been started, whether or not the
                // request succeeded.
                dialog.dismiss();

            }
        });
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UnSelectAll();
                removeActionMode();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Queries the shared Files table for rows whose DATA column equals the absolute path. If
     * several rows match, the loop keeps the _ID of the last one; the result is 0 when the cursor
     * is null or empty.
     */
    public long getImagePathToMediaID(String picturePath, Context context) {
        long pic_id = 0;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{picturePath}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pic_id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
        }
        return pic_id;
    }

    /**
     * Uses the same column names as the image lookup against the same Files table, so the query is
     * identical; only the caller's choice of a video Uri differs.
     */
    public long getVideoPathToMediaID(String picturePath, Context context) {
        long pic_id = 0;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{picturePath}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pic_id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
            }
        }
        return pic_id;
    }

    /**
     * For each selected item: copies the file into the image or video trash folder, records the
     * original path, deletes the original and scans the copy into MediaStore. Each item is handled
     * on its own, so a failure skips only that file.
     */
    public class DeleteToTrashMomentExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<PhotoEntryDate> pathList = new ArrayList<>();

        public DeleteToTrashMomentExecute(ArrayList<PhotoEntryDate> arrayList) {
            // The dialog is created in the constructor, which runs on the calling main thread, and
            // shown in onPreExecute before the background work starts.
            progressDelete = new ProgressDialog(FavoriteMediaActivity.this);
            this.pathList = arrayList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDelete.setMessage("Please wait a while...");
            progressDelete.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDelete.setIndeterminate(false);
            progressDelete.setCancelable(false);
            progressDelete.setCanceledOnTouchOutside(false);
            progressDelete.show();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // The saved OldPath list is read once, appended to for each file that was copied, and
            // written back once after the loop.
            ArrayList<String> oldPathList = preferenceDataUtils.getListString(CommonConstant.OldPath);

            for (int i = 0; i < pathList.size(); i++) {

                PhotoEntryDate media = pathList.get(i);
                File source = new File(media.getPath());
                String trashFolder = "";
                // The media's isImage flag decides which trash folder the file goes to.
                if (media.isImage) {
                    trashFolder = CommonPaths.SDCARD_PATH_DELETE_IMAGE;
                } else {
                    trashFolder = CommonPaths.SDCARD_PATH_DELETE_VIDEO;
                }

                // The destination keeps the source's file name. For example, a source named
                // IMG_1.jpg becomes the trash folder path followed by IMG_1.jpg.
                File destination = new File(trashFolder + source.getName());

                try {
                    // A file whose path already equals its trash destination is skipped, so a file
                    // is never copied onto itself.
                    if (!destination.getAbsolutePath().equals(source.getAbsolutePath())) {

                        // The original path is recorded only when the copy reports success and the
                        // copy exists. The original is then deleted, and the copy is scanned only
                        // if that delete succeeds.
                        if (RefreshMethodUtills.copyFileToOther(source.getAbsolutePath(), destination.getAbsolutePath())) {
                            if (destination.exists()) {
                                oldPathList.add(media.getPath());
                                if (RefreshMethodUtills.deleteFile1(FavoriteMediaActivity.this, media)) {
                                    RefreshMethodUtills.refreshMediaStore(FavoriteMediaActivity.this, destination);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            preferenceDataUtils.putListString(CommonConstant.OldPath, oldPathList);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Drops every list entry whose path matches a selected item. This has to happen before
            // UnSelectAll, which clears the selection that this loop reads.
            for (int i2 = 0; i2 < allfavoriteMediaAdapter.getSelectedDataModels().size(); i2++) {
                for (int j = 0; j < favoritevideoList.size(); j++) {
                    if (favoritevideoList.get(j).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i2).getPath())) {
                        favoritevideoList.remove(j);
                    }
                }
            }

            UnSelectAll();
            removeActionMode();

            progressDelete.dismiss();
            // Prompts a media refresh so that the trash copies and the removed originals are
            // reflected in the rest of the app.
            RefreshMethodUtills.refreshAllPhotoVideo(FavoriteMediaActivity.this);
            Toast.makeText(FavoriteMediaActivity.this, "Files deleted successfully.", Toast.LENGTH_LONG).show();
            allfavoriteMediaAdapter.notifyDataSetChanged();

        }
    }

    /**
     * One handler covers several request codes: 103 is the album picker, 125 the scoped delete, 10
     * a rename, 105 a reload, 123, 124 and 111 single-item pager actions, 126 a bulk action, and
     * REQUEST_ID_MOVED the move confirmation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 103 && resultCode == RESULT_OK) {
            // The album picker returns the target folder and the action. fileAction is 0 when the
            // extra is missing.
            String directory = intent.getStringExtra("directory");
            int fileAction = intent.getIntExtra("fileAction", 0);
            // The selection can be empty by the time the picker returns, and then nothing is
            // copied or moved.
            if (allfavoriteMediaAdapter.getSelectedDataModels() == null || allfavoriteMediaAdapter.getSelectedDataModels().isEmpty()) {
                App.showToast("Please select media again!");
            } else if (fileAction == ConstantsEnum.Action.copy.getId()) {
                MainActivity.settingUpdate = true;
                // Copies the selected items into the chosen folder. A copy never needs move
                // consent, so the callbacks for a move request and for failure do nothing.
                new FileHelper.CopyFilesToFolderAsync(this, allfavoriteMediaAdapter.getSelectedDataModels(), directory, new FileHelper.OnResultRBDialog() {
                    public void onMoveRequest(PendingIntent pendingIntent) {
                    }

                    public void onFailed() {
                    }

                    public void onRefresh() {
                        removeActionMode();
                    }

                    public void onSuccess(final AlertDialog alertDialog) {
                        isSwipe = true;
                        RefreshMethodUtills.refreshAllPhotoVideo(FavoriteMediaActivity.this);
                        RefreshMedia(alertDialog);
                        // The refresh spinner and a second reload are posted to the view queue.
                        // RefreshMedia therefore runs twice, and each run reads the database rows
                        // into a list of its own.
                        swiperefresh.post(new Runnable() {
                            public void run() {
                                swiperefresh.setRefreshing(true);
                                isSwipe = true;
                                MainListUpdate = true;
                                isAlbums();
                                RefreshMedia(alertDialog);
                                removeActionMode();
                            }
                        });
                    }
                }).execute(new Void[0]);
            } else if (fileAction == ConstantsEnum.Action.move.getId()) {
                MainActivity.settingUpdate = true;
                MainActivity.isRecycleBin = false;
                new FileHelper.MoveFilesToFolderAsync(this, allfavoriteMediaAdapter.getSelectedDataModels(), directory, new FileHelper.OnResultRBDialog() {
                    // Only closes the progress dialog; the moved items are pruned in onRefresh.
                    public void onSuccess(AlertDialog alertDialog) {
                        isSwipe = true;
                        MainActivity.settingUpdate = true;
                        alertDialog.dismiss();
                    }

                    public void onRefresh() {
                        isSwipe = true;
                        MainListUpdate = true;

                        try {
                            // Moved items no longer belong in this folder's list, so entries
                            // matching the selected paths are dropped before the grid is notified.
                            for (int i = 0; i < allfavoriteMediaAdapter.getSelectedDataModels().size(); i++) {
                                for (int j = 0; j < favoritevideoList.size(); j++) {
                                    if (favoritevideoList.get(j).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i).getPath())) {
                                        favoritevideoList.remove(j);
                                    }
                                }
                            }
                            // An empty list after the move closes the screen.
                            if (!favoritevideoList.isEmpty()) {
                                removeActionMode();
                                isUserSelectedAll = false;
                                allfavoriteMediaAdapter.notifyDataSetChanged();

                            } else {
                                finish();
                            }
                        } catch (Exception ex) {

                            Log.d("MoveMultiple", "=====move onPostExecute=====" + ex.getMessage());

                        }

                    }

                    public void onMoveRequest(PendingIntent pendingIntent) {
                        try {
                            // The system asks the user to approve the move, and the result is
                            // handled by the REQUEST_ID_MOVED branch further down.
                            startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_ID_MOVED, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onFailed() {
                    }
                }).execute(new Void[0]);
            }
            // This check is nested inside the requestCode == 103 block, so it can never be true there. The
            // handling of code 125 further down is the one that runs.
            if (requestCode == 125 && resultCode == RESULT_OK) {
                for (int i3 = 0; i3 < allfavoriteMediaAdapter.getSelectedDataModels().size(); i3++) {
                    for (int i4 = 0; i4 < favoritevideoList.size(); i4++) {
                        if (favoritevideoList.get(i4).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i3).getPath())) {
                            favoritevideoList.remove(i4);
                            favoritevideoList.remove(PagerAnimationView.pager.getCurrentItem());
                        }
                    }
                }
                RefreshMethodUtills.refreshAllPhotoVideo(FavoriteMediaActivity.this);
                removeActionMode();
                allfavoriteMediaAdapter.notifyDataSetChanged();
            }
        }
        // Code 105 only requests a reload. isSwipe makes setAdapter reuse the existing adapter.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            isSwipe = true;
            getMediaLoad();
        }
        try {
            // Applies the rename that was prepared in PagerAnimationView's static fields once the
            // system has allowed the write. The new path keeps the old parent folder; for example,
            // /a/b/old.jpg renamed to new.jpg becomes /a/b/new.jpg.
            if (resultCode == RESULT_OK && requestCode == 10) {
                if (FileUtils.updateMediaName(this, PagerAnimationView.media, PagerAnimationView.input)) {
                    File file = new File(PagerAnimationView.file.getParent(), PagerAnimationView.newName);
                    PagerAnimationView.media.setName(PagerAnimationView.newName);
                    PagerAnimationView.media.setPath(file.getPath());
                    PagerAnimationView.txt_name.setText(PagerAnimationView.newName);
                    PagerAnimationView.dialog.dismiss();
                    RefreshMethodUtills.refreshAllPhotoVideo(this);
                    PagerAnimationView.pagerAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "File rename successfully.", Toast.LENGTH_LONG).show();
                    getMediaLoad();
                }
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        if (resultCode == RESULT_OK && requestCode == 123) {
            // getCurrentItem returns a PhotoEntryDate, so this is remove(Object), which drops the
            // first entry equal to it and does nothing if there is none. The toolbar stays hidden
            // because the pager is still on screen.
            favoritevideoList.remove(fav_pagerAnimationView.getCurrentItem(PagerAnimationView.currentPage));
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            removeActionMode();
            toolbar.setVisibility(View.GONE);
            allfavoriteMediaAdapter.notifyDataSetChanged();
        }
        // Same removal as for 123, except that selection mode is left as it is.
        if (resultCode == RESULT_OK && requestCode == 124) {
            favoritevideoList.remove(fav_pagerAnimationView.getCurrentItem(PagerAnimationView.currentPage));
            toolbar.setVisibility(View.GONE);
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            allfavoriteMediaAdapter.notifyDataSetChanged();
        }
        // Same removal again; here the toolbar's visibility is not touched.
        if (resultCode == RESULT_OK && requestCode == 111) {
            favoritevideoList.remove(fav_pagerAnimationView.getCurrentItem(PagerAnimationView.currentPage));
            allfavoriteMediaAdapter.notifyDataSetChanged();
            RefreshMethodUtills.refreshAllPhotoVideo(this);
        }
        // The scoped delete has been approved. The selection kept in DeleteDialog tells the loop
        // which paths to drop, and removeActionMode clears that selection afterwards.
        if (resultCode == RESULT_OK && requestCode == 125) {
            for (int i5 = 0; i5 < allfavoriteMediaAdapter.getSelectedDataModels().size(); i5++) {
                for (int i6 = 0; i6 < favoritevideoList.size(); i6++) {
                    if (favoritevideoList.get(i6).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i5).getPath())) {
                        favoritevideoList.remove(i6);
                    }
                }
            }
            removeActionMode();
            allfavoriteMediaAdapter.notifyDataSetChanged();
        }
        // Prunes the selected paths as for 125, and also asks for a media refresh before leaving
        // selection mode.
        if (resultCode == RESULT_OK && requestCode == 126) {
            for (int i7 = 0; i7 < allfavoriteMediaAdapter.getSelectedDataModels().size(); i7++) {
                for (int i8 = 0; i8 < favoritevideoList.size(); i8++) {
                    if (favoritevideoList.get(i8).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i7).getPath())) {
                        favoritevideoList.remove(i8);
                    }
                }
            }
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            removeActionMode();
            allfavoriteMediaAdapter.notifyDataSetChanged();
        }
        // Does the same work as onRefresh of the move callback, for moves that needed the user's
        // consent first.
        if (requestCode == REQUEST_ID_MOVED && resultCode == RESULT_OK) {
            isSwipe = true;
            MainListUpdate = true;

            try {
                for (int i9 = 0; i9 < allfavoriteMediaAdapter.getSelectedDataModels().size(); i9++) {
                    for (int j = 0; j < favoritevideoList.size(); j++) {
                        if (favoritevideoList.get(j).getPath().equals(allfavoriteMediaAdapter.getSelectedDataModels().get(i9).getPath())) {
                            favoritevideoList.remove(j);
                        }
                    }
                }
                if (!favoritevideoList.isEmpty()) {
                    removeActionMode();
                    isUserSelectedAll = false;
                    allfavoriteMediaAdapter.notifyDataSetChanged();

                } else {
                    finish();
                }
            } catch (Exception ex) {
                Log.d("MoveMultiple", "=====move onPostExecute=====" + ex.getMessage());

            }
        }
        // The user declined the move. No files changed, so only selection mode is left.
        if (requestCode == REQUEST_ID_MOVED && resultCode == RESULT_CANCELED) {
            removeActionMode();
        }
    }

    /**
     * Gives the pager this activity both as its context and as its listener, and ties its open and
     * close animation to the grid.
     */
    private void setUpPhotoAnimator() {
        fav_pagerAnimationView.initializePager(this, false, this);
        fav_pagerAnimationView.initAnimator(all_media_rv);
    }

    /**
     * Chooses one of three outcomes. A non-empty list with isSwipe set updates the existing
     * adapter and pager. A non-empty list without isSwipe builds a new adapter and layout. An
     * empty list shows the empty view.
     */
    public void setAdapter() {
        if (favoritevideoList.size() != 0) {
            empty_view.setVisibility(View.GONE);
            if (isSwipe) {
                try {
                    isSwipe = false;
                    allfavoriteMediaAdapter.setUpdateMedia(favoritevideoList);
                   fav_pagerAnimationView.setPagerItems(favoritevideoList);
                    swiperefresh.setRefreshing(false);
                    // A reload clears selection mode, so the selections made on the earlier list
                    // do not carry over to the new one.
                    removeActionMode();
                } catch (Exception e) {

                }
            } else {

                rl_data.setVisibility(View.VISIBLE);
                // The adapter is assigned before DataOrientation runs, so DataOrientation's
                // adapter-is-set branch can pass it the cell size.
                allfavoriteMediaAdapter = new FavoriteMediaListAdapter(this, favoritevideoList, this);
                DataOrientation(getResources().getConfiguration().orientation);
                all_media_rv.setAdapter(allfavoriteMediaAdapter);
                fav_pagerAnimationView.setPagerItems(favoritevideoList);
                swiperefresh.setRefreshing(false);
                ll_loading.setVisibility(View.GONE);
            }
        } else {

            if (upateData) {
                upateData = false;
                onBackPressed();
            }
            rl_data.setVisibility(View.GONE);
            swiperefresh.setRefreshing(false);
            empty_view.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
            if (getActionMode() == 1) {
                removeActionMode();
            }
            // The hint text and the animation appear 500 ms after the empty view.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    txtHintText.setVisibility(View.VISIBLE);
                    lottie.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    /**
     * Works out the grid's column count and cell width. In portrait it uses the saved dataColumns
     * preference, or 3 columns when none is saved; in landscape it uses MainActivity.dataDivider.
     * Each cell is the screen width divided by the column count; for example, 1080 px across 3
     * columns gives 360 px.
     */
    private void DataOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getMetrics(displayMetrics);
        if (preferenceDataUtils.getInt("dataColumns", 0) != 0) {
            savedColumnCount = preferenceDataUtils.getInt("dataColumns", 0);
            if (savedColumnCount != 0) {
                spanCount = savedColumnCount;
            } else {
                spanCount = 3;
                MainActivity.dataDivider = 6;
            }
        } else {
            // MainActivity.dataDivider is only set to 6 when no column count is saved; otherwise
            // it keeps the value it already has.
            spanCount = 3;
            MainActivity.dataDivider = 6;
        }

        FavoriteMediaListAdapter adapter = FavoriteMediaActivity.allfavoriteMediaAdapter;

        if (adapter != null) {
            adapter.setLayoutParams(displayMetrics.widthPixels / (orientation == Configuration.ORIENTATION_PORTRAIT ? spanCount : MainActivity.dataDivider));
        }
        // In landscape the grid's span count takes the dataDivider value, so that the column count
        // matches the cell width set just above.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            spanCount = MainActivity.dataDivider;
        }
        WrapperGridlayoutManager wrapperGridlayoutManager = new WrapperGridlayoutManager(FavoriteMediaActivity.this, spanCount);
        wrapperGridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Items of view type 0 take the full row; every other item, and every item while
                // the adapter is null, takes one column.
                return (allfavoriteMediaAdapter == null || allfavoriteMediaAdapter.getItemViewType(i) != 0) ? 1 : spanCount;
            }
        });
        all_media_rv.setLayoutManager(wrapperGridlayoutManager);
    }

    /**
     * Back from inside the pager goes through the same state checks as the activity's own back
     * key.
     */
    @Override
    public void onPagerBackPressed() {
        onBackPressed();
    }

    @Override
    public void onPagerItemClick(int i) {
        // Only items with a duration above zero open the player. The whole pager list is handed
        // over through MainActivity.videoListPlay, together with the tapped position.
        if (fav_pagerAnimationView.getCurrentItem(fav_pagerAnimationView.getCurrentPosition()).duartion > 0) {
            try {

                MainActivity.videoListPlay = new ArrayList<>();
                MainActivity.videoListPlay = fav_pagerAnimationView.getPagerItems();
                startActivity((new Intent(this, VideoPlayerActivity.class)).putExtra("position", i));
            } catch (Exception e) {
                Log.println(Log.ASSERT, "error", e.toString());
            }
        }
    }

    /**
     * Page changes need no handling on this screen.
     */
    @Override
    public void onPageSelected(int i) {
    }

    public void onClickItem(int i) {
        // When this screen was opened as a picker through the isCollage extra, a tap returns the
        // item's path to the caller and closes the screen.
        if (getIntent().getBooleanExtra("isCollage", false)) {
            Intent intent = new Intent();
            intent.putExtra("path", fav_pagerAnimationView.getCurrentItem(i).path);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getActionMode() == 0) {
            fav_pagerAnimationView.getCurrentItem(i);
            fav_pagerAnimationView.showImage(i);
        } else {
            setTitle();
        }
    }

    /**
     * When nothing is selected, the title shows a prompt and actionMode goes back to 0. Otherwise
     * it shows the count; for example, 4 selected items fill the no_of_item_selected format with
     * 4.
     */
    private void setTitle() {
        if (allfavoriteMediaAdapter.getSelectedDataModels().isEmpty()) {
            setTitle(getString(R.string.tesxt_select_media));
            setActionMode(0);
            return;
        }
        setTitle(String.format(getString(R.string.no_of_item_selected), allfavoriteMediaAdapter.getSelectedDataModels().size()));
    }

    /**
     * The first long press enters selection mode, turns off swipe refresh and swaps in the
     * selection toolbar. Later long presses only update the count in the title.
     */
    public void onLongClickItem(int i) {
        if (getActionMode() == 0) {
            setActionMode(1);
            swiperefresh.setEnabled(false);
            invalidateOptionsMenu();

            showActionToolbar();
            setTitle(String.format(getString(R.string.no_of_item_selected), allfavoriteMediaAdapter.getSelectedDataModels().size()));
            return;
        }
        setTitle();
    }

    /**
     * Turns swipe refresh back on, because onLongClickItem turned it off when selection mode
     * started.
     */
    public void resetAll() {
        setActionMode(0);
        swiperefresh.setEnabled(true);
        allfavoriteMediaAdapter.resetSelectedDataModels();
    }

    /**
     * isAllSelected only records which of selectAll or UnSelectAll ran last.
     */
    public void selectAll() {
        allfavoriteMediaAdapter.selectAll();
        setTitle();
        isAllSelected = true;
    }

    public void UnSelectAll() {
        allfavoriteMediaAdapter.resetSelectedDataModels();
        setTitle();
        isAllSelected = false;
    }

    /**
     * Keeps the activity's mode and the adapter's mode in step. The adapter must already exist, or
     * the call fails.
     */
    public void setActionMode(int i) {
        actionMode = i;
        allfavoriteMediaAdapter.setActionMode(i);
    }

    public int getActionMode() {
        return actionMode;
    }

    public void showActionToolbar() {
        toolbar.setVisibility(View.GONE);
        multi_toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Used by most paths that end an action. It takes the title from the launching intent's title
     * extra and falls back to name, then brings back the normal toolbar; it needs
     * allfavoriteMediaAdapter to be set.
     */
    public void removeActionMode() {
        resetAll();
        invalidateOptionsMenu();
        setTitle(getIntent().getStringExtra("title"));
        setActionMode(0);
        toolbar.setVisibility(View.VISIBLE);
        multi_toolbar.setVisibility(View.GONE);
    }

    /**
     * Because the argument is a String, calls in this class pick this overload and not
     * Activity.setTitle(CharSequence), so the text goes to both the toolbar and the selection bar.
     */
    private void setTitle(String str) {
        toolbar.setTitle(str != null ? str : name);
        select_title.setText(str == null ? name : str);
    }

    public void isAlbums() {
        // Only screens opened with the isAlbums extra mark the folders list as needing an update.
        if (getIntent().getBooleanExtra("isAlbums", false)) {
            FoldersFragment.isAlbumsUpdate = true;
        }
    }

    private void startSetWallpaper(File file) {
    }

    /**
     * Handles the overflow popup by item id. Copy and move first check the selection, then open
     * SelectAlbumsActivity with request code 103 and the matching file_action; share passes the
     * selected items to App.shareFiles.
     */
    public class MenuClick implements PopupMenu.OnMenuItemClickListener {
        MenuClick() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId != R.id.copy_to_album_menu) {
                if (itemId != R.id.move_to_album_menu) {
                    if (itemId == R.id.share_menu) {
                        if (allfavoriteMediaAdapter.getSelectedDataModels().isEmpty()) {
                            App.showToast(getString(R.string.err_no_item_selected_for_share));
                        } else {
                            App.shareFiles(FavoriteMediaActivity.this, allfavoriteMediaAdapter.getSelectedDataModels());
                        }
                    }
                } else {
                    ArrayList<PhotoEntryDate> arrayList = new ArrayList<>();
                    if (allfavoriteMediaAdapter.getSelectedDataModels().isEmpty()) {
                        App.showToast(getString(R.string.err_no_item_selected_for_move));
                        return true;
                    }

                    arrayList.addAll(allfavoriteMediaAdapter.getSelectedDataModels());

                    // onActivityResult reads the adapter's selection again when the picker
                    // returns, so the selection has to survive until then.
                    FavoriteMediaActivity.this.startActivityForResult(new Intent(FavoriteMediaActivity.this, SelectAlbumsActivity.class).putExtra("file_action", ConstantsEnum.Action.move.getId()), 103);
                }
            } else {
                ArrayList<PhotoEntryDate> arrayList2 = new ArrayList<>();
                if (!allfavoriteMediaAdapter.getSelectedDataModels().isEmpty()) {
                    arrayList2.addAll(allfavoriteMediaAdapter.getSelectedDataModels());
                    FavoriteMediaActivity.this.startActivityForResult(new Intent(FavoriteMediaActivity.this, SelectAlbumsActivity.class).putExtra("file_action", ConstantsEnum.Action.copy.getId()), 103);
                } else {
                    App.showToast(getString(R.string.err_no_item_selected_for_copy));
                }
            }
            return true;
        }
    }

    /**
     * Background reload used after a copy. It reads the database rows into a list of its own,
     * which the main thread takes as the shown list, and always dismisses the dialog.
     */
    public class RefreshData implements Runnable {
        final AlertDialog alertdialog;

        RefreshData(AlertDialog alertdialog) {
            this.alertdialog = alertdialog;
        }
        @Override
        public void run() {
            // The rows are read here on the background thread, and only the finished list is
            // handed to the main thread.
            final ArrayList<PhotoEntryDate> list = favMediaDatabase.getFavorites();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (list.size() != 0) {
                        // When isSwipe is already false, the main-thread step returns at once,
                        // without touching the list or the dialog.
                        if (!isSwipe) return;
                        try {
                            isSwipe = false;
                            favoritevideoList = list;
                            allfavoriteMediaAdapter.setUpdateMedia(favoritevideoList);
                            fav_pagerAnimationView.setPagerItems(favoritevideoList);
                            swiperefresh.setRefreshing(false);
                            removeActionMode();
                            alertdialog.dismiss();
                            return;
                        } catch (Exception e) {
                            alertdialog.dismiss();
                            return;
                        }
                    }
                    // An empty result closes the dialog, goes back, and shows the same delayed
                    // empty state as setAdapter.
                    alertdialog.dismiss();
                    onBackPressed();
                    rl_data.setVisibility(View.GONE);
                    swiperefresh.setRefreshing(false);
                    empty_view.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    if (getActionMode() == 1) {
                        removeActionMode();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            txtHintText.setVisibility(View.VISIBLE);
                            lottie.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }

            });
        }
    }
}
