/*
 * Single-method callback that passes an ArrayList of AlbumEntry objects to the implementer.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;

import java.util.ArrayList;

public interface AlbumSortingListener {
    void Sorting(ArrayList<AlbumEntry> arrayList);
}
