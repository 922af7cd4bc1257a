/*
 * A RelativeLayout whose height is measured from the width spec, so it lays out as a square
 * matching its width. This is useful for grid cells.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height spec is ignored. With an
        // exact width of 120 px, the view is measured 120 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
