package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Lock.LockVideoAdapter;

import java.util.ArrayList;

/**
 * GridView adapter for the trashed videos. Rows are created and bound by a LockVideoAdapter over the
 * same list, so the item binding, the selection overlay and the click callbacks are the private
 * video grid's.
 */
public class TrashVideoAdapter extends BaseAdapter {
    ArrayList<Object> arrayList;
    LockVideoAdapter lockVideoAdapter;
    int size;

    public TrashVideoAdapter(Activity myActivity, Context myctx, ArrayList<Object> user_data) {
        this.arrayList = user_data;
        this.lockVideoAdapter = new LockVideoAdapter(myActivity, myctx, user_data);
    }

    @Override
    public int getCount() {
        return lockVideoAdapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LockVideoAdapter.MyViewHolder holder;
        if (view == null) {
            holder = lockVideoAdapter.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (LockVideoAdapter.MyViewHolder) view.getTag();
        }
        lockVideoAdapter.onBindViewHolder(holder, position);
        // The GridView gives each cell the column width; the height is the size from setLayoutParams
        holder.itemView.getLayoutParams().height = size;
        return holder.itemView;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    public void setItemClickCallback(OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener) {
        lockVideoAdapter.setItemClickCallback(onClickHideListener);
    }
}
