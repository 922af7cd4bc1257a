/*
 * Supplies a list or grid widget with one image cell per element of the given list. Each element's
 * image path is loaded into the cell through Glide with center cropping.
 */
package gallery.photos.photogallery.photovault.gallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class albumSubImageFolderAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    ArrayList<Object> imageList;
    int size;

    public class ViewHolder {
        ImageView image_view_image_select;

    }

    /**
     * The list is kept by reference, so changes made to it show up on the next refresh; the
     * activity is stored as the context used for inflating and for Glide.
     */
    public albumSubImageFolderAdapter(Activity context, ArrayList<Object> arrayList) {
        this.context = context;
        this.imageList = arrayList;
    }

    public int getCount() {
        return this.imageList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the element at that position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public void setLayoutParams(int i) {
        this.size = i;
    }

    /**
     * Inflates a new cell on every call instead of reusing the passed-in view. The element at
     * position i must be a photomedia, otherwise the cast throws ClassCastException.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.galleryfolder_image_item, viewGroup, false);

        viewHolder.image_view_image_select = inflate.findViewById(R.id.image_view_image_select);


        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(context)
                .load(((photomedia) imageList.get(i)).getImagesPath())
                .apply(options)
                .into(viewHolder.image_view_image_select);
        return inflate;
    }

}
