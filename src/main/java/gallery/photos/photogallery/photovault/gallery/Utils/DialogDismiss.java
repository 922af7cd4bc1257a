/*
 * Dismisses a dialog only if it is non-null and showing; otherwise does nothing.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Dialog;

public class DialogDismiss {

    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
