/*
 * Sets a toolbar's top padding to the status bar height or back to 0, keeping its other paddings.
 * Both public methods do nothing when isPadding is false.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Moves a toolbar below the status bar, or back up under it, by the status bar's height.
 */
public class DecorUtils {

    public static void paddingForStatusBar(Toolbar toolbar, boolean isPadding) {
        if (isPadding) {
            setTopPadding(toolbar, statusBarHeight(toolbar));
        }
    }

    public static void removePaddingForStatusBar(Toolbar toolbar, boolean isPadding) {
        if (isPadding) {
            setTopPadding(toolbar, 0);
        }
    }

    private static void setTopPadding(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int statusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // This is the framework's status_bar_height dimension in pixels, or 0 when the resource is
        // absent, which leaves the toolbar unpadded.
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}
