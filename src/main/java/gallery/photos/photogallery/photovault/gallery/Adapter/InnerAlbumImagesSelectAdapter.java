/*
 * Backs a grid of album media in which each cell shows a square thumbnail sized by
 * setLayoutParams, an optional play badge and a selection overlay. Cells are drawn from arrayList,
 * which a ValueFilter can swap for the constructor's list (empty query) or an empty list (any
 * other query). ItemChecked and selectedItemIds hold no arrays until resetAllData sizes them from
 * the static ConstantsArrayList.imagesFolderList, so resetAllData must run before toggleSelection.
 * The overlay appears only while AlbumAllImageActivity.mainActionMode is non-null. filterNewData
 * writes the static list, whereas refreshData replaces arrayList and posts its notification on the
 * UI thread.
 */
package gallery.photos.photogallery.photovault.gallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickListener;
import gallery.photos.photogallery.photovault.gallery.MainActivity.AlbumAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.ConstantsArrayList;

import java.util.ArrayList;

/**
 * BaseAdapter for a grid of selectable album media; selection state lives in ItemChecked and
 * selectedItemIds.
 */
public class InnerAlbumImagesSelectAdapter extends BaseAdapter implements Filterable {
    OnClickListener<ArrayList<Object>, Integer, View> onClickListener;
    int size;
    ValueFilter valueFilter;
    Context context;
    Activity activity;
    /**
     * This is the list the grid displays. StringFilterList keeps the constructor's list so an
     * empty filter query can restore it.
     */
    ArrayList<Object> arrayList;
    LayoutInflater layoutInflater;
    ArrayList<Object> StringFilterList;
    /**
     * Indexed by grid position, with its length fixed when resetAllData runs.
     */
    public boolean[] ItemChecked;


    private SparseBooleanArray selectedItemIds;

    /**
     * The position must be below ItemChecked.length. For example, toggleSelection(3, true) sets
     * flag 3 and adds key 3, and toggleSelection(3, false) clears the flag and deletes the key, so
     * selectedItemIds holds only selected positions.
     */
    public void toggleSelection(int position, boolean value) {
        ItemChecked[position] = value;
        if (value) {
            selectedItemIds.put(position, value);
        } else
            selectedItemIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Empties only the sparse array. ItemChecked keeps its flags, and getView draws the overlay
     * from those flags.
     */
    public void removeSelection() {
        selectedItemIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Flag count equals the static list's current size; with 40 entries this gives 40 false flags.
     */
    public void resetAllData() {
        ItemChecked = new boolean[ConstantsArrayList.imagesFolderList.size()];
        selectedItemIds = new SparseBooleanArray();
    }

    /**
     * Replaces the static list, not arrayList, so the cells change only if the two refer to the
     * same object.
     */
    public void filterNewData(ArrayList<Object> objects) {

        ConstantsArrayList.imagesFolderList = objects;
        notifyDataSetChanged();

    }

    /**
     * arrayList and StringFilterList start as the same list object.
     */
    public InnerAlbumImagesSelectAdapter(Activity activity, Context context, ArrayList<Object> firstAlbumImages) {
        this.arrayList = firstAlbumImages;
        this.StringFilterList = firstAlbumImages;
        this.context = context;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Returns 0 when arrayList is null, as after releaseResources.
        return arrayList == null ? 0 : arrayList.size();
    }

    public Object getItem(int i) {
        return arrayList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view reuses the holder stored in its tag, avoiding another inflate and
        // lookup.
        if (view == null) {
            view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.both_data_selector_item_gallery,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.image_view_image_select = view.findViewById(R.id.image_view_image_select);
            viewHolder.view_alpha = view.findViewById(R.id.view_alpha);
            viewHolder.rel_play = view.findViewById(R.id.rel_play);
            viewHolder.txt_size = view.findViewById(R.id.txt_size);
            viewHolder.cardview = view.findViewById(R.id.cardview);
            viewHolder.lin_size = view.findViewById(R.id.lin_size);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Thumbnail and overlay are set to size by size pixels on every bind, using the value from
        // setLayoutParams.
        viewHolder.image_view_image_select.getLayoutParams().width = size;
        viewHolder.image_view_image_select.getLayoutParams().height = size;
        viewHolder.view_alpha.getLayoutParams().width = size;
        viewHolder.view_alpha.getLayoutParams().height = size;
        // The play badge is shown and the size row hidden only for that activity name. Otherwise
        // the views keep their layout or recycled visibility.
        if (CommonFiled.strplay.equals("InnerVideoSelectActivity")) {
            viewHolder.rel_play.setVisibility(View.VISIBLE);
            viewHolder.lin_size.setVisibility(View.GONE);
        }
        // The catch covers a null or too-short ItemChecked. In that case the overlay keeps
        // whatever visibility the recycled view had.
        try {
            if (AlbumAllImageActivity.mainActionMode ==null){
                viewHolder.view_alpha.setVisibility(View.GONE);
            }else if (ItemChecked[i]) {
                viewHolder.view_alpha.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_alpha.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Every item is cast to photomedia.
        Glide.with(context).load(((photomedia) arrayList.get(i)).getImagesPath()).into(viewHolder.image_view_image_select);
        return view;
    }

    /**
     * For 3,725,000 ms: hours = 1, remainder = 125,000, minutes = 2, seconds = 5, giving
     * "1:02:05". For 65,000 ms the hour part is omitted, giving "01:05".
     */
    public static String milliSecToTimer(long millis) {
        String timer = "";
        int hours = (int) (millis / 3600000);
        long remainder = millis % 3600000;
        int minutes = (int) (remainder / 60000);
        int seconds = (int) ((remainder % 60000) / 1000);
        if (hours != 0) {
            timer = hours + ":";
        }
        if (minutes < 10) {
            timer = timer + "0";
        }
        timer = timer + minutes + ":";
        if (seconds < 10) {
            timer = timer + "0";
        }
        return timer + seconds;

    }

    public void setItemClickCallback(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Created lazily, and the same filter instance is returned afterwards.
     */
    public Filter getFilter() {
        if (this.valueFilter == null) {
            this.valueFilter = new ValueFilter();
        }
        return this.valueFilter;
    }

    public class ValueFilter extends Filter {
        private ValueFilter() {
        }

        /**
         * Filter runs this off the main thread and publishResults on it. A null or empty query
         * returns StringFilterList itself, not a copy.
         */
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence == null || charSequence.length() <= 0) {
                filterResults.count = InnerAlbumImagesSelectAdapter.this.StringFilterList.size();
                filterResults.values = InnerAlbumImagesSelectAdapter.this.StringFilterList;
            } else {
                // A non-empty query matches nothing
                ArrayList<Object> arrayList = new ArrayList<>();
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
            return filterResults;
        }

        /**
         * Swaps the displayed list for the result. ItemChecked is not resized to match.
         */
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            InnerAlbumImagesSelectAdapter.this.arrayList = (ArrayList<Object>) filterResults.values;
            InnerAlbumImagesSelectAdapter.this.notifyDataSetChanged();
        }
    }

    public void setLayoutParams(int i) {
        this.size = i;
    }

    public void releaseResources() {
        arrayList = null;
        context = null;
        activity = null;
    }

    /**
     * arrayList is replaced at once, while the notification is posted through runOnUiThread, so
     * activity must still be set.
     */
    public void refreshData(ArrayList<Object> imagesList) {
        arrayList = imagesList;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private static class ViewHolder {
        public ImageView image_view_image_select;
        public RelativeLayout rel_play;
        public TextView txt_size;
        public RelativeLayout view_alpha;

        CardView cardview;

        LinearLayout lin_size;
    }
}
