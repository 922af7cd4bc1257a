/*
 * Supplies album rows to a list or grid from a list of DialogAlbumModel entries. Each row shows
 * the folder name, the number of paths in parentheses and a center-cropped cover image loaded with
 * Glide. Both constructors store the context used for inflation and Glide, plus the caller's own
 * list, which getCount and getView then read by position.
 */
package gallery.photos.photogallery.photovault.gallery.Fragment;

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

public class AllAlbumDialogAdapter extends BaseAdapter {
    ArrayList<DialogAlbumModel> arrayList;
    Context context;
    int size;

    public AllAlbumDialogAdapter(AlbumAllImageActivity dialogAlbum, ArrayList<DialogAlbumModel> arrayListFolder) {
        context = dialogAlbum;
        arrayList = arrayListFolder;
    }

    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the album model, so code that needs the album
     * has to index the list it passed in.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public void setLayoutParams(int i) {
        size = i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // The row is not attached here because the adapter view adds the returned row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_album, viewGroup, false);
        viewHolder.text_view_album_name = inflate.findViewById(R.id.text_view_album_name);
        viewHolder.image_view_album_image = inflate.findViewById(R.id.image_view_album_image);
        viewHolder.squareLayout = inflate.findViewById(R.id.squareLayout);
        viewHolder.text_view_album_size = inflate.findViewById(R.id.text_view_album_size);
        viewHolder.text_view_album_name.setText(arrayList.get(i).foldername);
        // Puts the album's path count in parentheses, so a pathlist of 12 entries shows "(12)".
        viewHolder.text_view_album_size.setText("(" + arrayList.get(i).pathlist.size() + ")");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // Glide loads coverThumb asynchronously and center-crops it to fill the square image view.
        Glide.with(context).load(arrayList.get(i).coverThumb).apply(requestOptions).into(viewHolder.image_view_album_image);
        return inflate;
    }

    /**
     * Same setup as the other constructor, for callers that hold a FragmentActivity instead.
     */
    public AllAlbumDialogAdapter(FragmentActivity activity, ArrayList<DialogAlbumModel> arrayListFolder) {
        context=activity;
        arrayList=arrayListFolder;

    }

    /**
     * Groups the four views looked up from item_album for a single row.
     */
    public class ViewHolder {
        ImageView image_view_album_image;
        SquareLayout squareLayout;
        TextView text_view_album_name, text_view_album_size;

        ViewHolder() {
        }
    }
}
