/*
 * Turns flat lists of media into the row lists an adapter shows, where the rows are DataModel or
 * PhotoEntryDate values. Three methods sort the caller's list in place by dateTaken, reverse it
 * when sortOrder is 1, then walk it. They use the DateTimeHelper date string as a grouping key in
 * a HashMap so each date is handled once. The filterable helpers do not sort; they keep the order
 * they are given and either insert header rows or copy items.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * This class is used to manage the sorting order logic
 * Media is sorted by date taken and grouped by formatted date
 */
public class SortHelper {

    /**
     * Sorts photos ascending by dateTaken and reverses them when sortOrder is 1; any other value
     * keeps oldest first. A header row comes before the first item of each new formatted date. For
     * example, dates 100, 200 and 300 with sortOrder 1 come out as 300, 200, 100. If 300 and 200
     * share a day, the rows are header, 300, 200, header, 100.
     */
    public static ArrayList<DataModel> sortLastModifiedDateTaken(boolean isEditable, final int sortOrder, ArrayList<PhoneMediaModel.Item> photos) {
        ArrayList<DataModel> albumItems = new ArrayList<>();
        Log.println(Log.DEBUG,"data",photos.size()+"");
        HashMap<String, PhoneMediaModel.AlbumEntry> albums = new HashMap<>();

        // Sorting mutates the caller's list, so the caller sees the new order afterwards.
        Collections.sort(photos, new Comparator<PhoneMediaModel.Item>() {
            @Override
            public int compare(final PhoneMediaModel.Item object1, final PhoneMediaModel.Item object2) {
                return Long.compare(object1.dateTaken, object2.dateTaken);
            }
        });
        // 1 means most recent first
        if (sortOrder == 1) {
            Collections.reverse(photos);
        }

        for (int i = 0; i < photos.size(); i++) {
            PhoneMediaModel.Item photoEntry = photos.get(i);
            // The map keeps a single header per date string even if equal strings are not
            // adjacent.
            PhoneMediaModel.AlbumEntry albumEntry = albums.get(DateTimeHelper.getFormattedDate(photoEntry.dateTaken));
            if (albumEntry == null) {
                albumEntry = new PhoneMediaModel.AlbumEntry(photoEntry.bucketId, DateTimeHelper.getFormattedDate(photoEntry.dateTaken), photoEntry);
                albums.put(DateTimeHelper.getFormattedDate(photoEntry.dateTaken), albumEntry);
                // Header rows carry the formatted date as their name, zeros for the numeric
                // fields, an empty path and the first item's isImage.
                albumItems.add(new DataModel(true, albumEntry.bucketName, albumEntry.bucketId,0, 0, "", 0, 0,photoEntry.isImage));
            }
            albumEntry.addPhoto(photoEntry);
            albumItems.add(new DataModel(false, albumEntry.bucketName, photoEntry.bucketId, photoEntry.videoId, photoEntry.dateTaken, photoEntry.path, photoEntry.duration, photoEntry.size,photoEntry.isImage));
        }
        return albumItems;
    }
    /**
     * Sorts and groups like sortLastModifiedDateTaken but adds no header rows. Each row passes
     * zero for the id, duration and size and false for isImage.
     */
    public static ArrayList<DataModel> sortLastModifiedDateTakens(boolean isEditable, final int sortOrder, ArrayList<PhotoEntry> photos) {
        ArrayList<DataModel> albumItems = new ArrayList<>();
        Log.println(Log.ASSERT,"data",photos.size()+"");
        HashMap<String, AlbumEntry> albums = new HashMap<>();

        Collections.sort(photos, new Comparator<PhotoEntry>() {
            @Override
            public int compare(final PhotoEntry object1, final PhotoEntry object2) {
                return Long.compare(object1.dateTaken, object2.dateTaken);
            }
        });
        // 1 means most recent first
        if (sortOrder == 1) {
            Collections.reverse(photos);
        }

        for (int i = 0; i < photos.size(); i++) {
            PhotoEntry photoEntry = photos.get(i);
            AlbumEntry albumEntry = albums.get(DateTimeHelper.getFormattedDate(photoEntry.dateTaken));
            if (albumEntry == null) {
                albumEntry = new AlbumEntry(photoEntry.bucketId, DateTimeHelper.getFormattedDate(photoEntry.dateTaken), photoEntry);
                albums.put(DateTimeHelper.getFormattedDate(photoEntry.dateTaken), albumEntry);
            }
            albumEntry.addPhoto(photoEntry);
            albumItems.add(new DataModel(false, albumEntry.bucketName, photoEntry.bucketId, 0, photoEntry.dateTaken, photoEntry.path, 0, 0,false));
        }
        return albumItems;
    }

    /**
     * Same sort and grouping as sortLastModifiedDateTaken, but it emits only item rows, with their
     * id, duration, size and isImage filled in.
     */
    public static ArrayList<DataModel> sortLastModifiedDateTakenNoHeader(boolean isEditable, final int sortOrder, ArrayList<PhoneMediaModel.Item> photos) {
        ArrayList<DataModel> albumItems = new ArrayList<>();
        HashMap<String, PhoneMediaModel.AlbumEntry> albums = new HashMap<>();

        Collections.sort(photos, new Comparator<PhoneMediaModel.Item>() {
            @Override
            public int compare(final PhoneMediaModel.Item object1, final PhoneMediaModel.Item object2) {
                return Long.compare(object1.dateTaken, object2.dateTaken);
            }
        });
        // 1 means most recent first
        if (sortOrder == 1) {
            Collections.reverse(photos);
        }

        for (int i = 0; i < photos.size(); i++) {
            PhoneMediaModel.Item photoEntry = photos.get(i);
            PhoneMediaModel.AlbumEntry albumEntry = albums.get(DateTimeHelper.getFormattedDate(photoEntry.dateTaken));
            if (albumEntry == null) {
                albumEntry = new PhoneMediaModel.AlbumEntry(photoEntry.bucketId, DateTimeHelper.getFormattedDate(photoEntry.dateTaken), photoEntry);
                albums.put(DateTimeHelper.getFormattedDate(photoEntry.dateTaken), albumEntry);
            }
            albumEntry.addPhoto(photoEntry);
            albumItems.add(new DataModel(false, albumEntry.bucketName, photoEntry.bucketId, photoEntry.videoId, photoEntry.dateTaken, photoEntry.path, photoEntry.duration, photoEntry.size,photoEntry.isImage));
        }
        return albumItems;
    }
    /**
     * The sort methods treat 1 as newest first.
     */
    public static int getAlbumSortOrder() {
        return 1; // Default album sort order
    }


    public static ArrayList<DataModel> getFilterableListSortPhotoByDateTaken(ArrayList<DataModel> items) {
        return getFilterableListSortPhotoByDate(items);
    }

    public static ArrayList<PhotoEntryDate> getFilterableListSortPhotoByDateTakend(ArrayList<PhotoEntryDate> items) {
        return getFilterableListSortPhotoByDated(items);
    }


    /**
     * Inserts a header the first time a date string appears and then adds each item in the given
     * order. Items end up grouped only if equal dates are already adjacent. For dates A, B, A the
     * rows are header A, A, header B, B, A.
     */
    private static ArrayList<DataModel> getFilterableListSortPhotoByDate(ArrayList<DataModel> items) {
        ArrayList<DataModel> albumItems = new ArrayList<>();
        HashMap<String, DataModel> albums = new HashMap<>();
        for (DataModel item : items) {
            DataModel albumEntry = albums.get(DateTimeHelper.getFormattedDate(item.dateTaken));
            if (albumEntry == null) {
                albumEntry = new DataModel(true, DateTimeHelper.getFormattedDate(item.dateTaken), item.bucketId,0, 0, "", 0, 0,item.isImage);
                albums.put(DateTimeHelper.getFormattedDate(item.dateTaken), albumEntry);
                albumItems.add(albumEntry); // Add the header entry to the list
            }
            // Each item's header field is overwritten, so the caller's objects are changed too.
            item.header = DateTimeHelper.getFormattedDate(item.dateTaken); // Set headers for the items
            albumItems.add(item);
        }
        return albumItems;
    }


    /**
     * Returns a new list with the same items in the same order; it adds no headers and does not
     * sort.
     */
    private static ArrayList<PhotoEntryDate> getFilterableListSortPhotoByDated(ArrayList<PhotoEntryDate> items) {
        ArrayList<PhotoEntryDate> albumItems = new ArrayList<>();
        HashMap<String, PhotoEntryDate> albums = new HashMap<>();
        for (PhotoEntryDate item : items) {
            PhotoEntryDate albumEntry = albums.get(DateTimeHelper.getFormattedDate(item.dateTaken));
            albumItems.add(item);
        }
        return albumItems;
    }
}
