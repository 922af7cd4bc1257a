/*
 * Generic callback for click, more and long-click events with data and position; only
 * onClickMoreListener also gets a tag.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

public interface OnClickListener<T, P, A> {

    void onClickListener(T data, P position);

    void onClickMoreListener(T data, P position, A tag);

    void onLongClickListener(T data, P position);
}
