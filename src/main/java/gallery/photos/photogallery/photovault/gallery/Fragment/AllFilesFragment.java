/*
 * Shows every image and video on external storage in a grid grouped under day headers, and runs
 * the multi-select actions on them. getAllImagesAndVideoData queries MediaStore on a worker thread
 * and groups rows by a "dd MMM yyyy" key in photosDataListHashMap. loadImageWithTimeDate flattens
 * that map into a header-then-items list and posts it to the main thread, where it replaces
 * ConstantsArrayList.allfilesarraylist and feeds allFilesAdapter. Selection state is stored on
 * each photomedia in that shared list: a long press opens the ActionMode, and every action reads
 * the selection back through GetUserSelectedList. onActivityResult finishes the delete, copy, move
 * and capture flows by request code, pruning the shared list and refreshing the views.
 */
package gallery.photos.photogallery.photovault.gallery.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Adapter.AllFilesAdapter;
import gallery.photos.photogallery.photovault.gallery.CustomTypefaceSpan;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.SelectAlbumsActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.ConstantsEnum;
import gallery.photos.photogallery.photovault.gallery.Folder.FileHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickListener;
import gallery.photos.photogallery.photovault.gallery.Lock.PrivateLockActivity;
import gallery.photos.photogallery.photovault.gallery.Model.PrivateClass;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.DialogDismiss;
import gallery.photos.photogallery.photovault.gallery.Utils.ExternalStorageClass;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.WrapperGridlayoutManager;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Grid of all media with date headers plus a contextual action mode for select-all, delete, hide,
 * share, move and copy; the static members are shared with the static scan methods and with other
 * screens through the class name.
 */
public class AllFilesFragment extends BaseCommonFragment {

    /**
     * Request code for the system move-consent PendingIntent launched from onMoveRequest;
     * onActivityResult matches it for both RESULT_OK and RESULT_CANCELED.
     */
    public int REQUEST_ID_MOVED = 789;
    public SwipeRefreshLayout swiperefresh;
    /**
     * Static so that the static loadImageWithTimeDate can reach the grid from its posted runnable;
     * each onCreateView replaces it with the newly inflated view.
     */
    public static RecyclerView all_files_recyclerview;
    /**
     * Static for the same reason as the grid; onCreateView builds a new adapter each time, and
     * loadImageWithTimeDate skips the UI update while it is still null.
     */
    public static AllFilesAdapter allFilesAdapter;
    /**
     * The open contextual bar, or null when none is open; onDestroyActionMode resets it to null,
     * and every code path that closes it checks for null first.
     */
    public static ActionMode dataActionMode;
    public Menu toolbar_menu;
    int allFilesPosition;
    public static Boolean fortoast = false;
    public static boolean orcheckLockForFirstFile = false;
    public static boolean MainListUpdate = false;
    static final String TAG = "AllFilesFragment";
    /**
     * Day key to media list. A LinkedHashMap keeps the order in which keys are first inserted, and
     * rows arrive sorted newest first, so day groups come out newest first.
     */
    public static LinkedHashMap<String, ArrayList<photomedia>> photosDataListHashMap = new LinkedHashMap<>();
    /**
     * The list the adapter handed to the last click or long press; the Selector action only logs
     * its size.
     */
    public static ArrayList<Object> getcallBackAlbumsList;
    /**
     * Column count used in landscape, always twice the saved portrait column count, or 6 when no
     * count is saved.
     */
    public static int dataDivider = 0;
    /**
     * Span count actually given to the grid manager; DataOrientation overwrites it with
     * dataDivider in landscape, so it always holds the live column count.
     */
    int dataSpanCount;
    int savedDataColumns;
    ProgressBar progress_file;
    Handler handler_all_files;
    /**
     * Raised and lowered by SelectSingleFile, set to the full shared-list size (header strings
     * included) by SelectUserAll, and reset to 0 by UnSelectUserAll.
     */
    int selectedCount = 0;
    /**
     * When true, a tap toggles the tapped item's selection instead of opening the preview.
     */
    boolean isSingleSelection = false;
    /**
     * Decides whether the Selector menu item selects everything or clears everything on its next
     * press.
     */
    boolean isUserSelectedAll = false;
    int dialog_count = 0;
    Dialog dialog;
    ContentObserver contentObserver;
    /**
     * Each dialog is created in its AsyncTask constructor, shown in onPreExecute and dismissed in
     * onPostExecute, so it belongs to the most recently built task.
     */
    ProgressDialog progressDelete, progressLock;
    /**
     * Set to "FromDelete" or "FromLock" when those flows start.
     */
    String progressTag;
    private boolean isFileCopied = true;
    /**
     * Target of the camera-capture result handled under request code 111; when it is null, that
     * branch shows an error toast instead.
     */
    Uri imageToUploadUri;
    private GridView albumGridView;
    private AllAlbumDialogAdapter allAlbumDialogAdapter;
    /**
     * Set to true by the copy and move completion callbacks and by the move-consent result.
     */
    private boolean isSwipe = false;
    private int progress;


    /**
     * Inflates the grid and sizes its columns, shows any list left from an earlier scan at once,
     * starts a fresh scan on a worker thread, and wires tap and long-press callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_files, container, false);
        all_files_recyclerview = view.findViewById(R.id.all_files_recyclerview);
        progress_file = view.findViewById(R.id.progress_file);
        // Must run before DataOrientation, which reads the saved column count through this object.
        setCommonPreferenceUtils = new setCommonPreferenceUtils(getActivity());
        swiperefresh = view.findViewById(R.id.swiperefresh);
        all_files_recyclerview.setNestedScrollingEnabled(false);
        // setLayoutFrozen(true) makes the RecyclerView defer layout requests and ignore scrolling
        // until it is unfrozen.
        all_files_recyclerview.setLayoutFrozen(true);
        // The adapter is created before DataOrientation because that method only sets the item
        // size when the adapter is non-null.
        allFilesAdapter = new AllFilesAdapter(getActivity(), getContext());
        int orientation = getActivity().getResources().getConfiguration().orientation;
        DataOrientation(orientation);
        // Pull-to-refresh also closes any open action mode, because the rescan rebuilds the list
        // whose items carry the selection flags.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the full MediaStore query off the main thread, as the
                // first scan does.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getAllImagesAndVideoData(getActivity());
                    }
                }).start();
                // The spinner is hidden right away rather than when the thread finishes; the new
                // list arrives later through the main-thread post in loadImageWithTimeDate.
                swiperefresh.setRefreshing(false);
                if (dataActionMode != null) {
                    dataActionMode.finish();
                }
            }
        });
        // First scan; its result reaches the adapter only through loadImageWithTimeDate's post to
        // the main looper, so this method returns before any data is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllImagesAndVideoData(getActivity());
            }
        }).start();

        all_files_recyclerview.setAdapter(allFilesAdapter);
        // A non-empty list from an earlier scan is shown before the new scan finishes. The adapter
        // receives a new ArrayList holding the same items rather than the shared list object
        // itself.
        if (ConstantsArrayList.allfilesarraylist.size() > 0) {
            ArrayList<Object> temp = new ArrayList<Object>();
            temp.addAll(ConstantsArrayList.allfilesarraylist);
            allFilesAdapter.refreshNewData(temp);
            all_files_recyclerview.setVisibility(View.VISIBLE);
        }
        allFilesAdapter.setItemClickCallback(new OnClickListener<ArrayList<Object>, Integer, View>() {
            // Long press starts the action mode only if none is open, then toggles the pressed
            // item, so every later tap in the same mode selects instead of previewing.
            @Override
            public void onLongClickListener(ArrayList<Object> getcallBackAlbumsList1, Integer allFilesPosition1) {
                getcallBackAlbumsList = new ArrayList<>();
                getcallBackAlbumsList = getcallBackAlbumsList1;
                if (dataActionMode == null) {
                    dataActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mainActionModeCallback);
                }
                SelectSingleFile(getcallBackAlbumsList, allFilesPosition1);
            }

            @Override
            public void onClickMoreListener(ArrayList<Object> getcallBackAlbumsList1, Integer allFilesPosition1, View view1) {

            }

            // A tap toggles selection while in selection mode; otherwise it opens
            // ImagePreviewActivity. The item at the position is cast to photomedia, so the adapter
            // must report positions of media items, not of header strings.
            @Override
            public void onClickListener(ArrayList<Object> getcallBackAlbumsList1, Integer allFilesPosition1) {

                isUserSelectedAll = false;
                getcallBackAlbumsList = new ArrayList<>();
                getcallBackAlbumsList = getcallBackAlbumsList1;
                allFilesPosition = allFilesPosition1;
                if (isSingleSelection) {
                    SelectSingleFile(getcallBackAlbumsList, allFilesPosition1);
                } else {
                    // Static markers in CommonFiled are set before the preview starts, so they are
                    // in place before it opens.
                    CommonFiled.IdentifyActivity = "AllFilesFragment";
                    CommonFiled.strplay = "Photofrag";
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra(CommonConstant.ImagePath, ((photomedia) getcallBackAlbumsList1.get(allFilesPosition)).getImagesPath());
                    // Totalimage is the size of the whole list the adapter passed, and
                    // CurrenrtPosition is the index within that same list.
                    intent.putExtra(CommonConstant.Totalimage, getcallBackAlbumsList1.size());
                    intent.putExtra(CommonConstant.CurrenrtPosition, allFilesPosition);
                    intent.putExtra(CommonConstant.ArrayType, "open");
                    intent.putExtra(CommonConstant.Activityname, "AllFilesFragment");
                    intent.putExtra(CommonConstant.MediaType, ((photomedia) getcallBackAlbumsList1.get(allFilesPosition)).getImagesType());
                    getActivity().startActivity(intent);
                }
            }
        });
        return view;
    }


    /**
     * Static and run on a worker thread. It resets the shared bucket list and the day map, queries
     * the Files table for image and video rows, drops files under 1 KB, groups the rest by
     * formatted day, and then hands off to loadImageWithTimeDate.
     */
    public static void getAllImagesAndVideoData(Context context) {
        Log.d("AsyncCheckMoment", "Start--");
        // createNewBucket_List is cleared here and refilled with each kept item below, so
        // afterwards it holds exactly the items of the latest scan, newest first.
        if (ConstantsArrayList.createNewBucket_List != null) {
            ConstantsArrayList.createNewBucket_List.clear();
        }
        Log.d("AsyncCheckMoment", "getAllImagesAndVideoData");
        System.out.println("Called from resule");
        // A new map is assigned rather than clearing the old one, so a reader still holding the
        // previous map object keeps its contents.
        photosDataListHashMap = new LinkedHashMap<>();

        // The Files table on the "external" volume holds every media type, which is why the query
        // below filters on MEDIA_TYPE.
        Uri queryUri = MediaStore.Files.getContentUri("external");

        String[] projection2;
        Cursor cursor;
        // From Android 11 the date column is DATE_MODIFIED and DURATION is also projected; earlier
        // versions use DATE_ADDED. The date stays at projection2[2] in both branches, so the loop
        // reads it by index on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            projection2 = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DURATION
            };
            // The selection expands to "media_type=1 OR media_type=3", because MEDIA_TYPE_IMAGE is
            // 1 and MEDIA_TYPE_VIDEO is 3; sorting happens in the provider, newest date first.
            cursor = context.getContentResolver().query(queryUri, projection2,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                            " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                    null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        } else {
            projection2 = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
            };
            cursor = context.getContentResolver().query(queryUri, projection2,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                            " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                    null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        }
        if (cursor != null) {
            cursor.getCount();
            // Both formatters are local to this call because SimpleDateFormat is not thread-safe,
            // and this method runs on worker threads. Locale.US keeps month abbreviations in
            // English whatever the device language is.
            SimpleDateFormat yearFormat = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            while (cursor.moveToNext()) {
                // projection2[1] is the DATA column, the file path on disk. File.length() returns
                // 0 for a file that does not exist, so missing files are dropped by the size
                // check.
                File file1 = new File(cursor.getString(cursor.getColumnIndexOrThrow(projection2[1])));
                // Integer division gives whole kilobytes: a 1023-byte file gives 0 and is skipped,
                // and a 2048-byte file gives 2 and is kept.
                long fileSize = file1.length() / 1024;
                String imageSize = String.valueOf(fileSize);
                int intSize = Integer.parseInt(imageSize);
                if (intSize > 0) {
                    // projection2[0] is _ID, so data holds the row id as text; projection2[3] is
                    // the media type as text.
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(projection2[0]));
                    String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(projection2[2]));
                    String mediaType = cursor.getString(cursor.getColumnIndexOrThrow(projection2[3]));
                    // A row with an empty date is skipped entirely: it goes into neither the day
                    // map nor the bucket list.
                    if (!TextUtils.isEmpty(dateTaken)) {
                        // MediaStore date columns are in seconds; multiplying by 1000 gives the
                        // milliseconds that DateUtils and SimpleDateFormat expect.
                        long timestamp = Long.parseLong(dateTaken) * 1000L;

                        if (!isToday(timestamp) && !isYesterday(timestamp)) {
                            yearFormat.format(timestamp);
                        }
                        // Argument order is id, media type, millisecond timestamp, raw seconds
                        // string, bucket id, bucket name and path. All of these columns are in
                        // both projections, so getColumnIndex finds each one.
                        photomedia photomedia = new photomedia(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)),
                                timestamp,
                                dateTaken,
                                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)),
                                cursor.getString((cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)))
                        );


                        // Get the calendar instance and set the timestamp
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp);

                        // Format the date as "dd MMM yyyy"; used as the group key
                        String dataDate = simpleDateFormat.format(timestamp);

                        // Get the year from the calendar
                        int dataYear = calendar.get(Calendar.YEAR);


                        // The day key uses the device's default time zone, so an item taken near
                        // midnight can land under a different header on devices in different
                        // zones.
                        Log.d("DataYear", "-" + String.valueOf(dataYear));

                        if (TextUtils.isEmpty(mediaType)) {
                            String[] parts = data.split("/");
                            String bucketName = parts[2];
                        }

                        // Two rows from the same calendar day format to the same key and end up in
                        // one list, in cursor order, so newest first within the day.
                        ArrayList<photomedia> photosList;
                        if (photosDataListHashMap.containsKey(dataDate)) {
                            photosList = photosDataListHashMap.get(dataDate);
                        } else {
                            photosList = new ArrayList<>();
                        }
                        photosList.add(photomedia);
                        Log.d("AsyncCheckMoment", "--" + photomedia.getImagesPath());
                        // put is needed for a newly created list. For an existing key it stores
                        // the same list again, which leaves the key's position in the
                        // LinkedHashMap unchanged.
                        photosDataListHashMap.put(dataDate, photosList);
                        ConstantsArrayList.createNewBucket_List.add(photomedia);
                    }
                }
            }
            // The cursor is closed only after the loop finishes; a null cursor skips the loop
            // entirely.
            cursor.close();
        }
        // Also runs when the query returned null. The map was just reset, so an empty list is then
        // published and the grid is cleared.
        loadImageWithTimeDate();

    }

    /**
     * Chooses the column count from the saved "dataColumns" preference, sizes adapter cells to
     * screen width divided by the column count, and installs a grid manager on which header rows
     * take the full width. Example: saved 4 on a 1080-pixel-wide portrait screen gives 4 columns
     * of 270 pixels; in landscape it gives 8 columns.
     */
    private void DataOrientation(int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // A missing key and a stored 0 both fall back to the default of 3 portrait and 6 landscape
        // columns.
        if (setCommonPreferenceUtils.getInt("dataColumns", 0) != 0) {
            int dataColumns = setCommonPreferenceUtils.getInt("dataColumns", 0);
            savedDataColumns = dataColumns;
            if (savedDataColumns != 0) {
                dataSpanCount = savedDataColumns;
                dataDivider = savedDataColumns * 2;
            } else {
                dataSpanCount = 3;
                dataDivider = 6;
            }
        } else {
            dataSpanCount = 3;
            dataDivider = 6;
        }

        // The cell width is computed before dataSpanCount is switched for landscape, so the
        // orientation is tested here directly; with defaults, a 1080-pixel portrait width gives
        // 1080 / 3 = 360.
        if (allFilesAdapter != null) {
            allFilesAdapter.setLayoutParams(displayMetrics.widthPixels / ((orientation == Configuration.ORIENTATION_PORTRAIT ? dataSpanCount : dataDivider)));
        }
        // After this step dataSpanCount is the real column count in either orientation, and
        // getSpanSize returns it for header rows.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            dataSpanCount = dataDivider;
        }
        WrapperGridlayoutManager layoutManager = new WrapperGridlayoutManager(getActivity(), dataSpanCount);
        // Header rows return the full span count so each date title sits alone on its row; media
        // cells take one span each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (allFilesAdapter != null) {
                    int viewType = allFilesAdapter.getItemViewType(position);
                    if (viewType == AllFilesAdapter.viewType_header) {
                        // The field is read at lookup time, so a later change to dataSpanCount
                        // takes effect without installing a new lookup.
                        return dataSpanCount;
                    }
                }
                return 1;
            }
        });
        all_files_recyclerview.setLayoutManager(layoutManager);
    }

    /**
     * Adds one day and asks whether the result is today: a moment from yesterday afternoon plus 24
     * hours falls today, so it returns true. Day limits follow the device time zone.
     */
    public static boolean isYesterday(long dateInMilliseconds) {
        return DateUtils.isToday(dateInMilliseconds + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * DateUtils.isToday compares against the current day in the device's default time zone.
     */
    public static boolean isToday(long dateInMilliseconds) {
        return DateUtils.isToday(dateInMilliseconds);
    }


    /**
     * Flattens the day map into one list in which each key string is followed by that day's media.
     * Example: key A with items a1 and a2, then key B with b1, gives [A, a1, a2, B, b1]. The
     * shared list and the adapter are touched only inside the runnable posted to the main looper.
     */
    public static void loadImageWithTimeDate() {
        ArrayList<Object> addHeader = new ArrayList<>();

        // Get the set of keys
        Set<String> photosDataKey = photosDataListHashMap.keySet();
        // The keys are copied into a list so the loop walks a fixed snapshot in map order.
        ArrayList<String> keyListSet = new ArrayList<>(photosDataKey);

        // Log the size of the key list for debugging
        Log.d("DataAddservice", "End--" + keyListSet.size());

        // Header entries are plain Strings and media entries are photomedia objects; the adapter's
        // view types and every instanceof check in this class depend on that mix.
        for (String key : keyListSet) {
            addHeader.add(key);
            Log.d("AddHeader", "-" + key);
            Collection<photomedia> photosDataList = photosDataListHashMap.get(key);
            if (photosDataList != null) {
                addHeader.addAll(photosDataList);
            } else {
                // Log a warning if the data list is null
                Log.w("DataAddservice", "No data for key: " + key);
            }
        }

        try {
            // Post the list update and the UI update to the main thread, where the list is read
            new Handler(Looper.getMainLooper()).post(() -> {
                // Clear and update the global data arrays
                if (ConstantsArrayList.allfilesarraylist != null) {
                    ConstantsArrayList.allfilesarraylist.clear();
                }
                // The shared list is cleared and refilled in place rather than replaced, so every
                // holder of ConstantsArrayList.allfilesarraylist sees the new contents.
                ConstantsArrayList.allfilesarraylist.addAll(addHeader);
                // With no adapter yet, the data still lands in the shared list, and the next
                // onCreateView shows it from there.
                if (allFilesAdapter != null) {
                    Log.d("AsyncCheckMoment", "con filterNewData size service-");
                    allFilesAdapter.refreshNewData(ConstantsArrayList.allfilesarraylist);
                    Log.d("AsyncCheckMoment", "moment filterNewData--" + ConstantsArrayList.allfilesarraylist.size());
                    try {
                        all_files_recyclerview.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.d("MomentDataService", "size condition exc--" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    Log.d("AsyncCheckMoment", "moment adapter null in between--" + ConstantsArrayList.allfilesarraylist.size());
                }
            });
        } catch (Exception e) {
            Log.d("AsyncCheckMoment", "moment Exception--" + e.getMessage());
            e.getMessage();
        }
    }


    /**
     * Toggles the item at the given index of the passed list and keeps selectedCount in step.
     * Example: ticking two items gives a count of 2 and the title "2 Selected"; unticking both
     * brings it to 0, which closes the action mode.
     */
    public void SelectSingleFile(ArrayList<Object> dataArrayList, int allFilesPosition1) {
        // Entering this method always switches on selection mode, so later taps toggle instead of
        // opening the preview.
        isSingleSelection = true;
        ((photomedia) dataArrayList.get(allFilesPosition1)).setImageSelected(!((photomedia) dataArrayList.get(allFilesPosition1)).isImageSelected());
        if (((photomedia) dataArrayList.get(allFilesPosition1)).isImageSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        // selectedCount tracks how many items are ticked. When it reaches zero,
        // single-selection mode ends and the action mode is closed. After that, taps open the
        // preview again instead of toggling selection.
        if (selectedCount <= 0) {
            isSingleSelection = false;
            isUserSelectedAll = false;
            if (dataActionMode != null) {
                dataActionMode.finish();
            }
        }
        // The title is only rewritten while something is selected; with nothing selected it is
        // left unchanged.
        if (GetUserSelectedList().size() != 0) {
            dataActionMode.setTitle(String.valueOf(GetUserSelectedList().size() + " Selected"));
        }
        // A full refresh repaints every cell's check state, because the method does not track
        // which position changed.
        allFilesAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by walking the whole shared list, skipping header strings
     * through the instanceof test. Callers that call it inside loops walk the list again on each
     * call.
     */
    public static ArrayList<photomedia> GetUserSelectedList() {
        ArrayList<photomedia> ischeckedList = new ArrayList<>();
        int size = ConstantsArrayList.allfilesarraylist.size();
        for (int i = 0; i < size; i++) {
            // Only photomedia entries can carry a selection; String headers are never returned.
            if (ConstantsArrayList.allfilesarraylist.get(i) instanceof photomedia && ((photomedia) ConstantsArrayList.allfilesarraylist.get(i)).isImageSelected()) {
                ischeckedList.add(((photomedia) ConstantsArrayList.allfilesarraylist.get(i)));
            }
        }
        return ischeckedList;
    }

    /**
     * Clears the flag on every media item and resets all selection state; onDestroyActionMode
     * calls it, so closing the contextual bar by any route also clears the ticks.
     */
    private void UnSelectUserAll() {
        int size = ConstantsArrayList.allfilesarraylist.size();
        for (int i = 0; i < size; i++) {
            if (ConstantsArrayList.allfilesarraylist.get(i) instanceof photomedia) {
                ((photomedia) ConstantsArrayList.allfilesarraylist.get(i)).setImageSelected(false);
            }
        }
        if (GetUserSelectedList().size() != 0) {
            dataActionMode.setTitle(String.valueOf(GetUserSelectedList().size() + " Selected"));
        }
        // Counters are reset after the loop, so selectedCount is 0 whatever it held before.
        selectedCount = 0;
        isUserSelectedAll = false;
        isSingleSelection = false;
        allFilesAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks every media item and switches on both selection flags, so the next Selector press
     * clears everything instead.
     */
    private void SelectUserAll() {
        int size = ConstantsArrayList.allfilesarraylist.size();
        for (int i = 0; i < size; i++) {
            if (ConstantsArrayList.allfilesarraylist.get(i) instanceof photomedia) {
                ((photomedia) ConstantsArrayList.allfilesarraylist.get(i)).setImageSelected(true);
            }
        }
        if (GetUserSelectedList().size() != 0) {
            dataActionMode.setTitle(String.valueOf(GetUserSelectedList().size() + " Selected"));
        }
        // The count is the size of the whole shared list, header strings included, while the title
        // above counts only media items.
        selectedCount = ConstantsArrayList.allfilesarraylist.size();
        isUserSelectedAll = true;
        isSingleSelection = true;
        allFilesAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the contextual bar: onCreateActionMode builds and styles the menu,
     * onActionItemClicked runs the chosen action on the current selection, and onDestroyActionMode
     * clears the selection.
     */
    public ActionMode.Callback mainActionModeCallback = new ActionMode.Callback() {
        // Runs once, when startSupportActionMode opens the bar.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu is kept so the Selector and delete-cancel handlers can change the icon of
            // its first item later.
            toolbar_menu = menu;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_all_files, menu);

            // Calls a hidden setOptionalIconsVisible(true) on the menu's runtime class through
            // reflection, so overflow entries show icons; if that class has no such method, the
            // exception is printed and the menu keeps its default look.
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each title gets the roboto_medium font, or a fallback when the font fails to load,
            // plus four spaces of padding on each side. Example: "Share" (5 characters) becomes "
            // Share    " (13 characters), with the font span over indexes 4 to 9.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                String title = item.getTitle().toString();
                Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.roboto_medium);
                SpannableString spannableString = new SpannableString(title);

                // TypefaceSpan(Typeface) exists only from API 28; older versions use the app's
                // CustomTypefaceSpan with the same font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannableString.setSpan(typeface != null ? new TypefaceSpan(typeface) : new TypefaceSpan("sans-serif"), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(typeface != null ? new CustomTypefaceSpan(typeface) : new CustomTypefaceSpan(Typeface.defaultFromStyle(Typeface.NORMAL)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // The padded copy receives the span taken from the unpadded string, shifted by the
                // four leading spaces so it covers exactly the title text.
                String add = "    " + title + "    ";
                SpannableString spannableString1 = new SpannableString(add);
                Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
                // spans[0] is the single span set just above, because the string was created from
                // a plain title with no other spans.
                Object typefaceSpanLocal = spans[0];
                spannableString1.setSpan(typefaceSpanLocal, 4, spannableString.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                item.setTitle(spannableString1);

            }
            return true;
        }

        // Returning false tells the framework the menu was not changed.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            return false;
        }

        // Dispatches by menu id. Delete, Lock and Share act on GetUserSelectedList, Move and Copy
        // open the album picker, and ids not handled here return false so the click passes on.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            int itemId = item.getItemId();
            // Toggles between select-all and clear-all according to isUserSelectedAll, swapping
            // the first item's icon. After clearing, the title falls back to the string resource
            // and the bar stays open.
            if (itemId == R.id.Selector) {

                Log.d("Arraylist12", "Arraylist12-" + AllFilesAdapter.allfiles_arrylist.size());
                Log.d("Arraylist123", "Arraylist123-" + getcallBackAlbumsList.size());
                Log.d("Arraylist1234", "Arraylist1234-" + ConstantsArrayList.allfilesarraylist.size());
                if (isUserSelectedAll) {
                    UnSelectUserAll();
                    toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_selected_toolbar));
                    dataActionMode.setTitle(getString(R.string.tesxt_select_media));

                } else {
                    SelectUserAll();
                    toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_selected));
                }
                return true;
            } else if (itemId == R.id.favorite) {
                return true;

            } else if (itemId == R.id.Delete) {
                // Delete only opens the confirmation when at least one item is selected; otherwise
                // it shows a toast, and any exception is swallowed.
                try {
                    if (GetUserSelectedList().size() >= 1) {
                        DeleteDialog();
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                }
                return true;
            } else if (itemId == R.id.Lock) {
                // An IsLockStatus of 0 leads to the lock setup prompt; any other value goes
                // straight to the hide confirmation.
                if (setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0) == 0) {
                    SecurityUserDialog(GetUserSelectedList());
                } else {
                    HideDialog();
                }
                return true;

            } else if (itemId == R.id.Share) {
                // The bar is closed after sharing whether or not anything was selected;
                // BaseShareBoth receives the list built at the moment of the click.
                try {
                    if (GetUserSelectedList().size() >= 1) {
                        BaseShareBoth(GetUserSelectedList());
                    } else {
                        Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                    }
                    mode.finish();
                } catch (Exception exception) {
                    exception.getMessage();
                }
                return true;
            } else if (itemId == R.id.Move) {
                // The picker receives only the action id. The chosen folder comes back under
                // request code 103, where the selection is read again from the shared list.
                ArrayList<photomedia> arrayList = new ArrayList<>();
                if (!GetUserSelectedList().isEmpty()) {
                    arrayList.addAll(GetUserSelectedList());
                    startActivityForResult(new Intent(getActivity(), SelectAlbumsActivity.class).putExtra("file_action", ConstantsEnum.Action.move.getId()), 103);
                } else {
                    App.showToast(getString(R.string.err_no_item_selected_for_move));
                }
            } else if (itemId == R.id.Copy) {
                // Same flow as Move with the copy action id. An empty selection returns at once; a
                // non-empty one falls through to the final return true.
                ArrayList<photomedia> arrayList = new ArrayList<>();
                if (!GetUserSelectedList().isEmpty()) {
                    arrayList.addAll(GetUserSelectedList());
                    startActivityForResult(new Intent(getActivity(), SelectAlbumsActivity.class).putExtra("file_action", ConstantsEnum.Action.copy.getId()), 103);
                } else {
                    App.showToast(getString(R.string.err_no_item_selected_for_copy));
                    return true;
                }

            } else {

                // Delete1 is consumed with no action; any other id returns false.
                if (itemId == R.id.Delete1) {
                    return true;
                }
                return false;

            }
            return true;
        }

        // The field is nulled before clearing so code that runs afterwards sees no open mode;
        // UnSelectUserAll then removes every tick.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            dataActionMode = null;
            UnSelectUserAll();
        }
    };

    /**
     * Stores the selected media as PrivateClass entries in CommonArrayList.firstTimeLockDataArray,
     * then shows a non-cancelable prompt. Yes sets CommonPaths.lock_screen to 1 and opens
     * PrivateLockActivity; No only dismisses. The shared array is filled before the user answers,
     * so it keeps these entries even after No.
     */
    private void SecurityUserDialog(final ArrayList<photomedia> photoVideoFiles) {
        CommonArrayList.firstTimeLockDataArray = new ArrayList<>();
        for (photomedia media : photoVideoFiles) {
            CommonArrayList.firstTimeLockDataArray.add(new PrivateClass(media.getImagesPath(), media.getImagesType(), media.getImagesId()));
        }
        final Dialog dialog_security = new Dialog(getActivity());
        dialog_security.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog_security.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_security.setContentView(R.layout.dialog_security);
        dialog_security.setCancelable(false);
        dialog_security.setCanceledOnTouchOutside(false);
        dialog_security.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_security.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 90% of the visible window width: a 1080-pixel frame gives 972 pixels, with
        // height wrapping the content.
        dialog_security.getWindow().setLayout((int) (displayRectangle.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog_security.findViewById(R.id.btn_yes);
        TextView btn_no = dialog_security.findViewById(R.id.btn_no);
        // The dialog is dismissed after startActivity, so it closes while the lock screen is
        // starting.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonPaths.lock_screen = 1;
                startActivity(new Intent(getActivity(), PrivateLockActivity.class));
                dialog_security.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_security.dismiss();
            }
        });
        dialog_security.show();
    }

    /**
     * Confirms deletion. Yes sets the refresh flags, makes sure the trash folders exist, and then
     * either asks the system to delete (Android 11 and later) or copies the files to the trash
     * folders in the background. No clears the selection and closes the bar.
     */
    private void DeleteDialog() {
        final Dialog dialog_delete = new Dialog(getContext());
        dialog_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog_delete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_delete.setContentView(R.layout.dialog_delete);
        dialog_delete.setCancelable(false);
        dialog_delete.setCanceledOnTouchOutside(false);
        dialog_delete.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_delete.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_delete.getWindow().setLayout((int) (displayRectangle.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog_delete.findViewById(R.id.btn_yes);
        TextView btn_no = dialog_delete.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.settingUpdate makes the next onResume run a full rescan.
                progressTag = "FromDelete";
                fortoast = true;
                MainActivity.settingUpdate = true;
                // The trash folders are created before either branch runs, so the background copy
                // always has somewhere to write.
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_IMAGE).mkdirs();
                }
                if (!new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).exists()) {
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdir();
                    new File(CommonPaths.SDCARD_PATH_DELETE_VIDEO).mkdirs();
                }
                // From Android 11 the app cannot delete other apps' media directly, so it builds
                // content URIs and asks the system, which shows its own confirmation screen.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<Uri> mediaUriList = new ArrayList<>();
                    // Each pass calls GetUserSelectedList again, and each call walks the whole
                    // shared list.
                    for (int image = 0; image < GetUserSelectedList().size(); image++) {
                        if (GetUserSelectedList().get(image).getImagesType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            File file = new File(GetUserSelectedList().get(image).getImagesPath());
                            long id = getVideoPathToMediaID(file.getAbsolutePath(), getActivity());
                            // Videos are addressed through the Video collection and everything
                            // else through the Images collection, both on the external volume; an
                            // id of 0 from a failed lookup still builds a URI ending in /0.
                            Uri mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            mediaUriList.add(mediaUri);
                        } else {
                            File file = new File(GetUserSelectedList().get(image).getImagesPath());
                            long id = getImagePathToMediaID(file.getAbsolutePath(), getActivity());
                            Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
                            mediaUriList.add(mediaUri);
                        }
                    }
                    // createDeleteRequest returns a PendingIntent for the system confirmation
                    // screen; a confirmed result comes back to onActivityResult as request code
                    // 123.
                    PendingIntent pendingIntent = MediaStore.createDeleteRequest(getActivity().getContentResolver(), mediaUriList);
                    try {
                        // The bar is closed right after the request is launched, which clears the
                        // ticks through onDestroyActionMode.
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
                        if (dataActionMode != null) {
                            dataActionMode.finish();
                        }
                    } catch (IntentSender.SendIntentException ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    // On older versions the copy and delete run on the shared thread pool, and the
                    // selection is read once, when the task is built.
                    new DeleteToTrashMomentExecute(GetUserSelectedList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                dialog_delete.dismiss();
            }
        });
        // Cancel clears the selection, resets the first menu icon and closes the bar.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnSelectUserAll();
                toolbar_menu.getItem(0).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_selected));
                if (dataActionMode != null) {
                    dataActionMode.finish();
                }
                dialog_delete.dismiss();
            }
        });
        dialog_delete.show();
    }

    /**
     * Confirms hiding with a non-cancelable dialog. Yes runs HideUserFiles and dismisses only if
     * that call does not throw; any exception is swallowed and leaves the dialog open.
     */
    private void HideDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_lock);
        dialog.setTitle("Hide Files");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        // fortoast is set to false only after HideUserFiles has started the task.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HideUserFiles();
                    fortoast = false;
                    dialog.dismiss();
                } catch (Exception exception) {
                    exception.getMessage();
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
     * Needs at least one selected item and readable, writable external storage. It creates the
     * vault folders, then starts HideUserFilesExecute with the selection read at this moment.
     */
    public void HideUserFiles() {
        if (GetUserSelectedList().size() <= 0) {
            Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
        } else {

            // When storage is unavailable, only a toast is shown and nothing is moved.
            if (ExternalStorageClass.isExternalStorageReadableAndWritable()) {
                progressTag = "FromLock";

                if (!new File(CommonPaths.SDCARD_PATH_IMAGE).exists()) {
                    new File(CommonPaths.SDCARD_PATH_IMAGE).mkdir();
                    new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
                }
                if (!new File(CommonPaths.SDCARD_PATH_VIDEO).exists()) {
                    new File(CommonPaths.SDCARD_PATH_VIDEO).mkdir();
                    new File(CommonPaths.SDCARD_PATH_VIDEO).mkdirs();
                }
                // The task runs on the shared thread pool, so hiding may overlap with other
                // AsyncTasks.
                new HideUserFilesExecute(GetUserSelectedList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Toast.makeText(getActivity(), "not Read Write", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds a MediaStore row id by exact path. It queries the Files table where DATA equals the
     * path, keeps the last matching _ID, and returns 0 when nothing matches or the cursor is null.
     */
    public long getImagePathToMediaID(String filePath, Context context) {
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        String dataColumn = MediaStore.Files.FileColumns.DATA;
        String selection = dataColumn + "=?";
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
        // 0 is the result for an unknown path; callers append it to a collection URI as is.
        long fileId = 0L;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String string = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileId = Long.parseLong(string);
            }
        }
        return fileId;
    }

    /**
     * Same lookup as getImagePathToMediaID: it also queries the Files table by DATA, so it works
     * for any media type despite its name.
     */
    public long getVideoPathToMediaID(String filePath, Context context) {
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        String dataColumn = MediaStore.Files.FileColumns.DATA;
        String selection = dataColumn + "=?";
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
        long fileId = 0L;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String string = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileId = Long.parseLong(string);
            }
        }
        return fileId;
    }

    /**
     * Moves the selected files into the vault folders. Each file is copied, the original path is
     * recorded under OldPath, the original is deleted and the copy is rescanned; onPostExecute
     * then closes the bar and refreshes.
     */
    public class HideUserFilesExecute extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced by the constructor argument, so the task holds the caller's list rather than
         * this empty one.
         */
        ArrayList<photomedia> pathList = new ArrayList<>();

        /**
         * Built on the main thread from a click handler, so the ProgressDialog is created with the
         * activity as its context before the task starts.
         */
        public HideUserFilesExecute(ArrayList<photomedia> positions) {
            progressLock = new ProgressDialog(getActivity());
            pathList = positions;
        }

        /**
         * The spinner cannot be dismissed by back or outside touches; only onPostExecute closes
         * it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLock.setMessage("Please wait a while...");
            progressLock.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressLock.setIndeterminate(false);
            progressLock.setCancelable(false);
            progressLock.setCanceledOnTouchOutside(false);
            progressLock.show();
        }

        /**
         * The list of original paths is loaded from preferences, appended to and written back, so
         * earlier entries are kept.
         */
        @Override
        public Void doInBackground(Void... args) {
            ArrayList<String> oldPath;
            // setCommonPreferenceUtils is static on BaseCommonFragment, so this background thread
            // uses the same instance onCreateView assigned.
            oldPath = BaseCommonFragment.setCommonPreferenceUtils.getListString(CommonConstant.OldPath);
            new File(CommonPaths.SDCARD_PATH_IMAGE).mkdirs();
            new File(CommonPaths.SDCARD_PATH_VIDEO).mkdirs();
            new File(CommonPaths.SDCARD_PATH_FOR11).mkdirs();
            String targetDir = null;
            // Items are processed one by one; a failed copy skips that item and the loop goes on.
            for (int i = 0; i < pathList.size(); i++) {
                File curFile = new File(pathList.get(i).getImagesPath());
                // Media type 1 is image and 3 is video. For any other type, targetDir keeps the folder
                // from the previous item, or stays null for the first item, which produces a path
                // starting with "null".
                String type = String.valueOf(pathList.get(i).getImagesType());
                if (type.equals("1")) {
                    targetDir = CommonPaths.SDCARD_PATH_IMAGE;
                } else if (type.equals("3")) {
                    targetDir = CommonPaths.SDCARD_PATH_VIDEO;
                }

                // The folder constant is joined to the file name without adding a separator, so
                // each folder path must end with one. Two sources with the same name map to the
                // same destination.
                File destFile = new File(targetDir + curFile.getName());
                Log.d("LockFilesExecute", "=====same file2---" + destFile);

                // The original is deleted only when the copy reports success and the destination
                // exists, so a failed copy leaves the source untouched.
                if (RefreshMethodUtills.copyFileToOther(curFile.getAbsolutePath(), destFile.getAbsolutePath())) {
                    if (destFile.exists()) {
                        Log.d("LockFilesExecute", "=====LockFilesExecute copyFileToOther");
                        // The original path is recorded before the delete attempt, so it is saved
                        // even if the delete fails.
                        oldPath.add(String.valueOf(curFile.getAbsoluteFile()));
                        if (RefreshMethodUtills.deleteFile(getActivity(), pathList.get(i))) {
                            RefreshMethodUtills.refreshMediaStore(getActivity(), destFile);
                        }

                    }
                }
                // The list is written after each item, so a task stopped part-way still keeps the
                // paths recorded so far.
                BaseCommonFragment.setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPath);
            }
            return null;
        }

        /**
         * Runs on the main thread once the copies finish. It resets the selection flags, closes
         * the bar, shows a toast and asks RefreshMethodUtills to reload all media.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            isSingleSelection = false;
            isUserSelectedAll = false;
            progressLock.dismiss();
            if (dataActionMode != null) {

                dataActionMode.finish();
            }
            Toast.makeText(getActivity(), "Files moved vault successfully.", Toast.LENGTH_LONG).show();
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
            allFilesAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Moves the selected files to the trash folders on Android versions before 11. It follows the
     * hide task, but skips files already in place, catches failures per item, and saves OldPath
     * once at the end.
     */
    public class DeleteToTrashMomentExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<photomedia> pathList = new ArrayList<>();

        public DeleteToTrashMomentExecute(ArrayList<photomedia> positions) {
            progressDelete = new ProgressDialog(getActivity());
            pathList = positions;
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

        /**
         * Each item is handled inside its own try, so an exception on one file does not stop the
         * rest.
         */
        @Override
        public Void doInBackground(Void... args) {

            ArrayList<String> oldPath = null;

            // Original paths are appended to the same OldPath preference list that the hide task
            // uses.
            oldPath = BaseCommonFragment.setCommonPreferenceUtils.getListString(CommonConstant.OldPath);

            String targetDir = null;
            // targetDir keeps its last value for types other than 1 (image) and 3 (video), as in
            // the hide task.
            for (int i = 0; i < pathList.size(); i++) {
                photomedia photo = pathList.get(i);
                File curFile = new File(photo.getImagesPath());
                String type = String.valueOf(photo.getImagesType());

                if (type.equals("1")) {
                    targetDir = CommonPaths.SDCARD_PATH_DELETE_IMAGE;
                } else if (type.equals("3")) {
                    targetDir = CommonPaths.SDCARD_PATH_DELETE_VIDEO;
                }

                File destFile = new File(targetDir + curFile.getName());

                try {
                    // A file already at its trash destination is skipped, so it is never copied
                    // onto itself.
                    if (!destFile.getAbsolutePath().equals(curFile.getAbsolutePath())) {
                        if (RefreshMethodUtills.copyFileToOther(curFile.getAbsolutePath(), destFile.getAbsolutePath())) {
                            if (destFile.exists()) {
                                oldPath.add(photo.getImagesPath());
                                if (RefreshMethodUtills.deleteFile(getActivity(), photo)) {
                                    RefreshMethodUtills.refreshMediaStore(getActivity(), destFile);
                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Written once after the loop, unlike the hide task, so nothing is saved if the
            // process stops mid-way.
            BaseCommonFragment.setCommonPreferenceUtils.putListString(CommonConstant.OldPath, oldPath);
            return null;
        }

        /**
         * Clears the selection before closing the bar, then reloads all media and repaints the
         * grid.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDelete.dismiss();
            UnSelectUserAll();
            isSingleSelection = false;
            isUserSelectedAll = false;
            if (dataActionMode != null) {
                dataActionMode.finish();
            }
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
            Toast.makeText(getActivity(), "Files deleted successfully.", Toast.LENGTH_LONG).show();
            allFilesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the absolute parent folder, for example "/a/b.jpg" gives "/a"; File.getParent
     * returns null for a path with no parent.
     */
    public String GetParentPath(String pathName) {
        File file = new File(pathName);
        String parentDirName = file.getAbsoluteFile().getParent();
        return parentDirName;
    }

    /**
     * Returns the DATA path of every Files row in the given bucket, in provider order; a cursor
     * with no rows gives an empty list.
     */
    public ArrayList<String> setGetBothDatainPathList(String bucketId) {
        ArrayList<String> dataarray = new ArrayList<>();

        String data;
        Uri queryUri;
        Cursor cursor;
        queryUri = MediaStore.Files.getContentUri("external");
        final String[] projection1 = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME

        };
        // The bucket id is passed as a selection argument, so it is bound as a value rather than
        // joined into the SQL.
        cursor = getActivity().getContentResolver().query(queryUri, projection1,
                MediaStore.Files.FileColumns.BUCKET_ID + " = ?",
                new String[]{bucketId},
                null
        );

        // moveToFirst returns false on an empty result, skipping the do-while, which would
        // otherwise read a row that does not exist.
        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            do {
                // Get the file path
                data = cursor.getString(dataColumn);
                dataarray.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataarray;
    }

    /**
     * Sizes the album grid dialog: 3 columns in portrait and 4 in landscape, with cell size set to
     * half or a quarter of the screen width. albumGridView must be set before this is called.
     */
    private void orientationBasedUIAlbum(int orientation) {
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (allAlbumDialogAdapter != null) {
            // On a 1080-pixel-wide screen this gives 540 pixels in portrait and 270 in landscape.
            allAlbumDialogAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 2 : metrics.widthPixels / 4);
        }
        albumGridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 4);
    }

    /**
     * Deletes one file. From Android 11 it sends a system delete request through the Images
     * collection under request code 123; earlier versions delete the MediaStore row by path and
     * then the file itself.
     */
    private void deleteFilePath(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> mediaUriList = new ArrayList<>();
            // activity is a field of the base class; an unknown path gives id 0.
            long id = getFilePathToMediaID(file.getAbsolutePath(), activity);
            Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
            mediaUriList.add(mediaUri);
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), mediaUriList);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException ignored) {
                ignored.printStackTrace();
            }
        } else {
            // Deletes the MediaStore row matching the path first, then checks the disk.
            try {
                // Delete Image From the Device
                ContentResolver contentResolver;
                contentResolver = activity.getContentResolver();
                Uri baseUri = MediaStore.Files.getContentUri("external");
                String selection = MediaStore.Files.FileColumns.DATA + "=?";
                String[] selectionArgs = new String[]{file.getAbsolutePath()};
                contentResolver.delete(baseUri, selection, selectionArgs);
                // If the file still exists after the row delete, the row delete is repeated, the
                // file is removed directly, and the grid is repainted; any exception is shown as a
                // toast.
                if (file.exists()) {
                    contentResolver.delete(baseUri, selection, selectionArgs);
                    file.delete();
                    allFilesAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
                Toast.makeText(activity, "" + ignored.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same path-to-id lookup as the other two, taking an Activity; it returns the last matching
     * _ID, or 0.
     */
    private long getFilePathToMediaID(String filePath, Activity activity) {
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        String dataColumn = MediaStore.Files.FileColumns.DATA;
        String selection = dataColumn + "=?";
        ContentResolver contentResolver = activity.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
        long fileId = 0L;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String string = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileId = Long.parseLong(string);
            }
        }
        return fileId;
    }

    /**
     * The observer is unregistered and both references are nulled, so a second onStop does
     * nothing. The handler is cleared only when an observer was registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (contentObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
            if (handler_all_files != null) {
                handler_all_files.removeCallbacksAndMessages(null);
                handler_all_files = null;
            }
        }
    }

    /**
     * The adapter is static, so its resources are released when the fragment is destroyed, even
     * though the field still points to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (allFilesAdapter != null) {
            allFilesAdapter.releaseResources();
        }
    }

    /**
     * Consumes MainActivity.settingUpdate, set by delete, copy and move. The rescan here runs on
     * the calling thread, unlike the worker thread used in onCreateView.
     * FoldersFragment.folderAdapter must already exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.settingUpdate) {
            MainActivity.settingUpdate = false;
            getAllImagesAndVideoData(getActivity());
            FoldersFragment.folderAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each request code has its own independent if. 111 is camera capture, 123 a confirmed system
     * delete, 103 the album picker result, 1111 a removal refresh, and REQUEST_ID_MOVED the system
     * move consent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds the captured file to the Images table only when the capture succeeded and
        // imageToUploadUri is set.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (imageToUploadUri != null) {
                AddImageToGallery(imageToUploadUri.getPath());
            } else {
                Toast.makeText(getActivity(), "Error while capturing Image",
                        Toast.LENGTH_LONG).show();
            }
        }

        // After the system delete, removes the selected paths from the shared list, then clears
        // the selection, closes the bar and reloads media.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            for (int image = 0; image < GetUserSelectedList().size(); image++) {
                // Only photomedia entries are compared; header strings stay in the list, so a day
                // whose items were all removed keeps its header until the next scan.
                for (int imgCount = 0; imgCount < ConstantsArrayList.allfilesarraylist.size(); imgCount++) {
                    if (ConstantsArrayList.allfilesarraylist.get(imgCount) instanceof photomedia
                            && ((photomedia) ConstantsArrayList.allfilesarraylist.get(imgCount)).getImagesPath().equals(GetUserSelectedList().get(image).getImagesPath())) {
                        ConstantsArrayList.allfilesarraylist.remove(imgCount);
                    }
                }
            }
            UnSelectUserAll();
            isSingleSelection = false;
            isUserSelectedAll = false;
            if (dataActionMode != null) {
                dataActionMode.finish();
            }
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
            allFilesAdapter.notifyDataSetChanged();
        }
        // The picker returns the chosen folder under "directory" and the action id under
        // "fileAction", which defaults to 0 when missing.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The selection is still read from the shared list, so the ticks must survive the trip
            // to the picker.
            String destinationPath = data.getStringExtra("directory");
            int fileAction = data.getIntExtra("fileAction", 0);
            if (GetUserSelectedList() != null && !GetUserSelectedList().isEmpty()) {
                // Copy sets settingUpdate first, so the next onResume rescans even if a callback
                // never runs.
                if (fileAction == ConstantsEnum.Action.copy.getId()) {
                    MainActivity.settingUpdate = true;
                    // Its four callbacks report progress: onRefresh removes the selected paths
                    // from the shared list and repaints, onSuccess reloads media and repaints on
                    // the main thread, and onFailed and onMoveRequest do nothing for a copy.
                    new FileHelper.CopyFilesToFolderAsync1(getActivity(),
                            GetUserSelectedList(),
                            destinationPath, new FileHelper.OnResultRBDialog() {

                        @Override
                        public void onRefresh() {
                            isSwipe = true;
                            MainListUpdate = true;
                            if (dataActionMode != null) {
                                dataActionMode.finish();
                            }
                            try {
                                int image;
                                for (image = 0; image < GetUserSelectedList().size(); image++) {
                                    for (int imgCount = 0; imgCount < ConstantsArrayList.allfilesarraylist.size(); imgCount++) {
                                        if (ConstantsArrayList.allfilesarraylist.get(imgCount) instanceof photomedia
                                                && ((photomedia) ConstantsArrayList.allfilesarraylist.get(imgCount)).getImagesPath().equals(GetUserSelectedList().get(image).getImagesPath())) {
                                            ConstantsArrayList.allfilesarraylist.remove(imgCount);
                                        }
                                    }
                                }
                                isSingleSelection = false;
                                if (dataActionMode != null) {
                                    dataActionMode.finish();
                                }
                                allFilesAdapter.notifyDataSetChanged();
                                FoldersFragment.folderAdapter.notifyDataSetChanged();
                                DialogDismiss.dismissWithCheck(dialog);
                            } catch (Exception e) {
                                Log.d("MoveMultiple", "=====move onPostExecute=====" + e.getMessage());
                            }
                        }

                        // The refresh is posted to the swipe layout's message queue, so the
                        // repaint runs on the main thread after the current callback returns; the
                        // dialog passed in is dismissed at once.
                        @Override
                        public void onSuccess(final AlertDialog alertDialog) {
                            isSwipe = true;
                            MainActivity.settingUpdate = true;
                            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
                            swiperefresh.post(new Runnable() {
                                public void run() {
                                    isSwipe = true;
                                    MainListUpdate = true;
                                    if (dataActionMode != null) {
                                        dataActionMode.finish();
                                    }
                                    try {

                                        RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
                                        allFilesAdapter.notifyDataSetChanged();
                                        FoldersFragment.folderAdapter.notifyDataSetChanged();
                                        DialogDismiss.dismissWithCheck(dialog);
                                    } catch (Exception e) {
                                        Log.d("CopyMultiple", "=====copy move onPostExecute=====" + e.getMessage());
                                    }
                                }
                            });
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onMoveRequest(PendingIntent pendingIntent) {

                        }
                    }).execute();
                } else if (fileAction == ConstantsEnum.Action.move.getId()) {
                    // Move sets the refresh flags before starting, as copy does.
                    MainActivity.settingUpdate = true;
                    fortoast = true;
                    // Unlike copy, a move may need system consent, which arrives through
                    // onMoveRequest.
                    new FileHelper.MoveFilesToFolderAsync1(getActivity(), GetUserSelectedList(), destinationPath, new FileHelper.OnResultRBDialog() {
                        @Override
                        public void onRefresh() {
                            if (dataActionMode != null) {
                                dataActionMode.finish();
                            }
                        }

                        // On success the adapter is given the shared list again and repainted, and
                        // the reload is requested through RefreshMethodUtills.
                        @Override
                        public void onSuccess(AlertDialog alertDialog) {
                            isSwipe = true;
                            MainActivity.settingUpdate = true;
                            fortoast = true;
                            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
                            allFilesAdapter.refreshNewData(ConstantsArrayList.allfilesarraylist);
                            allFilesAdapter.notifyDataSetChanged();
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {

                        }

                        // The consent PendingIntent is launched under REQUEST_ID_MOVED, and its
                        // outcome is handled further down in this method.
                        @Override
                        public void onMoveRequest(PendingIntent pendingIntent) {
                            try {
                                startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_ID_MOVED, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException ignored1) {
                                ignored1.printStackTrace();
                            }
                        }
                    }).execute();

                }

            } else {
                // Reached when the picker returns but nothing is ticked any more.
                App.showToast("Please select media again!");
            }

        }
        // Prunes the selected paths from the shared list the same way as request 123, but leaves
        // the bar open and the flags unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            for (int image = 0; image < GetUserSelectedList().size(); image++) {
                for (int imgCount = 0; imgCount < ConstantsArrayList.allfilesarraylist.size(); imgCount++) {
                    if (ConstantsArrayList.allfilesarraylist.get(imgCount) instanceof photomedia
                            && ((photomedia) ConstantsArrayList.allfilesarraylist.get(imgCount)).getImagesPath().equals(GetUserSelectedList().get(image).getImagesPath())) {
                        ConstantsArrayList.allfilesarraylist.remove(imgCount);
                    }
                }
            }
            allFilesAdapter.notifyDataSetChanged();
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
        }
        // Consent granted: prunes the moved paths, closes the bar, reloads media and repaints both
        // this grid and the folders grid, then dismisses the dialog field if present.
        if (requestCode == REQUEST_ID_MOVED && resultCode == Activity.RESULT_OK) {
            isSwipe = true;
            MainListUpdate = true;
            if (dataActionMode != null) {
                dataActionMode.finish();
            }
            try {
                int image;
                for (image = 0; image < GetUserSelectedList().size(); image++) {
                    for (int imgCount = 0; imgCount < ConstantsArrayList.allfilesarraylist.size(); imgCount++) {
                        if (ConstantsArrayList.allfilesarraylist.get(imgCount) instanceof photomedia
                                && ((photomedia) ConstantsArrayList.allfilesarraylist.get(imgCount)).getImagesPath().equals(GetUserSelectedList().get(image).getImagesPath())) {
                            ConstantsArrayList.allfilesarraylist.remove(imgCount);
                        }
                    }
                }
                isSingleSelection = false;
                if (dataActionMode != null) {
                    dataActionMode.finish();
                }

                RefreshMethodUtills.refreshAllPhotoVideo(getActivity());
                allFilesAdapter.notifyDataSetChanged();
                FoldersFragment.folderAdapter.notifyDataSetChanged();
                DialogDismiss.dismissWithCheck(dialog);
            } catch (Exception e) {
                Log.d("MoveMultiple", "=====move onPostExecute=====" + e.getMessage());
            }
        }
        // A denied move only closes the bar, which also clears the ticks through
        // onDestroyActionMode.
        if (requestCode == REQUEST_ID_MOVED && resultCode == Activity.RESULT_CANCELED) {
            if (dataActionMode != null) {
                dataActionMode.finish();
            }
        }
    }

    /**
     * Registers a file path in the Images table with the current time as DATE_TAKEN and a fixed
     * image/jpg MIME type; the returned row URI is not kept.
     */
    public void AddImageToGallery(String filepath) {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is stored in milliseconds, unlike the second-based date columns read in the
        // scan above.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.MediaColumns.DATA, filepath);
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


}
