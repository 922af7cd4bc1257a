/*
 * Reports an outcome through one failure callback and one success callback.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

public interface SuccessListener
{
    void onFailed();
    void onSuccess();
}
