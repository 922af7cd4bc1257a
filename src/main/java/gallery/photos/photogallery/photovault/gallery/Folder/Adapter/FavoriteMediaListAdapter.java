/*
 * Feeds a RecyclerView of favourite media in which date header rows and media rows share one list
 * of PhotoEntryDate, and each entry's isHeader flag picks the row type and layout. A shared
 * selection list, selectedDataModels, is filled by selectAll, by long presses and, while
 * actionMode is nonzero, by taps. Every add is capped at Constants.SELECT_ITEM_MAX, and hitting
 * the cap shows App.showMaximumDialog. Each media row draws a Glide thumbnail, a play icon for
 * video extensions and a selection mark read from that same list. Callers that change the
 * selection or the media list should use the setters that call notifyDataSetChanged, so bound rows
 * are redrawn.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Adapter;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.DateTimeHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnItemClickListener;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.SectionTitleProvider;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Folder.SquareLayout;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class FavoriteMediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider  {

    /**
     * Zero means no selection mode; any other value makes a tap on a media row toggle its
     * selection before the click listener runs.
     */
    private int actionMode = 0;
    private Activity activity;
    private int gridSize = 3;
    private boolean enableAction;
    /**
     * Rows in display order, headers included; positions passed to the click listener index into
     * this list.
     */
    private ArrayList<PhotoEntryDate> mediaList;
    private OnItemClickListener onItemClickListener;
    /**
     * Entries currently selected. Membership is tested with contains and remove, so it relies on
     * PhotoEntryDate equality, and bound rows show image_selector only for entries found here.
     */
    private ArrayList<PhotoEntryDate> selectedDataModels = new ArrayList<>();
    int size;
    SettingPreference settingPreference;
    public FavMediaDatabase favMediaDatabase;

    public FavoriteMediaListAdapter(Activity activity, ArrayList<PhotoEntryDate> mediaList, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.onItemClickListener = onItemClickListener;
        this.settingPreference = new SettingPreference(this.activity);
        favMediaDatabase = new FavMediaDatabase(activity);


    }

    public int getActionMode() {
        return this.actionMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    /**
     * Returns the live list rather than a new one, so changes made by the caller are seen by the
     * click handlers and by the next bind.
     */
    public ArrayList<PhotoEntryDate> getSelectedDataModels() {
        return this.selectedDataModels;
    }

    /**
     * Adopts the given list as the selection and redraws every row so each image_selector matches
     * it.
     */
    public void setSelectedDataModels(ArrayList<PhotoEntryDate> selectedDataModels) {
        this.selectedDataModels = selectedDataModels;
        notifyDataSetChanged();
    }

    /**
     * Starts a new empty list rather than clearing the old one, so a list returned earlier by
     * getSelectedDataModels keeps its contents.
     */
    public void resetSelectedDataModels() {
        this.selectedDataModels = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Selects the first SELECT_ITEM_MAX media rows in list order, skipping headers. For position
     * i, i minus the headers seen so far is the media index, so the test i < SELECT_ITEM_MAX +
     * headerCount admits media indexes below the cap. With a cap of 2 and rows header, a, b,
     * header, c: a at i=1 (1<3) and b at i=2 (2<3) are added, the second header raises headerCount
     * to 2, and c at i=4 fails 4<4.
     */
    public void selectAll() {
        this.selectedDataModels = new ArrayList<>();
        int headerCount = 0;
        int count = 0;
        for (int i = 0; i <= this.mediaList.size(); i++) {
            try {
                if (this.mediaList.get(i).isHeader) {
                    headerCount++;
                } else if (i < Constants.SELECT_ITEM_MAX + headerCount) {
                    // count always equals the selection size here, so this insert appends at the
                    // end.
                    this.selectedDataModels.add(count, this.mediaList.get(i));
                    count++;
                }
            } catch (Exception e) {
            }
        }
        // The dialog appears only when media rows outnumber the cap, meaning the selection was cut
        // short; a list at or under the cap is selected in full without a dialog.
        if (this.mediaList.size() - headerCount > Constants.SELECT_ITEM_MAX && this.selectedDataModels.size() == Constants.SELECT_ITEM_MAX) {
            App.showMaximumDialog(this.activity);
        }
        notifyDataSetChanged();
    }

    /**
     * viewType 0 inflates header_layout and any other value inflates the media item layout,
     * matching the 0 and 1 returned by getItemViewType.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 0) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_media_item, viewGroup, false));
        }
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_layout, viewGroup, false));
    }

    public int getItemViewType(int position) {
        return !isHeader(position) ? 1 : 0;
    }

    /**
     * A null list counts as no header; a position outside the list throws from get.
     */
    public boolean isHeader(int position) {
        ArrayList<PhotoEntryDate> arrayList = this.mediaList;
        return arrayList != null && arrayList.get(position).isHeader;
    }

    /**
     * An index that fails to fetch leaves all_media null, and that null is still handed to the
     * holder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoEntryDate all_media = null;
        try {
            all_media = this.mediaList.get(i);
        } catch (Exception e) {
        }
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).setDataToItem(all_media, this.enableAction);
        } else {
            ((HeaderViewHolder) viewHolder).setDataToItem(all_media);
        }
    }

    public int getItemCount() {
        return this.mediaList.size();
    }

    /**
     * Replaces the list reference without copying it and redraws every row; the selection list is
     * left as it is.
     */
    public void setUpdateMedia(ArrayList<PhotoEntryDate> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.tv_header = itemView.findViewById(R.id.tv_header);
        }

        public void setDataToItem(PhotoEntryDate all_media) {
            // The raw dateTaken goes through the one-argument getFormattedDate first, and its
            // result then goes through the overload that takes the activity.
            this.tv_header.setText(DateTimeHelper.getFormattedDate(FavoriteMediaListAdapter.this.activity, DateTimeHelper.getFormattedDate(all_media.dateTaken)));
        }
    }

    /**
     * Gives the fast-scroll label for any position, header or media, from that entry's dateTaken.
     */
    @Override
    public String getSectionTitle(int position) {
        return DateTimeHelper.getFormattedDateTime(FavoriteMediaListAdapter.this.mediaList.get(position).dateTaken);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView file_name;
        ImageView image_selector;
        ImageView image_view_album_image;
        SquareLayout fl_album_item;
        ImageView rel_play;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.image_view_album_image = itemView.findViewById(R.id.image_view_album_image);
            this.rel_play = itemView.findViewById(R.id.rel_play);
            this.fl_album_item = itemView.findViewById(R.id.fl_album_item);
            this.image_selector = itemView.findViewById(R.id.image_selector);
            // A tap always ends in onClickItem with the row position. Only while actionMode is
            // nonzero does it first toggle the entry's selection and its image_selector.
            this.fl_album_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A row whose position is unknown while the list changes ignores the tap.
                    if (ItemViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (FavoriteMediaListAdapter.this.getActionMode() != 0) {
                        if (FavoriteMediaListAdapter.this.selectedDataModels.contains(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()))) {
                            FavoriteMediaListAdapter.this.selectedDataModels.remove(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                            ItemViewHolder.this.image_selector.setVisibility(View.GONE);
                        } else if (FavoriteMediaListAdapter.this.selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {

                            FavoriteMediaListAdapter.this.selectedDataModels.add(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                            ItemViewHolder.this.image_selector.setVisibility(View.VISIBLE);
                        } else {
                            // Reached when the cap is already met: the row keeps its current mark,
                            // and the click listener below still runs.
                            App.showMaximumDialog(FavoriteMediaListAdapter.this.activity);
                        }
                    }
                    FavoriteMediaListAdapter.this.onItemClickListener.onClickItem(ItemViewHolder.this.getAdapterPosition());
                }
            });
            // A long press toggles selection whatever actionMode is, with the same cap, and then
            // reports onLongClickItem. Returning true consumes the event so no tap follows.
            this.fl_album_item.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (ItemViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    if (FavoriteMediaListAdapter.this.selectedDataModels.contains(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()))) {
                        FavoriteMediaListAdapter.this.selectedDataModels.remove(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                        ItemViewHolder.this.image_selector.setVisibility(View.GONE);
                    } else if (FavoriteMediaListAdapter.this.selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {

                        FavoriteMediaListAdapter.this.selectedDataModels.add(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                        ItemViewHolder.this.image_selector.setVisibility(View.VISIBLE);
                    } else {
                        App.showMaximumDialog(FavoriteMediaListAdapter.this.activity);
                    }
                    FavoriteMediaListAdapter.this.onItemClickListener.onLongClickItem(ItemViewHolder.this.getAdapterPosition());
                    return true;
                }
            });
        }

        /**
         * Binds one media row. Entries with a null or empty path show the nophotos drawable, and
         * the others get a Glide thumbnail, the play icon and the selection mark. Any exception
         * thrown while binding is shown in a Toast and logged.
         */
        public void setDataToItem(PhotoEntryDate model, boolean enableAction) {
            Display display = FavoriteMediaListAdapter.this.activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            try {
                if (model.path == null || model.path.isEmpty()) {
                    this.image_view_album_image.setImageResource(R.drawable.nophotos);
                } else {
                    // override(300, 300) asks Glide for a fixed-size image whatever the cell size,
                    // and the placeholder shows until the load finishes.
                    Glide.with(FavoriteMediaListAdapter.this.activity).load(model.getPath()).placeholder(R.drawable.placeholder).override(300, 300).into(this.image_view_album_image);

                    // The image check runs after the video check and only hides the play icon,
                    // so a path that is neither a listed image nor a listed video shows none.
                    if (isVideo(model.getPath())) {
                        this.rel_play.setVisibility(View.VISIBLE);
                    } else {
                        this.rel_play.setVisibility(View.GONE);
                    }
                    if (isImage(model.getPath()) || !isVideo(model.getPath())) {
                        this.rel_play.setVisibility(View.GONE);
                    } else {

                        this.rel_play.setVisibility(View.VISIBLE);
                    }

                    // Recycled holders need the mark set both ways, otherwise a row would keep the
                    // state of the entry it showed last.
                    if (FavoriteMediaListAdapter.this.selectedDataModels.contains(model)) {
                        this.image_selector.setVisibility(View.VISIBLE);
                    } else {
                        this.image_selector.setVisibility(View.GONE);
                    }
                    // When enableAction is false, the root itemView also gets a long-press handler
                    // with the same toggle, cap and callback as the one on fl_album_item.
                    if (!enableAction) {
                        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {
                                if (ItemViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                    return true;
                                }
                                if (FavoriteMediaListAdapter.this.selectedDataModels.contains(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()))) {
                                    FavoriteMediaListAdapter.this.selectedDataModels.remove(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                                    ItemViewHolder.this.image_selector.setVisibility(View.GONE);
                                } else if (FavoriteMediaListAdapter.this.selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {

                                    FavoriteMediaListAdapter.this.selectedDataModels.add(FavoriteMediaListAdapter.this.mediaList.get(ItemViewHolder.this.getAdapterPosition()));
                                    ItemViewHolder.this.image_selector.setVisibility(View.VISIBLE);
                                } else {
                                    App.showMaximumDialog(FavoriteMediaListAdapter.this.activity);
                                }
                                FavoriteMediaListAdapter.this.onItemClickListener.onLongClickItem(ItemViewHolder.this.getAdapterPosition());
                                return true;
                            }
                        });
                    }
                    return;
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(FavoriteMediaListAdapter.this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("msg", e.getMessage());
            }
            boolean enable = model.isImage;
            FavoriteMediaListAdapter.this.settingPreference.getBoolean(Constants.Key_enable_thumb_name, false);
            FavoriteMediaListAdapter.this.selectedDataModels.contains(model);
        }
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Matches the lower-cased extension only, so PHOTO.JPG counts as an image; a null path is
     * neither image nor video.
     */
    private boolean isImage(String path) {
        return path != null && (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".gif"));
    }

    /**
     * Same rule for video: clip.MKV or a.webm returns true, while clip.mov returns false.
     */
    private boolean isVideo(String path) {
        return path != null && (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".mkv") || path.toLowerCase().endsWith(".webm") || path.toLowerCase().endsWith(".avi"));
    }

    /**
     * Gives callers a bound row's thumbnail view; header holders and any other holder type give
     * null.
     */
    public static ImageView getImage(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            return ((ItemViewHolder) holder).image_view_album_image;
        }
        return null;
    }
}
