/*
 * Each row is bound to a ScanDuplicate held in the shared group list, and the check box writes
 * straight to that object. DuplicateDataActivity therefore sees the current choices when it
 * collects files to delete. The box is set from the object on every bind, so a recycled row never
 * shows another file's state.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

/**
 * The files of one duplicate group: thumbnail, name and a check box that marks the file for
 * deletion.
 */
public class ScanItemecyclerAdapter extends RecyclerView.Adapter<ScanItemecyclerAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<ScanDuplicate> arrayList;

    public ScanItemecyclerAdapter(Context context, ArrayList<ScanDuplicate> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.duplicate_scan_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final ScanDuplicate scanDuplicate = arrayList.get(position);

        Glide.with(context).load(scanDuplicate.getFile()).placeholder(R.drawable.placeholder).into(holder.image);
        holder.txt_name.setText(scanDuplicate.getFile().getName());
        // Set on every bind, because recycled holders keep the last file's state.
        holder.checkbox.setChecked(scanDuplicate.isChecked());
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // during binding never writes back to the object.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the box has already toggled, so its new
                // state is copied to the object.
                scanDuplicate.setChecked(holder.checkbox.isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row flips the object first, then mirrors it on the box.
                scanDuplicate.setChecked(!scanDuplicate.isChecked());
                holder.checkbox.setChecked(scanDuplicate.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView txt_name;
        CheckBox checkbox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            txt_name = itemView.findViewById(R.id.txt_name);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
