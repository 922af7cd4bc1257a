/*
 * Shows a media grid in a RecyclerView, where date header rows and media rows share one list,
 * mediaList, and each entry's isHeader flag tells them apart. Positions from RecyclerView index
 * straight into mediaList, so binding, clicks, section titles and view types all read the same
 * list. Row taps and long presses, selectAll and the two selection setters all change
 * selectedDataModels, which is capped at Constants.SELECT_ITEM_MAX, and binding reads it to show
 * or hide each row's check mark. The name filter builds its result from dataModelsFiltered and
 * swaps it in as mediaList, then passes the same list to an optional FilterListener.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Adapter;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.DateTimeHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.FilterListener;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnItemClickListener;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.SectionTitleProvider;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Folder.SquareLayout;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class AllMediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SectionTitleProvider, Filterable {

    /**
     * getItemViewType returns 0 for header rows and 1 for all other rows; onCreateViewHolder
     * inflates the header layout only for 0.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    public ArrayList<PhotoEntryDate> dataModelsFiltered;
    public FilterListener filterListener;
    int size;
    /**
     * Zero means action mode is off; any other value makes a tap toggle the row's selection before
     * the click is forwarded.
     */
    private int actionMode = 0;
    /**
     * Holds header and media rows in display order; getItemCount counts both kinds.
     */
    public ArrayList<PhotoEntryDate> mediaList;
    public Activity activity;
    /**
     * Passed to every ItemViewHolder bind; when false, binding puts an extra long-press listener
     * on the row's itemView.
     */
    private boolean enableAction;

    public OnItemClickListener onItemClickListener;
    /**
     * Membership is tested with contains and remove, so it depends on PhotoEntryDate equality; the
     * setters and selectAll replace the whole list rather than clearing it.
     */
    public ArrayList<PhotoEntryDate> selectedDataModels = new ArrayList<>();
    public int gridSize;
    SettingPreference settingPreference;

    public int getActionMode() {
        return this.actionMode;
    }

    public void setActionMode(final int actionMode) {
        this.actionMode = actionMode;
    }

    public ArrayList<PhotoEntryDate> getSelectedDataModels() {
        return this.selectedDataModels;
    }

    /**
     * Keeps the caller's list itself as the selection, and rebinds every row so the check marks
     * match it.
     */
    public void setSelectedDataModels(final ArrayList<PhotoEntryDate> arrayList) {
        this.selectedDataModels = arrayList;
        notifyDataSetChanged();
    }

    public void resetSelectedDataModels() {
        this.selectedDataModels = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Picks media rows from the top while skipping headers, and counts the headers seen in size. A
     * row at index i is taken only while i < SELECT_ITEM_MAX + size. With a limit of 2 and rows H,
     * A, B, H, C: H sets size to 1, A (1<3) and B (2<3) are added, the second H sets size to 2,
     * and C (4<4) is skipped.
     */
    public void selectAll() {
        this.selectedDataModels = new ArrayList<>();
        int size = 0;
        int count = 0;

        // Headers do not count toward the selection limit
        for (int i = 0; i <= this.mediaList.size(); i++) {
            try {
                if (mediaList.get(i).isHeader) {
                    size++;
                } else if (i < Constants.SELECT_ITEM_MAX + size) {
                    selectedDataModels.add(count, mediaList.get(i));
                    count++;
                }

            } catch (Exception unused) {
            }
        }


        // The dialog appears only when the list has more media rows than the limit and the
        // selection is exactly full, which means some rows were left out.
        if ((this.mediaList.size() - size) > Constants.SELECT_ITEM_MAX && this.selectedDataModels.size() == Constants.SELECT_ITEM_MAX) {
            App.showMaximumDialog(this.activity);
        }
        notifyDataSetChanged();
    }

    /**
     * The list is stored as given, not copied, and the grid size is read from preferences once,
     * defaulting to 3.
     */
    public AllMediaListAdapter(Activity activity,
                                  ArrayList<PhotoEntryDate> list, OnItemClickListener onItemClickListener, boolean enableAction) {
        this.activity = activity;
        this.mediaList = list;
        this.enableAction = enableAction;
        this.onItemClickListener = onItemClickListener;
        this.settingPreference = new SettingPreference(activity);
        this.gridSize = settingPreference.getInt(Constants.Key_grid_size, 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i != ITEM_VIEW_TYPE_HEADER) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_media_item, viewGroup, false));
        }
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_layout, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        return !isHeader(i) ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_HEADER;
    }

    /**
     * A null list counts as no header; a position outside the list throws from get.
     */
    public boolean isHeader(int i) {
        ArrayList<PhotoEntryDate> arrayList = this.mediaList;
        return arrayList != null && arrayList.get(i).isHeader;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoEntryDate dataModel;
        try {
            dataModel = this.mediaList.get(i);
        } catch (Exception unused) {
            dataModel = null;
        }
        // The holder's class, set by the view type, decides which binder handles the row.
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).setDataToItem(dataModel, enableAction);
        } else {
            ((HeaderViewHolder) viewHolder).setDataToItem(dataModel);
        }
    }
    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }
    @Override
    public String getSectionTitle(int i) {
        // Gives the fast-scroll title for any row, header or media, from its dateTaken.
        return DateTimeHelper.getFormattedDateTime(this.mediaList.get(i).dateTaken);
    }
    /**
     * Swaps the displayed list and rebinds everything, but keeps the selection, so entries missing
     * from the new list stay selected.
     */
    public void setUpdateMedia(ArrayList<PhotoEntryDate> arrayList) {
        this.mediaList = arrayList;
        notifyDataSetChanged();
    }
    public void setLayoutParams(int i) {
        this.size = i;
    }
    public void setDataModelsFiltered(ArrayList<PhotoEntryDate> arrayList) {
        this.dataModelsFiltered = arrayList;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread and only builds the result, which
                // publishResults makes mediaList on the UI thread. An empty query restores
                // dataModelsFiltered, so setDataModelsFiltered must be given the full list before
                // filtering, or mediaList becomes null.
                String query = charSequence.toString();
                // A non-empty query matches only the file name, the last part of path, ignoring
                // case: for a path of /a/IMG_01.jpg the query img matches, and the folder name a
                // does not.
                FilterResults filterResults = new FilterResults();
                if (query.isEmpty()) {
                    filterResults.values = AllMediaListAdapter.this.dataModelsFiltered;
                } else {
                    ArrayList<PhotoEntryDate> arrayList = new ArrayList<>();
                    Iterator<PhotoEntryDate> it = AllMediaListAdapter.this.dataModelsFiltered.iterator();
                    while (it.hasNext()) {
                        PhotoEntryDate next = it.next();
                        if (new File(next.path).getName().toLowerCase().contains(query.toLowerCase())) {
                            arrayList.add(next);
                        }
                    }
                    filterResults.values = arrayList;
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After the swap, positions, item count and click lookups all use the filtered
                // list, and the listener gets that same list object.
                AllMediaListAdapter.this.mediaList = (ArrayList<PhotoEntryDate>) filterResults.values;
                notifyDataSetChanged();
                if (AllMediaListAdapter.this.filterListener != null) {
                    AllMediaListAdapter.this.filterListener.onFilterResult((ArrayList) filterResults.values);
                }
            }
        };
    }

    /**
     * Callers get null for header holders and must check for it before using the thumbnail view.
     */
    public static ImageView getImage(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof ItemViewHolder ? ((ItemViewHolder) viewHolder).image_view_album_image : null;
    }

    /**
     * Binds a header row to a date label built from the row's dateTaken.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_header;

        HeaderViewHolder(View view) {
            super(view);
            tv_header = view.findViewById(R.id.tv_header);
        }

        public void setDataToItem(PhotoEntryDate photoEntryDate) {
            // Formats dateTaken to a date string first, then turns that string into display text
            // using the activity.
            tv_header.setText(DateTimeHelper.getFormattedDate(activity, DateTimeHelper.getFormattedDate(photoEntryDate.dateTaken)));
        }
    }

    /**
     * The listeners are set once here and find their entry through getAdapterPosition when
     * clicked, so a recycled view always acts on the row it shows now.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image_view_album_image;

        ImageView rel_play;

        SquareLayout fl_album_item;

        ImageView image_selector;

        public ItemViewHolder(View view) {
            super(view);
            fl_album_item = view.findViewById(R.id.fl_album_item);
            this.image_view_album_image = view.findViewById(R.id.image_view_album_image);
            rel_play = view.findViewById(R.id.rel_play);
            image_selector = view.findViewById(R.id.image_selector);
            fl_album_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection toggles only in action mode. The click is still forwarded
                    // afterwards, so the listener sees the updated selection. A row whose
                    // position is unknown while the list changes ignores the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (getActionMode() != 0) {
                        // The check size <= SELECT_ITEM_MAX - 1 allows adding until the selection
                        // reaches the limit. With a limit of 3 and 2 selected, a tap adds a third,
                        // and the next new tap shows the dialog instead.
                        if (selectedDataModels.contains(mediaList.get(getAdapterPosition()))) {
                            selectedDataModels.remove(mediaList.get(getAdapterPosition()));
                            image_selector.setVisibility(View.GONE);
                        } else if (selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {
                            selectedDataModels.add(mediaList.get(getAdapterPosition()));
                            image_selector.setVisibility(View.VISIBLE);
                        } else {
                            App.showMaximumDialog(activity);
                        }
                    }
                    // The listener is called even when action mode is off, and the selection is
                    // then left as it was.
                    onItemClickListener.onClickItem(getAdapterPosition());
                }
            });
            // A long press toggles selection whether or not action mode is on, then reports the
            // position. Returning true consumes the press, so no tap follows it.
            fl_album_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    if (selectedDataModels.contains(mediaList.get(getAdapterPosition()))) {
                        selectedDataModels.remove(mediaList.get(getAdapterPosition()));
                        image_selector.setVisibility(View.GONE);
                    } else if (selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {
                        selectedDataModels.add(mediaList.get(getAdapterPosition()));
                        image_selector.setVisibility(View.VISIBLE);
                    } else {
                        App.showMaximumDialog(activity);
                    }
                    AllMediaListAdapter.this.onItemClickListener.onLongClickItem(getAdapterPosition());
                    return true;
                }
            });
        }

        /**
         * Glide loads the thumbnail at 300 by 300 with a placeholder while it loads. The play icon
         * shows only for entries that are not images, and the check mark follows selection
         * membership.
         */
        public void setDataToItem(PhotoEntryDate dataModel, boolean enableAction) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            try {
                String path = dataModel.path;
                if (path != null && !path.isEmpty()) {
                    Glide.with(activity)
                            .load(dataModel
                                    .getPath())
                            .placeholder(R.drawable.placeholder)
                            .override(300, 300)
                            .into(image_view_album_image);
                    if (dataModel.isImage) {
                        rel_play.setVisibility(View.GONE);
                    } else {
                        rel_play.setVisibility(View.VISIBLE);
                    }
                    // Both visibility states are set on every bind, because a recycled holder
                    // still carries the check mark of the row it showed before.
                    if (selectedDataModels.contains(dataModel)) {
                        image_selector.setVisibility(View.VISIBLE);
                    } else {
                        image_selector.setVisibility(View.GONE);
                    }
                    if (!enableAction) {
                        // This listener is set again on every bind and replaces any long-press
                        // listener set earlier on itemView; its toggle logic matches the
                        // constructor's.
                        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                                    return true;
                                }
                                if (selectedDataModels.contains(mediaList.get(getAdapterPosition()))) {
                                    selectedDataModels.remove(mediaList.get(getAdapterPosition()));
                                    image_selector.setVisibility(View.GONE);
                                } else if (selectedDataModels.size() <= Constants.SELECT_ITEM_MAX - 1) {
                                    selectedDataModels.add(mediaList.get(getAdapterPosition()));
                                    image_selector.setVisibility(View.VISIBLE);
                                } else {
                                    App.showMaximumDialog(activity);
                                }
                                onItemClickListener.onLongClickItem(getAdapterPosition());
                                return true;
                            }
                        });
                    }
                    // A bound row with a path stops here; only rows with no path or that fail
                    // continue below.
                    return;
                } else {
                    // A null or empty path shows the no-photos drawable instead of a thumbnail.
                    image_view_album_image.setImageResource(R.drawable.nophotos);
                }
            } catch (Exception e) {
                String message = e.getMessage();
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("msg", e.getMessage());
            }
            boolean isImage2 = dataModel.isImage;
            boolean showThumbName = settingPreference.getBoolean(Constants.Key_enable_thumb_name, false);
            boolean contains = selectedDataModels.contains(dataModel);
        }
    }
}
