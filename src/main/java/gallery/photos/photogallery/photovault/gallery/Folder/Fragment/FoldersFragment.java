/*
 * Shows the device's photo and video folders as a grid of albums. GetAllAlbums scans MediaStore
 * images on a background thread and groups each row by bucket id into an AlbumEntry, then hands
 * its map and list to LoadAllAlbumVideos on the UI thread. That method adds videos to the same
 * groups on another background thread, publishes the list and calls setAdapter on the UI thread.
 * setAdapter sorts the albums and either refreshes the existing adapter (after a swipe) or builds
 * a new adapter and grid. The views, adapter and flags are static fields, so onCreateView must
 * have run before setAdapter touches them.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Adapter.FolderAdapter;
import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnAlbumClickListerner;
import gallery.photos.photogallery.photovault.gallery.Folder.PhoneMediaModel;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own album click listener. onAttach also registers it with MainActivity through
 * setOnDataListener.
 */
public class FoldersFragment extends Fragment implements OnAlbumClickListerner {
    /**
     * The static view fields are written by onCreateView and read by the static setAdapter, which
     * has no fragment instance of its own.
     */
    public static SwipeRefreshLayout swipeRefresh;
    public static FolderAdapter folderAdapter;
    private static final String FILE_TYPE_NO_MEDIA = ".nomedia";
    public static ArrayList<PhotoEntryDate> albumPhotoMedia;
    public static ArrayList<PhoneMediaModel.Item> photosList;
    public static TextView txt_sorry;
    /**
     * isSwipe is set by the pull-to-refresh listener and cleared by setAdapter. It selects whether
     * setAdapter updates the current adapter or builds a new one.
     */
    public static boolean isAlbumsUpdate;
    public static boolean isSwipe;
    public static ImageView img_no_found;
    private String name;
    public static RecyclerView folder_recyclerview;
    static TextView txt_empty;
    static RelativeLayout rl_data;
    /**
     * Set by GetAllAlbums to the app cache directory plus "/Camera/". Both scans compare media
     * paths against this prefix.
     */
    static String cameraFolder;
    public static ArrayList<AlbumEntry> albumsSorted;
    static AlbumEntry allPhotosAlbum;
    static SettingPreference settingPreference;
    /**
     * Once a bucket is picked as the camera album, its id is kept here across every later scan,
     * because nothing in this class resets it.
     */
    static Integer cameraAlbumId = null;

    ImageView main_menu;
    int fileAction;

    /**
     * Creates the preference object lazily on first use and shares it through the static field
     * that onCreateView also assigns.
     */
    public SettingPreference getSettingPreference() {
        if (settingPreference == null) {
            settingPreference = new SettingPreference(getActivity());
        }
        return settingPreference;
    }


    public FoldersFragment() {
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        // setAdapter reads the grid size from this static preference object.
        settingPreference = new SettingPreference(getActivity());
        txt_empty = view.findViewById(R.id.txt_empty);
        rl_data = view.findViewById(R.id.rl_data);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        folder_recyclerview = view.findViewById(R.id.folder_recyclerview);
        txt_sorry = view.findViewById(R.id.txt_sorry);
        img_no_found = view.findViewById(R.id.img_no_found);

        folder_recyclerview.hasFixedSize();
        // The refresh handler starts a background rescan and then clears the spinner right away.
        // It does not wait for the scan to finish. Setting isSwipe makes setAdapter reuse the
        // existing adapter.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                isSwipe = true;
                GetAllAlbums(getActivity());
                swipeRefresh.setRefreshing(false);

            }
        });

        this.name = "Albums";
        // The spinner stays visible until setAdapter clears it after a scan completes.
        swipeRefresh.setRefreshing(true);

        return view;


    }

    /**
     * Rebuilds the album list from scratch: images are scanned on a background thread, then
     * videos, then the adapter is set on the UI thread. Each call fills its own map and list, so a
     * scan still running from an earlier call cannot write into them.
     */
    public static void GetAllAlbums(final Activity activity) {
        final ArrayList<AlbumEntry> albumsSorted = new ArrayList<>();
        final HashMap<Integer, AlbumEntry> albumsA = new HashMap<>();
        // Recomputed on every call from the activity's cache directory, so the camera-album check
        // below always uses the current path.
        cameraFolder = activity.getCacheDir().getAbsolutePath() + "/Camera/";
        allPhotosAlbum = null;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Rows arrive newest first by datetaken. Because of that order, the first
                    // photo seen for a bucket is the one passed to the AlbumEntry constructor.
                    Cursor cursor = MediaStore.Images.Media.query(activity.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_modified", "orientation", "mime_type"}, "", null, "datetaken DESC");
                    if (cursor != null) {
                        int orientationColumn = cursor.getColumnIndex("orientation");
                        int idColumn = cursor.getColumnIndex("_id");
                        int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                        int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                        int pathColumn = cursor.getColumnIndex("_data");
                        int dateColumn = cursor.getColumnIndex("date_modified");
                        int mimeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                        while (cursor.moveToNext()) {
                            int imageId = cursor.getInt(idColumn);
                            int bucketId = cursor.getInt(bucketIdColumn);
                            String bucketName = cursor.getString(bucketNameColumn);
                            String path = cursor.getString(pathColumn);
                            // date_modified is stored in seconds. It is multiplied by 1000 below
                            // to give milliseconds, e.g. 1700000000 becomes 1700000000000.
                            long dateTaken = cursor.getLong(dateColumn);
                            int orientation = cursor.getInt(orientationColumn);
                            int mimeId = cursor.getInt(mimeColumn);
                            // Rows with a null or empty file path are dropped and create no album.
                            if (!(path == null || path.length() == 0)) {

                                PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, (long) orientation, true, mimeId);
                                if (allPhotosAlbum != null) {
                                    allPhotosAlbum.addPhoto(photoEntry);
                                }
                                // This is the first row for a new bucket id. A fresh AlbumEntry is
                                // registered in both the map, for lookup, and the ordered list.
                                // Every row, new bucket or not, is then added to its album.
                                AlbumEntry albumEntry = albumsA.get(bucketId);
                                if (albumEntry == null) {
                                    albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                    albumsA.put(bucketId, albumEntry);
                                    // This branch runs only while no camera album id is stored,
                                    // cameraFolder is set and the path starts with cameraFolder.
                                    if (!(cameraAlbumId != null || cameraFolder == null || path == null || !path.startsWith(cameraFolder))) {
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
                } catch (Exception e2) {
                    Log.e("tmessages", e2.toString());
                }
                // Videos are scanned only after the image scan finishes or fails. Any exception in
                // the image scan is logged, and this step still runs.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        LoadAllAlbumVideos(activity, albumsA, albumsSorted);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Adds videos into the albums GetAllAlbums built and passed in, then publishes them as
     * albumsSorted for setAdapter. It reuses cameraFolder without resetting it.
     */
    public static void LoadAllAlbumVideos(final Activity activity, final HashMap<Integer, AlbumEntry> albumsA, final ArrayList<AlbumEntry> albumsSorted) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                    // The same query helper is called with the video content URI. The duration
                    // column takes the place of orientation.
                    Cursor cursor = MediaStore.Images.Media.query(activity.getContentResolver(), uri, new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_modified", "duration", "mime_type"}, "", null, "datetaken DESC");
                    if (cursor != null) {
                        int idColumn = cursor.getColumnIndex("_id");
                        int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                        int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                        int dataColumn = cursor.getColumnIndex("_data");
                        int dateColumn = cursor.getColumnIndex("date_modified");
                        int durationColumn = cursor.getColumnIndex("duration");
                        int mimeColumn = cursor.getColumnIndex("mime_type");
                        while (cursor.moveToNext()) {
                            int imageId = cursor.getInt(idColumn);
                            int bucketId = cursor.getInt(bucketIdColumn);
                            String bucketName = cursor.getString(bucketNameColumn);
                            String path = cursor.getString(dataColumn);
                            long dateTaken = cursor.getLong(dateColumn);
                            // This duration value is later stored in the PhotoEntry slot that
                            // image rows fill with orientation. The boolean false marks the entry
                            // as a video.
                            long durationMillis = cursor.getLong(durationColumn);
                            int mimeId = cursor.getInt(mimeColumn);

                            if (!(path == null || path.length() == 0)) {
                                // Videos whose duration formats as zero are skipped
                                Object duration = getDurationMillis(durationMillis);
                                // The duration is judged by its formatted text, so any value under
                                // 1000 ms gives "00:00" and the video is not listed. For example,
                                // 800 ms gives 0 minutes and 0 seconds.
                                if (!duration.equals("00:00")) {

                                    PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken * 1000, path, durationMillis, false, mimeId);
                                    if (allPhotosAlbum != null) {
                                        allPhotosAlbum.addPhoto(photoEntry);
                                    }
                                    AlbumEntry albumEntry = albumsA.get(bucketId);
                                    if (albumEntry == null) {
                                        albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry);
                                        albumsA.put(bucketId, albumEntry);
                                        if (!(cameraAlbumId != null || cameraFolder == null || path == null || !path.startsWith(cameraFolder))) {
                                            albumsSorted.add(1, albumEntry);
                                            cameraAlbumId = bucketId;
                                        }
                                        albumsSorted.add(albumEntry);
                                    }
                                    albumEntry.addPhoto(photoEntry);
                                }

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
                    public void run() {
                        // setAdapter sorts and reads the static field, so the freshly built list
                        // must be published there before the call.
                        FoldersFragment.albumsSorted = albumsSorted;
                        setAdapter(activity);
                    }
                });
            }
        });
        thread.start();
    }

    public static void setAdapter(Activity activity) {
        // The comparator compares the last-modified time of the folder that holds each album's
        // cover photo, not the time of the photo itself.
        Collections.sort(albumsSorted, new Comparator<AlbumEntry>() {
            public int compare(AlbumEntry albumEntry, AlbumEntry albumEntry2) {

                return Long.compare(new File(new File(albumEntry.coverPhoto.path).getParent()).lastModified(), new File(new File(albumEntry2.coverPhoto.path).getParent()).lastModified());

            }
        });
        // Reversing the ascending sort puts the newest folder first. For example, folder times 100
        // and 200 sort to [100, 200] and become [200, 100].
        Collections.reverse(albumsSorted);
        // When there are no albums at all, the data area is hidden and the empty message is shown
        // instead.
        if (albumsSorted.size() != 0) {

            txt_empty.setVisibility(View.GONE);
            rl_data.setVisibility(View.VISIBLE);
            // Swipe path: pushes the new list into the existing adapter. Any exception here, such
            // as no adapter existing yet, is caught, and the only effect is that the spinner
            // stops.
            if (isSwipe) {
                try {
                    isSwipe = false;
                    folderAdapter.setUpdateMedia(albumsSorted);
                    swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    swipeRefresh.setRefreshing(false);
                }


            } else {
                // First-load path: builds a new adapter whose click listener opens the album's
                // screen with its bucket name and cover photo path. Long clicks do nothing.
                folderAdapter = new FolderAdapter(activity, albumsSorted, new OnAlbumClickListerner() {
                    @Override
                    public void OnAlbumClick(int position, ArrayList<AlbumEntry> items) {
                        Intent intent = new Intent(activity, FolderAllImageActivity.class);
                        intent.putExtra("photos", items.get(position).bucketName);
                        intent.putExtra("isAlbums", true);
                        intent.putExtra("colorPhoto", items.get(position).coverPhoto.path);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onLongClickItem(int position) {


                    }


                });


                GridLayoutManager mLayoutManager;
                // The column count comes from the stored album grid size and falls back to 3 when
                // none is saved.
                mLayoutManager = new GridLayoutManager(activity, settingPreference.getInt(Constants.Key_album_grid_size, 3));
                folder_recyclerview.setLayoutManager(mLayoutManager);
                folder_recyclerview.setAdapter(folderAdapter);
                // Switches between the grid and the "nothing found" image and text, based on the
                // adapter's own item count.
                if (folderAdapter.getItemCount() != 0) {
                    folder_recyclerview.setVisibility(View.VISIBLE);
                    img_no_found.setVisibility(View.GONE);
                    txt_sorry.setVisibility(View.GONE);
                } else {
                    folder_recyclerview.setVisibility(View.GONE);
                    img_no_found.setVisibility(View.VISIBLE);
                    txt_sorry.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }

        } else {

            rl_data.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            txt_empty.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setOnDataListener(this);
        } catch (ClassCastException e) {
            // The host Activity is not a MainActivity
        }
    }

    /**
     * Formats a duration in milliseconds as "mm:ss", or as "hh:mm:ss" when it is at least one
     * hour. If formatting throws, it returns "00:00", which the video scan treats as too short to
     * list.
     */
    private static Object getDurationMillis(long j) {
        try {
            long hours = TimeUnit.MILLISECONDS.toHours(j);
            // The minutes left after whole hours are removed. For 3725000 ms that is 62 - 60 = 2.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(j) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(j));
            // The seconds left after whole minutes are removed. For 3725000 ms that is 3725 - 3720
            // = 5, so the result is "01:02:05".
            long seconds = TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j));
            return hours == 0 ? String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)) : String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)
            );
        } catch (Exception e) {
            return "00:00";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans only when MainActivity has flagged a settings change. The flag is cleared first
        // so that later resumes do not rescan again.
        if (MainActivity.settingUpdate) {
            MainActivity.settingUpdate = false;
            GetAllAlbums(getActivity());
        }
    }

    @Override
    public void OnAlbumClick(int position, ArrayList<AlbumEntry> items) {
        Intent intent = new Intent(getActivity(), FolderAllImageActivity.class);
        intent.putExtra("photos", items.get(position).bucketName);
        intent.putExtra("isAlbums", true);
        intent.putExtra("colorPhoto", items.get(position).coverPhoto.path);
        getActivity().startActivity(intent);
    }


    /**
     * Passes the text to the adapter's filter to narrow the album list and stops the spinner.
     */
    public void getMessage(String message) {
        try {
            folderAdapter.getFilter().filter(message);

            swipeRefresh.setRefreshing(false);

        } catch (Exception e) {


            e.getMessage();
            // Any failure, such as no adapter existing yet, is shown as a short toast through
            // CommonActivity.activity.
            Toast.makeText(CommonActivity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLongClickItem(int position) {

    }


}
