package gallery.photos.photogallery.photovault.gallery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The Scroller CustomViewPager puts into ViewPager: every scroll lasts the given duration times
 * the factor (1 by default).
 */
public class ScrollerCustomDuration extends Scroller {
    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cut to an int. A 250 ms scroll with factor 2.5 lasts 625 ms, and a factor
        // of 0 makes every scroll instant.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
