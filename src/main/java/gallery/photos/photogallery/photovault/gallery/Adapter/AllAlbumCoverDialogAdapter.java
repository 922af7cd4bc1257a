/*
 * Supplies album rows to a list or grid dialog. Each row shows a folder name, the number of its
 * paths in parentheses and a center-cropped cover thumbnail loaded with Glide. The three
 * constructors differ only in the declared context type, and each stores the context and the
 * caller's list as given. getView inflates a fresh row on every call, and the ViewHolder is filled
 * and dropped within that call.
 */
package gallery.photos.photogallery.photovault.gallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gallery.photos.photogallery.photovault.gallery.Folder.SquareLayout;
import gallery.photos.photogallery.photovault.gallery.MainActivity.AlbumAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Model.DialogAlbumModel;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class AllAlbumCoverDialogAdapter extends BaseAdapter {
    int size;
    ArrayList<DialogAlbumModel> arrayList;
    Context context;

    /**
     * The raw list is assigned unchecked, so every element must be a DialogAlbumModel, or getView
     * fails when it reads the model's fields.
     */
    public AllAlbumCoverDialogAdapter(Activity context, ArrayList imagesFolderList) {
        this.context = context;
        this.arrayList = imagesFolderList;
    }

    public AllAlbumCoverDialogAdapter(AlbumAllImageActivity context, ArrayList<DialogAlbumModel> imagesFolderList) {
        this.context = context;
        this.arrayList = imagesFolderList;
    }

    public AllAlbumCoverDialogAdapter(FragmentActivity context, ArrayList<DialogAlbumModel> imageDataList) {
        this.context = context;
        this.arrayList = imageDataList;
    }


    /**
     * The list must be non-null. No constructor copies or checks it.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the model, so callers of getItem
     * receive an index.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * The recycled view argument is ignored and a new row is inflated each time. A folder whose
     * pathlist holds 12 entries shows "(12)" as its size text.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.galelryfolder_item, viewGroup, false);
        holder.text_view_album_name = inflate.findViewById(R.id.text_view_album_name);
        holder.squareLayout = inflate.findViewById(R.id.squareLayout);
        holder.image_view_album_image = inflate.findViewById(R.id.image_view_album_image);
        holder.text_view_album_size = inflate.findViewById(R.id.text_view_album_size);
        holder.text_view_album_name.setText(arrayList.get(position).foldername);
        holder.text_view_album_size.setText("(" + arrayList.get(position).pathlist.size() + ")");
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The cover is center-cropped to fill the image view, and the load is tied to the
        // adapter's stored context.
        Glide.with(context).load(arrayList.get(position).coverThumb).apply(options).into(holder.image_view_album_image);
        return inflate;
    }

    public class ViewHolder {
        ImageView image_view_album_image;
        SquareLayout squareLayout;
        TextView text_view_album_name, text_view_album_size;


    }


}
