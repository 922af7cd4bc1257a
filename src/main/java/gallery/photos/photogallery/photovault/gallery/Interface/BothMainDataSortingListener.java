/*
 * Single-method callback that hands the implementer an untyped ArrayList of Object results.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

import java.util.ArrayList;

public interface BothMainDataSortingListener {

   public void Sorting(ArrayList<Object> result);

}
