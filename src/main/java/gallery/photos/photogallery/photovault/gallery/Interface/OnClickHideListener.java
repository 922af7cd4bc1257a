/*
 * Generic callback for click, more and long-click events, each passing data, position, view and
 * tag, but onClickMoreListener takes tag before view.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

public interface OnClickHideListener<T, P, B, A> {

    void onClickListener(T data, P position, B view, A tag);

    void onClickMoreListener(T data, P position, A tag, B view);

    void onLongClickListener(T data, P position, B view, A tag);
}
