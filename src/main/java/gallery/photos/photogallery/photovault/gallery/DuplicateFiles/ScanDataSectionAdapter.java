/*
 * Displays duplicate scan results as sections, one row per DatascanModel holding a title label and
 * a nested three-column grid of its ScanDuplicate items, filled by ScanItemecyclerAdapter. The
 * outer adapter only handles sections, and each bind builds a separate inner adapter for that
 * section's items. AllViewClass maps each layout type to a number from 1 to 3.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class ScanDataSectionAdapter extends RecyclerView.Adapter<ScanDataSectionAdapter.SectionViewHolder> {
    /**
     * Held by reference, so items added or removed elsewhere show up only after the adapter is
     * notified.
     */
    private ArrayList<DatascanModel> sectionModelArrayList;
    private Context context;
    private ScanRecyclerViewType scanRecyclerViewType;

    public ScanDataSectionAdapter(Context context, ScanRecyclerViewType scanRecyclerViewType, ArrayList<DatascanModel> sectionModelArrayList) {
        this.context = context;
        this.scanRecyclerViewType = scanRecyclerViewType;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_dupicate_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder sectionViewHolder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so get cannot go out of
        // range unless the list shrinks without a notification.
        final DatascanModel sectionModel = sectionModelArrayList.get(position);

        sectionViewHolder.section_label.setText(sectionModel.getTitleGroup());
        // Turning off nested scrolling leaves scroll gestures to the outer list instead of the
        // inner grid.
        sectionViewHolder.item_recycler_view.setHasFixedSize(true);
        sectionViewHolder.item_recycler_view.setNestedScrollingEnabled(false);
        // A fresh layout manager and adapter are created on each bind, so a recycled row replaces
        // the previous section's grid entirely, with three items across each row.
        sectionViewHolder.item_recycler_view.setLayoutManager(new GridLayoutManager(context, 3));
        ScanItemecyclerAdapter dataAdapter = new ScanItemecyclerAdapter(context, sectionModel.getListDuplicate());
        sectionViewHolder.item_recycler_view.setAdapter(dataAdapter);

    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView section_label;
        RecyclerView item_recycler_view;

        public SectionViewHolder(View itemView) {
            super(itemView);
            section_label = itemView.findViewById(R.id.section_label);
            item_recycler_view = itemView.findViewById(R.id.item_recycler_view);
        }
    }

    // Maps each layout type's ordinal to a view number.
    public static class AllViewClass {
        /**
         * Sized by the enum's value count so every ordinal has a slot, and any entry not assigned
         * below stays 0.
         */
        static final int[] ViewList = new int[ScanRecyclerViewType.values().length];

        static {
            ViewList[ScanRecyclerViewType.LINEAR_VERTICAL.ordinal()] = 1;
            ViewList[ScanRecyclerViewType.LINEAR_HORIZONTAL.ordinal()] = 2;
            // If the GRID constant is missing at run time, the NoSuchFieldError is swallowed so
            // the class still loads, and that slot keeps 0.
            try {
                ViewList[ScanRecyclerViewType.GRID.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
