/*
 * Swaps ViewPager's private scroller, through reflection, for a ScrollerCustomDuration that keeps
 * ViewPager's own static interpolator, so the length of page-change animations can be scaled later
 * through setScrollDurationFactor.
 */
package gallery.photos.photogallery.photovault.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {
    /**
     * This is the same object written into ViewPager's mScroller field, so a factor set here
     * reaches the pager's own scrolls.
     */
    private ScrollerCustomDuration mScroller = null;

    public CustomViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    private void postInitViewPager() {
        try {
            Field scroller;
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // Passing null to get reads the static field, and keeping that interpolator means only
            // the duration changes.
            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * ViewPager的滚动时间的方法在ScrollerCustomDuration中，通过setScrollDurationFactor进行初始化
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }
}
