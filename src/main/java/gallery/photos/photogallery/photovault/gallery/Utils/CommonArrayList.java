package gallery.photos.photogallery.photovault.gallery.Utils;

import gallery.photos.photogallery.photovault.gallery.Model.FolderModel;
import gallery.photos.photogallery.photovault.gallery.Model.PrivateClass;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;

import java.util.ArrayList;

/**
 * Lists filled by the scans in AppCommonDataClass and shared between screens.
 */
public class CommonArrayList {
    /**
     * Every list here is static: one copy per process, shared by every screen, holding its items
     * until a caller clears it or the process ends.
     */
    public static ArrayList<Object> arrayList = new ArrayList<>();
    public static ArrayList<String> arrayImageSize = new ArrayList<>();
    public static ArrayList<String> arrayVideoSize = new ArrayList<>();

    public static ArrayList<FolderModel> imageAlbumArrayList = new ArrayList<>();
    public static ArrayList<String> imageAlbumBucketIds = new ArrayList<>();
    public static ArrayList<FolderModel> imageAlbumsList = new ArrayList<>();

    public static ArrayList<FolderModel> albumArrayList = new ArrayList<>();
    public static ArrayList<String> albumBucketIds = new ArrayList<>();
    public static ArrayList<FolderModel> allAlbumsList = new ArrayList<>();

    public static ArrayList<photomedia> folderAllImageList = new ArrayList<>();
    public static ArrayList<photomedia> folderAllVideoList = new ArrayList<>();

    /**
     * Files chosen for the vault before a PIN exists, hidden by the vault once the PIN is set.
     */
    public static ArrayList<PrivateClass> firstTimeLockDataArray = new ArrayList<>();
}
