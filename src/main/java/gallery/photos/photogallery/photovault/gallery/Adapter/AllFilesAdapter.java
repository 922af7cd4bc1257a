/*
 * Feeds a RecyclerView a mixed list in which String entries become date headers and photomedia
 * entries become thumbnail cells. The list lives in the static allfiles_arrylist, so every
 * instance of this adapter, and any code reading that field, shares it. refreshNewData and
 * FilterNewData copy the caller's list into a new ArrayList, the three-argument constructor adopts
 * the caller's list itself, and the two remove methods edit the shared list in place. Taps and
 * long presses on a cell hand the whole list and the bound position to the listener set through
 * setItemClickCallback.
 */
package gallery.photos.photogallery.photovault.gallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Folder.SquareLayout;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Interface.OnClickListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class AllFilesAdapter extends RecyclerView.Adapter<AllFilesAdapter.MyViewHolder> {

    /**
     * May be null. Both click handlers check it before calling.
     */
    private OnClickListener<ArrayList<Object>, Integer, View> onClickListener;
    Context context;
    int size;
    Typeface typeface;
    public static final int viewType_header = 0;
    public static final int viewType_level = 1;
    Activity activity;
    /**
     * Static, so the list outlives any one adapter and is replaced or cleared for all instances at
     * once.
     */
    public static ArrayList<Object> allfiles_arrylist = new ArrayList<>();

    public boolean[] dItemChecked;

    public SparseBooleanArray dSelectedItemsIds;

    /**
     * Copies the argument into a new list, so later changes the caller makes to allFilesList do
     * not reach the adapter.
     */
    public void refreshNewData(ArrayList<Object> allFilesList) {

        allfiles_arrylist = new ArrayList<>();
        allfiles_arrylist.clear();

        allfiles_arrylist.addAll(allFilesList);
        Log.d("MomentDataService", "con filterNewData size-" + allfiles_arrylist.size());

        // Stops any running fling and empties the fragment's recycled-view pool, so holders bound
        // to the old list are not reused after the swap. The null check covers the case where the
        // fragment has not set its static RecyclerView.
        if (AllFilesFragment.all_files_recyclerview != null) {
            AllFilesFragment.all_files_recyclerview.stopScroll();
            AllFilesFragment.all_files_recyclerview.getRecycledViewPool().clear();
        }
        // The change is notified at once, so no layout or scroll reads the new list unannounced;
        // callers are on the main thread.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.d("MomentDataService", "con filterNewData error-" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * After this, getItemCount reports zero. FilterNewData and the remove methods need activity,
     * so they must not be called afterwards.
     */
    public void releaseResources() {
        allfiles_arrylist = null;
        context = null;
        activity = null;
    }


    /**
     * Maps photomedia to 1 and String to 0. Any other object gives -1, for which
     * onCreateViewHolder returns null. For example, ["Today", m1, m2] yields 0, 1, 1.
     */
    public int getItemViewType(int i) {
        if (allfiles_arrylist.get(i) instanceof photomedia) {
            return viewType_level;
        }
        return allfiles_arrylist.get(i) instanceof String ? viewType_header : -1;

    }

    /**
     * Unlike refreshNewData, the notification is posted through activity.runOnUiThread, so the
     * list may be swapped from a background thread.
     */
    public void FilterNewData(ArrayList<Object> objects) {
        allfiles_arrylist = new ArrayList<>();
        allfiles_arrylist.clear();

        allfiles_arrylist.addAll(objects);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });


    }

    /**
     * removeAll matches by equals. Date header strings stay in the list even if every media item
     * under them is removed.
     */
    public void RemoveItem(ArrayList<photomedia> objects) {
        allfiles_arrylist.removeAll(objects);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Matches by reference (==), so only that exact photomedia instance is removed, not an equal
     * copy.
     */
    public void RemoveItemSingle(photomedia media) {
        for (int i = 0; i < allfiles_arrylist.size(); i++) {
            if (allfiles_arrylist.get(i) instanceof photomedia && allfiles_arrylist.get(i) == media) {
                Log.e("seattsccst", "2222====" + i);
                allfiles_arrylist.remove(i);
            }

        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }


    public AllFilesAdapter(Activity activity, Context context, ArrayList<Object> allFilesList) {
        this.activity = activity;
        this.context = context;
        allfiles_arrylist = allFilesList;

    }

    /**
     * Leaves the shared static list untouched, so the adapter shows whatever that field currently
     * holds.
     */
    public AllFilesAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Headers use date_header and media cells use item_all_files. The same holder class wraps
        // both layouts.
        switch (viewType) {
            case viewType_header:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.date_header, parent, false));
            case viewType_level:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_files, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case viewType_header:
                try {
                    // The header text is read at getAdapterPosition and cast to String. The media
                    // branch below reads the bound position argument instead.
                    holder.txt_date.setText((String) allfiles_arrylist.get(holder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case viewType_level:
                final photomedia mImageModel = (photomedia) allfiles_arrylist.get(position);
                try {
                    // The overlay view_alpha marks a selected item and is hidden otherwise, so a
                    // recycled holder never keeps a stale overlay.
                    if (mImageModel.isImageSelected()) {
                        holder.view_alpha.setVisibility(View.VISIBLE);
                    } else {
                        holder.view_alpha.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                // Videos and images differ only in the play badge. Both load the same Glide
                // request, capped at 1024x1024 px with a placeholder, and the load is skipped once
                // the activity is finishing.
                if (mImageModel.getImagesType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    holder.rel_play.setVisibility(View.VISIBLE);

                    if (!activity.isFinishing()) {
                        Glide.with(context).load(mImageModel.getImagesPath())
                                .placeholder(R.drawable.placeholder).override(1024, 1024)
                                .into(holder.image_view_album_image);
                    }

                } else {

                    holder.rel_play.setVisibility(View.GONE);

                    if (!activity.isFinishing()) {
                        Glide.with(context).load(mImageModel.getImagesPath())
                                .placeholder(R.drawable.placeholder).override(1024, 1024)
                                .into(holder.image_view_album_image);
                    }
                }

                // The listener receives the shared list and the position captured at bind time,
                // not the item itself.
                holder.card_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClickListener(allfiles_arrylist, position);
                        }
                    }
                });
                holder.card_click.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onClickListener!=null){
                            onClickListener.onLongClickListener(allfiles_arrylist, position);
                        }
                        // Returning false leaves the long press unconsumed, so Android also
                        // delivers the normal click when the finger lifts, and the listener can
                        // receive both calls.
                        return false;
                    }
                });

                break;
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {

        return allfiles_arrylist != null ? allfiles_arrylist.size() : 0;
    }

    /**
     * Accepts a raw OnClickListener and stores it unchecked into the typed field.
     */
    public void setItemClickCallback(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }


    /**
     * Serves both layouts. Lookups for views absent from a layout return null, so header holders
     * use only txt_date and media holders use the remaining fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image_view_album_image, view_alpha, rel_play;
        TextView txt_date;
        CardView card_click;
        SquareLayout fl_album_item;
        RelativeLayout rl_date;
        ImageView img_calender;


        public MyViewHolder(View itemView) {

            super(itemView);


            image_view_album_image = itemView.findViewById(R.id.image_view_album_image);
            fl_album_item = itemView.findViewById(R.id.fl_album_item);
            view_alpha = itemView.findViewById(R.id.view_alpha);
            rel_play = itemView.findViewById(R.id.rel_play);
            card_click = itemView.findViewById(R.id.card_click);
            rl_date = itemView.findViewById(R.id.rl_date);
            txt_date = itemView.findViewById(R.id.txt_date);
            img_calender = itemView.findViewById(R.id.img_calender);
        }
    }


}
