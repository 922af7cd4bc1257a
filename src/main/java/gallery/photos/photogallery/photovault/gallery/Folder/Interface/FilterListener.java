/*
 * Callback that hands a filtered list of PhotoEntryDate entries to its implementer.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;

import java.util.ArrayList;

public interface FilterListener
{
    void onFilterResult(ArrayList<PhotoEntryDate> arrayList);
}
