/*
 * Callback whose Sorting method hands the implementer an ArrayList of untyped Object items.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

import java.util.ArrayList;

public interface SortingListener {
    void Sorting(ArrayList<Object> arrayList );
}
