/*
 * Shows one card per album with a cover photo, a name and an item count, and filters the albums by
 * name as the user types. Two lists drive it: albumsSorted holds every album and
 * filteralbumsSorted holds the ones on screen, and both start as the same object. The Filter
 * writes mSearchText and the shown list, which onBindViewHolder then uses to highlight matches,
 * and publishResults switches FoldersFragment's static list and empty-state views. refreshData
 * refills the full list on the UI thread, while setUpdateMedia swaps only the shown list.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.AlbumEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.FilterListener;
import gallery.photos.photogallery.photovault.gallery.Folder.Interface.OnAlbumClickListerner;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntry;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Folder.SquareLayout;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ItemViewHolder> implements Filterable {
    Activity activity;

    /**
     * Every album; filtering reads this list, and refreshData refills it in place.
     */
    ArrayList<AlbumEntry> albumsSorted;
    /**
     * Albums currently displayed; bind positions and the list handed to OnAlbumClick refer to this
     * one.
     */
    ArrayList<AlbumEntry> filteralbumsSorted;

    OnAlbumClickListerner onAlbumClickListerner;

    /**
     * Lower-cased, trimmed query written by performFiltering and read at bind time for
     * highlighting; empty means no highlight.
     */
    private String mSearchText = "";
    public FilterListener filterListener;

    SpannableString spannableStringSearch = null;

    SettingPreference settingPreference;

    public FolderAdapter(Activity activity, ArrayList<AlbumEntry> albumsSorted, OnAlbumClickListerner onAlbumClickListerner) {
        this.activity = activity;
        this.albumsSorted = albumsSorted;
        this.filteralbumsSorted = albumsSorted;
        this.onAlbumClickListerner = onAlbumClickListerner;
        this.settingPreference = new SettingPreference(activity);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        AlbumEntry albumEntry = this.filteralbumsSorted.get(position);
        setPhotoGlide(position, holder);

        // A null bucket name is shown as Storage Folder.
        if (albumEntry.bucketName == null) {
            holder.folderName.setText("Storage Folder");
        } else {
            holder.folderName.setText(albumEntry.bucketName);
        }

        if (!(mSearchText == null || mSearchText.isEmpty())) {
            // Highlight every occurrence of the search text in the folder name
            spannableStringSearch = new SpannableString(albumEntry.bucketName);
            // Pattern.quote makes characters such as a dot or bracket in the query match
            // literally, and CASE_INSENSITIVE lets the lower-cased query hit mixed-case names. For
            // query cam and name My Camera, the span covers characters 3 to 6.
            Pattern p = Pattern.compile(Pattern.quote(mSearchText), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(albumEntry.bucketName);

            while (m.find()) {
                spannableStringSearch.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.green)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            if (spannableStringSearch != null) {
                holder.folderName.setText(spannableStringSearch);
            } else {
                holder.folderName.setText(albumEntry.bucketName);
            }
        }


        holder.imagecount.setText(albumEntry.photos.size() + " items");

        // Both listeners capture the position from this bind. The tap passes the shown list along
        // with it, while the long press passes only the position.
        holder.rl_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlbumClickListerner.OnAlbumClick(position, filteralbumsSorted);
            }
        });

        holder.rl_folder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onAlbumClickListerner.onLongClickItem(position);
                return true;
            }
        });
    }

    /**
     * Sorts the album's own photo list in place by dateTaken ascending and then reverses it, so
     * index 0 is the newest photo and becomes the cover. Anything else holding that list sees the
     * new order. Nothing loads when the activity is null or finishing.
     */
    private void setPhotoGlide(int position, ItemViewHolder holder) {
        if (!(activity == null || activity.isFinishing())) {

            ArrayList<PhotoEntry> photoEntries = this.filteralbumsSorted.get(position).photos;
            Collections.sort(photoEntries, new Comparator<PhotoEntry>() {
                public int compare(PhotoEntry o1, PhotoEntry o2) {
                    return Long.compare(o1.dateTaken, o2.dateTaken);
                }
            });
            Collections.reverse(photoEntries);


            Glide.with(activity).load(photoEntries.get(0).path).transition(DrawableTransitionOptions.withCrossFade()).into(holder.folderPic);
        }
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as zero rows.
        ArrayList<AlbumEntry> albumEntries = this.filteralbumsSorted;
        return albumEntries == null ? 0 : albumEntries.size();
    }

    /**
     * Changes only the shown list. albumsSorted keeps its contents, so the next filter still
     * searches the full set.
     */
    public void setUpdateMedia(ArrayList<AlbumEntry> albums) {
        this.filteralbumsSorted = albums;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView folderPic;
        TextView folderName;
        TextView imagecount;
        CardView folderCard;
        SquareLayout fl_album_item;
        RelativeLayout rl_folder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.folderPic = itemView.findViewById(R.id.folderPic);
            this.folderName = itemView.findViewById(R.id.folderName);
            this.imagecount = itemView.findViewById(R.id.imagecount);
            this.folderCard = itemView.findViewById(R.id.folderCard);
            this.fl_album_item = itemView.findViewById(R.id.fl_album_item);
            this.rl_folder = itemView.findViewById(R.id.rl_folder);
        }
    }

    /**
     * Each call returns a new Filter, but all of them share this adapter's fields, so a later
     * query overwrites mSearchText for every row bound after it.
     */
    public Filter getFilter() {
        return new Filter() {
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                mSearchText = charSequence.toString().toLowerCase().trim();
                // This runs on the filter's worker thread, so the shown list is only built here
                // and publishResults hands it over. An empty query shows the full list again and
                // reloads albums through FoldersFragment.
                ArrayList<AlbumEntry> filteredList = new ArrayList<>();
                if (mSearchText.isEmpty()) {
                    filteredList = albumsSorted;
                    MainActivity.settingUpdate = false;

                    FoldersFragment.GetAllAlbums(activity);


                } else {
                    for (AlbumEntry album : albumsSorted) {
                        // Matching is a substring test on the lower-cased, trimmed name: query Cam
                        // with spaces around it becomes cam and matches My Camera. Albums with no
                        // name never match.
                        if (album.bucketName != null && album.bucketName.toLowerCase().trim().contains(mSearchText)) {
                            filteredList.add(album);
                        }
                    }
                }
                Filter.FilterResults results = new Filter.FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            // Runs on the UI thread. It adopts the result list and, when that list is empty, shows
            // the no-results image and text in place of the list.
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                filteralbumsSorted = (ArrayList) filterResults.values;
                if (filteralbumsSorted.isEmpty()) {
                    FoldersFragment.folder_recyclerview.setVisibility(View.GONE);
                    FoldersFragment.img_no_found.setVisibility(View.VISIBLE);
                    FoldersFragment.txt_sorry.setVisibility(View.VISIBLE);
                } else {
                    FoldersFragment.folder_recyclerview.setVisibility(View.VISIBLE);
                    FoldersFragment.img_no_found.setVisibility(View.GONE);
                    FoldersFragment.txt_sorry.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        };
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Replaces the full list in place, so a filtered list that shares it changes as well; the
     * replacement and the notify are posted to the UI thread so this can be called from other
     * threads.
     */
    public void refreshData(final ArrayList<AlbumEntry> albums) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Passing albumsSorted itself would leave it empty, because clear runs before
                // addAll.
                albumsSorted.clear();
                albumsSorted.addAll(albums);
                try {
                    FolderAdapter.this.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.d("MomentDataService", "con filterNewData error-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
