/*
 * Callback pair for a tap and a long press on an item position.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

public interface OnItemClickListener {
    void onClickItem(int position);
    void onLongClickItem(int position);
}
