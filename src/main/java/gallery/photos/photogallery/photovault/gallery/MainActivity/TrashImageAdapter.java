package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Lock.LockImageAdapter;

import java.util.ArrayList;

/**
 * GridView adapter for the trashed photos. Rows are created and bound by a LockImageAdapter over the
 * same list, so the item binding, the selection overlay and the click callbacks are the private
 * photo grid's. TrashVideoAdapter is this over a LockVideoAdapter.
 */
public class TrashImageAdapter extends BaseAdapter {
    ArrayList<Object> arrayList;
    RecyclerView.Adapter rowAdapter;
    int size;

    public TrashImageAdapter(Activity myActivity, Context myctx, ArrayList<Object> user_data) {
        this(user_data, new LockImageAdapter(myActivity, myctx, user_data));
    }

    /**
     * Package-private, so TrashVideoAdapter can pass its own row adapter over the same list.
     */
    TrashImageAdapter(ArrayList<Object> user_data, RecyclerView.Adapter rowAdapter) {
        this.arrayList = user_data;
        this.rowAdapter = rowAdapter;
    }

    @Override
    public int getCount() {
        // Counted by the row adapter, which wraps the same list as getItem.
        return rowAdapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RecyclerView.ViewHolder holder;
        if (view == null) {
            // Every row is created as view type 0.
            holder = rowAdapter.onCreateViewHolder(parent, 0);
            // The holder rides in the tag, so a recycled view is rebound through the same holder.
            holder.itemView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) view.getTag();
        }
        rowAdapter.onBindViewHolder(holder, position);
        // The GridView gives each cell the column width; the height is the size from setLayoutParams
        holder.itemView.getLayoutParams().height = size;
        return holder.itemView;
    }

    /**
     * Must be set before the grid lays out; until then every cell gets height 0.
     */
    public void setLayoutParams(int size) {
        this.size = size;
    }

    public void setItemClickCallback(OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener) {
        ((LockImageAdapter) rowAdapter).setItemClickCallback(onClickHideListener);
    }
}
