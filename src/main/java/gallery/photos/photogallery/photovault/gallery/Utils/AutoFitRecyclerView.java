/*
 * A RecyclerView that installs its own GridLayoutManager and, when the layout XML sets
 * android:columnWidth, fits as many columns as the width allows. initialize reads the attribute
 * and sets up the manager; onMeasure then recomputes the span count from the measured width, so
 * 1080 px over a 300 px column width gives 3 columns.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
    private GridLayoutManager manager;
    /**
     * -1 means no column width was given, and the grid then keeps the single span set in
     * initialize.
     */
    private int columnWidth = -1;

    public AutoFitRecyclerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {android.R.attr.columnWidth};
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division rounds down, and one column is kept when the view is narrower than
            // columnWidth.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
