/*
 * Runs the gallery's main screen. It holds a two-page ViewPager with an all-photos page at index 0
 * and a folders page at index 1, a toolbar with search, a camera shortcut and a popup menu, and a
 * navigation drawer that opens other screens. onCreate wires every view and listener and builds
 * the pager last, so the folders fragment exists before any search text reaches filterMedia. The
 * camera shortcut, the column dialog's yes button and setOnDataListener set the static
 * settingUpdate flag to true, and onResume clears it and reruns the static loaders of
 * AllFilesFragment and FoldersFragment. Search text flows from the TextWatcher through filterMedia
 * to the folders fragment's getMessage, and back presses close the drawer or lead to an exit sheet
 * or a rating dialog.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.DataSortingDialog;
import gallery.photos.photogallery.photovault.gallery.DuplicateFiles.DuplicateActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FavoriteMediaActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.AlbumSortingListener;
import gallery.photos.photogallery.photovault.gallery.Interface.SortingListener;
import gallery.photos.photogallery.photovault.gallery.Lock.ChangePasswordActivity;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.Lock.QuestionSecurityactivity;
import gallery.photos.photogallery.photovault.gallery.MainActivity.TrashDataActivity;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.StatusSaver.StatusSaverActivity;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

/**
 * Public static fields can be reached by class name from other code, and they keep their values
 * across instances of this activity for as long as the process lives.
 */
public class MainActivity extends CommonActivity {

    /**
     * The pager's adapter is set in setupViewPager; page 0 is the AllFilesFragment and page 1 is
     * the FoldersFragment.
     */
    ViewPager viewPager;
    /**
     * createImageFile sets this to the absolute path of the temp file it creates.
     */
    String currentPhotoPath;
    ShimmerFrameLayout shimmerFrameLayout;
    Uri imageToUploadUri;
    /**
     * Static camera shortcut button; onResume shows it only when the camera-shortcut preference
     * equals "Show".
     */
    public static ImageView ic_camera;
    TextView txt_folders, txt_allphotos, toolbarTitle;
    AlbumSortingListener albumSortingListener;
    public static int privateclick;
    /**
     * This is a chained assignment: fortoast, declared further down, is assigned false first, and
     * that value is then stored in progressVisible, so both start as Boolean.FALSE.
     */
    public static Boolean progressVisible = fortoast = false;
    RadioGroup radioGroup;
    RadioButton radio1, radio2, radio3, radio4, radio5;
    private DrawerLayout drawer_layout;
    /**
     * Column count for the column dialog. It is the default used when album_grid_size is unset, it
     * is updated by each radio selection, and it is persisted only when the dialog's yes button is
     * tapped. It keeps the last selection between openings of the dialog.
     */
    public int gridsize = 3;
    /**
     * checkAndRequestPermissions checks these two storage permissions and requests only the ones
     * not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    LinearLayout linear, ll_sort, ll_column, ll_favorite, ll_settings;

    ImageView opendrawer;
    RelativeLayout rl_popup_menu;
    EditText edt_search;
    ImageView ic_back, ic_more, ic_search;
    View view, view1;
    Toolbar toolbar;

    /**
     * Set in onCreate to the app's folder under the public DCIM directory, which is created there
     * if it is missing.
     */
    public static File androidTopath;
    AllFilesFragment allFilesFragment;
    FoldersFragment foldersFragment;
    SortingListener sortingCallBack;
    NavigationView navigationView;
    RadioButton lastmodified, name, file_size, ascending, descending;
    RadioGroup myRadioGroup, mySortGroup;
    Menu menu;

    /**
     * onCreate builds three separate helper instances from this activity; elsewhere in this class
     * setCommonPreferenceUtils is also used through static calls such as getCamerashortcut and
     * getInt.
     */
    public static setCommonPreferenceUtils preferenceAlbumUtils, preferenceDataUtils, preferenceForTrash;
    public static Boolean fortoast;
    SettingPreference settingPreference;

    public static List<PhotoEntryDate> videoListPlay;
    /**
     * These are separate from AllFilesFragment.dataDivider, which is the field the column dialog
     * writes.
     */
    public static int albumDivider = 0, dataDivider = 0;
    public static boolean checkLockForFirstFileTemp = false, orcheckLockForFirstFile = false;
    public static boolean isRecycleBin = false;

    /**
     * A LinkedHashMap returns its keys in insertion order when iterated.
     */
    public static LinkedHashMap<String, ArrayList<photomedia>> photosDataListHashMap = new LinkedHashMap<>();
    /**
     * Pending-refresh flag: setting it to true makes the next onResume reload both fragments' data
     * and clear the flag.
     */
    public static boolean settingUpdate = false;
    /**
     * The exit sheet is built once in onCreate and reused by every back press that shows it.
     */
    BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This static flag is set to true each time this screen is created.
        App.isadsshow = true;

        shimmerFrameLayout = findViewById(R.id.shimmer_container_native_small);

        LoadAds.loadsmallBanner(this, findViewById(R.id.fl_bannermain), findViewById(R.id.shimmer_container_native_small));

        // The preference helpers and settingPreference are created before any click handler can
        // run, since FoldercolumnDialog reads settingPreference.
        preferenceAlbumUtils = new setCommonPreferenceUtils(this);
        preferenceDataUtils = new setCommonPreferenceUtils(this);
        preferenceForTrash = new setCommonPreferenceUtils(this);
        settingPreference = new SettingPreference(this);
        // The permission request is asynchronous, so the rest of onCreate runs before the user
        // answers it.
        checkAndRequestPermissions();
        // Stores isActivity as true in MySharedPref each time this screen is created.
        saveData();
        File imagePath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        // The path is the public DCIM directory plus the app_name string as a subfolder; mkdirs
        // below creates it, along with any missing parents, when it is absent.
        androidTopath = new File(imagePath.getAbsolutePath(), getApplicationContext().getResources().getString(R.string.app_name));

        if (!androidTopath.exists()) {
            androidTopath.mkdirs();
        }

        // The exit sheet is prepared up front so onBackPressed can show it at once; a large native
        // ad is loaded into its fl_exit_native container at the same time.
        bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
        bottomSheetDialog.setContentView(R.layout.exit_layout);

        LoadAds.Admob_Big_Native(this, bottomSheetDialog.findViewById(R.id.fl_exit_native), bottomSheetDialog.findViewById(R.id.rl_exit_native), bottomSheetDialog.findViewById(R.id.shimmer_container_nativebig));

        TextView tvExit = bottomSheetDialog.findViewById(R.id.btnExit);
        // The exit button confirms by finishing this activity.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        drawer_layout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.tootbatTitle);
        toolbarTitle.setText("Gallery");
        navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0);
        viewPager = findViewById(R.id.viewPager);

        ic_more = findViewById(R.id.ic_more);
        ic_camera = findViewById(R.id.ic_camera);
        ic_search = findViewById(R.id.ic_search);
        ic_back = findViewById(R.id.ic_back);
        edt_search = findViewById(R.id.edt_search);
        opendrawer = findViewById(R.id.opendrawer);
        linear = findViewById(R.id.linear);
        rl_popup_menu = findViewById(R.id.rl_popup_menu);
        ll_sort = findViewById(R.id.ll_sort);
        ll_column = findViewById(R.id.ll_column);
        ll_favorite = findViewById(R.id.ll_favorite);
        ll_settings = findViewById(R.id.ll_settings);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);

        opendrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        // Only open and close are handled: the banner container rl_bannermain is hidden while the
        // drawer is fully open and shown again once it is fully closed.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                findViewById(R.id.rl_bannermain).setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                findViewById(R.id.rl_bannermain).setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        txt_allphotos = findViewById(R.id.txt_allphotos);
        txt_folders = findViewById(R.id.txt_folders);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the normal toolbar state. Clearing the text fires afterTextChanged, so
                // filterMedia("") reaches the folders fragment and the search falls back to an
                // empty query.
                ic_back.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                opendrawer.setVisibility(View.VISIBLE);
                edt_search.setVisibility(View.GONE);
                edt_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden whatever its state when back is tapped.
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
            }
        });

        // Only afterTextChanged acts. Every edit, including a programmatic setText, sends the
        // whole current text rather than the change to filterMedia; for example, typing "ca" calls
        // filterMedia("c") and then filterMedia("ca").
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterMedia(edt_search.getText().toString());
            }
        });

        // Opens search mode: the input field and the back arrow appear and the drawer button is
        // hidden; ic_back reverses each of these.
        ic_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setVisibility(View.VISIBLE);
                ic_back.setVisibility(View.VISIBLE);
                opendrawer.setVisibility(View.GONE);
            }
        });

        ic_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // STILL_IMAGE_CAMERA opens a camera app without returning a result, so the new
                // photo is never delivered here; settingUpdate makes onResume reload the data when
                // the user comes back instead. If no app handles the intent, startActivity throws,
                // the stack trace is printed and the flag stays unchanged.
                try {
                    Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    startActivity(cameraIntent);
                    settingUpdate = true;
                } catch (Exception ar) {
                    ar.printStackTrace();
                }
            }
        });

        // Tapping the popup's backdrop closes it; ic_more opens it.
        rl_popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
            }
        });

        ic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.VISIBLE);
            }
        });

        // Receives the sorted album list from DataSortingDialog and passes it to the static
        // FoldersFragment.folderAdapter.
        albumSortingListener = arrayList -> FoldersFragment.folderAdapter.setUpdateMedia(arrayList);
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                // Each popup action hides the popup first. The dialog starts from the static
                // FoldersFragment.albumsSorted list and reports its result through
                // albumSortingListener.
                new DataSortingDialog(MainActivity.this, FoldersFragment.albumsSorted, albumSortingListener).ShowSortingDialogue();
            }
        });

        ll_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                FoldercolumnDialog();
            }
        });

        // Favorites can be reached from both this popup and the drawer, and both start
        // FavoriteMediaActivity.
        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, FavoriteMediaActivity.class);
                startActivity(intent);
            }
        });

        // Settings can likewise be opened from the popup or from the drawer's nav_settings item.
        ll_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        txt_allphotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is all photos and page 1 is folders; search is shown only on the folders
                // page because filterMedia searches only the folders fragment.
                viewPager.setCurrentItem(0);
                ic_search.setVisibility(View.GONE);
                txt_allphotos.setBackground(getDrawable(R.drawable.bg_selected_color));
                txt_folders.setBackground(getDrawable(R.drawable.bg_selected_color_white));
                txt_allphotos.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                txt_folders.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.regular_color));
            }
        });


        txt_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the all-photos handler for page 1; onPageSelected applies the same
                // styling when the page changes by swipe.
                viewPager.setCurrentItem(1);
                ic_search.setVisibility(View.VISIBLE);
                txt_folders.setBackground(getDrawable(R.drawable.bg_selected_color));
                txt_allphotos.setBackground(getDrawable(R.drawable.bg_selected_color_white));
                txt_folders.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                txt_allphotos.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.regular_color));
            }
        });

        menu = navigationView.getMenu();
        // A null tint list shows each menu icon in its own colors instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();

                // removeColor unchecks every top-level item first, so after setChecked only the
                // tapped item stays checked.
                removeColor(navigationView);

                item.setChecked(true);
                // Every case closes the drawer before starting its screen; an id with no matching
                // case leaves the drawer open and starts nothing.
                switch (id) {


                    case R.id.nav_status_saver:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent6 = new Intent(MainActivity.this, StatusSaverActivity.class);
                        startActivity(intent6);
                        break;

                    case R.id.nav_private:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent5 = new Intent(MainActivity.this, PrivateLockActivity.class);
                        startActivity(intent5);
                        break;

                    case R.id.nav_favourite:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent3 = new Intent(MainActivity.this, FavoriteMediaActivity.class);
                        startActivity(intent3);
                        break;

                    case R.id.nav_trash:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        startActivity(new Intent(MainActivity.this, TrashDataActivity.class));
                        break;

                    // Both duplicate scans open DuplicateActivity with three extras: images use
                    // mtype "IMAGE", scanNumber 1 and scanString "Images", and videos use "VIDEO",
                    // 2 and "Videos".
                    case R.id.nav_duplicate_image:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent10 = new Intent(MainActivity.this, DuplicateActivity.class);
                        intent10.putExtra("mtype", "IMAGE");
                        intent10.putExtra("scanNumber", 1);
                        intent10.putExtra("scanString", "Images");
                        startActivity(intent10);
                        break;

                    case R.id.nav_duplicate_video:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent4 = new Intent(MainActivity.this, DuplicateActivity.class);
                        intent4.putExtra("mtype", "VIDEO");
                        intent4.putExtra("scanNumber", 2);
                        intent4.putExtra("scanString", "Videos");
                        startActivity(intent4);
                        break;

                    case R.id.nav_settings:
                        drawer_layout.closeDrawer(GravityCompat.START);
                        Intent intent11 = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivity(intent11);
                        break;
                }
                return false;
            }
        });

        // This listener is registered before setupViewPager sets the adapter.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            public void onPageScrolled(int i, float v, int i1) {

            }

            public void onPageSelected(int i) {

                // Any open selection action mode in the all-files page is finished both on page
                // selection and on scroll state changes, so a selection does not survive switching
                // pages.
                if (AllFilesFragment.dataActionMode != null) {
                    AllFilesFragment.dataActionMode.finish();
                }
                Log.e("View Pager", "onPageSelected: " + i);
                // Applies the same styling as the tab click handlers: index 0 hides search, index
                // 1 shows it, and any other index changes nothing.
                switch (i) {
                    case 0:
                        txt_allphotos.setSelected(true);
                        ic_search.setVisibility(View.GONE);
                        txt_allphotos.setBackground(getDrawable(R.drawable.bg_selected_color));
                        txt_folders.setBackground(getDrawable(R.drawable.bg_selected_color_white));
                        txt_allphotos.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                        txt_folders.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.regular_color));
                        break;

                    case 1:
                        txt_folders.setSelected(true);
                        ic_search.setVisibility(View.VISIBLE);
                        txt_folders.setBackground(getDrawable(R.drawable.bg_selected_color));
                        txt_allphotos.setBackground(getDrawable(R.drawable.bg_selected_color_white));
                        txt_folders.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                        txt_allphotos.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.regular_color));
                        break;
                }
            }

            public void onPageScrollStateChanged(int i) {
                if (AllFilesFragment.dataActionMode != null) {
                    AllFilesFragment.dataActionMode.finish();
                }
            }
        });
        // The pager is built last, after every listener above is attached.
        setupViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so each pending change triggers a single reload.
        // Both static loaders receive this activity as their context.
        if (settingUpdate) {
            settingUpdate = false;
            AllFilesFragment.getAllImagesAndVideoData(MainActivity.this);
            FoldersFragment.GetAllAlbums(MainActivity.this);
        }

        // Any value other than exactly "Show" hides the shortcut. The check runs on every resume,
        // so a change made in settings takes effect when the user returns here.
        if (setCommonPreferenceUtils.getCamerashortcut().equals("Show")) {
            ic_camera.setVisibility(View.VISIBLE);
        } else {
            ic_camera.setVisibility(View.GONE);
        }

    }

    /**
     * Lets the user pick a grid of 2 to 5 columns. Selecting a radio button immediately writes
     * dataColumns and AllFilesFragment.dataDivider; yes then stores gridsize as album_grid_size
     * and sets settingUpdate so the next onResume reloads, while no only dismisses the dialog.
     */
    private void FoldercolumnDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // displayRectangle is filled with the visible frame of this activity's window and used to
        // size the dialog to 90 percent of its width; for example, a frame 1080 pixels wide gives
        // (int)(1080 * 0.90) = 972.
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_folder_column);
        // The dialog cannot be cancelled by back or by an outside touch; only the yes and no
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);


        radioGroup = dialog.findViewById(R.id.radioGroup);
        radio2 = dialog.findViewById(R.id.radio2);
        radio3 = dialog.findViewById(R.id.radio3);
        radio4 = dialog.findViewById(R.id.radio4);
        radio5 = dialog.findViewById(R.id.radio5);

        // Uses the saved count, or gridsize when none is saved; a saved value outside 2 to 5
        // leaves all four buttons unchecked. radio1 is not looked up here.
        int columns = settingPreference.getInt("album_grid_size", gridsize);

        if (columns == 2) {
            radio2.setChecked(true);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
        } else if (columns == 3) {
            radio3.setChecked(true);
            radio2.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
        } else if (columns == 4) {
            radio4.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio5.setChecked(false);
        } else if (columns == 5) {
            radio5.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // dataDivider is always twice the column count: 2 gives 4, 3 gives 6, 4 gives 8
                // and 5 gives 10. These writes happen on selection, before yes or no is tapped.
                if (checkedId == R.id.radio2) {
                    gridsize = 2;
                    AllFilesFragment.setCommonPreferenceUtils.putInt("dataColumns", 2);
                    AllFilesFragment.dataDivider = 4;
                } else if (checkedId == R.id.radio3) {
                    gridsize = 3;
                    AllFilesFragment.setCommonPreferenceUtils.putInt("dataColumns", 3);
                    AllFilesFragment.dataDivider = 6;
                } else if (checkedId == R.id.radio4) {
                    gridsize = 4;
                    AllFilesFragment.setCommonPreferenceUtils.putInt("dataColumns", 4);
                    AllFilesFragment.dataDivider = 8;
                } else if (checkedId == R.id.radio5) {
                    gridsize = 5;
                    AllFilesFragment.setCommonPreferenceUtils.putInt("dataColumns", 5);
                    AllFilesFragment.dataDivider = 10;
                }
            }
        });

        TextView textView = dialog.findViewById(R.id.btn_yes);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place album_grid_size is persisted; gridsize holds whichever
                // radio button was selected last, or its earlier value if none was changed.
                settingPreference.putInt("album_grid_size", gridsize);
                settingUpdate = true;
                dialog.dismiss();
            }
        });

        TextView textView1 = dialog.findViewById(R.id.btn_no);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates a JPEG temp file in the public DCIM/Camera folder, records its path in
     * currentPhotoPath and reruns both fragments' static loaders before returning the file.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "IMG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // mkdirs creates the Camera folder and any missing parents when the folder is absent.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        currentPhotoPath = image.getAbsolutePath();
        AllFilesFragment.getAllImagesAndVideoData(this);
        FoldersFragment.GetAllAlbums(this);
        return image;
    }

    //    Broadcast for Knowing Password Complete
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before doing anything else, so each registration
            // handles a single broadcast.
            unregisterReceiver(broadcastReceiver);
            // Acts only when CommonFiled.IdentifyActivity equals "PasswordChangeActivity"; any
            // other broadcast is consumed with no effect.
            if (CommonFiled.IdentifyActivity.equals("PasswordChangeActivity")) {
                int status = setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
                // A lock status of 0, which is also the default when the value is unset, opens
                // QuestionSecurityactivity; any other value opens ChangePasswordActivity with
                // Activityname set to "MainActivity".
                if (status == 0) {
                    Intent openpasswordActivity = new Intent(MainActivity.this, QuestionSecurityactivity.class);
                    startActivity(openpasswordActivity);
                } else {
                    Intent openpasswordActivity = new Intent(MainActivity.this, ChangePasswordActivity.class);
                    openpasswordActivity.putExtra(CommonConstant.Activityname, "MainActivity");
                    startActivity(openpasswordActivity);
                }
                // Clearing the marker stops a later broadcast from routing to the password screens
                // again.
                CommonFiled.IdentifyActivity = "";
            }
        }
    };

    /**
     * Forwards the search text to the current foldersFragment, which is the pager's instance
     * unless setOnDataListener has replaced it.
     */
    public void filterMedia(String s) {
        foldersFragment.getMessage(s);
    }

    /**
     * Builds and shows a sort dialog with field choices (last modified, name, file size) and a
     * direction group. Both of its buttons only dismiss it, and its radio views are kept in
     * activity fields.
     */
    private void dialogSorting() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_sorting);

        myRadioGroup = dialog.findViewById(R.id.myRadioGroup);
        lastmodified = dialog.findViewById(R.id.lastmodified);
        name = dialog.findViewById(R.id.name);
        file_size = dialog.findViewById(R.id.file_size);

        mySortGroup = dialog.findViewById(R.id.mySortGroup);
        ascending = dialog.findViewById(R.id.ascending);
        descending = dialog.findViewById(R.id.descending);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog is shown before its button listeners are attached; both listeners are
        // attached later in this same call.
        dialog.show();

        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value is visible at once.
     */
    private void saveData() {
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isActivity", true);
        editor.apply();
    }

    /**
     * Walks only the top-level menu items by index, so items inside submenus are not reached.
     */
    private void removeColor(NavigationView navigationView) {

        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            item.setChecked(false);
        }
    }

    /**
     * Returns true when both permissions are already granted. Otherwise it requests only the
     * missing ones with request code 927 and returns false; for example, with read granted and
     * write denied, only WRITE_EXTERNAL_STORAGE is requested.
     */
    public boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 927);
            return false;
        }
        return true;
    }

    /**
     * Creates both fragments, adds them in page order and opens on the folders page (index 1).
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        allFilesFragment = new AllFilesFragment();
        foldersFragment = new FoldersFragment();

        adapter.addFragment(allFilesFragment);
        adapter.addFragment(foldersFragment);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }

    /**
     * Replaces the fragment that filterMedia talks to and schedules a reload on the next onResume.
     */
    public void setOnDataListener(FoldersFragment dataListener) {
        this.foldersFragment = dataListener;
        settingUpdate = true;
    }

    /**
     * Adapter backed by a list kept in the order fragments are added. getItem returns the stored
     * instances, and the count is the list size, which is 2 after setupViewPager.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        public int getCount() {
            return this.mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            this.mFragmentList.add(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it lead toward
        // leaving the screen.
        if (drawer_layout.isDrawerOpen(GravityCompat.START))
            drawer_layout.closeDrawer(GravityCompat.START);
        else {
            // When offline, back exits through the default handling. When online, nextInt(4)+1
            // yields 1 to 4 with equal chance, and only 2 shows the rate dialog, so about one back
            // press in four shows it and the rest show the exit sheet.
            if (isNetworkAvailable()) {
                Random randomFullAdInt = new Random();
                int randomadint = randomFullAdInt.nextInt(4) + 1;
                if (randomadint == 2) {
                    showRateUsDialog();
                } else {
                    bottomSheetDialog.show();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Rate dialog: submit dismisses it and opens the app's store page through an ACTION_VIEW
     * intent built from getPackageName(). Cancel dismisses it and finishes this activity, so
     * cancelling here also leaves the screen.
     */
    private void showRateUsDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        // Measures the window of the inherited activity field rather than calling getWindow()
        // directly; the dialog is then sized to 90 percent of that width.
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.rate_dialog);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnSubmit = dialog.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Returns true only when the connectivity service exists, reports an active network, and that
     * network is connected; a null manager or no active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
