package gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation;

import android.content.Context;
import android.util.AttributeSet;

import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FavoriteMediaActivity;

/**
 * The pager of the favourites screen. A file taken out of (or put back into) the favourites stays
 * on its page while the pager is open; the favourites list is reloaded when the pager closes.
 */
public class PagerAnimationViewFavorite extends PagerAnimationView {

    /**
     * Set when a favourite is toggled while the pager is open. The reload waits until the pager
     * closes, so the shown file keeps its page.
     */
    boolean isFavoriteChanged = false;

    public PagerAnimationViewFavorite(Context context) {
        super(context);
    }

    public PagerAnimationViewFavorite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onFavoriteChanged() {
        super.onFavoriteChanged();
        isFavoriteChanged = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFavoriteChanged) {
            // Cleared before the reload, so the next opening of the pager starts unchanged.
            isFavoriteChanged = false;
            ((FavoriteMediaActivity) activity).getMediaLoad();
        }
    }
}
