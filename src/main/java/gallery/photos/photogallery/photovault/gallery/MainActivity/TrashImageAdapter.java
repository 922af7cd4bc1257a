package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Lock.LockImageAdapter;

import java.util.ArrayList;

/**
 * GridView adapter for the trashed photos. Rows are created and bound by a LockImageAdapter over the
 * same list, so the item binding, the selection overlay and the click callbacks are the private
 * photo grid's.
 */
public class TrashImageAdapter extends BaseAdapter {
    ArrayList<Object> arrayList;
    LockImageAdapter lockImageAdapter;
    int size;

    public TrashImageAdapter(Activity myActivity, Context myctx, ArrayList<Object> user_data) {
        this.arrayList = user_data;
        this.lockImageAdapter = new LockImageAdapter(myActivity, myctx, user_data);
    }

    @Override
    public int getCount() {
        return lockImageAdapter.getItemCount();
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
        LockImageAdapter.MyViewHolder holder;
        if (view == null) {
            holder = lockImageAdapter.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (LockImageAdapter.MyViewHolder) view.getTag();
        }
        lockImageAdapter.onBindViewHolder(holder, position);
        // The GridView gives each cell the column width; the height is the size from setLayoutParams
        holder.itemView.getLayoutParams().height = size;
        return holder.itemView;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    public void setItemClickCallback(OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener) {
        lockImageAdapter.setItemClickCallback(onClickHideListener);
    }
}
