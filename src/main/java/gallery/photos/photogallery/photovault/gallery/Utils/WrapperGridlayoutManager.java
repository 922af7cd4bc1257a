package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives the IndexOutOfBoundsException RecyclerView throws when the
 * list changes under it before the adapter is notified.
 */
public class WrapperGridlayoutManager extends GridLayoutManager {

    public WrapperGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failed pass is logged and dropped. The views stay as they were until the next layout
        // pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
