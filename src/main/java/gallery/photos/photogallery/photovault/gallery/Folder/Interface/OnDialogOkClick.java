/*
 * Single callback that hands an AlertDialog to its implementer.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

import androidx.appcompat.app.AlertDialog;

public interface OnDialogOkClick {
    void onClick(AlertDialog alertDialog);
}
