/*
 * Callback that reports a clicked indicator's position as an int index.
 */
package gallery.photos.photogallery.photovault.gallery.Interface;

public interface IndicatorListener {

    void onImageIndicatorClicked(int position);

}
