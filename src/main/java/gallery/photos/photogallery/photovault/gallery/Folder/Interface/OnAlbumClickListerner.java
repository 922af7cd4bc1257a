/*
 * Callback for an album tap, with its position and the AlbumEntry list, and for a long press.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;

import java.util.ArrayList;

public interface OnAlbumClickListerner
{
    void OnAlbumClick(int position,ArrayList<AlbumEntry>list);
    void onLongClickItem(int position);
}
