/*
 * Full-screen pager that previews a list of photomedia items and runs actions on whichever page is
 * showing: favorite, share, edit, details, hide, unhide, delete, rename, copy or move to an album,
 * wallpaper, open with, print and slideshow. onCreate picks the list from the Activityname extra
 * and stores it in the static allImagesList, sharing the source list object in every branch except
 * AllFilesFragment. Page callbacks keep currentPosition, ImgPath and mediaFileType ("1" image, "3"
 * video) in step with the pager, and most actions read those fields. On Android 11 and later,
 * deletes go through a MediaStore delete request that onActivityResult answers by request code;
 * older versions delete directly.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;
import androidx.viewpager.widget.ViewPager;

import gallery.photos.photogallery.photovault.gallery.Adapter.AllAlbumCoverDialogAdapter;
import gallery.photos.photogallery.photovault.gallery.Adapter.ViewPagerAdapter;
import gallery.photos.photogallery.photovault.gallery.Adapter.albumSubImageFolderAdapter;
import gallery.photos.photogallery.photovault.gallery.CustomViewPager;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.DateTimeHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.Media;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.MediaType;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.Utils;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.SingleListener;
import gallery.photos.photogallery.photovault.gallery.Lock.ImagePrivateFragment;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.Lock.VideoPrivateFragment;
import gallery.photos.photogallery.photovault.gallery.MainActivity.ImageDeleteFragment;
import gallery.photos.photogallery.photovault.gallery.MainActivity.VideoDeleteFragment;
import gallery.photos.photogallery.photovault.gallery.Model.DialogAlbumModel;
import gallery.photos.photogallery.photovault.gallery.Model.Player_Video_Model;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.FileNameUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.SharedPrefStore;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Preview screen built on CommonActivity, whose inherited activity reference and
 * setCommonPreferenceUtils store are used for the window, intents and the saved path lists.
 * Several fields are static, so their values outlive one instance and other classes can reach
 * them: the pager, its adapter, the popup menu, the bottom bar, the slideshow handler and both
 * item lists. Each new preview overwrites those static fields in onCreate.
 */
public class ImagePreviewActivity extends CommonActivity {

    /**
     * Path of the item on screen. It starts as the ImagePath extra and both page callbacks rewrite
     * it. Share, edit, wallpaper, open with, print, rename and the play button read this field
     * rather than the list entry, so they follow whatever page the callbacks last reported.
     */
    String ImgPath;
    /**
     * MediaStore collection URIs for videos and photos. onCreate sets them to the volume-qualified
     * form on Android 11 and later, and getMedia queries both of them by file path.
     */
    public Uri CONTENT_URI_VIDEO;
    public Uri CONTENT_URI_PHOTO;
    /**
     * currentPosition is the list index that most actions act on. onCreate leaves it one above the
     * shown page until a page callback sets it to the page index. delpos records the index after a
     * delete, and cur_pos holds the page index plus one.
     */
    int currentPosition, delpos, cur_pos;
    boolean slideShowRunning = false;
    /**
     * activityName is the Activityname extra. Its value picks the source list and which buttons
     * show, and the delete, details and play handlers branch on it. videoDirPath is the
     * hidden-video folder that onCreate creates.
     */
    String activityName = "null", videoDirPath;
    FavMediaDatabase favMediaDatabase;
    /**
     * Static popup holding rename, copy, move, wallpaper, open with, orientation, print and
     * slideshow. Most of those handlers hide it first, and onBackPressed, ShowControl and
     * HideControl hide it as well.
     */
    static RelativeLayout rl_popup_menu;
    RelativeLayout rl_videoEditing, rel_play;
    /**
     * Request code for the wallpaper chooser. onActivityResult shows a success toast when this
     * request returns RESULT_OK.
     */
    private static final int REQUEST_ID_SET_AS_WALLPAPER = 112;
    String bucketId = "null";
    GridView albumImageGridView, albumGridView;
    ClipData clipData;
    TextView txt_open_to, txt_move_to, txt_copy_to, txt_orientation, txt_Set_as_wallpaper, txt_SlideShow, txt_rename, txt_print, txt_share, txt_edit, txt_delete, txt_hide;
    VideoView videoView;
    /**
     * Static, so other classes can reach the adapter of the most recently created preview.
     * DeleteBGExecute replaces it with a fresh adapter after each removal.
     */
    static ViewPagerAdapter viewPagerAdapter;
    ClipboardManager clipboardManager;
    /**
     * Static pager shared with other classes. It is a CustomViewPager, so slideTime can change its
     * scroll duration factor.
     */
    public static CustomViewPager viewPager;
    TextView txt_name;
    /**
     * Slideshow handler. The touch and item-click listeners remove runnable from it and set it to
     * null, which stops slideTime. slideTime creates a new handler when it finds null, and
     * TimerStart posts its SlideTimer steps through this same handler.
     */
    public static Handler handler;
    ImageView btn_back, img_rotate, img_details, img_more_option, img_share, img_hide, img_edit, img_delete, fav_off, fav_on;
    /**
     * List the pager shows. onCreate assigns the static list of the chosen source, so removing an
     * entry here also removes it from that source list. Only the AllFilesFragment branch copies
     * into a new list. Entries are cast to photomedia wherever they are read.
     */
    public static ArrayList<Object> allImagesList = new ArrayList<>();
    /**
     * Replaced by RefreshImageAdapter and RefreshVideoAdapter with the re-read contents of the
     * target album after a copy or a move.
     */
    public static ArrayList<Object> myImageList = new ArrayList<>();
    /**
     * The slideshow runnable. It stores itself here when it first runs, so that removeCallbacks
     * can find it later; TimerStart also stores its task here when the show runs at one-second
     * steps.
     */
    Runnable runnable;
    /**
     * renamedFile and file carry rename state from RenameFileDialog into onActivityResult, where
     * request code 10 finishes a rename. videofile is the source file of a video hide.
     */
    File renamedFile, file, videofile;
    /**
     * Rename inputs: baseName is the old name without its extension, inputName is the text the
     * user typed, and newFileName is inputName with the extension appended.
     */
    String baseName, inputName, newFileName, fileName;
    ImageView img_favorite;
    static View rl_toolbar;
    ImageView line, line1;
    int totalImage = 0;
    public static LinearLayout ll_bottom;
    int selectedPos = 0;
    LinearLayout ll_share, ll_hide, ll_unsecure, ll_edit, ll_delete, ll_print;
    RelativeLayout ll_favorite;
    String mediaFileType;
    albumSubImageFolderAdapter videoAlbumAdapter;
    Dialog dialog, albumDialog, insideFileDialog;
    /**
     * Set to 1 by the back key in the album-contents dialog. The album-list key listener then
     * skips its own onBackPressed once and puts the value back to 0.
     */
    int dialog_count = 0;
    ProgressDialog progressLockImage, progressLockVideo, progressDeleteImage, progressDeleteVideo;
    Cursor query, cursor;
    /**
     * MediaStore record of the file being renamed. When the file is not in the MediaStore it is a
     * bare Media holding only a name. onActivityResult reuses it for request code 10.
     */
    Media media;
    /**
     * Extension kept during a rename, including its dot. RenameFileDialog sets it only when the
     * name contains a dot, so a dotless name keeps the value from an earlier rename, or "" when
     * none came before.
     */
    String extension = "";
    AllAlbumCoverDialogAdapter videoDialogAdapter;
    albumSubImageFolderAdapter albumSubImageFolderAdapter;
    AllAlbumCoverDialogAdapter albumAdapter;
    /**
     * Running byte total across file copies. The copy loops only ever add to it.
     */
    private int progress;
    /**
     * Set to FromDeleteImage or FromDeleteVideo when a gallery delete starts.
     */
    String progressTag;
    /**
     * The stream-copy routines set this to true at the end of each attempt, including attempts
     * that failed.
     */
    private boolean isFileCopied = true;

    SharedPrefStore sharedPrefStore;
    /**
     * Copy of the shown index. onCreate sets it first, and after that only the page callbacks
     * update it.
     */
    int detailPosition;
    /**
     * Static flags for other screens. hideclick is set by image hide and unhide, and
     * videohideclick by video hide and unhide. Both are set before the copy, so they end up true
     * even when the copy fails.
     */
    public static Boolean hideclick = false, videohideclick = false;

    /**
     * Reads the intent extras (ImagePath, Totalimage, CurrenrtPosition, Activityname, MediaType,
     * bucketid), creates the hidden-media folders, chooses the list and buttons by source, builds
     * the pager and wires every button. The order matters: allImagesList and viewPager must be set
     * before the favorite check and before the listeners that index into them.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        LoadAds.showInterstitialAd(ImagePreviewActivity.this);

        LoadAds.loadsmallBanner(ImagePreviewActivity.this, findViewById(R.id.fl_bannermain),findViewById(R.id.shimmer_container_native_small));

        // Clears the translucent status flag and lets the window draw the system bar backgrounds
        // itself, so the status bar takes the window's bar colour instead of overlaying the
        // content. Uses the activity reference inherited from CommonActivity.
        Window window = activity.getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (getIntent() == null) {
            finish();
        }
        favMediaDatabase = new FavMediaDatabase(ImagePreviewActivity.this);
        sharedPrefStore = new SharedPrefStore(ImagePreviewActivity.this);
        handler = new Handler();

        // Android 11 and later use the external-volume URI from getContentUri, while earlier
        // versions use the EXTERNAL_CONTENT_URI constant. getMedia is the only reader of both
        // fields.
        CONTENT_URI_PHOTO = Utils.isFromAndroid11() ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        CONTENT_URI_VIDEO = Utils.isFromAndroid11() ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ImgPath = getIntent().getStringExtra(CommonConstant.ImagePath);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        totalImage = getIntent().getIntExtra(CommonConstant.Totalimage, 0);
        currentPosition = getIntent().getIntExtra(CommonConstant.CurrenrtPosition, 0);
        activityName = getIntent().getStringExtra(CommonConstant.Activityname);
        // Read through getExtras().get, so both an int extra and a String extra end up as text;
        // for example 1 becomes "1". A missing key gives "null", which matches neither "1" nor "3"
        // until a page callback sets the field.
        mediaFileType = String.valueOf(getIntent().getExtras().get(CommonConstant.MediaType));
        bucketId = getIntent().getStringExtra("bucketid");

        detailPosition = currentPosition;

        txt_name = findViewById(R.id.txt_name);
        btn_back = findViewById(R.id.btn_back);
        videoView = findViewById(R.id.videoView);
        rl_videoEditing = findViewById(R.id.rl_videoEditing);
        rel_play = findViewById(R.id.rel_play);
        rl_popup_menu = findViewById(R.id.rl_popup_menu);
        img_rotate = findViewById(R.id.img_rotate);
        img_details = findViewById(R.id.img_details);
        img_more_option = findViewById(R.id.img_more_option);
        ll_share = findViewById(R.id.ll_share);
        ll_hide = findViewById(R.id.ll_hide);
        ll_unsecure = findViewById(R.id.ll_unsecure);
        ll_edit = findViewById(R.id.ll_edit);
        ll_delete = findViewById(R.id.ll_delete);
        ll_favorite = findViewById(R.id.ll_favorite);
        ll_bottom = findViewById(R.id.ll_bottom);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        line = findViewById(R.id.line);

        line1 = findViewById(R.id.line1);

        txt_share = findViewById(R.id.txt_share);
        txt_hide = findViewById(R.id.txt_hide);
        txt_edit = findViewById(R.id.txt_edit);
        txt_delete = findViewById(R.id.txt_delete);
        img_share = findViewById(R.id.img_share);
        img_hide = findViewById(R.id.img_hide);
        img_edit = findViewById(R.id.img_edit);
        img_delete = findViewById(R.id.img_delete);
        fav_off = findViewById(R.id.fav_off);
        fav_on = findViewById(R.id.fav_on);
        txt_rename = findViewById(R.id.txt_rename);
        txt_copy_to = findViewById(R.id.txt_copy_to);
        txt_move_to = findViewById(R.id.txt_move_to);
        txt_Set_as_wallpaper = findViewById(R.id.txt_Set_as_wallpaper);
        txt_open_to = findViewById(R.id.txt_open_to);
        txt_orientation = findViewById(R.id.txt_orientation);
        txt_print = findViewById(R.id.txt_print);
        txt_SlideShow = findViewById(R.id.txt_SlideShow);
        ll_print = findViewById(R.id.ll_print);
        lineview = findViewById(R.id.view);

        // Creates the hidden-image folder when it is missing: CommonPaths.SDCARD_PATH_IMAGE on
        // Android 11 and later, Constants.IMAGE_PATH before. mkdirs also creates any missing
        // parent folders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String photoDirPath = CommonPaths.SDCARD_PATH_IMAGE;
            File photodirectory = new File(photoDirPath);
            if (!photodirectory.exists()) {
                photodirectory.mkdirs();
            }
        } else {
            String photoDirPath = Constants.IMAGE_PATH;
            File photodirectory = new File(photoDirPath);
            if (!photodirectory.exists()) {
                photodirectory.mkdirs();
            }
        }

        // Same for the hidden-video folder, whose path is kept in videoDirPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoDirPath = CommonPaths.SDCARD_PATH_VIDEO;
            File videofile = new File(videoDirPath);
            if (!videofile.exists()) {
                videofile.mkdirs();
            }
        } else {
            videoDirPath = Constants.VIDEO_PATH;
            File vdirectory = new File(videoDirPath);
            if (!vdirectory.exists()) {
                vdirectory.mkdirs();
            }
        }

        // The title is the text after the last slash, so /storage/DCIM/IMG_1.jpg shows as
        // IMG_1.jpg. A path with no slash is shown whole, because lastIndexOf returns -1 and
        // substring(0) keeps everything.
        fileName = ImgPath.substring(ImgPath.lastIndexOf("/") + 1);
        txt_name.setText(fileName);

        // Takes the suffix from the last dot, for example .jpg. ImgPath must contain a dot:
        // without one, substring(-1) throws StringIndexOutOfBoundsException.
        String extension = ImgPath.substring(ImgPath.lastIndexOf("."));

        // Only all-lowercase or all-uppercase image suffixes count, so .Jpg falls into the video
        // branch. Images get the edit button. The bottom bar is hidden for images opened from
        // ImageDeleteFragment, and for other files opened from VideoDeleteFragment.
        if (extension.endsWith(".jpg") || extension.endsWith(".JPG") || extension.endsWith(".jpeg") || extension.endsWith(".JPEG") || extension.endsWith(".png") || extension.endsWith(".PNG") || extension.endsWith(".gif") || extension.endsWith(".GIF")) {
            ll_edit.setVisibility(View.VISIBLE);

            if (activityName.equals("ImageDeleteFragment")) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }


        } else {
            ll_edit.setVisibility(View.GONE);
            rl_videoEditing.setVisibility(View.VISIBLE);

            if (activityName.equals("VideoDeleteFragment")) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }


        // Each source name maps to the list that screen showed. A name that matches none of them
        // leaves allImagesList holding whatever an earlier preview assigned to this static field.
        if (activityName.equals("InnerImageSelectActivity")) {
            img_more_option.setVisibility(View.VISIBLE);
            allImagesList = ConstantsArrayList.imagesFolderList;
        } else if (activityName.equals("AllFilesFragment")) {
            img_more_option.setVisibility(View.VISIBLE);

            // AllFilesFragment's list can hold entries of other types, so the photomedia entries
            // are copied into a new list and currentPosition is recomputed as the index of ImgPath
            // there. Example: [X, a, b, X, c] with ImgPath c gives [a, b, c] and index 2. When a
            // path repeats, the last match wins.
            allImagesList = new ArrayList<Object>();

            for (int i = 0; i < ConstantsArrayList.allfilesarraylist.size(); i++) {
                if (ConstantsArrayList.allfilesarraylist.get(i) instanceof photomedia) {
                    allImagesList.add(ConstantsArrayList.allfilesarraylist.get(i));
                    if (((photomedia) allImagesList.get(allImagesList.size() - 1)).getImagesPath().equals(ImgPath)) {
                        currentPosition = allImagesList.size() - 1;
                    }

                }
            }
        } else if (activityName.equals("InnerVideoSelectActivity")) {
            allImagesList = ConstantsArrayList.folderVideoList;
            img_more_option.setVisibility(View.VISIBLE);
        } else if (activityName.equals("ImagePrivateFragment")) {
            img_more_option.setVisibility(View.VISIBLE);
            ll_hide.setVisibility(View.GONE);
            ll_unsecure.setVisibility(View.VISIBLE);
            allImagesList = ImagePrivateFragment.sendPrivateImageList;
        } else if (activityName.equals("VideoPrivateFragment")) {
            img_more_option.setVisibility(View.VISIBLE);
            ll_hide.setVisibility(View.GONE);
            ll_unsecure.setVisibility(View.VISIBLE);
            allImagesList = VideoPrivateFragment.sendPrivateVideoList;
        } else if (activityName.equals("ImageDeleteFragment")) {
            img_more_option.setVisibility(View.VISIBLE);
            ll_hide.setVisibility(View.GONE);
            ll_unsecure.setVisibility(View.VISIBLE);
            allImagesList = ImageDeleteFragment.idelsendDeleteImageList;
        } else if (activityName.equals("VideoDeleteFragment")) {
            img_more_option.setVisibility(View.VISIBLE);
            ll_hide.setVisibility(View.GONE);
            ll_unsecure.setVisibility(View.VISIBLE);
            allImagesList = VideoDeleteFragment.sendDeleteVideoList;
        }

        // The pager is set up only for a non-empty list. The listeners further down still use
        // viewPager and the list.
        if (allImagesList != null && !allImagesList.isEmpty()) {
            viewPagerAdapter = new ViewPagerAdapter(ImagePreviewActivity.this, allImagesList);
            viewPager = findViewById(R.id.viewPager);
            viewPager.setAdapter(viewPagerAdapter);
            // Jumps to the starting index and then keeps currentPosition one above it; opened at
            // 4, the pager shows page 4 and the field holds 5. The page listener is attached
            // afterwards, so this jump does not run it.
            viewPager.setCurrentItem(currentPosition);
            currentPosition = currentPosition + 1;


            // Shows the filled or the empty heart by looking the current item up in
            // FavMediaDatabase.
            if (favMediaDatabase.contains((photomedia) allImagesList.get(viewPager.getCurrentItem()))) {
                fav_off.setVisibility(View.INVISIBLE);
                fav_on.setVisibility(View.VISIBLE);
            } else {
                fav_off.setVisibility(View.VISIBLE);
                fav_on.setVisibility(View.INVISIBLE);
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Log.e("jghjffjjj ", "kkkkkkkk");
                    selectedPos = position;
                    currentPosition = position;

                    cur_pos = position + 1;

                    detailPosition = currentPosition;

                    ImgPath = ((photomedia) allImagesList.get(currentPosition)).getImagesPath();
                    String fileName = ImgPath.substring(ImgPath.lastIndexOf("/") + 1);
                    txt_name.setText(fileName);


                    // Guesses the type from the suffix. An existing file with an image suffix
                    // gives "1". A missing file leaves extension as "", and a name without a dot
                    // throws inside the try and leaves the bare name; both of these give "3".
                    // Example: clip.mp4 gives .mp4 and therefore "3".
                    File file = new File(((photomedia) allImagesList.get(currentPosition)).getImagesPath());
                    String extension = "";
                    try {
                        if (file.exists()) {
                            extension = file.getName();
                            extension = extension.substring(extension.lastIndexOf("."));
                        }
                    } catch (Exception e) {
                    }


                    if (extension.endsWith(".jpg") || extension.endsWith(".JPG") || extension.endsWith(".jpeg") || extension.endsWith(".JPEG") || extension.endsWith(".png") || extension.endsWith(".PNG") || extension.endsWith(".gif") || extension.endsWith(".GIF")) {
                        mediaFileType = "1";
                    } else {
                        mediaFileType = "3";
                    }

                    // A non-zero type stored on the item overrides the suffix guess.
                    if (((photomedia) allImagesList.get(currentPosition)).getImagesType() != 0) {
                        mediaFileType = String.valueOf(((photomedia) allImagesList.get(currentPosition)).getImagesType());
                    }

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e("jghjffjjj ", "ddddddddd");
                    selectedPos = position;
                    currentPosition = position;
                    cur_pos = position + 1;

                    detailPosition = currentPosition;


                    Log.e("position", String.valueOf(currentPosition));
                    if (favMediaDatabase.contains((photomedia) allImagesList.get(viewPager.getCurrentItem()))) {
                        fav_off.setVisibility(View.INVISIBLE);
                        fav_on.setVisibility(View.VISIBLE);
                    } else {
                        fav_off.setVisibility(View.VISIBLE);
                        fav_on.setVisibility(View.INVISIBLE);
                    }

                    ImgPath = ((photomedia) allImagesList.get(currentPosition)).getImagesPath();

                    File file = new File(((photomedia) allImagesList.get(currentPosition)).getImagesPath());
                    String extension = "";
                    try {
                        if (file.exists()) {
                            extension = file.getName();
                            extension = extension.substring(extension.lastIndexOf("."));
                        }
                    } catch (Exception e) {
                    }


                    if (extension.endsWith(".jpg") || extension.endsWith(".JPG") || extension.endsWith(".jpeg") || extension.endsWith(".JPEG") || extension.endsWith(".png") || extension.endsWith(".PNG") || extension.endsWith(".gif") || extension.endsWith(".GIF")) {
                        mediaFileType = "1";
                    } else {
                        mediaFileType = "3";
                    }

                    if (((photomedia) allImagesList.get(currentPosition)).getImagesType() != 0) {
                        mediaFileType = String.valueOf(((photomedia) allImagesList.get(currentPosition)).getImagesType());
                    }


                    // Type "1" shows edit and print and hides the video controls. Type "3" does
                    // the reverse and also hides both divider lines. Any other value leaves these
                    // views as they were.
                    if (mediaFileType.equals("1")) {
                        ll_edit.setVisibility(View.VISIBLE);
                        rl_videoEditing.setVisibility(View.GONE);
                        ll_print.setVisibility(View.VISIBLE);
                    } else if (mediaFileType.equals("3")) {
                        rl_videoEditing.setVisibility(View.VISIBLE);
                        ll_edit.setVisibility(View.GONE);
                        ll_print.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    Log.e("jghjffjjj ", "ssssssssss");

                }
            });

            // The play button opens Player_VideoPlayer_Activity with ImgPath and currentPosition.
            // The fromActivity extra is VideoPrivateFragment for that source and the text "null"
            // for every other source.
            findViewById(R.id.rel_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Gathers every entry whose path ends in lowercase .mp4, .mkv, .wmv or .3gp
                    // into a Player_Video_Model named after the file.
                    ArrayList<Player_Video_Model> videofolderlist = new ArrayList<>();

                    Player_Video_Model imagesFolder;
                    for (int i = 0; i < allImagesList.size(); i++) {
                        String fpath = ((photomedia) allImagesList.get(i)).getImagesPath();
                        if (fpath.endsWith(".mp4") || fpath.endsWith(".mkv") || fpath.endsWith(".wmv") || fpath.endsWith(".3gp")) {
                            if (fpath.startsWith("content")) {
                                Player_VideoPlayer_Activity.getPathForKitKat(Uri.parse(fpath), ImagePreviewActivity.this);
                            }
                            imagesFolder = new Player_Video_Model();
                            imagesFolder.setData(fpath);
                            String filename = "" + new File(fpath).getName();
                            imagesFolder.setDisplayName(filename);
                            videofolderlist.add(imagesFolder);
                            Log.e("jhkis", "==" + ((photomedia) allImagesList.get(i)).getImagesPath());
                        }
                    }

                    if (activityName.equals("VideoPrivateFragment")) {
                        Intent explicitIntent = new Intent(ImagePreviewActivity.this, Player_VideoPlayer_Activity.class);
                        explicitIntent.putExtra("medium", ImgPath);
                        explicitIntent.putExtra("position", currentPosition);
                        explicitIntent.putExtra("fromActivity", "VideoPrivateFragment");
                        explicitIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        explicitIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(explicitIntent);

                    } else {
                        Intent explicitIntent = new Intent(ImagePreviewActivity.this, Player_VideoPlayer_Activity.class);
                        explicitIntent.putExtra("medium", ImgPath);
                        explicitIntent.putExtra("position", currentPosition);
                        explicitIntent.putExtra("fromActivity", "null");
                        explicitIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        explicitIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(explicitIntent);
                    }
                }
            });


            // Tapping a page stops the slideshow: the pending runnable is removed and handler is
            // set to null, which slideTime checks for before it starts again.
            viewPagerAdapter.setItemClickCallback(new SingleListener() {
                @Override
                public void onSingleCallback(Object o, Object position, Object link, View view) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                }
            });
        }


        // Any touch on the pager stops the slideshow in the same way. Returning false leaves the
        // event to the pager, so swiping still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    handler = null;
                }
                return false;
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Rotates the whole pager view by a further 90 degrees on each tap; the file itself is not
        // changed. The angle keeps growing past 360, which draws the same as its remainder, so 450
        // looks like 90.
        img_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setRotation(viewPager.getRotation() + 90);
            }
        });

        // The details dialog reads the list entry at currentPosition, not ImgPath.
        img_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                DetailDialog(((photomedia) allImagesList.get(currentPosition)).getImagesPath());
            }

        });

        img_more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                rl_popup_menu.setVisibility(View.VISIBLE);
            }
        });

        rl_popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                rl_popup_menu.setVisibility(View.GONE);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                SingleShare();
            }
        });

        // For images and videos alike, a stored IsLockStatus of 0 sets checkPreview and opens
        // SecurityDialog. Any other value opens the matching hide confirmation.
        ll_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                if (mediaFileType.equals("1")) {
                    if (setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0) == 0) {
                        CommonConstant.checkPreview = true;
                        SecurityDialog();
                    } else {
                        HideImgDialog();
                    }
                } else if (mediaFileType.equals("3")) {
                    if (setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0) == 0) {
                        CommonConstant.checkPreview = true;
                        SecurityDialog();
                    } else {
                        HideVidDialog();
                    }
                }
            }
        });


        // Unhide is the button shown in place of hide for private and recycle-bin sources.
        ll_unsecure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fortoast = false;
                UnhideDialog();
            }
        });

        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editVia(ImgPath);
            }
        });

        // Deletes the list entry at currentPosition after confirmation.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fortoast is set to true only here; most other actions clear it.
                MainActivity.fortoast = true;
                DeleteDialog((photomedia) allImagesList.get(currentPosition));
            }
        });

        Log.e("position", String.valueOf(currentPosition));
        if (favMediaDatabase.contains((photomedia) allImagesList.get(viewPager.getCurrentItem()))) {
            fav_off.setVisibility(View.INVISIBLE);
            fav_on.setVisibility(View.VISIBLE);
        } else {
            fav_off.setVisibility(View.VISIBLE);
            fav_on.setVisibility(View.INVISIBLE);
        }

        // The visible icon stands for the state. If the empty heart shows, the pager's current
        // item is added to FavMediaDatabase and the full heart shown; otherwise the item is
        // removed and the empty heart shown.
        ll_favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (fav_off.getVisibility() == View.VISIBLE) {
                    fav_off.setVisibility(View.INVISIBLE);
                    fav_on.setVisibility(View.VISIBLE);
                    favMediaDatabase.addFavorite((photomedia) allImagesList.get(viewPager.getCurrentItem()));
                } else {
                    fav_off.setVisibility(View.VISIBLE);
                    fav_on.setVisibility(View.INVISIBLE);
                    favMediaDatabase.removeFavorite((photomedia) allImagesList.get(viewPager.getCurrentItem()));
                }

            }
        });


        txt_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                MainActivity.fortoast = false;
                RenameFileDialog();
            }
        });

        // Copy passes false and move passes true as the operation flag that MoveToAlbumExecute
        // branches on. mediaFileType picks the image or the video album list, and any other type
        // does nothing.
        txt_copy_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                MainActivity.fortoast = false;
                if (mediaFileType.equals("1")) {
                    GetImageAlbumDialog(false);
                } else if (mediaFileType.equals("3")) {
                    GetVideoAlbumDialog(false);
                }
            }
        });

        txt_move_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                MainActivity.fortoast = false;
                if (mediaFileType.equals("1")) {
                    GetImageAlbumDialog(true);
                } else if (mediaFileType.equals("3")) {
                    GetVideoAlbumDialog(true);
                }
            }
        });

        // Offers the file to apps that accept ATTACH_DATA, through a FileProvider URI with read
        // permission granted. The MIME type comes from getMimeType and is null for an unknown
        // suffix. The result comes back under REQUEST_ID_SET_AS_WALLPAPER.
        txt_Set_as_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rl_popup_menu.setVisibility(View.GONE);

                MainActivity.fortoast = false;
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                intent.setDataAndType(FileProvider.getUriForFile(activity, "gallery.photos.photogallery.photovault.gallery.provider", new File(ImgPath)),
                        getMimeType(ImgPath));

                intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                activity.startActivityForResult(Intent.createChooser(intent, ImagePreviewActivity.this.getString(R.string.set_as)), REQUEST_ID_SET_AS_WALLPAPER);

            }
        });

        txt_open_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                String extension = ImgPath.substring(ImgPath.lastIndexOf("."));
                if (extension.endsWith(".jpg") || extension.endsWith(".JPG") || extension.endsWith(".jpeg") || extension.endsWith(".JPEG") || extension.endsWith(".png") || extension.endsWith(".PNG") || extension.endsWith(".gif") || extension.endsWith(".GIF")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(activity, "gallery.photos.photogallery.photovault.gallery.provider", new File(ImgPath)), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else if (extension.endsWith(".mp4") || extension.endsWith(".MP4") || extension.endsWith(".3gp") || extension.endsWith(".3GP") || extension.endsWith(".mkv") || extension.endsWith(".MKV")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(activity, "gallery.photos.photogallery.photovault.gallery.provider", new File(ImgPath)), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        });


        // Toggles the requested orientation: portrait asks for sensor landscape, and anything else
        // asks for fixed portrait.
        txt_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        txt_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                PrintHelper printHelper = new PrintHelper(ImagePreviewActivity.this);
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                try {
                    printHelper.printBitmap(String.format("print_%s", (new File(ImgPath)).getName()), BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse("file://" + ImgPath))));
                } catch (Exception e) {
                    Log.e("printerror", "" + e.getMessage());
                }
            }
        });


        // Starts the timed slideshow with the delay stored in SharedPrefStore.
        txt_SlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_popup_menu.setVisibility(View.GONE);
                MainActivity.fortoast = false;
                slideTime(sharedPrefStore.getSelectedDelay());
            }
        });


    }


    /**
     * Advances one page every delaytime milliseconds by reposting the same runnable to handler,
     * after setting the CustomViewPager scroll duration factor to 5. A null handler, left behind
     * by a touch that stopped an earlier show, is replaced first.
     */
    public void slideTime(int delaytime) {
        viewPager.setScrollDurationFactor(5);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable saves itself so that the touch and item-click listeners can remove
                // it.
                runnable = this;

                // Stops once currentPosition + 1 exceeds the list size, that is, once
                // currentPosition reaches the size; with 5 items, a value of 5 ends the loop.
                // Otherwise it asks for the next page, stores that index in currentPosition and
                // schedules itself again.
                if (currentPosition + 1 > allImagesList.size()) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                } else {
                    viewPager.setCurrentItem(currentPosition = viewPager.getCurrentItem() + 1, true);
                    handler.postDelayed(runnable, delaytime);
                }
            }
        }, delaytime);
    }

    /**
     * Confirmation for hiding a video. Yes copies the file at ImgPath into the hidden-video folder
     * under the same name through movevideoFile, which then deletes the original; No only closes.
     * The dialog is 90% of the visible window width, for example 972 px on a 1080 px frame.
     */
    private void HideVidDialog() {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_gallery_lock_video);
        dialog.setTitle("Hide Video");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videohideclick = true;
                MainActivity.settingUpdate = true;

                if (allImagesList != null && allImagesList.size() > 0) {
                    videofile = new File(ImgPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String Dir_path = CommonPaths.SDCARD_PATH_VIDEO;
                        movevideoFile(videofile, new File(Dir_path, videofile.getName()));
                    } else {
                        String Dir_path = Constants.VIDEO_PATH;
                        movevideoFile(videofile, new File(Dir_path, videofile.getName()));
                    }
                }
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies file to destFile in 1 KB chunks on the calling thread, asks the media scanner to
     * index the copy, appends the source path to the OldPath list in preferences, and then deletes
     * the source through deletevideoPath. An exception is printed and skips every step after it,
     * so the source is then neither recorded nor deleted.
     */
    private void movevideoFile(File file, File destFile) {
        try {
            videohideclick = true;
            FileInputStream fileInputStream = new FileInputStream(file); // Original File
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
                progress = progress + length;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            fileOutputStream.close();
            isFileCopied = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((destFile))));
                }
            });
            fileInputStream.close();
            // The source path is stored before the delete, so it is recorded even if the user
            // later declines the Android 11 delete request.
            ArrayList<String> oldPath = setCommonPreferenceUtils.getListString(CommonConstant.OldPath);
            oldPath.add(file.getPath());
            setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPath);
            deletevideoPath(file);
            isFileCopied = true;


        } catch (Exception e) {
            e.printStackTrace();
            isFileCopied = true;
        }

    }

    /**
     * Removes the original after a video was copied elsewhere. On Android 11 and later it finds
     * the MediaStore id by path, which is 0 when nothing matches, and asks the user through
     * createDeleteRequest. onActivityResult handles request code 111 by removing the pager's
     * current item.
     */
    private void deletevideoPath(File filepath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Scoped storage: the user has to confirm the delete
            ArrayList<Uri> uri = new ArrayList<>();
            long id = getFilePathToMediaID(filepath.getAbsolutePath(), ImagePreviewActivity.this);
            uri.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id));
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uri);

            try {
                startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();

            }
        } else {
            // Before Android 11: deletes the Files-table row that matches the path, drops the
            // current entry and leaves the screen with onBackPressed. The statements after that
            // still run, deleting the file itself if it remains and refreshing the adapter. Errors
            // are shown as a toast.
            try {
                String where = MediaStore.Images.Media.DATA + "=?";
                String[] selectionArgs = new String[]{filepath.getAbsolutePath()};
                final ContentResolver contentResolver = ImagePreviewActivity.this.getContentResolver();
                final Uri filesUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(filesUri, where, selectionArgs);
                allImagesList.remove(currentPosition);
                onBackPressed();
                if (filepath.exists()) {
                    contentResolver.delete(filesUri, where, selectionArgs);
                    filepath.delete();
                    viewPagerAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                Toast.makeText(ImagePreviewActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Image counterpart of HideVidDialog. Here the source is the list entry at currentPosition,
     * and the copy goes through moveFile into the hidden-image folder.
     */
    private void HideImgDialog() {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_gallery_lock_image);
        dialog.setTitle("Hide Image");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideclick = true;
                MainActivity.settingUpdate = true;

                if (allImagesList != null && allImagesList.size() > 0) {
                    File file = new File(((photomedia) allImagesList.get(currentPosition)).getImagesPath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String Dir_path = CommonPaths.SDCARD_PATH_IMAGE;
                        moveFile(file, new File(Dir_path, file.getName()));
                    } else {
                        String Dir_path = Constants.IMAGE_PATH;
                        moveFile(file, new File(Dir_path, file.getName()));
                    }
                }
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same copy, scan, record and delete sequence as movevideoFile, but it ends in deleteFilePath,
     * which uses the Images collection, and it does not set videohideclick.
     */
    public void moveFile(File file, File destFile) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file); // Original File
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
                progress = progress + length;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            fileOutputStream.close();
            isFileCopied = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((destFile))));
                }
            });
            fileInputStream.close();
            ArrayList<String> oldPath = setCommonPreferenceUtils.getListString(CommonConstant.OldPath);
            oldPath.add(file.getPath());
            setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPath);
            deleteFilePath(file);
            isFileCopied = true;


        } catch (Exception e) {
            e.printStackTrace();
            isFileCopied = true;
        }

    }


    /**
     * Image version of deletevideoPath that builds the delete URI in the Images collection.
     * MoveToAlbumExecute also calls it after an image move on Android 11 and later, where the same
     * request code 111 applies.
     */
    public void deleteFilePath(File filepath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Scoped storage: the user has to confirm the delete
            ArrayList<Uri> uri = new ArrayList<>();
            long id = getFilePathToMediaID(filepath.getAbsolutePath(), ImagePreviewActivity.this);
            uri.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id));
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uri);

            try {
                startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();

            }
        } else {
            try {
                String where = MediaStore.Images.Media.DATA + "=?";
                String[] selectionArgs = new String[]{filepath.getAbsolutePath()};
                final ContentResolver contentResolver = ImagePreviewActivity.this.getContentResolver();
                final Uri filesUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(filesUri, where, selectionArgs);
                allImagesList.remove(currentPosition);
                onBackPressed();
                if (filepath.exists()) {
                    contentResolver.delete(filesUri, where, selectionArgs);
                    filepath.delete();
                    viewPagerAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                Toast.makeText(ImagePreviewActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    public final void editVia(String _mediaFilePath) {
        Uri uri = Uri.fromFile(new File(_mediaFilePath));
        Utils.editVia(ImagePreviewActivity.this, uri);
    }


    /**
     * Shows the current base name for editing. On Yes it renames the file, updates the title and
     * replaces the list entry with one that holds the new path. The old extension is appended to
     * whatever is typed, so trip for IMG_1.jpg gives trip.jpg, and trip.png gives trip.png.jpg.
     */
    private void RenameFileDialog() {
        dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rename);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        EditText editText = dialog.findViewById(R.id.edit_text);

        // Looks the file up in the MediaStore; whether a record comes back decides between a
        // MediaStore rename and a plain file rename.
        media = getMedia(Uri.fromFile(new File(ImgPath)));
        if (media == null) {
            // A file the MediaStore does not hold (vault, recycle bin) is renamed on disk only
            media = new Media();
            media.setName(new File(ImgPath).getName());
        }
        // Splits the name at its last dot: IMG_1.jpg gives baseName IMG_1 and extension .jpg,
        // while archive.tar.gz gives archive.tar and .gz.
        final String fileFullName = media.getName();
        final int lastDot = fileFullName.lastIndexOf(".");
        if (lastDot != -1) {
            baseName = fileFullName.substring(0, lastDot);
            extension = fileFullName.substring(lastDot);
        } else {
            baseName = fileFullName;
        }
        editText.setText(baseName);

        // file is captured once here. Both the Yes handler and the request-code-10 path in
        // onActivityResult build the new name relative to its parent folder.
        file = new File(ImgPath);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inputName = editText.getText().toString();
                newFileName = inputName + extension;
                try {
                    // Without a MediaStore id, the file is renamed on disk in its own folder; with
                    // an id, FileUtils.updateMediaName does the rename. A false result leaves the
                    // dialog open. A SendIntentException is printed; for request code 10,
                    // onActivityResult repeats updateMediaName with the same media and inputName.
                    if (media.getId() == null ? file.renameTo(new File(file.getParent(), newFileName)) : FileUtils.updateMediaName(ImagePreviewActivity.this, media, inputName)) {

                        renamedFile = new File(file.getParent(), newFileName);
                        media.setName(newFileName);
                        media.setPath(renamedFile.getPath());
                        txt_name.setText(newFileName);
                        dialog.dismiss();
                        // Builds a new photomedia that copies the id, type, taken time, folder id
                        // and parent from the old entry and changes only the path. It goes into
                        // the same slot, so the pager and later actions see the new path.
                        photomedia imagesData = new photomedia(((photomedia) allImagesList.get(currentPosition)).getImagesId(), ((photomedia) allImagesList.get(currentPosition)).getImagesType(), ((photomedia) allImagesList.get(currentPosition)).getImagesTakenMilli(), ((photomedia) allImagesList.get(currentPosition)).getImagesTakenTime(), ((photomedia) allImagesList.get(currentPosition)).getMediaFolderId(), ((photomedia) allImagesList.get(currentPosition)).getImageParent(), renamedFile.getPath());
                        allImagesList.set(currentPosition, imagesData);
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }


            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }




    /**
     * Returns a Media for the file behind _uri, or null when the path cannot be resolved or when
     * neither collection has a row with exactly that DATA path. Images are checked before videos,
     * so a path found in both yields the image record.
     */
    public Media getMedia(Uri _uri) {

        final String _path = Utils.getRealPathFromURI(ImagePreviewActivity.this, _uri);
        if (TextUtils.isEmpty(_path))
            return null;

        // Both projections must expose every column read in the loop below, because it reads them
        // by name from either cursor. DURATION appears only in the video projection.
        final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.MediaColumns.DISPLAY_NAME
        };

        // Before Android Q the orientation column is supplied as a constant 0 under the same name,
        // so the read below finds it in both cursors.
        final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                Utils.isFromAndroidQ() ? MediaStore.MediaColumns.ORIENTATION : "0 AS " + MediaStore.MediaColumns.ORIENTATION,
                MediaStore.Video.Media.DURATION,
        };

        final Cursor cImages = this.getContentResolver().query(CONTENT_URI_PHOTO, IMAGE_PROJECTION, MediaStore.Images.Media.DATA + " =?", new String[]{_path}, null);
        final Cursor cVideos = this.getContentResolver().query(CONTENT_URI_VIDEO, VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " =?", new String[]{_path}, null);

        ArrayList<Cursor> cursors = new ArrayList<>();
        // Only cursors with at least one row are visited.
        if (cImages != null && cImages.getCount() > 0) cursors.add(cImages);
        if (cVideos != null && cVideos.getCount() > 0) cursors.add(cVideos);

        for (Cursor c : cursors) {
            if (!c.moveToNext()) {
                closeCursor(c);
                continue;
            }
            Media media = new Media();
            media.setId(String.valueOf(c.getLong(c.getColumnIndex(MediaStore.MediaColumns._ID))));
            media.setPath(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
            media.setDateModified(c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
            media.setSize(c.getLong(c.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            media.setIdAlbum(c.getString(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
            media.setWidth(c.getInt(c.getColumnIndex(MediaStore.Images.Media.WIDTH)));
            media.setHeight(c.getInt(c.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
            media.setName(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            media.setMimeType(c.getString(c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            media.setOrientation(c.getInt(c.getColumnIndex(MediaStore.MediaColumns.ORIENTATION)));
            media.setDateTaken(c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));

            // Only the video projection has a duration column
            int isVideo = c.getColumnIndex(MediaStore.Video.Media.DURATION);
            // A missing column (index -1) marks the image cursor, whose type is PHOTO. Otherwise
            // the duration is copied and the type is VIDEO.
            if (isVideo != -1) {
                media.setDuration(c.getLong(isVideo));
                media.setMediaType(MediaType.VIDEO);
            } else {
                media.setMediaType(MediaType.PHOTO);
            }

            // Only the first row is used, and the cursor is closed before the result is returned.
            closeCursor(c);
            return media;
        }

        return null;
    }


    /**
     * Closes c when it is not null, and prints any exception instead of throwing it.
     */
    public void closeCursor(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirms unhiding the current item. Images go to DCIM/photo_Gallery/Hide Image on Android 11
     * and later or to Constants.IMAGE_EXPORT_PATH before; videos go to the matching Hide Video
     * folder or VIDEO_EXPORT_PATH. The folder is created if missing and the file keeps its name.
     * The dialog closes before the copy starts.
     */
    private void UnhideDialog() {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_unlock);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A mediaFileType other than "1" or "3" keeps the layout's default texts and makes Yes do
        // nothing.
        if (mediaFileType.equals("1")) {
            TextView txt_title1 = dialog.findViewById(R.id.txt_title1);
            txt_title1.setText("Unhide Image");
            TextView txt_title = dialog.findViewById(R.id.txt_title);
            txt_title.setText("Are you sure you want to Unhide image?");
        } else if (mediaFileType.equals("3")) {
            TextView txt_title1 = dialog.findViewById(R.id.txt_title1);
            txt_title1.setText("Unhide Video");
            TextView txt_title = dialog.findViewById(R.id.txt_title);
            txt_title.setText("Are you sure you want to Unhide video?");
        }

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);


        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mediaFileType.equals("1")) {
                    hideclick = true;
                    MainActivity.settingUpdate = true;
                    dialog.dismiss();

                    if (allImagesList != null && !allImagesList.isEmpty()) {

                        File file = new File(((photomedia) allImagesList.get(currentPosition)).getImagesPath());

                        String mediaStorageDir = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "photo_Gallery" + File.separator + "Hide Image";
                        } else {
                            mediaStorageDir = Constants.IMAGE_EXPORT_PATH;
                        }

                        File mediaStorageDir1 = new File(mediaStorageDir);
                        if (!mediaStorageDir1.exists()) {
                            mediaStorageDir1.mkdirs();
                        }

                        moveunhideFile(file, new File(mediaStorageDir1, file.getName()));
                    }

                } else if (mediaFileType.equals("3")) {

                    videohideclick = true;
                    MainActivity.settingUpdate = true;
                    dialog.dismiss();

                    if (allImagesList != null && !allImagesList.isEmpty()) {

                        File file = new File(((photomedia) allImagesList.get(currentPosition)).getImagesPath());

                        String mediaStorageDir = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "photo_Gallery" + File.separator + "Hide Video";
                        } else {
                            mediaStorageDir = Constants.VIDEO_EXPORT_PATH;
                        }

                        File mediaStorageDir1 = new File(mediaStorageDir);
                        if (!mediaStorageDir1.exists()) {
                            mediaStorageDir1.mkdirs();
                        }

                        moveunhidevideoFile(file, new File(mediaStorageDir1, file.getName()));
                    }

                }


            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies the hidden video out, asks the media scanner to index the copy, then deletes the
     * hidden file through deleteunhidevideoPath and leaves the screen with onBackPressed. Unlike
     * the hide path, it adds nothing to the OldPath list.
     */
    private void moveunhidevideoFile(File file, File destFile) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file); // Original File
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
                progress = progress + length;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            fileOutputStream.close();
            isFileCopied = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((destFile))));
                }
            });
            fileInputStream.close();

            // The delete is wrapped in runOnUiThread. Called from a click handler, this code is
            // already on the UI thread, where runOnUiThread runs the action at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteunhidevideoPath(file);
                }
            });

            isFileCopied = true;
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            isFileCopied = true;
        }
    }


    /**
     * Deletes the Files-table row for the path. If the file is still there, it deletes the row
     * again, deletes the file, removes the current list entry and refreshes VideoPrivateFragment's
     * static adapter. The list and that adapter change only when the file existed.
     */
    private void deleteunhidevideoPath(File filepath) {
        videohideclick = true;
        try {
            String where = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = new String[]{filepath.getAbsolutePath()};
            final ContentResolver contentResolver = ImagePreviewActivity.this.getContentResolver();
            final Uri filesUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filesUri, where, selectionArgs);
            if (filepath.exists()) {
                contentResolver.delete(filesUri, where, selectionArgs);
                filepath.delete();
                allImagesList.remove(currentPosition);
                VideoPrivateFragment.privateVideoAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Toast.makeText(ImagePreviewActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Image counterpart of moveunhidevideoFile. It ends in deleteunhidePath and leaves the screen
     * with onBackPressed.
     */
    private void moveunhideFile(File file, File destFile) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file); // Original File
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
                progress = progress + length;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            fileOutputStream.close();
            isFileCopied = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((destFile))));
                }
            });
            fileInputStream.close();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteunhidePath(file);
                }
            });

            isFileCopied = true;
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            isFileCopied = true;
        }
    }

    /**
     * Image counterpart of deleteunhidevideoPath. It refreshes ImagePrivateFragment's static
     * adapter, again only when the file still existed.
     */
    private void deleteunhidePath(File filepath) {
        hideclick = true;
        try {
            String where = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = new String[]{filepath.getAbsolutePath()};
            final ContentResolver contentResolver = ImagePreviewActivity.this.getContentResolver();
            final Uri filesUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filesUri, where, selectionArgs);
            if (filepath.exists()) {
                contentResolver.delete(filesUri, where, selectionArgs);
                filepath.delete();
                allImagesList.remove(currentPosition);
                ImagePrivateFragment.privateImageAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Toast.makeText(ImagePreviewActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Starts a repeating Timer that posts a SlideTimer step to handler, after hiding the bars. The
     * period is slideshow_value seconds for values 1 to 5, so 3 gives 3000 ms, and
     * slideShowDuration (1000 ms) for any other value. The first step runs at once. Only the
     * branch for value 1 stores its task in runnable.
     */
    public void TimerStart() {


        if (slideshow_value == 1) {
            lineview.setVisibility(View.GONE);
            slideShowRunning = true;
            if (viewPagerAdapter != null) {
                // currentPage starts one past the shown page, and SlideTimer advances it on every
                // tick.
                currentPage = viewPager.getCurrentItem() + 1;
            }
            HideControl();
            final SlideTimer slideTimer = new SlideTimer();
            swipeTimer = new Timer();
            // Timer tasks run on the Timer's own thread, so the page change is posted to handler,
            // which was created on the main thread.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runnable = this;
                    handler.post(slideTimer);
                }
            }, 0, 1000);
        } else if (slideshow_value == 2) {
            lineview.setVisibility(View.GONE);
            slideShowRunning = true;
            if (viewPagerAdapter != null) {
                currentPage = viewPager.getCurrentItem() + 1;
            }
            HideControl();
            final SlideTimer slideTimer = new SlideTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(slideTimer);
                }
            }, 0, 2000);
        } else if (slideshow_value == 3) {
            lineview.setVisibility(View.GONE);
            slideShowRunning = true;
            if (viewPagerAdapter != null) {
                currentPage = viewPager.getCurrentItem() + 1;
            }
            HideControl();
            final SlideTimer slideTimer = new SlideTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(slideTimer);
                }
            }, 0, 3000);
        } else if (slideshow_value == 4) {
            lineview.setVisibility(View.GONE);
            slideShowRunning = true;
            if (viewPagerAdapter != null) {
                currentPage = viewPager.getCurrentItem() + 1;
            }
            HideControl();
            final SlideTimer slideTimer = new SlideTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(slideTimer);
                }
            }, 0, 4000);
        } else if (slideshow_value == 5) {
            lineview.setVisibility(View.GONE);
            slideShowRunning = true;
            if (viewPagerAdapter != null) {
                currentPage = viewPager.getCurrentItem() + 1;
            }
            HideControl();
            final SlideTimer slideTimer = new SlideTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(slideTimer);
                }
            }, 0, 5000);
        } else {
            lineview.setVisibility(View.GONE);
            try {
                slideShowRunning = true;
                if (viewPagerAdapter != null) {
                    currentPage = viewPager.getCurrentItem() + 1;
                }
                HideControl();
                final SlideTimer slideTimer = new SlideTimer();
                swipeTimer = new Timer();
                swipeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(slideTimer);
                    }
                }, 0, slideShowDuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The slideshow Timer. onBackPressed cancels it, purges it and sets it to null.
     */
    Timer swipeTimer;

    /**
     * One slideshow step. currentPage counts up to allImagesList.size() and then wraps to 0, and
     * the pager is asked to show that index. With 3 items, starting from 1, the requested pages
     * run 2, 3, 0, 1, 2, 3, 0.
     */
    public class SlideTimer implements Runnable {

        SlideTimer() {
        }

        @Override
        public void run() {
            if (currentPage == allImagesList.size()) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            viewPager.setCurrentItem(currentPage, true);
        }
    }


    /**
     * Copies or moves one item into albumDir in the background, behind a spinner. operation true
     * means move and false means copy. bucketId names the album whose grid is rebuilt afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoveToAlbumExecute extends AsyncTask<Void, Void, Void> {
        photomedia photo;
        File albumDir;
        boolean operation;

        /**
         * The spinner is built when the task object is created, before onPreExecute shows it.
         */
        ProgressDialog progressDialog = new ProgressDialog(ImagePreviewActivity.this);

        String bucketId;
        /**
         * 0 after a move and 1 after a copy. onPostExecute hides the popup in both cases.
         */
        int toast_cnt = 0;


        public MoveToAlbumExecute(photomedia photo, File albumDir, boolean operation, String bucketId) {
            this.photo = photo;
            this.albumDir = albumDir;
            this.operation = operation;
            this.bucketId = bucketId;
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
            // Move: the target keeps the file name inside albumDir. Moving a file onto its own
            // path returns at once and changes nothing.
            if (operation) {
                // Move
                toast_cnt = 0;
                File imgFile = new File(photo.getImagesPath());
                File imgFile1 = new File(albumDir + "/" + imgFile.getName());
                if (imgFile1.getAbsolutePath().equals(imgFile.getAbsolutePath()))
                    return null;
                // Images on Android 11 and later are streamed into place, scanned, and the
                // original removed through deleteFilePath, which raises the system delete request.
                // Older versions use RefreshMethodUtills to copy, announce, delete and refresh.
                if (mediaFileType.equals("1")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            MainActivity.settingUpdate = true;
                            FileInputStream fileInputStream = new FileInputStream(imgFile); // Original File
                            FileOutputStream fileOutputStream = new FileOutputStream(imgFile1);
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = fileInputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, length);
                                progress = progress + length;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            fileOutputStream.close();
                            isFileCopied = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((imgFile1))));
                                }
                            });
                            fileInputStream.close();
                            deleteFilePath(imgFile);

                            isFileCopied = true;


                        } catch (Exception e) {
                            e.printStackTrace();
                            isFileCopied = true;
                        }

                    } else {
                        if (imgFile1.getAbsolutePath().equals(imgFile.getAbsolutePath()))
                            return null;
                        if (RefreshMethodUtills.copyFileToOther(imgFile.getAbsolutePath(), imgFile1.getAbsolutePath())) {
                            if (imgFile1.exists()) {
                                // The broadcast kind is chosen by lowercase video suffix: .mp4,
                                // .mkv, .wmv and .3gp are announced as vid, anything else as img.
                                if (imgFile1.getAbsolutePath().endsWith(".mp4") || imgFile1.getAbsolutePath().endsWith(".mkv") || imgFile1.getAbsolutePath().endsWith(".wmv") || imgFile1.getAbsolutePath().endsWith(".3gp")) {
                                    RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, imgFile1, "vid");
                                } else {
                                    RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, imgFile1, "img");
                                }
                                // The MediaStore refresh for the new file runs only when deleting
                                // the original succeeded.
                                if (RefreshMethodUtills.deleteFile(ImagePreviewActivity.this, photo)) {
                                    RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, imgFile1);
                                }

                            }
                        }
                    }

                } else if (mediaFileType.equals("3") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


                    // Videos on Android 11 and later take the same streamed route as images,
                    // ending in deletevideoPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            MainActivity.settingUpdate = true;
                            FileInputStream fileInputStream = new FileInputStream(imgFile); // Original File
                            FileOutputStream fileOutputStream = new FileOutputStream(imgFile1);
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = fileInputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, length);
                                progress = progress + length;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            fileOutputStream.close();
                            isFileCopied = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((imgFile1))));
                                }
                            });
                            fileInputStream.close();
                            deletevideoPath(imgFile);
                            isFileCopied = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                            isFileCopied = true;
                        }
                    }
                } else {
                    // Every other case uses the RefreshMethodUtills copy-then-delete route: videos
                    // before Android 11, and any type that is neither "1" nor "3".
                    if (imgFile1.getAbsolutePath().equals(imgFile.getAbsolutePath()))
                        return null;
                    if (RefreshMethodUtills.copyFileToOther(imgFile.getAbsolutePath(), imgFile1.getAbsolutePath())) {
                        if (imgFile1.exists()) {
                            if (imgFile1.getAbsolutePath().endsWith(".mp4") || imgFile1.getAbsolutePath().endsWith(".mkv") || imgFile1.getAbsolutePath().endsWith(".wmv") || imgFile1.getAbsolutePath().endsWith(".3gp")) {
                                RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, imgFile1, "vid");
                            } else {
                                RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, imgFile1, "img");
                            }
                            if (RefreshMethodUtills.deleteFile(ImagePreviewActivity.this, photo)) {
                                RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, imgFile1);
                            }

                        }
                    }

                }

            } else {
                // Copy, with a timestamp prefix on the new name
                toast_cnt = 1;
                // Copy: the source is ImgPath, not photo. The new name is the current millisecond
                // count followed by the old name, so 12345 and IMG_1.jpg give 12345IMG_1.jpg;
                // repeated copies into one album differ unless they fall in the same millisecond.
                // albumDir is created if missing. Types other than "1" and "3" copy nothing.
                File file = new File(ImgPath);
                File file2 = new File(albumDir + "/" + System.currentTimeMillis() + file.getName());
                albumDir.mkdirs();
                if (mediaFileType.equals("1")) {
                    if (file2.getAbsolutePath().equals(file.getAbsolutePath()))
                        return null;
                    Log.d("MoveMultiple", "=====same as if");
                    // The new file is announced and refreshed only when the helper reports success
                    // and the file exists.
                    if (RefreshMethodUtills.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath())) {
                        if (file2.exists()) {
                            Log.d("MoveMultiple", "=====same as copyFileToOther");
                            if (file2.getAbsolutePath().endsWith(".mp4") || file2.getAbsolutePath().endsWith(".mkv") || file2.getAbsolutePath().endsWith(".wmv") || file2.getAbsolutePath().endsWith(".3gp")) {
                                RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, file2, "vid");
                            } else {
                                RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, file2, "img");
                            }
                            RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, file2);
                        }
                    }
                } else if (mediaFileType.equals("3")) {
                    try {
                        if (file2.getAbsolutePath().equals(file.getAbsolutePath()))
                            return null;
                        Log.d("MoveMultiple", "=====same as if");
                        if (RefreshMethodUtills.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath())) {
                            if (file2.exists()) {
                                Log.d("MoveMultiple", "=====same as copyFileToOther");
                                if (file2.getAbsolutePath().endsWith(".mp4") || file2.getAbsolutePath().endsWith(".mkv") || file2.getAbsolutePath().endsWith(".wmv") || file2.getAbsolutePath().endsWith(".3gp")) {
                                    RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, file2, "vid");
                                } else {
                                    RefreshMethodUtills.broadcastUri(ImagePreviewActivity.this, file2, "img");
                                }
                                RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, file2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return null;
                }
            }
            return null;
        }


        /**
         * Back on the UI thread: rescans all media, redraws the pager, rebuilds the target album
         * grid for bucketId by type, hides the popup, and closes the spinner and both album
         * dialogs. insideFileDialog and albumDialog must already exist, which they do when the
         * task is started from the paste button inside them.
         */
        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);
            viewPagerAdapter.notifyDataSetChanged();
            if (mediaFileType.equals("1")) {
                RefreshImageAdapter(bucketId);
            } else if (mediaFileType.equals("3")) {
                RefreshVideoAdapter(bucketId);
            }

            if (toast_cnt == 0) {
                rl_popup_menu.setVisibility(View.GONE);
            } else if (toast_cnt == 1) {
                rl_popup_menu.setVisibility(View.GONE);
            }

            progressDialog.dismiss();
            insideFileDialog.dismiss();
            albumDialog.dismiss();
        }
    }

    /**
     * Full-screen list of image albums for copy or move. There is one entry per bucket, taken from
     * the first image row seen for that bucket: its display name, that image as the cover, that
     * image's folder as the target, and every image path in the bucket from a further query.
     * Picking an album opens MoveFileInsideDialog with operation passed through.
     */
    public void GetImageAlbumDialog(final boolean operation) {
        albumDialog = new Dialog(ImagePreviewActivity.this, R.style.MyDialog);
        albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(false);
        albumDialog.setContentView(R.layout.dia_foldergallery);

        ImageView btnBack = albumDialog.findViewById(R.id.btnBack_glry);
        TextView toolbarTitle = albumDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Image Album");
        toolbarTitle.setVisibility(View.VISIBLE);
        albumGridView = albumDialog.findViewById(R.id.albumGridView);

        query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null);

        final ArrayList<DialogAlbumModel> list = new ArrayList<>();
        ArrayList<String> menu_add_move_album_ids = new ArrayList<>();

        if (query != null) {
            while (query.moveToNext()) {
                DialogAlbumModel dialogAlbumModel = new DialogAlbumModel();
                dialogAlbumModel.bucket_id = query.getString(query.getColumnIndex("bucket_id"));

                // Skips buckets that are already listed, so rows from buckets A, A and B give two
                // entries.
                if (menu_add_move_album_ids.contains(dialogAlbumModel.bucket_id)) {
                    continue;
                }

                dialogAlbumModel.foldername = query.getString(query.getColumnIndex("bucket_display_name"));
                dialogAlbumModel.coverThumb = query.getString(query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                dialogAlbumModel.folderPath = GetParentPath(query.getString(query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                dialogAlbumModel.id = query.getString(query.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                dialogAlbumModel.pathlist = GetImagePathList(dialogAlbumModel.bucket_id + "");
                list.add(dialogAlbumModel);

                menu_add_move_album_ids.add(dialogAlbumModel.bucket_id);
            }

            query.close();
        }

        AllAlbumCoverDialogAdapter adapter = new AllAlbumCoverDialogAdapter(this, list);
        albumGridView.setAdapter(adapter);

        // Sizes the grid for the current orientation before the dialog is shown.
        AlbumOrientation(getResources().getConfiguration().orientation);

        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity.settingUpdate = true;

                if (list == null || list.isEmpty()) {
                    return;
                }

                MoveFileInsideDialog(new File(list.get(position).folderPath), operation, list.get(position).bucket_id, list.get(position).foldername);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDialog.dismiss();
            }
        });

        // Back while dialog_count is 0 calls the activity's onBackPressed and consumes the key.
        // Any other key, or back while dialog_count is 1, resets dialog_count to 0 and passes the
        // key on.
        albumDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog_count == 0) {
                        onBackPressed();
                        return true;
                    }
                }
                dialog_count = 0;
                return false;
            }
        });
        albumDialog.show();
    }

    /**
     * Video version of GetImageAlbumDialog over the Video collection. The Images column constants
     * it uses name the same columns as their Video counterparts, and each bucket's path list comes
     * from GetVideoPathList.
     */
    public void GetVideoAlbumDialog(final boolean operation) {
        albumDialog = new Dialog(ImagePreviewActivity.this, R.style.MyDialog);
        albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(false);
        albumDialog.setContentView(R.layout.dia_foldergallery);
        TextView toolbarTitle = albumDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Video Album");
        toolbarTitle.setVisibility(View.VISIBLE);
        albumGridView = albumDialog.findViewById(R.id.albumGridView);

        ImageView btnBack = albumDialog.findViewById(R.id.btnBack_glry);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDialog.dismiss();
            }
        });
        albumDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog_count == 0) {
                        onBackPressed();
                        return true;
                    }
                }
                dialog_count = 0;
                return false;
            }
        });

        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null);

        final ArrayList<DialogAlbumModel> list = new ArrayList<>();

        ArrayList<String> menu_add_move_album_ids = new ArrayList<>();
        if (query != null) {
            while (query.moveToNext()) {
                DialogAlbumModel dialogAlbumModel = new DialogAlbumModel();
                dialogAlbumModel.bucket_id = query.getString(query.getColumnIndex("bucket_id"));
                if (menu_add_move_album_ids.contains(dialogAlbumModel.bucket_id)) {
                    continue;
                }

                dialogAlbumModel.foldername = query.getString(query.getColumnIndex("bucket_display_name"));
                dialogAlbumModel.coverThumb = query.getString(query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                dialogAlbumModel.folderPath = GetParentPath(query.getString(query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                dialogAlbumModel.id = query.getString(query.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                dialogAlbumModel.pathlist = GetVideoPathList(dialogAlbumModel.bucket_id + "");

                list.add(dialogAlbumModel);

                menu_add_move_album_ids.add(dialogAlbumModel.bucket_id);
            }

            query.close();
        }

        AllAlbumCoverDialogAdapter adapter = new AllAlbumCoverDialogAdapter(this, list);
        albumGridView.setAdapter(adapter);

        AlbumOrientation(getResources().getConfiguration().orientation);
        adapter.notifyDataSetChanged();

        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list == null || list.isEmpty()) {
                    return;
                }

                MoveFileInsideDialog(new File(list.get(position).folderPath), operation, list.get(position).bucket_id, list.get(position).foldername);
            }
        });

        albumDialog.show();
    }

    /**
     * Parent folder of a path, so /storage/DCIM/Camera/IMG_1.jpg gives /storage/DCIM/Camera. A
     * relative path is made absolute first.
     */
    public String GetParentPath(String str_path) {
        return new File(str_path).getAbsoluteFile().getParent();
    }

    /**
     * Returns the DATA path of every image in the bucket, or an empty list when the bucket has
     * none. The query must return a cursor, because moveToFirst is called on it directly.
     */
    public ArrayList<String> GetImagePathList(String bucketid) {
        ArrayList<String> list = new ArrayList<>();
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                "bucket_id = ?",
                new String[]{bucketid},
                null);

        if (query.moveToFirst()) {
            int columnIndex = query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            do {
                list.add(query.getString(columnIndex));
            } while (query.moveToNext());
        }
        query.close();
        return list;
    }

    /**
     * Video counterpart of GetImagePathList, with the same need for a non-null cursor.
     */
    public ArrayList<String> GetVideoPathList(String bucketId) {
        ArrayList<String> list = new ArrayList<>();

        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME},
                "bucket_id = ?",
                new String[]{bucketId},
                null);

        if (query.moveToFirst()) {
            int columnIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            do {
                list.add(query.getString(columnIndex));
            } while (query.moveToNext());
        }

        query.close();

        return list;
    }

    /**
     * Shows the files already in the chosen album, each wrapped as a bare photomedia holding only
     * its path, with a paste button that copies or moves the current item into sFile. The toolbar
     * shows the album name.
     */
    private void MoveFileInsideDialog(final File sFile, final boolean operation, final String bucketId, String bucketName) {
        insideFileDialog = new Dialog(ImagePreviewActivity.this, R.style.MyDialog);
        insideFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        insideFileDialog.setCancelable(false);
        insideFileDialog.setContentView(R.layout.dia_folder_image);

        ImageView btnBack = insideFileDialog.findViewById(R.id.btnBack_glry);
        TextView toolbarTitle = insideFileDialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(bucketName);
        toolbarTitle.setVisibility(View.VISIBLE);
        albumImageGridView = insideFileDialog.findViewById(R.id.albumGridView);

        String[] dataParam = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
        };


        // mediaFileType must be "1" or "3" here; otherwise cursor keeps whatever an earlier call
        // left in the field.
        if (mediaFileType.equals("1")) {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataParam, MediaStore.Images.ImageColumns.BUCKET_ID + " =?", new String[]{bucketId}, null);
        } else if (mediaFileType.equals("3")) {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dataParam, MediaStore.Video.VideoColumns.BUCKET_ID + " =?", new String[]{bucketId}, null);
        }

        ArrayList<Object> imagesFolders = new ArrayList<>(cursor.getCount());


        // Rows whose file no longer exists on disk are skipped, so the grid lists only files that
        // are present.
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex(dataParam[2]));
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photomedia imageFolder = new photomedia();
                    imageFolder.setImagesPath(filePath);
                    imagesFolders.add(imageFolder);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        cursor.close();

        if (mediaFileType.equals("1")) {
            albumSubImageFolderAdapter = new albumSubImageFolderAdapter(this, imagesFolders);
            albumImageGridView.setAdapter(albumSubImageFolderAdapter);

            ImageOrientation(getResources().getConfiguration().orientation);
            albumSubImageFolderAdapter.notifyDataSetChanged();

        } else if (mediaFileType.equals("3")) {

            videoAlbumAdapter = new albumSubImageFolderAdapter(this, imagesFolders);
            albumImageGridView.setAdapter(videoAlbumAdapter);

            ImageOrientation(getResources().getConfiguration().orientation);
            videoAlbumAdapter.notifyDataSetChanged();
        }


        // Consumes every key. Back sets dialog_count to 1 before calling the activity's
        // onBackPressed, so the album-list listener skips its own back handling once on its next
        // back key.
        insideFileDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_count = 1;
                    onBackPressed();
                }
                return true;
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insideFileDialog.dismiss();
            }
        });

        // Grid taps are switched off while the paste button shows, which leaves paste as the only
        // action in this dialog.
        final LinearLayout btnPaste = insideFileDialog.findViewById(R.id.btnPaste);
        if (btnPaste.getVisibility() == View.VISIBLE) {
            albumImageGridView.setOnItemClickListener(null);
        }
        // Paste starts the copy or move into sFile and hides the button, so one dialog can start
        // at most one task.
        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveImageonAlbum(sFile, operation, bucketId);
                btnPaste.setVisibility(View.GONE);
            }
        });
        insideFileDialog.show();
    }


    /**
     * Starts MoveToAlbumExecute for the pager's current item on the thread-pool executor, so it
     * runs alongside other AsyncTasks instead of queueing behind them.
     */
    public void MoveImageonAlbum(File sFile, boolean operation, String strId) {
        new MoveToAlbumExecute((photomedia) allImagesList.get(viewPager.getCurrentItem()), sFile, operation, strId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Re-reads the album for bucket strId in date_added order, oldest first by SQL's default
     * ascending sort, keeps only files that exist, stores them in myImageList and puts a new
     * adapter on the album-contents grid.
     */
    public void RefreshImageAdapter(String strId) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataParameter, MediaStore.Images.ImageColumns.BUCKET_ID + " =?", new String[]{strId}, "date_added");
        ArrayList<Object> imagesFolders = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            // dataParameter[2] is the DATA column, which holds the file path.
            String filePath = cursor.getString(cursor.getColumnIndex(dataParameter[2]));
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photomedia imageFolder = new photomedia();
                    imageFolder.setImagesPath(filePath);
                    imagesFolders.add(imageFolder);
                }
            } catch (Exception e) {
                Log.e("Exception : ", e.toString());
            }

        }
        cursor.close();
        myImageList = new ArrayList<>();
        myImageList.addAll(imagesFolders);


        albumSubImageFolderAdapter adapter = new albumSubImageFolderAdapter(this, myImageList);
        albumImageGridView.setAdapter(adapter);

        ImageOrientation(getResources().getConfiguration().orientation);
        albumSubImageFolderAdapter.notifyDataSetChanged();
    }

    /**
     * Video counterpart of RefreshImageAdapter: it queries the Video collection for bucket
     * strBukId and notifies the new adapter.
     */
    private void RefreshVideoAdapter(String strBukId) {
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dataParameter, MediaStore.Video.VideoColumns.BUCKET_ID + " =?", new String[]{strBukId}, "date_added");
        ArrayList<Object> imagesFolders = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex(dataParameter[2]));
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photomedia imageFolder = new photomedia();
                    imageFolder.setImagesPath(filePath);
                    imagesFolders.add(imageFolder);
                }
            } catch (Exception e) {
                Log.e("Exception : ", e.toString());
            }
        }
        cursor.close();
        myImageList = new ArrayList<>();
        myImageList.addAll(imagesFolders);

        albumSubImageFolderAdapter adapter = new albumSubImageFolderAdapter(this, myImageList);

        albumImageGridView.setAdapter(adapter);

        ImageOrientation(getResources().getConfiguration().orientation);
        adapter.notifyDataSetChanged();
    }


    /**
     * Album grid layout: 3 columns in portrait and 9 in landscape. Each adapter present gets a
     * cell size of the screen width divided by the column count, so a 1080 px wide screen gives
     * 360 px cells in portrait and 120 px in landscape. The local named height holds widthPixels.
     */
    private void AlbumOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height;

        if (albumAdapter != null) {
            height = displayMetrics.widthPixels;
            albumAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? height / 3 : height / 9);
        }


        if (videoDialogAdapter != null) {
            height = displayMetrics.widthPixels;
            videoDialogAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? height / 3 : height / 9);
        }


        albumGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 9);


    }

    /**
     * Album-contents grid layout: 4 columns in portrait and 16 in landscape. Cell sizes use
     * integer division of the screen width, so 1080 px gives 270 px in portrait and 67 px in
     * landscape.
     */
    private void ImageOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height;

        if (albumSubImageFolderAdapter != null) {
            height = displayMetrics.widthPixels;
            albumSubImageFolderAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? height / 4 : height / 16);

        }

        if (videoAlbumAdapter != null) {
            height = displayMetrics.widthPixels;
            videoAlbumAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? height / 4 : height / 16);

        }

        albumImageGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 16);

    }


    /**
     * MIME type from the path's extension through MimeTypeMap, so /x/a.png gives png and then
     * image/png. The result is null when the map knows no type for the extension.
     */
    public static String getMimeType(String url) {

        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);

        }
        return type;
    }


    /**
     * Shown when no lock status is stored. Yes sets CommonPaths.lock_screen to 1 and opens
     * PrivateLockActivity; the title names photos or videos by mediaFileType.
     */
    private void SecurityDialog() {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_security);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        if (mediaFileType.equals("1")) {
            txt_title.setText("Set your security lock for hide photos!");
        } else if (mediaFileType.equals("3")) {
            txt_title.setText("Set your security lock for hide videos!");
        }

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonPaths.lock_screen = 1;
                activity.startActivity(new Intent(activity, PrivateLockActivity.class));
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms deleting the given item. Private and recycle-bin sources delete it permanently
     * through DeleteBGExecute. Gallery items use a MediaStore delete request on Android 11 and
     * later, with request code 123 for images and 124 for videos. Earlier versions move the item
     * into the trash folder through DeleteTrashImageExecute or DeleteTrashVideoExecute.
     */
    private void DeleteDialog(photomedia photomedia) {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_file);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mediaFileType.equals("1")) {
            TextView txt_title1 = dialog.findViewById(R.id.txt_title1);
            txt_title1.setText("Delete Image");
            TextView txt_title = dialog.findViewById(R.id.txt_title);
            txt_title.setText("Are you sure you want to delete image?");
        } else if (mediaFileType.equals("3")) {
            TextView txt_title1 = dialog.findViewById(R.id.txt_title1);
            txt_title1.setText("Delete Video");
            TextView txt_title = dialog.findViewById(R.id.txt_title);
            txt_title.setText("Are you sure you want to delete video?");
        }

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These four sources hold files outside the gallery collections, so they take the
                // direct-delete task.
                if (activityName.equals("ImageDeleteFragment") || activityName.equals("VideoDeleteFragment") || activityName.equals("ImagePrivateFragment") || activityName.equals("VideoPrivateFragment")) {
                    new DeleteBGExecute(photomedia.getImagesPath()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if (mediaFileType.equals("1")) {
                        progressTag = "FromDeleteImage";
                        MainActivity.settingUpdate = true;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ContentResolver contentResolver = getContentResolver();
                            File imgFile = new File(photomedia.getImagesPath());
                            // The MediaStore id comes from the file path; 0 is returned when no
                            // row matches.
                            long id = getFilePathToMediaID(imgFile.getAbsolutePath(), ImagePreviewActivity.this);
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            ArrayList<Uri> uri = new ArrayList<>();
                            uri.add(deleteUri);
                            PendingIntent pi = MediaStore.createDeleteRequest(contentResolver, uri);

                            try {
                                startIntentSenderForResult(pi.getIntentSender(), 123, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();

                            }
                        } else {


                            new DeleteTrashImageExecute(photomedia).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else if (mediaFileType.equals("3")) {
                        progressTag = "FromDeleteVideo";
                        MainActivity.settingUpdate = true;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ContentResolver contentResolver = getContentResolver();
                            File imgFile = new File(photomedia.getImagesPath());
                            long id = getVideoPathToMediaID(imgFile.getAbsolutePath(), ImagePreviewActivity.this);
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            ArrayList<Uri> uri = new ArrayList<>();
                            uri.add(deleteUri);
                            PendingIntent pi = MediaStore.createDeleteRequest(contentResolver, uri);

                            try {
                                startIntentSenderForResult(pi.getIntentSender(), 124, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();

                            }
                        } else {
                            new DeleteTrashVideoExecute(photomedia).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Dispatches returning requests by code. Each branch runs only when its code matches, and
     * codes 123, 124, 111 and 10 also need RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ID_SET_AS_WALLPAPER && resultCode == Activity.RESULT_OK) {
            Toast.makeText(ImagePreviewActivity.this, "Wallpaper set Successfully !!", Toast.LENGTH_LONG).show();
        }

        // Image delete confirmed: the entry at currentPosition leaves the list and media is
        // rescanned. The screen finishes when the removed entry was the last one; with 3 items,
        // deleting index 2 leaves size 2, which equals the index.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            allImagesList.remove(currentPosition);
            delpos = currentPosition;
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);
            if (currentPosition == allImagesList.size()) {
                finish();
            }
            viewPagerAdapter.notifyDataSetChanged();
        }


        // Video delete confirmed: the same removal and rescan as for images, followed by a toast.
        // This branch does not finish the screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 124) {
            allImagesList.remove(currentPosition);
            delpos = currentPosition;
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);
            viewPagerAdapter.notifyDataSetChanged();
            Toast.makeText(ImagePreviewActivity.this, "Files are deleted successfully.", Toast.LENGTH_LONG).show();
        }

        // A delete request from hide or move was confirmed: the pager's current item is removed
        // and all media is rescanned.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            allImagesList.remove(viewPager.getCurrentItem());
            viewPagerAdapter.notifyDataSetChanged();
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);
        }

        try {
            // Rename permission returned: repeats updateMediaName, and on success applies the same
            // name, path and list-entry update as the rename dialog, then reloads the all-files
            // data and closes the rename dialog.
            if (resultCode == Activity.RESULT_OK && requestCode == 10) {
                if (FileUtils.updateMediaName(ImagePreviewActivity.this, media, inputName)) {
                    renamedFile = new File(file.getParent(), newFileName);
                    media.setName(newFileName);
                    media.setPath(renamedFile.getPath());
                    txt_name.setText(newFileName);
                    photomedia imagesData = new photomedia(((photomedia) allImagesList.get(currentPosition)).getImagesId(), ((photomedia) allImagesList.get(currentPosition)).getImagesType(), ((photomedia) allImagesList.get(currentPosition)).getImagesTakenMilli(), ((photomedia) allImagesList.get(currentPosition)).getImagesTakenTime(), ((photomedia) allImagesList.get(currentPosition)).getMediaFolderId(), ((photomedia) allImagesList.get(currentPosition)).getImageParent(), renamedFile.getPath());
                    allImagesList.set(currentPosition, imagesData);
                    RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);

                    Toast.makeText(ImagePreviewActivity.this, "File rename successfully.", Toast.LENGTH_LONG).show();
                    AllFilesFragment.getAllImagesAndVideoData(ImagePreviewActivity.this);
                    dialog.dismiss();
                }

            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaStore id of the Files-table row whose DATA equals filePath. When several rows match,
     * the last one wins; when none match, or the query returns no cursor, the result is 0.
     */
    @SuppressLint("Range")
    public static long getFilePathToMediaID(String filePath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Images.Media.DATA;
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.Images.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        while (cursor != null && cursor.moveToNext()) {
            id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        return id;
    }

    /**
     * Same lookup as getFilePathToMediaID. The Video DATA and _ID constants name the same columns
     * as the Images ones, so the query is identical.
     */
    @SuppressLint("Range")
    public long getVideoPathToMediaID(String filePath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Video.Media.DATA;
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.Video.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        while (cursor != null && cursor.moveToNext()) {
            id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
        }
        return id;
    }

    public void SingleShare() {
        try {
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(ImgPath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves a video into the trash folder in the background. The spinner is created in the
     * constructor and shown in onPreExecute.
     */
    public class DeleteTrashVideoExecute extends AsyncTask<Void, Void, Void> {
        photomedia photo;


        public DeleteTrashVideoExecute(photomedia photo) {
            progressDeleteVideo = new ProgressDialog(ImagePreviewActivity.this);
            this.photo = photo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDeleteVideo.setMessage("Please wait a while...");
            progressDeleteVideo.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDeleteVideo.setIndeterminate(false);
            progressDeleteVideo.setCancelable(false);
            progressDeleteVideo.setCanceledOnTouchOutside(false);
            progressDeleteVideo.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Paths moved to the trash folder, so they can be restored later
            ArrayList<String> oldPathArrayList = setCommonPreferenceUtils.getListString(CommonConstant.OldPath);
            // Makes the trash folder if needed. The target path is the folder constant joined
            // directly to the file name.
            new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdirs();
            final File imgFile = new File(photo.getImagesPath());
            final File imgFile1 = new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO + imgFile.getName());

            // Pulls the index back inside the list: a single-item list uses 0, and an index equal
            // to the size steps back one, so 4 with 4 items becomes 3.
            if (allImagesList.size() == 1) {
                currentPosition = 0;
            } else if (currentPosition == allImagesList.size()) {
                currentPosition = currentPosition - 1;
            }
            // For the all-files source, the item is also removed from that screen's adapter.
            if (activityName.equals("AllFilesFragment")) {
                AllFilesFragment.allFilesAdapter.RemoveItemSingle(photo);
            }

            // The old path is recorded only when the copy exists, and the original is deleted only
            // after that. A successful delete refreshes the MediaStore for the trash copy.
            if (!imgFile1.getAbsolutePath().equals(imgFile.getAbsolutePath())) {
                Log.d("MoveMultiple", "=====same as if");
                if (RefreshMethodUtills.copyFileToOther(imgFile.getAbsolutePath(), imgFile1.getAbsolutePath())) {
                    if (imgFile1.exists()) {
                        Log.d("MoveMultiple", "=====same as copyFileToOther");
                        oldPathArrayList.add(photo.getImagesPath());
                        if (RefreshMethodUtills.deleteFile(ImagePreviewActivity.this, photo)) {
                            Log.d("MoveMultiple", "=====same as copyFileToOther");
                            RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, imgFile1);
                        }
                    }
                }
            }
            setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPathArrayList);

            // The list entry is removed whether or not the copy succeeded.
            allImagesList.remove(currentPosition);
            return null;
        }

        /**
         * Records delpos, rescans media, closes the spinner, redraws the pager and shows a toast.
         */
        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            delpos = currentPosition;
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);
            progressDeleteVideo.dismiss();
            viewPagerAdapter.notifyDataSetChanged();
            Toast.makeText(ImagePreviewActivity.this, "Files are deleted successfully.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Image counterpart of DeleteTrashVideoExecute that uses the image trash folder. It leaves the
     * all-files adapter untouched and finishes the screen when the last entry goes.
     */
    public class DeleteTrashImageExecute extends AsyncTask<Void, Void, Void> {
        photomedia photo;

        public DeleteTrashImageExecute(photomedia photo) {
            progressDeleteImage = new ProgressDialog(ImagePreviewActivity.this);
            this.photo = photo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDeleteImage.setMessage("Please wait a while...");
            progressDeleteImage.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDeleteImage.setIndeterminate(false);
            progressDeleteImage.setCancelable(false);
            progressDeleteImage.setCanceledOnTouchOutside(false);
            progressDeleteImage.show();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Paths moved to the trash folder, so they can be restored later
            ArrayList<String> oldPathArrayList = setCommonPreferenceUtils.getListString(CommonConstant.OldPath);
            new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
            final File imgFile = new File(photo.getImagesPath());
            final File imgFile1 = new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE + imgFile.getName());

            // The same index clamp as the video task; a single-item list uses 0.
            if (allImagesList.size() == 1) {
                currentPosition = 0;
            } else if (currentPosition == allImagesList.size()) {
                currentPosition = currentPosition - 1;
            }
            if (!imgFile1.getAbsolutePath().equals(imgFile.getAbsolutePath())) {
                Log.d("DeleteMultiple", "=====same as if");
                if (RefreshMethodUtills.copyFileToOther(imgFile.getAbsolutePath(), imgFile1.getAbsolutePath())) {
                    if (imgFile1.exists()) {
                        Log.d("DeleteMultiple", "=====same as deleteFileToOther");
                        oldPathArrayList.add(photo.getImagesPath());
                        if (RefreshMethodUtills.deleteFile(ImagePreviewActivity.this, photo)) {
                            RefreshMethodUtills.refreshMediaStore(ImagePreviewActivity.this, imgFile1);
                        }
                    }
                }
            }

            setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPathArrayList);

            allImagesList.remove(currentPosition);

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            delpos = currentPosition;
            RefreshMethodUtills.refreshAllPhotoVideo(ImagePreviewActivity.this);

            progressDeleteImage.dismiss();

            // After the removal, an index equal to the new size means the deleted entry was the
            // last one, so the screen closes.
            if (currentPosition == allImagesList.size()) {
                finish();
            }
            viewPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Deletes a file directly from disk and from the MediaStore, for private and recycle-bin
     * sources, and then rebuilds the pager around the removed entry.
     */
    public class DeleteBGExecute extends AsyncTask<Void, Void, Void> {
        String delImagePath = "";
        ProgressDialog progressDialog = new ProgressDialog(ImagePreviewActivity.this);


        public DeleteBGExecute(String delImagePath) {
            this.delImagePath = delImagePath;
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
            // The file is deleted first. Any exception is printed, and the MediaStore row is still
            // deleted afterwards.
            File file = new File(delImagePath);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row is removed from the Images or the Video collection by matching DATA to the
            // path. Types other than "1" and "3" touch no row.
            if (mediaFileType.equals("1")) {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                try {
                    String where = MediaStore.Images.Media.DATA + "=?";
                    contentResolver.delete(uri, where, new String[]{file.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mediaFileType.equals("3")) {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                try {
                    String where = MediaStore.Images.Media.DATA + "=?";
                    contentResolver.delete(uri, where, new String[]{file.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // An index equal to the size steps back one before removing and then shows page 0.
            // Otherwise the entry is removed in place and the pager stays on the same index, so
            // with 3 items at index 1 the former index 2 moves into view.
            int position = 0;
            if (currentPosition == allImagesList.size()) {
                currentPosition = currentPosition - 1;
                allImagesList.remove(currentPosition);
                position = 0;
            } else {
                allImagesList.remove(currentPosition);
                position = currentPosition;
            }
            // A new adapter is built over the shortened list and set on the pager, replacing the
            // static viewPagerAdapter.
            viewPagerAdapter = new ViewPagerAdapter(CommonActivity.activity, allImagesList);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(position);
            progressDialog.dismiss();

            // For these four sources an empty list closes the screen.
            if ((activityName.equals("ImagePrivateFragment") || activityName.equals("VideoPrivateFragment") || activityName.equals("ImageDeleteFragment") || activityName.equals("VideoDeleteFragment")) && allImagesList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Details dialog for path: name, full path, size and the taken time of the list entry at
     * currentPosition. Fields stay blank when the file does not exist, and tapping outside closes
     * the dialog.
     */
    public void DetailDialog(String path) {
        final Dialog dialog = new Dialog(ImagePreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_details);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_filename = dialog.findViewById(R.id.tv_filename);
        TextView tv_filepath = dialog.findViewById(R.id.tv_filepath);
        TextView tv_size = dialog.findViewById(R.id.tv_size);
        TextView tv_date_taken = dialog.findViewById(R.id.tv_date_taken);
        LinearLayout pathlay = dialog.findViewById(R.id.pathlay);


        // The path row is hidden for private and recycle-bin sources.
        if (activityName.equals("ImagePrivateFragment") || activityName.equals("VideoPrivateFragment") || activityName.equals("VideoDeleteFragment") || activityName.equals("ImageDeleteFragment")) {
            pathlay.setVisibility(View.GONE);
        } else {
            pathlay.setVisibility(View.VISIBLE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    Date lastModDate = new Date(file.lastModified());
                    tv_filename.setText(FileNameUtils.getFilePathFromStringPath(path));
                    tv_filepath.setText(path);
                    // Size is truncated to whole KB before formatting, so 1,536,000 bytes give
                    // 1500 KB and show as 1.46 MB.
                    tv_size.setText("" + GetFileSize((int) ((file.length()) / 1024)));
                    tv_date_taken.setText(DateTimeHelper.getFormattedDateForFileDetails(((photomedia) allImagesList.get(currentPosition)).getImagesTakenMilli()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                File file = new File(path);
                if (file.exists()) {
                    Date lastModDate = new Date(file.lastModified());
                    tv_filename.setText(FileNameUtils.getFilePathFromStringPath(path));
                    tv_filepath.setText(path);
                    tv_size.setText("" + GetFileSize((int) ((file.length()) / 1024)));
                    tv_date_taken.setText(DateTimeHelper.getFormattedDateForFileDetails(((photomedia) allImagesList.get(currentPosition)).getImagesTakenMilli()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.show();

    }


    /**
     * Formats a KB count with two decimals. Above 1 MB it shows megabytes, otherwise kilobytes:
     * 2048 gives 2.00 MB, 512 gives 512.00 KB, and exactly 1024 gives 1024.00 KB because 1.0 is
     * not greater than 1.
     */
    public String GetFileSize(int fileSizeInKB) {
        String mFileSize;
        double f = fileSizeInKB;
        f = f / 1024;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (f > 1) {
            mFileSize = decimalFormat.format(f).concat(" MB");
        } else {
            mFileSize = decimalFormat.format(fileSizeInKB).concat(" KB");
        }
        return mFileSize;

    }


    /**
     * Runs the default back handling first, then cancels and clears the slideshow Timer and hides
     * the popup. Many actions call it to leave the preview.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer.purge();
            swipeTimer = null;
        }
        rl_popup_menu.setVisibility(View.GONE);
    }


    /**
     * Read once when the instance is constructed, before onCreate, so a change to the Slideshow
     * preference takes effect only in a new preview. TimerStart picks its period from this value.
     */
    int slideshow_value = App.readPreferences("Slideshow");

    /**
     * Toggles the bars. Hiding uses INVISIBLE, which keeps the layout space, while HideControl
     * uses GONE.
     */
    public void hideShowController() {
        if (ll_bottom.getVisibility() == View.VISIBLE) {
            ll_bottom.setVisibility(View.INVISIBLE);
            rl_toolbar.setVisibility(View.INVISIBLE);
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            rl_toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows both bars and closes the popup if it is open.
     */
    public void ShowControl() {
        ll_bottom.setVisibility(View.VISIBLE);
        rl_toolbar.setVisibility(View.VISIBLE);
        if (rl_popup_menu.getVisibility() == View.VISIBLE) {
            rl_popup_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Removes both bars and the popup from the layout while a slideshow runs.
     */
    public void HideControl() {
        ll_bottom.setVisibility(View.GONE);
        rl_toolbar.setVisibility(View.GONE);
        rl_popup_menu.setVisibility(View.GONE);
    }

    /**
     * Static slideshow page counter, so it is shared by every instance. TimerStart seeds it and
     * SlideTimer advances it.
     */
    static int currentPage = 0;
    /**
     * Timer period in ms for slideshow values outside 1 to 5.
     */
    int slideShowDuration = 1000;
    boolean isShowView = false;
    View lineview;

    /**
     * Projection for the album refresh queries; index 2 is the DATA column that both refresh
     * methods read.
     */
    String[] dataParameter = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
    };

    /**
     * Pauses the layout's VideoView while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Calls start on the VideoView on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

}
