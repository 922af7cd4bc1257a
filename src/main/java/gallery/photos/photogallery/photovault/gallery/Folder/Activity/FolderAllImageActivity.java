/*
 * Shows one set of device media in a date-ordered grid with a full-screen pager, picked by the
 * "photos" intent extra: a single folder, every image, every video or the saved-status folder.
 * Each load clears the shared lists and queries MediaStore on a new thread. The UI thread then
 * sorts the results newest first into the static videoList, which both the grid adapter and
 * pagerAnimationView read. A long press enters selection mode (actionMode 1), where the
 * multi-select toolbar deletes, hides into the vault folders, copies, moves or shares the
 * adapter's selected entries. System confirmations and other screens report back through
 * onActivityResult, which prunes videoList, refreshes both views and closes the screen once the
 * list is empty.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Adapter.AllMediaListAdapter;
import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.ConstantsEnum;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.FileHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnItemClickListener;
import gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation.PagerAnimationView;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.Model.PrivateClass;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.ExternalStorageClass;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.WrapperGridlayoutManager;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FolderAllImageActivity extends AppCompatActivity implements PagerAnimationView.OnPagerListener, OnItemClickListener {

    public static Boolean fortoast = false;
    public static Toolbar foldertoolbar;
    public static boolean isMediaMove = false;
    /**
     * When true, the next onResume clears it, reloads the media in place and leaves selection
     * mode; SecurityUserDialog sets it just before opening the lock screen.
     */
    public static boolean reloadOnResume = false;
    public static boolean isMoved = false;
    /**
     * Entries currently shown, newest first. The grid adapter, the pager and the onActivityResult
     * branches all index into this one static list, and every load swaps in a fresh instance
     * before filling it on the UI thread.
     */
    public static ArrayList<PhotoEntryDate> videoList;
    public static boolean session_dialog;
    public static PagerAnimationView pagerAnimationView;
    public static setCommonPreferenceUtils preferenceDataUtils;
    public static ArrayList<PhotoEntryDate> mediaVaultList;
    /**
     * Static grid adapter. A load with isSwipe false and a confirmed move each build a new one;
     * other reloads keep it and push the new list through setUpdateMedia.
     */
    public static AllMediaListAdapter allMediaAdapter;
    /**
     * Raised after copy and move results; this file only sets it.
     */
    public static boolean MainListUpdate;
    public static boolean isRecycleBin = false;
    /**
     * Raw entries the worker thread collects before they are sorted and converted into videoList
     * on the UI thread.
     */
    ArrayList<PhotoEntry> ImageList;
    /**
     * Bucket id to album, filled while the all-photos and all-videos loaders group entries into
     * albumsSorted.
     */
    HashMap<Integer, AlbumEntry> albumsA;
    /**
     * Album list built by the all-photos and all-videos loaders; index 0 is the "All" album
     * holding every accepted entry, and setAdapter reads only that one.
     */
    public ArrayList<AlbumEntry> albumsSorted;
    AppBarLayout appbar;
    /**
     * Cache directory plus "/Camera/"; an entry whose path starts with it puts its bucket's album
     * at index 1 of albumsSorted.
     */
    String cameraFolder;
    FavMediaDatabase favMediaDatabase;
    LinearLayout multi_toolbar, empty_view;
    ImageView select_menu, delete_menu, hide_menu, ic_more, select_menu_share, copy_to_album_menu, move_to_album_menu, share_menu;
    TextView txt1, txt2, select_title;
    ProgressDialog progressDelete;
    ProgressDialog progressLock;
    String progressTag;
    /**
     * 0 means normal browsing and 1 means selection mode; setActionMode keeps this value and the
     * adapter's copy in step.
     */
    private int actionMode = 0;
    AlbumEntry allPhotosAlbum = null;
    /**
     * Bucket id of the first camera-folder album found. The loaders never reset it, so the index-1
     * insert happens at most once per activity instance.
     */
    Integer cameraAlbumId = null;
    private RecyclerView all_media_rv;
    private String lastDate;
    /**
     * When true, the next finished load updates the existing adapter and pager in place and leaves
     * selection mode instead of installing a new adapter; the loader clears it.
     */
    private boolean isSwipe = false;
    /**
     * When set and a load finds nothing, the loader clears it and presses back once.
     */
    private boolean upateData = false;
    /**
     * spanCount is the grid's column count; savedColumnCount keeps the user's "dataColumns"
     * preference when one is stored.
     */
    int spanCount, savedColumnCount;
    /**
     * Toolbar title chosen by getMediaLoad or RefreshMedia; setTitle(String) falls back to it when
     * the "title" extra is absent.
     */
    private String name;
    private SettingPreference settingPreference;
    RelativeLayout rl_data;
    SwipeRefreshLayout swiperefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_all_image);
        // Shows an interstitial, then loads a small banner into fl_bannermain, passing along the
        // shimmer container from the same layout.
        LoadAds.showInterstitialAd(this);
        LoadAds.loadsmallBanner(this, findViewById(R.id.fl_bannermain), findViewById(R.id.shimmer_container_native_small));
        // The static preference helper is replaced by each new instance; DataOrientation reads it
        // below, so it must be created first.
        preferenceDataUtils = new setCommonPreferenceUtils(this);
        favMediaDatabase = new FavMediaDatabase(this);
        foldertoolbar = findViewById(R.id.foldertoolbar);
        appbar = findViewById(R.id.appbar);
        foldertoolbar.setTitle("");
        setSupportActionBar(foldertoolbar);
        foldertoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Creates the settings object now so later calls get the same cached instance.
        getSettingPreference();

        all_media_rv = findViewById(R.id.all_media_rv);
        pagerAnimationView = findViewById(R.id.pagerAnimationView);
        rl_data = findViewById(R.id.rl_data);
        swiperefresh = findViewById(R.id.swiperefresh);
        multi_toolbar = findViewById(R.id.multi_toolbar);
        select_title = findViewById(R.id.select_title);
        empty_view = findViewById(R.id.empty_view);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        select_menu = findViewById(R.id.select_menu);
        delete_menu = findViewById(R.id.delete_menu);
        hide_menu = findViewById(R.id.hide_menu);
        ic_more = findViewById(R.id.ic_more);
        copy_to_album_menu = findViewById(R.id.copy_to_album_menu);
        move_to_album_menu = findViewById(R.id.move_to_album_menu);
        share_menu = findViewById(R.id.share_menu);
        // The adapter must exist before DataOrientation, which sets its cell size and asks it for
        // view types. videoList may still hold a previous load's list or be null here; the first
        // finished load installs a new adapter anyway, because isSwipe starts false.
        allMediaAdapter = new AllMediaListAdapter(this, videoList, this, true);
        DataOrientation(getResources().getConfiguration().orientation);
        // When the shared all-files list already holds entries, the grid is made visible before
        // the load finishes.
        if (ConstantsArrayList.allfilesarraylist.size() > 0) {
            ArrayList<Object> myarrayList = new ArrayList<>();
            myarrayList.addAll(ConstantsArrayList.allfilesarraylist);
            all_media_rv.setVisibility(View.VISIBLE);

        }
        // A pull-to-refresh reloads only outside selection mode. An in-place reload ends with
        // removeActionMode, so refreshing during selection would throw away the user's picks; the
        // spinner is stopped at once instead.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int actionMode = getActionMode();
                if (actionMode == 0) {
                    isSwipe = true;
                    getMediaLoad();
                } else {
                    swiperefresh.setRefreshing(false);
                }
            }
        });
        // The pager is set up against the grid before the first load, whose result is handed to
        // setPagerItems.
        setUpPhotoAnimator();
        // The spinner is turned on here and turned off by whichever loader finishes.
        swiperefresh.setRefreshing(true);
        getMediaLoad();
        // getMediaLoad sets name synchronously before starting its worker thread, so the title is
        // already known on this line.
        foldertoolbar.setTitle(name);
        setUpMenu();
    }

    /**
     * Picks the column count and cell width. The stored "dataColumns" value wins when it is
     * non-zero; otherwise portrait uses 3 columns and MainActivity.dataDivider is set to 6.
     * Landscape always uses dataDivider, whatever value MainActivity currently holds.
     */
    private void DataOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // A missing or zero preference falls through to the defaults, so a stored 0 behaves the
        // same as no setting at all.
        if (preferenceDataUtils.getInt("dataColumns", 0) != 0) {
            int column = preferenceDataUtils.getInt("dataColumns", 0);
            savedColumnCount = column;
            if (column != 0) {
                spanCount = savedColumnCount;
            } else {
                spanCount = 3;
                MainActivity.dataDivider = 6;
            }
        } else {
            spanCount = 3;
            MainActivity.dataDivider = 6;
        }

        if (allMediaAdapter != null) {
            // Cell width is screen width divided by the column count. For example, 1080 px in
            // portrait with 3 columns gives 360 px cells; 2340 px in landscape with dataDivider 6
            // gives 390 px.
            allMediaAdapter.setLayoutParams(displayMetrics.widthPixels / (orientation == Configuration.ORIENTATION_PORTRAIT ? spanCount : MainActivity.dataDivider));
        }
        // In landscape the grid span must match the divider used for the width above, or cells
        // would not fill the row.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            spanCount = MainActivity.dataDivider;
        }
        WrapperGridlayoutManager wrapperGridLayoutManager = new WrapperGridlayoutManager(this, spanCount);
        wrapperGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (allMediaAdapter != null) {
                    if (allMediaAdapter.getItemViewType(i) == 0) {
                        // In landscape every view type 0 row spans the full width (spanCount was
                        // switched to dataDivider above), so headers stay one per row; all other
                        // cells take one column.
                        return spanCount;
                    }
                }
                return 1;
            }
        });
        // The span lookup reads allMediaAdapter each time it is called, so it follows adapter
        // replacements made by later loads.
        all_media_rv.setLayoutManager(wrapperGridLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first keeps a reload from repeating on later resumes; isSwipe makes
        // the load update the current adapter rather than replace it.
        if (reloadOnResume) {
            reloadOnResume = false;
            isSwipe = true;
            getMediaLoad();
            removeActionMode();


        }
    }

    /**
     * Chooses the loader from the "photos" extra and sets the title. If the extra is null or
     * unrecognised, the folder to list is the parent of the "colorPhoto" path; for example,
     * ".../DCIM/Camera/a.jpg" lists ".../DCIM/Camera". "Photosm" loads every image, "V" every
     * video and "Savedw" the saved-status directory.
     */
    public void getMediaLoad() {
        Intent intent = getIntent();
        if (intent.getStringExtra("photos") == null) {
            name = "Storage Folder";
            LoadAllAlbum(new File(intent.getStringExtra("colorPhoto")).getParent());
        } else if (intent.getStringExtra("photos").equals("Photosm")) {
            name = "All Photos";
            LoadAllAlbumPhotos(this);
        } else if (intent.getStringExtra("photos").equals("V")) {
            name = "All Videos";
            LoadAllAlbumVideos(this);
        } else if (intent.getStringExtra("photos").equals("Savedw")) {
            name = "Saved Status";
            txt1.setText("No saved status");
            txt2.setText("Saved status will be shown here.");
            videoList = new ArrayList<>();
            LoadAllAlbum(App.getSaveStatusDirectory().getAbsolutePath());
        } else {
            txt1.setText("No photos or videos");
            txt2.setText("");
            name = intent.getStringExtra("photos") + "";
            LoadAllAlbum(new File(intent.getStringExtra("colorPhoto")).getParent());
        }
    }

    public void refreshPhotos() {
        videoList = new ArrayList<>();
    }

    /**
     * Same dispatch as getMediaLoad, but passes the progress dialog to the loaders that accept
     * one, so they can dismiss it once the reload is on screen.
     */
    public void RefreshMedia(final AlertDialog alertDialog) {
        Intent intent = getIntent();
        if (intent.getStringExtra("photos") == null) {
            name = "Storage Folder";

            LoadAllAlbum(new File(intent.getStringExtra("colorPhoto")).getParent());
        } else if (intent.getStringExtra("photos").equals("Photosm")) {
            name = "All Photos";
            LoadAllAlbumPhotos(alertDialog);
        } else if (intent.getStringExtra("photos").equals("V")) {
            name = "All Videos";
            LoadAllAlbumVideos(alertDialog);
        } else if (intent.getStringExtra("photos").equals("Savedw")) {
            name = "Saved Status";
            txt1.setText("No saved status");
            txt2.setText("Saved status will be shown here.");
            videoList = new ArrayList<>();
            LoadAllAlbum(App.getSaveStatusDirectory().getAbsolutePath(), alertDialog);
        } else {
            txt1.setText("No photos or videos");
            txt2.setText("");
            videoList = new ArrayList<>();
            name = intent.getStringExtra("photos") + "";
            LoadAllAlbum(new File(intent.getStringExtra("colorPhoto")).getParent(), alertDialog);
        }
    }

    public SettingPreference getSettingPreference() {
        // Lazily creates the settings object once and returns that same instance afterwards.
        if (settingPreference == null) {
            settingPreference = new SettingPreference(this);
        }
        return settingPreference;
    }

    /**
     * Leaves selection mode and drops the current selection.
     */
    public void onBack(View view) {
        removeActionMode();
    }

    @Override
    public void onBackPressed() {
        // With the main toolbar showing, or in selection mode, back leaves the screen normally.
        // The remaining case, toolbar hidden outside selection mode, is handed to
        // pagerAnimationView.
        if (foldertoolbar.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (actionMode == 1) {
            super.onBackPressed();
        } else {
            pagerAnimationView.onBackPressed();
        }
    }

    private void setUpMenu() {
        select_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between all and none by comparing counts. With 10 entries and 10
                // selected, a tap clears the selection and shows ic_unselected; with 7 of 10, it
                // selects all and shows ic_selected.
                if (allMediaAdapter.getSelectedDataModels().size() == videoList.size()) {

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
                    // Deleting needs at least one selected entry; any exception while checking is
                    // swallowed, so nothing is shown in that case.
                    if (allMediaAdapter.getSelectedDataModels().size() >= 1) {
                        DeleteDialog();

                    } else {
                        Toast.makeText(FolderAllImageActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        hide_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the lock status preference is still 0, the selection is staged for
                // PrivateLockActivity through SecurityUserDialog; otherwise HideDialog asks for
                // confirmation and hides directly.
                if (preferenceDataUtils.getInt(CommonConstant.IsLockStatus, 0) == 0) {
                    SecurityUserDialog(allMediaAdapter.getSelectedDataModels());
                } else {
                    HideDialog();
                }
            }
        });
        ic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme wrapper applies popupMenuStyle to the popup only, not to the activity.
                Context wrapper = new ContextThemeWrapper(FolderAllImageActivity.this, R.style.popupMenuStyle);
                final PopupMenu popup = new PopupMenu(wrapper, ic_more);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuClick());
                try {
                    // force the popup to show item icons
                    Field method = PopupMenu.class.getDeclaredField("mPopup");
                    // If the reflective call fails, the exception is ignored and the popup still
                    // opens, just without icons.
                    method.setAccessible(true);
                    Object mPopup = method.get(popup);
                    mPopup.getClass().getDeclaredMethod("setForceShowIcon", new Class[]{boolean.class})
                            .invoke(mPopup, new Object[]{true});
                } catch (Exception ignored) {
                }

                popup.show();
            }
        });
    }

    private void DeleteDialog() {

        // Confirmation dialog with no title. It cannot be dismissed by back or an outside tap, so
        // only the yes or no button closes it.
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
        // The width is 90% of the activity's visible frame; a 1080 px wide frame gives a 972 px
        // dialog.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressTag = "FromDelete";
                fortoast = true;
                MainActivity.settingUpdate = true;
                // Both recycle-bin folders are created up front so the pre-Android 11 copy below
                // has somewhere to write.
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
                }
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdirs();
                }

                // On Android 11 and later, the system delete request is used. The user's answer
                // comes back through onActivityResult with request code 125, which prunes
                // videoList using the still-intact adapter selection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<Uri> uriList = new ArrayList<>();
                    File file;
                    long id;
                    // Each selected entry is turned into a MediaStore content URI. Image type 3
                    // goes to the video collection and everything else to the images collection,
                    // using the id found by path.
                    for (int i = 0; i < allMediaAdapter.getSelectedDataModels().size(); i++) {
                        if (allMediaAdapter.getSelectedDataModels().get(i).getImagesType() == 3) {
                            file = new File(allMediaAdapter.getSelectedDataModels().get(i).getPath());
                            id = getVideoPathToMediaID(file.getAbsolutePath(), FolderAllImageActivity.this);
                            uriList.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id));
                        } else {
                            file = new File(allMediaAdapter.getSelectedDataModels().get(i).getPath());
                            id = getImagePathToMediaID(file.getAbsolutePath(), FolderAllImageActivity.this);
                            uriList.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id));
                        }
                    }

                    // createDeleteRequest returns a PendingIntent for the system's confirmation
                    // screen; the files are only removed once the user accepts.
                    PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
                    try {
                        startIntentSenderForResult(pi.getIntentSender(), 125, null, 0, 0, 0, null);
                        // The all-files fragment's action mode is ended as soon as the
                        // confirmation is launched.
                        if (AllFilesFragment.dataActionMode != null) {
                            AllFilesFragment.dataActionMode.finish();
                        }
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();

                    }

                } else {
                    // Before Android 11, the files are copied into the recycle-bin folders on the
                    // thread pool and the originals removed, with a progress dialog showing.
                    DeleteToTrashMomentExecute deleteToTrashMomentExecute = new DeleteToTrashMomentExecute(allMediaAdapter.getSelectedDataModels());
                    deleteToTrashMomentExecute.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The dialog closes right away in both branches; the results arrive later through
                // the task or onActivityResult.
                dialog.dismiss();
            }
        });
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also clears the selection and leaves selection mode.
                UnSelectAll();
                removeActionMode();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @SuppressLint("Range")
    public long getImagePathToMediaID(String path, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        String selection = MediaStore.Images.Media.DATA + " =?";
        String[] selectionArgs = new String[]{path};
        String sortOrderStr = null;
        // querying MediaStore
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrderStr);
        long mediaId = 0;
        if (cursor != null) {
            // The id is read as a string and parsed, so a row id of 42 gives 42L.
            while (cursor.moveToNext()) {
                mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
        }
        return mediaId;
    }

    @SuppressLint("Range")
    public long getVideoPathToMediaID(String path, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        String selection = MediaStore.Video.Media.DATA + " =?";
        String[] selectionArgs = new String[]{path};
        String sortOrderStr = null;
        // querying MediaStore
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrderStr);
        long mediaId = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
        }
        return mediaId;
    }

    private void HideDialog() {

        // Hide confirmation, laid out the same way as DeleteDialog at 90% of the visible width.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_lock);
        dialog.setTitle("Hide Files");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If HideUserFiles throws, the exception is swallowed and the dialog stays
                    // open.
                    HideUserFiles();
                    fortoast = false;
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog; the selection and selection mode are kept.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void HideUserFiles() {
        // Hiding needs at least one selected entry and external storage that is both readable and
        // writable; each failed check shows its own toast.
        if (allMediaAdapter.getSelectedDataModels().size() > 0) {
            if (ExternalStorageClass.isExternalStorageReadableAndWritable()) {
                progressTag = "FromLock";
                // Vault folders for images and videos are created before the task starts; the task
                // also calls mkdirs again itself.
                if (!new File(CommonPaths.SDCARD_PATH_IMAGE).exists()) {
                    new File(CommonPaths.SDCARD_PATH_IMAGE).mkdir();
                    new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
                }
                if (!new File(CommonPaths.SDCARD_PATH_VIDEO).exists()) {
                    new File(CommonPaths.SDCARD_PATH_VIDEO).mkdir();
                    new File(CommonPaths.SDCARD_PATH_VIDEO).mkdirs();
                }
                // The adapter's selected list is handed to the task; its onPostExecute removes
                // those entries from videoList.
                HideUserFilesExecute hideTask = new HideUserFilesExecute(allMediaAdapter.getSelectedDataModels());
                hideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(this, "not Read Write", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Select Image.", Toast.LENGTH_SHORT).show();
        }
    }

    private void SecurityUserDialog(final ArrayList<PhotoEntryDate> firsttimelock) {

        // The selection is staged into the shared firstTimeLockDataArray before the dialog shows,
        // whatever the user then picks. Each entry becomes a PrivateClass holding its path, 1 for
        // an image or 3 for a video, and its image id.
        CommonArrayList.firstTimeLockDataArray = new ArrayList<>();
        for (PhotoEntryDate entry : firsttimelock) {
            CommonArrayList.firstTimeLockDataArray.add(new PrivateClass(entry.getPath(), entry.isImage ? 1 : 3, entry.getImageId()));
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_security);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared lock_screen value to 1 before opening PrivateLockActivity.
                CommonPaths.lock_screen = 1;
                // This album reloads when the user comes back from the vault, where the chosen files are hidden.
                reloadOnResume = true;
                startActivity(new Intent(FolderAllImageActivity.this, PrivateLockActivity.class));
                dialog.dismiss();
            }
        });
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog but leaves the staged array filled.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        /** copy or move selected media to the chosen album */
        if (requestCode == 103 && resultCode == RESULT_OK) {
            // "directory" is the destination folder picked on the album screen, and "fileAction"
            // says whether to copy or to move there.
            String file_path = intent.getStringExtra("directory");
            int id = intent.getIntExtra("fileAction", 0);
            // The selection may have been cleared while the album screen was open; without one
            // there is nothing to copy or move.
            if (allMediaAdapter.getSelectedDataModels() == null || allMediaAdapter.getSelectedDataModels().isEmpty()) {
                App.showToast("Please select media again!");
            } else if (id == ConstantsEnum.Action.copy.getId()) {
                MainActivity.settingUpdate = true;
                // After a successful copy, the whole list is reloaded in place, because the copies
                // may land in the folder being shown.
                FileHelper.CopyFilesToFolderAsync copyFilesToFolderAsync = new FileHelper.CopyFilesToFolderAsync(
                        FolderAllImageActivity.this, allMediaAdapter.getSelectedDataModels(), file_path, new FileHelper.OnResultRBDialog() {
                    @Override
                    public void onSuccess(AlertDialog dialog) {
                        isSwipe = true;
                        MainActivity.settingUpdate = true;
                        // Posting to swiperefresh runs the reload on the UI thread after the
                        // callback returns, so the spinner shows while RefreshMedia works.
                        swiperefresh.post(new Runnable() {
                            @Override
                            public void run() {
                                swiperefresh.setRefreshing(true);
                                isSwipe = true;
                                MainListUpdate = true;
                                // Raises the folders-fragment update flag only when this screen
                                // was opened with the isAlbums extra.
                                isAlbums();
                                // isSwipe was set just above, which the dialog-taking loaders
                                // require before they update the views and dismiss the dialog.
                                RefreshMedia(dialog);
                                removeActionMode();
                            }
                        });

                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onMoveRequest(PendingIntent intent) {

                    }
                });
                copyFilesToFolderAsync.execute();
            } else if (id == ConstantsEnum.Action.move.getId()) {
                MainActivity.settingUpdate = true;
                // A move removes the moved entries from videoList by path instead of reloading;
                // the screen finishes once nothing is left.
                FileHelper.MoveFilesToFolderAsync moveFilesToFolderAsync = new FileHelper.MoveFilesToFolderAsync(
                        FolderAllImageActivity.this, allMediaAdapter.getSelectedDataModels(), file_path, new FileHelper.OnResultRBDialog() {
                    @Override
                    public void onRefresh() {
                        isSwipe = true;
                        MainListUpdate = true;
                        try {
                            // Every selected path is matched against every shown entry, and
                            // matches are removed.
                            for (int i = 0; i < allMediaAdapter.getSelectedDataModels().size(); i++) {
                                for (int j = 0; j < videoList.size(); j++) {
                                    if (videoList.get(j).getPath().equals(allMediaAdapter.getSelectedDataModels().get(i).getPath())) {
                                        videoList.remove(j);
                                    }
                                }
                            }
                            if (videoList.isEmpty()) {
                                finish();
                            } else {
                                removeActionMode();
                                allMediaAdapter.notifyDataSetChanged();
                                // Clears the single-selection flag after a move.
                                isSingleSelection = false;
                            }
                        } catch (Exception e) {
                            Log.d("MoveMultiple", "=====move onPostExecute=====" + e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(AlertDialog dialog) {
                        isSwipe = true;
                        MainActivity.settingUpdate = true;
                        allMediaAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onMoveRequest(PendingIntent intent) {
                        try {
                            // When the move needs the user's permission, the system request is
                            // started with REQUEST_ID_MOVED, and the pruning then happens in that
                            // branch below.
                            startIntentSenderForResult(intent.getIntentSender(), REQUEST_ID_MOVED, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }

                });
                moveFilesToFolderAsync.execute();
            }
        }

        // A successful result for request code 105 triggers an in-place reload.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            isSwipe = true;
            getMediaLoad();
        }
        try {
            if (resultCode == RESULT_OK && requestCode == 10) {
                // Rename result: the new name is applied through the values PagerAnimationView
                // kept when its rename dialog opened, and the pager entry's name and path are
                // updated only when that succeeds.
                boolean successfullyUpdated = FileUtils.updateMediaName(this, PagerAnimationView.media, PagerAnimationView.input);
                if (successfullyUpdated) {
                    // The new path is the old file's parent plus the new name; for example,
                    // ".../a.jpg" renamed to "b.jpg" becomes ".../b.jpg".
                    File file = new File(PagerAnimationView.file.getParent(), PagerAnimationView.newName);
                    PagerAnimationView.media.setName(PagerAnimationView.newName);
                    PagerAnimationView.media.setPath(file.getPath());
                    PagerAnimationView.txt_name.setText(PagerAnimationView.newName);
                    PagerAnimationView.dialog.dismiss();
                    RefreshMethodUtills.refreshAllPhotoVideo(this);
                    PagerAnimationView.pagerAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "File rename successfully.", Toast.LENGTH_LONG).show();
                    // After updating the pager entry, the whole list is reloaded as well.
                    getMediaLoad();
                }
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        // Code 123 removes the entry currently open in the pager from videoList, refreshes the
        // shared media lists, finishes if the list is now empty, and otherwise returns to the grid
        // with both views notified.
        if (resultCode == RESULT_OK && requestCode == 123) {
            videoList.remove(PagerAnimationView.pager.getCurrentItem());
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            // The screen closes when the list is left empty.
            if (videoList.isEmpty()) {
                finish();
            }
            removeActionMode();
            foldertoolbar.setVisibility(View.VISIBLE);
            allMediaAdapter.notifyDataSetChanged();
            PagerAnimationView.pagerAdapter.notifyDataSetChanged();

        }
        // Same handling as code 123: drop the pager's current entry and return to the grid.
        if (resultCode == RESULT_OK && requestCode == 124) {
            videoList.remove(PagerAnimationView.pager.getCurrentItem());
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            if (videoList.isEmpty()) {
                finish();
            }
            removeActionMode();
            foldertoolbar.setVisibility(View.VISIBLE);
            allMediaAdapter.notifyDataSetChanged();
            PagerAnimationView.pagerAdapter.notifyDataSetChanged();

        }
        // Same handling again for code 111.
        if (resultCode == RESULT_OK && requestCode == 111) {
            videoList.remove(PagerAnimationView.pager.getCurrentItem());
            RefreshMethodUtills.refreshAllPhotoVideo(this);
            if (videoList.isEmpty()) {
                finish();
            }
            removeActionMode();
            foldertoolbar.setVisibility(View.VISIBLE);
            allMediaAdapter.notifyDataSetChanged();
            PagerAnimationView.pagerAdapter.notifyDataSetChanged();

        }
        // The system delete confirmation from DeleteDialog was accepted. The selection is still
        // intact, so its paths decide what to remove from videoList before removeActionMode clears
        // it.
        if (resultCode == RESULT_OK && requestCode == 125) {
            for (int i = 0; i < allMediaAdapter.getSelectedDataModels().size(); i++) {
                for (int j = 0; j < videoList.size(); j++) {
                    if (videoList.get(j).getPath().equals(allMediaAdapter.getSelectedDataModels().get(i).getPath())) {
                        videoList.remove(j);
                    }
                }
            }

            // An empty list closes the screen; otherwise selection mode ends and the grid redraws.
            if (videoList.isEmpty()) {
                finish();
            } else {
                removeActionMode();
                allMediaAdapter.notifyDataSetChanged();
            }


        }
        // The user approved the pending move. Moved paths are pruned from videoList, then a new
        // adapter is built over the pruned list and attached to the grid.
        if (requestCode == REQUEST_ID_MOVED && resultCode == RESULT_OK) {
            isSwipe = true;
            MainListUpdate = true;
            try {
                for (int i = 0; i < allMediaAdapter.getSelectedDataModels().size(); i++) {
                    for (int j = 0; j < videoList.size(); j++) {
                        if (videoList.get(j).getPath().equals(allMediaAdapter.getSelectedDataModels().get(i).getPath())) {
                            videoList.remove(j);
                        }
                    }
                }
                if (videoList.isEmpty()) {
                    finish();
                } else {
                    removeActionMode();
                    RefreshMethodUtills.refreshAllPhotoVideo(this);
                    allMediaAdapter = new AllMediaListAdapter(this, videoList, this, true);
                    all_media_rv.setAdapter(allMediaAdapter);
                    allMediaAdapter.notifyDataSetChanged();
                    isSingleSelection = false;
                }
            } catch (Exception e) {
                Log.d("MoveMultiple", "=====move onPostExecute=====" + e.getMessage());
            }


        }
        // Declining the move permission only ends selection mode; the list is left unchanged.
        if (requestCode == REQUEST_ID_MOVED && resultCode == RESULT_CANCELED) {
            removeActionMode();
        }

    }


    private void setUpPhotoAnimator() {
        // Initialises the pager with this activity as its listener and ties its animator to the
        // grid's recycler view.
        pagerAnimationView.initializePager(this, false, this);
        pagerAnimationView.initAnimator(all_media_rv);
    }

    public void isAlbums() {
        // The folders fragment is told to update only when this screen was opened from the albums
        // list.
        if (getIntent().getBooleanExtra("isAlbums", false)) {
            FoldersFragment.isAlbumsUpdate = true;
        }
    }

    /**
     * This method is load all images & videos using file Time stamp
     *
     * @param Path folder path
     */
    private void LoadAllAlbum(final String Path) {
        // Each load starts from fresh lists, so results from an earlier load are never merged into
        // the new one.
        ImageList = new ArrayList<PhotoEntry>();
        videoList = new ArrayList<PhotoEntryDate>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;

        // The MediaStore queries run on a plain thread; LoadData posts its results back with
        // runOnUiThread.
        new Thread(new LoadData(Path)).start();

    }


    /**
     * Worker that lists the images and videos lying directly inside one folder, then shows them on
     * the UI thread.
     */
    public class LoadData implements Runnable {
        final String folderPath;

        LoadData(String path) {
            folderPath = path;
        }

        public void run() {
            Log.println(Log.ASSERT, "AJ", " s Loaded");

            try {
                // The LIKE pattern matches any path containing the folder followed by a slash,
                // subfolders included, and the results are ordered by modification time.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, App.projectionPhotos, "_data like ? ",
                        new String[]{"%" + folderPath + "/%"}, "date_modified DESC");
                if (cursor != null) {
                    final int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    final int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                    final int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                    final int imageTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                    while (cursor.moveToNext()) {
                        final int imageId = cursor.getInt(imageIdColumn);
                        final int bucketId = cursor.getInt(bucketIdColumn);
                        final String bucketName = cursor.getString(bucketNameColumn);
                        final String path = cursor.getString(dataColumn);
                        final long dateTaken = cursor.getLong(dateColumn);
                        final int orientation = cursor.getInt(orientationColumn);
                        final int imageType = cursor.getInt(imageTypeColumn);

                        if (path != null && path.length() != 0) {
                            // DATE_MODIFIED is in seconds and is stored in milliseconds, so 1000
                            // becomes 1,000,000; dateTaken therefore holds the modification time.
                            PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, 0L, true, imageType);
                            // The parent check drops subfolder matches: for folder "/a/b",
                            // "/a/b/x.jpg" is kept and "/a/b/c/x.jpg" is dropped. The comparison
                            // ignores case.
                            if (new File(photoEntry.path).getParent().equalsIgnoreCase(folderPath)) {
                                ImageList.add(photoEntry);
                            }
                        }
                    }

                }
                // Videos go through the same folder filter and are added to the same list as the
                // images, so both are sorted together below.
                Cursor cursorVideos = getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, App.projectionVideos, "_data like ? "
                                , new String[]{"%" + folderPath + "/%"}, "date_modified DESC");

                if (cursorVideos != null) {
                    final int videoIdColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media._ID);
                    final int bucketIdColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                    final int bucketNameColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    final int dataColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DATA);
                    final int dateColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                    final int durationColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DURATION);

                    while (cursorVideos.moveToNext()) {
                        final int videoId = cursorVideos.getInt(videoIdColumn);
                        final int bucketId = cursorVideos.getInt(bucketIdColumn);
                        final String bucketName = cursorVideos.getString(bucketNameColumn);
                        final String path = cursorVideos.getString(dataColumn);
                        final long dateTaken = cursorVideos.getLong(dateColumn);
                        final long duration = cursorVideos.getLong(durationColumn);

                        // Videos for which App.getDurationMillis returns "00:00" are skipped.
                        if (path != null && path.length() != 0 && !App.getDurationMillis(duration).equals("00:00")) {
                            // 3 marks the entry as a video
                            PhotoEntry photoEntry = new PhotoEntry(bucketId, videoId, dateTaken * 1000, path, duration, false, 3);
                            if (new File(photoEntry.path).getParent().equalsIgnoreCase(folderPath)) {
                                ImageList.add(photoEntry);
                            }
                        }

                    }

                }
            } catch (Exception ignored) {
            }

            // A failure inside either query is ignored, so whatever was collected before it is
            // still shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.println(Log.ASSERT, "AJ", " s Loaded" + ImageList.size());
                    // Sorting ascending by timestamp and then reversing gives newest first.
                    // Entries with equal timestamps end up in reverse of their collected order.
                    Collections.sort(ImageList, new Comparator<PhotoEntry>() {
                        @Override
                        public int compare(PhotoEntry obj1, PhotoEntry obj2) {
                            return Long.compare(obj1.dateTaken, obj2.dateTaken);
                        }
                    });
                    Collections.reverse(ImageList);

                    for (int i2 = 0; i2 < ImageList.size(); i2++) {
                        PhotoEntry photoEntry = ImageList.get(i2);
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                        String dateString = myFormat.format(photoEntry.dateTaken);

                        // Each entry is copied into the date-aware type the adapter and pager use,
                        // keeping its id, timestamp, path, duration and type.
                        videoList.add(new PhotoEntryDate(false, photoEntry.bucketId, photoEntry.imageId, photoEntry.dateTaken, photoEntry.path, photoEntry.duartion, photoEntry.isImage, photoEntry.imageType));


                    }

                    // When nothing is found, the grid is hidden, the empty view is shown and any
                    // selection mode is ended, and no adapter is installed.
                    if (videoList.size() == 0) {
                        if (upateData) {
                            upateData = false;
                            onBackPressed();
                        }
                        all_media_rv.setVisibility(View.GONE);
                        swiperefresh.setRefreshing(false);
                        empty_view.setVisibility(View.VISIBLE);
                        if (getActionMode() == 1) {
                            removeActionMode();
                        }
                        return;
                    } else {
                        empty_view.setVisibility(View.GONE);
                    }
                    // Reloads requested with isSwipe keep the current adapter and just hand it the
                    // new list; exceptions there are ignored.
                    if (isSwipe) {
                        try {
                            isSwipe = false;
                            allMediaAdapter.setUpdateMedia(videoList);
                            pagerAnimationView.setPagerItems(videoList);
                            swiperefresh.setRefreshing(false);
                            removeActionMode();
                        } catch (Exception ignored) {
                        }

                    } else {
                        // A first load installs a new adapter over the fresh list, replacing the
                        // one onCreate built.
                        all_media_rv.setVisibility(View.VISIBLE);
                        allMediaAdapter = new AllMediaListAdapter(FolderAllImageActivity.this, videoList, FolderAllImageActivity.this, true);
                        all_media_rv.setAdapter(allMediaAdapter);
                        pagerAnimationView.setPagerItems(videoList);
                        swiperefresh.setRefreshing(false);
                    }
                }
            });


        }
    }

    /**
     * This method is load all images & videos using file Time stamp
     *
     * @param Path folder path
     */
    private void LoadAllAlbum(final String Path, final AlertDialog alertDialog) {
        // Reload variant used by RefreshMedia. It runs the same folder queries and filters as
        // LoadData but reports back through the given dialog.
        videoList = new ArrayList<PhotoEntryDate>();
        ImageList = new ArrayList<PhotoEntry>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;

        new Thread(new Runnable() {
            public void run() {
                try {
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, App.projectionPhotos, "_data like ? ",
                            new String[]{"%" + Path + "/%"}, "date_modified DESC");
                    if (cursor != null) {
                        final int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        final int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        final int imageTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(imageIdColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final int orientation = cursor.getInt(orientationColumn);
                            final int imageType = cursor.getInt(imageTypeColumn);

                            if (path != null && path.length() != 0) {
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, 0L, true, imageType);
                                // As on the first load, files in subfolders are left out.
                                if (new File(photoEntry.path).getParent().equalsIgnoreCase(Path)) {
                                    ImageList.add(photoEntry);
                                }
                            }
                        }

                    }
                    Cursor cursorVideos = getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, App.projectionVideos, "_data like ? "
                                    , new String[]{"%" + Path + "/%"}, "date_modified DESC");

                    if (cursorVideos != null) {
                        final int videoIdColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media._ID);
                        final int bucketIdColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        final int bucketNameColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DATA);
                        final int dateColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                        final int durationColumn = cursorVideos.getColumnIndex(MediaStore.Video.Media.DURATION);

                        while (cursorVideos.moveToNext()) {
                            final int videoId = cursorVideos.getInt(videoIdColumn);
                            final int bucketId = cursorVideos.getInt(bucketIdColumn);
                            final String bucketName = cursorVideos.getString(bucketNameColumn);
                            final String path = cursorVideos.getString(dataColumn);
                            final long dateTaken = cursorVideos.getLong(dateColumn);
                            final long duration = cursorVideos.getLong(durationColumn);

                            if (path != null && path.length() != 0 && !App.getDurationMillis(duration).equals("00:00")) {
                                // 3 marks the entry as a video
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, videoId, dateTaken * 1000, path, duration, false, 3);
                                if (new File(photoEntry.path).getParent().equalsIgnoreCase(Path)) {
                                    ImageList.add(photoEntry);
                                }
                            }

                        }

                    }
                } catch (Exception ignored) {

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        Collections.sort(ImageList, new Comparator<PhotoEntry>() {
                            @Override
                            public int compare(PhotoEntry obj1, PhotoEntry obj2) {
                                return Long.compare(obj1.dateTaken, obj2.dateTaken);
                            }
                        });
                        Collections.reverse(ImageList);

                        for (int i2 = 0; i2 < ImageList.size(); i2++) {
                            PhotoEntry photoEntry = ImageList.get(i2);
                            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                            String dateString = myFormat.format(photoEntry.dateTaken);
                            videoList.add(new PhotoEntryDate(false, photoEntry.bucketId, photoEntry.imageId, photoEntry.dateTaken, photoEntry.path, photoEntry.duartion, photoEntry.isImage, photoEntry.imageType));

                        }

                        // Unlike the first load, an empty folder here closes the screen instead of
                        // showing the empty view.
                        if (ImageList.size() == 0) {
                            finish();
                            return;
                        }
                        // The views are updated and the dialog dismissed only while isSwipe is
                        // set, which RefreshMedia's caller does before calling it.
                        if (isSwipe) {
                            try {
                                isSwipe = false;
                                allMediaAdapter.setUpdateMedia(videoList);
                                pagerAnimationView.setPagerItems(videoList);
                                swiperefresh.setRefreshing(false);
                                removeActionMode();
                                alertDialog.dismiss();
                            } catch (Exception ignored) {
                                alertDialog.dismiss();
                            }
                        }

                    }
                });

            }
        }).start();

    }

    /**
     * This method is load all Videos
     *
     * @param activity calling activity
     */
    private void LoadAllAlbumVideos(final Activity activity) {

        ImageList = new ArrayList<PhotoEntry>();
        videoList = new ArrayList<PhotoEntryDate>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Lists every video on external storage with no selection filter. The query
                    // sort is by DATE_TAKEN, but the displayed order is decided later by
                    // setAdapter's sort on the modification time.
                    Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, App.projectionVideos, "", null,
                            MediaStore.Video.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        final int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                        final int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(idColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final long duration = cursor.getLong(durationColumn);

                            if (path != null && path.length() != 0 && !App.getDurationMillis(duration).equals("00:00")) {
                                // 3 marks the entry as a video
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, duration, false, 3);

                                // The first accepted entry creates the "All" album with id 0 at
                                // index 0, and every accepted entry is added to it.
                                if (allPhotosAlbum == null) {
                                    allPhotosAlbum = new AlbumEntry(0, "All", photoEntry);
                                    albumsSorted.add(0, allPhotosAlbum);
                                }
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }

                                // Entries are also grouped per bucket, with one album per bucket
                                // id kept in albumsA.
                                AlbumEntry albumEntry = albumsA.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                    albumsA.put(bucketId, albumEntry);

                                    // The first bucket whose path starts with cameraFolder is
                                    // inserted at index 1, directly after "All", and is also
                                    // appended at the end by the next line.
                                    if (cameraAlbumId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                        albumsSorted.add(1, albumEntry);
                                        cameraAlbumId = bucketId;
                                    }
                                    albumsSorted.add(albumEntry);
                                }

                                albumEntry.addPhoto(photoEntry);
                            }

                        }

                    }
                    // The cursor is closed on the worker thread; a failure while closing is only
                    // logged.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e("tmessages", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }

                // setAdapter must run on the UI thread because it touches the views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                    }
                });

            }
        }).start();

    }

    /**
     * Same video scan as LoadAllAlbumVideos(Activity), except the UI step also dismisses the given
     * dialog after setAdapter.
     */
    private void LoadAllAlbumVideos(final AlertDialog alertDialog) {

        ImageList = new ArrayList<PhotoEntry>();
        videoList = new ArrayList<PhotoEntryDate>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;

        new Thread(new Runnable() {
            public void run() {
                try {
                    Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, App.projectionVideos, "", null,
                            MediaStore.Video.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        final int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                        final int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(idColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final long duration = cursor.getLong(durationColumn);

                            if (path != null && path.length() != 0 && !App.getDurationMillis(duration).equals("00:00")) {
                                // 3 marks the entry as a video
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, duration, false, 3);

                                if (allPhotosAlbum == null) {
                                    allPhotosAlbum = new AlbumEntry(0, "All", photoEntry);
                                    albumsSorted.add(0, allPhotosAlbum);
                                }
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }

                                AlbumEntry albumEntry = albumsA.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                    albumsA.put(bucketId, albumEntry);

                                    if (cameraAlbumId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                        albumsSorted.add(1, albumEntry);
                                        cameraAlbumId = bucketId;
                                    }
                                    albumsSorted.add(albumEntry);
                                }

                                albumEntry.addPhoto(photoEntry);
                            }

                        }

                    }
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e("tmessages", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                        alertDialog.dismiss();
                    }
                });
            }
        }).start();

    }


    /**
     * Turns the "All" album at index 0 into videoList and shows it. Without any album, it shows
     * the empty view. Otherwise it follows the same empty, in-place and fresh-adapter paths as
     * LoadData's UI step.
     */
    public void setAdapter() {

        if (albumsSorted.size() != 0) {
            // ImageList was reset by the loader, so after this line it holds exactly the "All"
            // album's entries.
            ImageList.addAll(albumsSorted.get(0).photos);
            Collections.sort(ImageList, new Comparator<PhotoEntry>() {
                @Override
                public int compare(PhotoEntry obj1, PhotoEntry obj2) {
                    return Long.compare(obj1.dateTaken, obj2.dateTaken);
                }
            });
            Collections.reverse(ImageList);

            for (int i2 = 0; i2 < ImageList.size(); i2++) {
                PhotoEntry photoEntry = ImageList.get(i2);
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                String dateString = myFormat.format(photoEntry.dateTaken);

                videoList.add(new PhotoEntryDate(false, photoEntry.bucketId, photoEntry.imageId, photoEntry.dateTaken, photoEntry.path, photoEntry.duartion, photoEntry.isImage, photoEntry.imageType));

            }

            // An empty result hides the grid, shows the empty view and ends any selection mode
            // before returning.
            if (videoList.size() == 0) {
                if (upateData) {
                    upateData = false;
                    onBackPressed();
                }
                all_media_rv.setVisibility(View.GONE);
                swiperefresh.setRefreshing(false);
                empty_view.setVisibility(View.VISIBLE);
                if (getActionMode() == 1) {
                    removeActionMode();
                }
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
            // With isSwipe set, the existing adapter and pager are updated in place and selection
            // mode ends.
            if (isSwipe) {
                try {
                    isSwipe = false;
                    allMediaAdapter.setUpdateMedia(videoList);
                    pagerAnimationView.setPagerItems(videoList);
                    swiperefresh.setRefreshing(false);
                    removeActionMode();
                } catch (Exception ignored) {
                }

            } else {
                // A first load replaces the adapter built in onCreate with one over the new list.
                allMediaAdapter = new AllMediaListAdapter(FolderAllImageActivity.this, videoList, FolderAllImageActivity.this, true);
                all_media_rv.setAdapter(allMediaAdapter);
                pagerAnimationView.setPagerItems(videoList);
                swiperefresh.setRefreshing(false);
            }
        } else {
            // No album at all means nothing passed the filters.
            all_media_rv.setVisibility(View.GONE);
            swiperefresh.setRefreshing(false);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is load all Images
     *
     * @param alertDialog dialog dismissed once loading finishes
     */
    private void LoadAllAlbumPhotos(final AlertDialog alertDialog) {

        // Image counterpart of LoadAllAlbumVideos(AlertDialog). It groups every image into the
        // "All" album and its bucket album, then runs setAdapter and dismisses the dialog on the
        // UI thread.
        videoList = new ArrayList<PhotoEntryDate>();
        ImageList = new ArrayList<PhotoEntry>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, App.projectionPhotos, "", null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        final int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        final int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        final int imageTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(idColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final int orientation = cursor.getInt(orientationColumn);
                            final int imageType = cursor.getInt(imageTypeColumn);

                            if (path != null && path.length() != 0) {
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, 0L, true, imageType);

                                if (allPhotosAlbum == null) {
                                    allPhotosAlbum = new AlbumEntry(0, "All", photoEntry);
                                    albumsSorted.add(0, allPhotosAlbum);
                                }
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }

                                AlbumEntry albumEntry = albumsA.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                    albumsA.put(bucketId, albumEntry);

                                    // As in the video loaders, the camera album goes in at index 1
                                    // only while cameraAlbumId is still null.
                                    if (cameraAlbumId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                        albumsSorted.add(1, albumEntry);
                                        cameraAlbumId = bucketId;
                                    }
                                    albumsSorted.add(albumEntry);
                                }

                                albumEntry.addPhoto(photoEntry);

                            }

                        }

                    }
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e("tmessages", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                        alertDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * This method is load all Images
     *
     * @param activity calling activity
     */
    private void LoadAllAlbumPhotos(final Activity activity) {

        Log.println(Log.ASSERT, "Image", "Start");
        // Image scan used on first load and on resume. It behaves the same as the dialog variant
        // but uses the given activity's cache directory, content resolver and UI thread.
        videoList = new ArrayList<PhotoEntryDate>();
        ImageList = new ArrayList<PhotoEntry>();
        albumsSorted = new ArrayList<>();
        albumsA = new HashMap<>();

        cameraFolder = activity.getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Cursor cursor = MediaStore.Images.Media.query(activity.getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, App.projectionPhotos, "", null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        final int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        final int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        final int imageTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(idColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final int orientation = cursor.getInt(orientationColumn);
                            final int imageType = cursor.getInt(imageTypeColumn);

                            if (path != null && path.length() != 0) {
                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, 0L, true, imageType);

                                if (allPhotosAlbum == null) {
                                    allPhotosAlbum = new AlbumEntry(0, "All", photoEntry);
                                    albumsSorted.add(0, allPhotosAlbum);
                                }
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }

                                AlbumEntry albumEntry = albumsA.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                    albumsA.put(bucketId, albumEntry);

                                    if (cameraAlbumId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                        albumsSorted.add(1, albumEntry);
                                        cameraAlbumId = bucketId;
                                    }
                                    albumsSorted.add(albumEntry);
                                }

                                albumEntry.addPhoto(photoEntry);
                            }

                        }

                    }
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e("tmessages", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                    }
                });
            }
        }).start();
    }


    @Override
    public void onPageSelected(int position) {
        // The favourite icons follow whether the pager's current entry is stored in the favourites
        // database; exactly one of the two icons is visible.
        if (favMediaDatabase.contains(videoList.get(PagerAnimationView.pager.getCurrentItem()))) {
            PagerAnimationView.fav_off.setVisibility(View.INVISIBLE);
            PagerAnimationView.fav_on.setVisibility(View.VISIBLE);
        } else {
            PagerAnimationView.fav_off.setVisibility(View.VISIBLE);
            PagerAnimationView.fav_on.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPagerBackPressed() {
        // The pager's back button is routed through onBackPressed, so it follows the same toolbar
        // and selection rules.
        onBackPressed();
    }

    @Override
    public void onPagerItemClick(int position) {

        // Only entries with a positive duration, meaning videos, open the player; a tap on an
        // image does nothing here.
        if (pagerAnimationView.getCurrentItem(pagerAnimationView.getCurrentPosition()).duartion > 0) {
            try {
                MainActivity.videoListPlay = new ArrayList<>();
                // The player reads the pager's whole list from MainActivity.videoListPlay and
                // starts at the tapped position.
                MainActivity.videoListPlay = pagerAnimationView.getPagerItems();
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("position", position));
            } catch (Exception e) {
                Log.println(Log.ASSERT, "error", e.toString());
            }
        }
    }

    @Override
    public void onClickItem(int position) {

        /* return selected image to the collage screen */
        if (getIntent().getBooleanExtra("isCollage", false)) {
            // In collage mode a tap returns the chosen file's path as the result and closes the
            // screen.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("path", pagerAnimationView.getCurrentItem(position).path);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            int actionMode = getActionMode();
            // Outside selection mode a tap opens the full-screen pager at that position; in
            // selection mode only the title's count is refreshed.
            if (actionMode == 0) {
                boolean isImage = pagerAnimationView.getCurrentItem(position).isImage;
                pagerAnimationView.showImage(position);
            } else {
                setTitle();

            }
        }
    }

    private void setTitle() {
        // An empty selection shows the "select media" prompt; otherwise the count is formatted
        // into the title, so 4 selected entries give the no_of_item_selected text with 4.
        if (allMediaAdapter.getSelectedDataModels().isEmpty())
            setTitle(getString(R.string.tesxt_select_media));
        else
            setTitle(String.format(getString(R.string.no_of_item_selected), allMediaAdapter.getSelectedDataModels().size()));
    }

    @Override
    public void onLongClickItem(int position) {

        /* return selected image to the collage screen */
        if (getIntent().getBooleanExtra("isCollage", false)) {
            // A long press in collage mode also returns the path, just as a tap does.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("path", pagerAnimationView.getCurrentItem(position).path);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            int actionMode = getActionMode();
            // A long press while browsing enters selection mode: the mode becomes 1,
            // pull-to-refresh is disabled, the menu is rebuilt and the multi-select toolbar
            // replaces the main one.
            if (actionMode == 0) {
                setActionMode(1);
                swiperefresh.setEnabled(false);
                invalidateOptionsMenu();
                showActionToolbar();
                setTitle(String.format(getString(R.string.no_of_item_selected), allMediaAdapter.getSelectedDataModels().size()));
            } else {
                setTitle();
            }
        }
    }

    /**
     * Returns the activity and adapter to browsing mode, re-enables pull-to-refresh and clears the
     * adapter's selection.
     */
    public void resetAll() {
        setActionMode(0);
        swiperefresh.setEnabled(true);
        allMediaAdapter.resetSelectedDataModels();
    }

    boolean isUserSelectedAll = false;
    /**
     * Cleared after a completed move.
     */
    boolean isSingleSelection = false;

    /**
     * Tracks whether the last bulk action was select all (true) or unselect all (false).
     */
    public boolean isAllSelected = false;

    public void selectAll() {
        // The adapter selects every entry first, so the title computed next shows the full count.
        allMediaAdapter.selectAll();

        setTitle();
        isAllSelected = true;
    }

    public void UnSelectAll() {
        allMediaAdapter.resetSelectedDataModels();

        setTitle();
        isAllSelected = false;
    }

    public void setActionMode(int actionMode) {
        // Keeps the activity's mode and the adapter's mode equal; the rest of the file reads the
        // activity's copy.
        this.actionMode = actionMode;
        allMediaAdapter.setActionMode(actionMode);
    }


    public int getActionMode() {
        return actionMode;
    }

    public void showActionToolbar() {
        foldertoolbar.setVisibility(View.GONE);
        multi_toolbar.setVisibility(View.VISIBLE);
    }

    public void removeActionMode() {
        // Clears the selection, then sets the title from the "title" extra, or from name when that
        // extra is absent, and brings back the main toolbar.
        resetAll();
        invalidateOptionsMenu();
        setTitle(getIntent().getStringExtra("title"));
        setActionMode(0);
        foldertoolbar.setVisibility(View.VISIBLE);
        multi_toolbar.setVisibility(View.GONE);
    }

    private void setTitle(String title) {
        // A null title falls back to name. The same text goes to both the main toolbar and the
        // multi-select title.
        if (title == null) {
            title = name;
        }
        foldertoolbar.setTitle(title);
        select_title.setText(title);
    }

    /**
     * Request code for the system permission screen a move can need; onActivityResult prunes moved
     * entries when it returns RESULT_OK.
     */
    public int REQUEST_ID_MOVED = 789;

    /**
     * Handles the overflow popup. Copy and move both open SelectAlbumsActivity with request code
     * 103 and the chosen action id, and share passes the selection straight to App.shareFiles.
     */
    public class MenuClick implements PopupMenu.OnMenuItemClickListener {

        MenuClick() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.copy_to_album_menu:
                    ArrayList<PhotoEntryDate> list = new ArrayList<>();
                    // With no selection, copy only shows a toast; the album screen is not opened.
                    if (allMediaAdapter.getSelectedDataModels().isEmpty()) {
                        App.showToast(getString(R.string.err_no_item_selected_for_copy));
                    } else {
                        list.addAll(allMediaAdapter.getSelectedDataModels());
                        Intent intent = new Intent(FolderAllImageActivity.this, SelectAlbumsActivity.class);
                        intent.putExtra("file_action", ConstantsEnum.Action.copy.getId());
                        startActivityForResult(intent, 103);
                    }
                    break;
                case R.id.move_to_album_menu:
                    list = new ArrayList<>();
                    // Move checks the selection the same way and returns early, still reporting
                    // the click as handled.
                    if (allMediaAdapter.getSelectedDataModels().isEmpty()) {
                        App.showToast(getString(R.string.err_no_item_selected_for_move));
                        return true;
                    }
                    list.addAll(allMediaAdapter.getSelectedDataModels());

                    Intent intent = new Intent(FolderAllImageActivity.this, SelectAlbumsActivity.class);
                    intent.putExtra("file_action", ConstantsEnum.Action.move.getId());
                    // The selection itself is not sent along; onActivityResult reads it again from
                    // the adapter when the album screen returns.
                    startActivityForResult(intent, 103);
                    break;
                case R.id.share_menu:
                    if (allMediaAdapter.getSelectedDataModels().isEmpty()) {
                        App.showToast(getString(R.string.err_no_item_selected_for_share));
                    } else {
                        // Share works directly on the adapter's current selection.
                        App.shareFiles(FolderAllImageActivity.this,
                                allMediaAdapter.getSelectedDataModels());
                    }
                    break;
            }
            return true;
        }
    }

    private void startSetWallpaper(File file) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }


    /**
     * Moves the given entries into the vault folders off the UI thread. It copies each file,
     * deletes the original only when the copy exists, and records the original paths in the
     * OldPath preference list.
     */
    public class HideUserFilesExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<PhotoEntryDate> pathList;

        public HideUserFilesExecute(ArrayList<PhotoEntryDate> photoEntryArrayList) {
            // The progress dialog is created in the constructor, so the task must be built on the
            // UI thread.
            progressLock = new ProgressDialog(FolderAllImageActivity.this);
            pathList = photoEntryArrayList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A non-cancellable spinner stays up until onPostExecute dismisses it.
            progressLock.setMessage("Please wait a while...");
            progressLock.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressLock.setIndeterminate(false);
            progressLock.setCancelable(false);
            progressLock.setCanceledOnTouchOutside(false);
            progressLock.show();
        }

        @Override
        public Void doInBackground(Void... v) {
            Boolean isBool = false;
            String folderPath;
            // Starts from the saved OldPath list so new entries are appended to earlier ones.
            ArrayList<String> oldPathFileList = preferenceDataUtils.getListString(CommonConstant.OldPath);
            new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
            new File(CommonPaths.SDCARD_PATH_VIDEO).mkdirs();
            new File(CommonPaths.SDCARD_PATH_FOR11).mkdirs();

            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i).getPath());
                if (pathList.get(i).isImage) {
                    folderPath = CommonPaths.SDCARD_PATH_IMAGE;
                } else {
                    folderPath = CommonPaths.SDCARD_PATH_VIDEO;
                }
                // The destination keeps the file name and switches folder by type; for example,
                // ".../IMG_1.jpg" becomes SDCARD_PATH_IMAGE followed by "IMG_1.jpg".
                File to = new File(folderPath + file.getName());
                Log.d("LockFilesExecute", "=====same file2---" + to);
                isBool = RefreshMethodUtills.copyFileToOther(file.getAbsolutePath(), to.getAbsolutePath());
                if (isBool) {
                    // The original is removed only after the copy reports success and the
                    // destination exists, and the media store is told about the new file only when
                    // the delete worked.
                    if (to.exists()) {
                        Log.d("LockFilesExecute", "=====LockFilesExecute copyFileToOther");
                        Boolean isValid = false;
                        oldPathFileList.add(String.valueOf(file.getAbsoluteFile()));
                        isValid = RefreshMethodUtills.deleteFile1(FolderAllImageActivity.this, pathList.get(i));
                        if (isValid) {
                            RefreshMethodUtills.refreshMediaStore(FolderAllImageActivity.this, to);
                        }
                        oldPathFileList.add(String.valueOf(file));
                    }
                }
                // The list is saved on every pass, so entries already handled stay recorded even
                // if a later file throws.
                preferenceDataUtils.putListString(CommonConstant.OldPath, oldPathFileList);
            }

            return null;

        }


        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Entries equal to the hidden ones are dropped from the shown list, then selection
            // mode ends, the dialog closes and the grid redraws.
            videoList.removeAll(pathList);
            removeActionMode();
            progressLock.dismiss();
            Toast.makeText(FolderAllImageActivity.this, "Files moved vault successfully.", Toast.LENGTH_LONG).show();
            RefreshMethodUtills.refreshAllPhotoVideo(FolderAllImageActivity.this);
            allMediaAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Moves the selected entries into the recycle bin folders before Android 11, then removes them
     * from the shown list.
     */
    public class DeleteToTrashMomentExecute extends AsyncTask<Void, Void, Void> {
        /**
         * Entries to move into the recycle bin; replaced by the constructor argument.
         */
        ArrayList<PhotoEntryDate> pathList = new ArrayList<>();

        public DeleteToTrashMomentExecute(ArrayList<PhotoEntryDate> photoEntryArrayList) {
            // Created in the constructor, like the hide task's dialog, so this task must also be
            // built on the UI thread.
            progressDelete = new ProgressDialog(FolderAllImageActivity.this);
            pathList = photoEntryArrayList;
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
        public Void doInBackground(Void... v) {
            Boolean isBool = false;
            String folderPath;
            PhotoEntryDate photoEntryDate;
            // Previously saved original paths, to which each trashed file's original path is
            // added.
            ArrayList<String> oldPathFileList = preferenceDataUtils.getListString(CommonConstant.OldPath);
            for (int i = 0; i < pathList.size(); i++) {
                photoEntryDate = pathList.get(i);
                File file = new File(photoEntryDate.getPath());
                if (pathList.get(i).isImage) {
                    folderPath = CommonPaths.SDCARD_PATH_DELETE_IMAGE;
                } else {
                    folderPath = CommonPaths.SDCARD_PATH_DELETE_VIDEO;
                }
                File to = new File(folderPath + file.getName());
                try {
                    // A file already sitting at its recycle-bin destination is skipped, so
                    // trashing it again does not copy it onto itself.
                    if (!to.getAbsolutePath().equals(file.getAbsolutePath())) {
                        // The original is deleted only after a successful copy whose target
                        // exists; the media store is refreshed for the copy only if the delete
                        // worked.
                        isBool = RefreshMethodUtills.copyFileToOther(file.getAbsolutePath(), to.getAbsolutePath());
                        if (isBool) {
                            if (to.exists()) {
                                oldPathFileList.add(photoEntryDate.getPath());
                                Boolean isValid = RefreshMethodUtills.deleteFile1(FolderAllImageActivity.this, photoEntryDate);
                                if (isValid) {
                                    RefreshMethodUtills.refreshMediaStore(FolderAllImageActivity.this, to);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
            // Unlike the hide task, the path list is saved once, after all files are processed.
            preferenceDataUtils.putListString(CommonConstant.OldPath, oldPathFileList);
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Pruning must happen before UnSelectAll, because it matches videoList against the
            // adapter's selection by path, and clearing first would leave nothing to match.
            for (int i = 0; i < allMediaAdapter.getSelectedDataModels().size(); i++) {
                for (int j = 0; j < videoList.size(); j++) {
                    if (videoList.get(j).getPath().equals(allMediaAdapter.getSelectedDataModels().get(i).getPath())) {
                        videoList.remove(j);
                    }
                }
            }
            // The selection is cleared, selection mode ends and the spinner closes, and only then
            // are the shared lists refreshed and the grid redrawn.
            UnSelectAll();
            removeActionMode();
            progressDelete.dismiss();
            RefreshMethodUtills.refreshAllPhotoVideo(FolderAllImageActivity.this);
            Toast.makeText(FolderAllImageActivity.this, "Files deleted successfully.", Toast.LENGTH_LONG).show();
            allMediaAdapter.notifyDataSetChanged();
        }

    }

}
