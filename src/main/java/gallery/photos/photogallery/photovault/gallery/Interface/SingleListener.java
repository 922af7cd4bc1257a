/*
 * Single-method callback that passes a view holder, a data item, a position and a View.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

import android.view.View;

public interface SingleListener<T, V, P> {

    void onSingleCallback(T baseViewHolder, V data, P position, View view);

}
