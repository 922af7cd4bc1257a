/*
 * Single-method callback whose Sorting method receives an ArrayList of untyped Object items.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

import java.util.ArrayList;

public interface SortingDeleteVideoListener {

    void Sorting(ArrayList<Object> arrayList );
}
