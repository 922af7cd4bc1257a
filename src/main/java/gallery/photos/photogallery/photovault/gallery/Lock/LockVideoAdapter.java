/*
 * Shows a list of media items as thumbnail rows, each with a play overlay and a size area, and
 * dims a row when its item is marked selected. Images load from each item's path through Glide
 * with center cropping. Taps, long presses and the more-details button are not handled here: each
 * is passed, with the whole list and the row position, to one OnClickHideListener set through
 * setItemClickCallback. The boolean argument is false in all three calls. The caller keeps
 * ownership of the list, and the adapter reads it directly on each bind.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class LockVideoAdapter extends RecyclerView.Adapter<LockVideoAdapter.MyViewHolder> {
    /**
     * The caller's list, held by reference. onBindViewHolder casts each bound entry to photomedia,
     * so any position that gets bound must hold one.
     */
    ArrayList<Object> arrayList;
    Context context;
    /**
     * Receives every row interaction. It is null until setItemClickCallback is called.
     */
    OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener;
    Activity activity;
    int size;
    Typeface typeface;
    LayoutInflater layoutInflater;

    private static class ViewHolder {
        ImageView ivHide_photo_row;
        ImageView ivMoreDetail;
        LinearLayout lySize;
        RelativeLayout rlAlbumView;
        RelativeLayout rlHide_photo_row_image_view;
        RelativeLayout rlPlay;
        TextView tvSize;
        TextView tvView_album_name;
        TextView tvView_album_size;
        TextView txt_size;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is the same for every view type, including 0 for String entries and -1
        // for other objects.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.galprivate_delete_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.rel_play.setVisibility(View.VISIBLE);
        holder.lin_size.setVisibility(View.VISIBLE);
        // Both branches set the overlay because a recycled holder keeps whatever visibility its
        // previous item left on it.
        if (((photomedia) arrayList.get(position)).isImageSelected()) {
            holder.view_alpha.setVisibility(View.VISIBLE);
        } else {
            holder.view_alpha.setVisibility(View.GONE);
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        Glide.with(this.context).load(((photomedia) arrayList.get(position)).getImagesPath()).apply(requestOptions).into(holder.hide_photo_row_image);
        // The album caption area in the shared layout is hidden for every row this adapter binds.
        holder.albumViewLayout.setVisibility(View.GONE);
        // The listeners capture the position from bind time, so they report the index the row had
        // when it was last bound.
        holder.hide_photo_row_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the callback is caught and printed, including the
                // NullPointerException raised when no callback has been set.
                try {
                    onClickHideListener.onClickListener(arrayList, position, false, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.hide_photo_row_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    onClickHideListener.onLongClickListener(arrayList, position, false, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the release delivers no normal click.
                return true;
            }
        });
        holder.btnMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call has no try block, so a callback must be set before the user can press
                // the button.
                onClickHideListener.onClickMoreListener(arrayList, position, view, false);
            }
        });
    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    /**
     * Returns 1 for photomedia entries, 0 for String entries and -1 for anything else.
     */
    public int getItemViewType(int position) {
        if (this.arrayList.get(position) instanceof photomedia) {
            return 1;
        }
        if (this.arrayList.get(position) instanceof String) {
            return 0;
        }
        return -1;
    }

    /**
     * Builds the inflater here once, although onCreateViewHolder inflates through its own
     * LayoutInflater.from call.
     */
    public LockVideoAdapter(Activity act, Context context, ArrayList<Object> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.activity = act;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Drops the list, context and activity references. Afterwards getItemCount and binding would
     * dereference null, so the RecyclerView must stop using this adapter first.
     */
    public void releaseResources() {
        this.arrayList = null;
        this.context = null;
        this.activity = null;
    }

    /**
     * Formats a second count as zero-padded hours, minutes and seconds. For example, 3725 gives hr
     * 1 and rem 125, and 125 splits into 2 minutes and 5 seconds, producing "01:02:05". Hours
     * above 99 print with more digits.
     */
    private static String getTime(int seconds) {
        int hr = seconds / 3600;
        int rem = seconds % 3600;
        return String.format("%02d", Integer.valueOf(hr)) + ":" + String.format("%02d", Integer.valueOf(rem / 60)) + ":" + String.format("%02d", Integer.valueOf(rem % 60));
    }

    /**
     * Takes the raw listener type and stores it in the generic field without a type check.
     */
    public void setItemClickCallback(OnClickHideListener onClickHideListener) {
        this.onClickHideListener = onClickHideListener;
    }

    /**
     * Uses the position as the id, so an item's id changes whenever it moves in the list.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Looks up each child view once per holder, so binds only set state and listeners on cached
     * references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView btnMoreDetails;
        ImageView hide_photo_row_image;
        RelativeLayout albumViewLayout;
        RelativeLayout rel_play;
        RelativeLayout view_alpha;
        LinearLayout lin_size;
        TextView text_view_album_name;
        TextView text_view_album_size;
        TextView txt_size;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.hide_photo_row_image = (ImageView) itemView.findViewById(R.id.hide_photo_row_image);
            this.view_alpha = (RelativeLayout) itemView.findViewById(R.id.view_alpha);
            this.albumViewLayout = (RelativeLayout) itemView.findViewById(R.id.albumViewLayout);
            this.text_view_album_name = (TextView) itemView.findViewById(R.id.text_view_album_name);
            this.text_view_album_size = (TextView) itemView.findViewById(R.id.text_view_album_size);
            this.btnMoreDetails = (ImageView) itemView.findViewById(R.id.btnMoreDetails);
            this.rel_play = (RelativeLayout) itemView.findViewById(R.id.rel_play);
            this.lin_size = (LinearLayout) itemView.findViewById(R.id.lin_size);
            this.txt_size = (TextView) itemView.findViewById(R.id.txt_size);
        }
    }
}
