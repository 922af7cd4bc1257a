/*
 * Binds a list of media items into grid cells: each item is cast to photomedia, its image loaded
 * with Glide using centre crop, and a selection overlay shown when it is marked selected. Taps,
 * long presses and more-button presses pass the list, position and view to an OnClickHideListener
 * set through setItemClickCallback. removeitem and removeitemsingle edit the list in place and
 * post a refresh to the UI thread. Static helpers test file extensions and turn a volume-relative
 * id into a /storage path.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;
import java.util.List;

public class LockImageAdapter extends RecyclerView.Adapter<LockImageAdapter.MyViewHolder> {

    Typeface typeface;
    Context context;
    ArrayList<Object> arrayList;
    Activity activity;
    /**
     * Receives the adapter's list and the clicked position on every click; it stays null until
     * setItemClickCallback is called.
     */
    OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener;
    int size;
    static final String TAG = "ImagePrivateAdapter";




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same galprivate_delete_item layout; the viewType argument
        // is not consulted.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.galprivate_delete_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Caches the cell's views once per holder and hides rel_option at creation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView hide_photo_row_image;
        RelativeLayout view_alpha, rel_option,albumViewLayout;
        ImageView btnMoreDetails;
        TextView text_view_album_name, text_view_album_size;

        public MyViewHolder(View view) {
            super(view);
            hide_photo_row_image = view.findViewById(R.id.hide_photo_row_image);
            view_alpha = view.findViewById(R.id.view_alpha);
            albumViewLayout = view.findViewById(R.id.albumViewLayout);
            rel_option = view.findViewById(R.id.rel_option);
            rel_option.setVisibility(View.GONE);
            text_view_album_name = view.findViewById(R.id.text_view_album_name);
            text_view_album_size = view.findViewById(R.id.text_view_album_size);
            btnMoreDetails = view.findViewById(R.id.btnMoreDetails);

        }


    }


    /**
     * Every item is cast to photomedia here, so the list must hold only photomedia when rows are
     * bound. Each listener captures the bound position, and the listeners are replaced whenever
     * the row is rebound.
     */
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        if (((photomedia) arrayList.get(position)).isImageSelected()) {
            myViewHolder.view_alpha.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.view_alpha.setVisibility(View.GONE);
        }
        Log.e("imageprivateactivity", "get path --: " + ((photomedia) arrayList.get(position)).getImagesPath());
        try {
            RequestOptions options = new RequestOptions();
            options.centerCrop();

            Glide.with(context)
                    .load(((photomedia) arrayList.get(position)).getImagesPath())
                    .apply(options)
                    .into(myViewHolder.hide_photo_row_image);
        } catch (Exception e) {
            Log.e("imageprivateactivity", "getView Size: " + e.getMessage());
        }


        // This handler passes true as the flag while btnMoreDetails passes false, which lets the
        // listener tell the two sources apart; a missing callback is only logged.
        myViewHolder.rel_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickHideListener != null) {
                    onClickHideListener.onClickMoreListener(arrayList, position, view, true);
                } else {
                    Log.e(TAG, "onClick: ");
                }
            }
        });


        // A tap passes false; the try block catches any exception from the call, including the one
        // raised when no callback is set.
        myViewHolder.hide_photo_row_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    onClickHideListener.onClickListener(arrayList, position, false, view);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Returning true consumes the long press so no tap follows it; unlike the tap handler,
        // this call has no guard, so the callback must be set first.
        myViewHolder.hide_photo_row_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d("privateImagefrag", "----onLongClick adapter-----");
                onClickHideListener.onLongClickListener(arrayList, position, false, view);
                return true;
            }
        });


        myViewHolder.albumViewLayout.setVisibility(View.GONE);
        myViewHolder.btnMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickHideListener.onClickMoreListener(arrayList, position, view, false);
            }
        });


    }

    @Override
    public long getItemId(int id) {
        return id;
    }


    public LockImageAdapter(Activity myActivity, Context myctx, ArrayList<Object> user_data) {
        this.context = myctx;
        this.arrayList = user_data;
        this.activity = myActivity;
    }


    /**
     * Keeps the passed list reference without copying it, so later removeitem calls change the
     * caller's list as well.
     */
    public void refreshData(ArrayList<Object> data) {
        this.arrayList = data;
        notifyDataSetChanged();

    }

    /**
     * Returns 1 for photomedia, 0 for String and -1 for anything else; onCreateViewHolder ignores
     * the result.
     */
    @Override
    public int getItemViewType(int position) {

        if (arrayList.get(position) instanceof photomedia) {
            return 1;
        }
        if (arrayList.get(position) instanceof String) {
            return 0;
        }
        return -1;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * After this call getItemCount and binding hit null fields, so it must only be used once the
     * RecyclerView no longer uses the adapter.
     */
    public void releaseResources() {
        arrayList = null;
        context = null;
        activity = null;


    }


    /**
     * Takes the text after the last '.' and compares it case-insensitively with "hf", e.g.
     * "a/b.HF" gives true. With no '.', lastIndexOf gives -1 and the whole path is compared
     * instead.
     */
    public static boolean CheckHideFile(String path) {

        String ext = "";
        boolean exists = false;
        try {
            ext = path.substring(path.lastIndexOf(".") + 1, path.length());
            if (ext == null)
                return exists;
            if (ext.equalsIgnoreCase("hf")) {
                exists = true;
            } else {
                exists = false;
            }
        } catch (StringIndexOutOfBoundsException s) {
            s.printStackTrace();
        }
        return exists;
    }

    /**
     * Takes the extension the same way and stops at the first match in PHOTO_PATTERN, ignoring
     * case, e.g. "x.JPG" matches "jpg" and gives true while "x.webp" gives false.
     */
    public static boolean CheckPhoto(String path) {

        String ext = "";
        boolean exists = false;
        try {
            ext = path.substring(path.lastIndexOf(".") + 1, path.length());
            if (ext == null)
                return exists;

            for (String photo_pattern : PHOTO_PATTERN) {
                if (ext.equalsIgnoreCase(photo_pattern)) {
                    exists = true;
                    break;
                } else
                    exists = false;
            }
        } catch (StringIndexOutOfBoundsException s) {
            s.printStackTrace();
        }

        return exists;
    }

    /**
     * Built once when the class is initialised, so the check methods can use it right away.
     */
    public static final List<String> PHOTO_PATTERN = GetImagePattern();

    private static List<String> GetImagePattern() {
        List<String> PHOTO_PATTERN = new ArrayList<String>();
        PHOTO_PATTERN.add("jpeg");
        PHOTO_PATTERN.add("jpg");
        PHOTO_PATTERN.add("png");
        PHOTO_PATTERN.add("gif");
        PHOTO_PATTERN.add("bmp");
        return PHOTO_PATTERN;
    }

    /**
     * Takes a raw OnClickHideListener, so no generic type check is made when it is assigned.
     */
    public void setItemClickCallback(OnClickHideListener OnClickHideListener) {
        this.onClickHideListener = OnClickHideListener;

    }


    /**
     * removeAll drops every element equal to one in the given list; only the refresh is posted to
     * the UI thread, while the list is changed on the calling thread.
     */
    public void removeitem(ArrayList<Object> arrayListremove) {
        arrayList.removeAll(arrayListremove);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes entries whose image path equals album_path, then posts the refresh to the UI thread.
     */
    public void removeitemsingle(String album_path) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((photomedia) arrayList.get(i)).getImagesPath().equals(album_path)) {
                arrayList.remove(i);
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    private static class ViewHolder {

    }

    /**
     * Example: after the first five characters are dropped, "primary:DCIM/a.jpg" builds
     * "/storage/primary/DCIM/a.jpg", which becomes "/storage/emulated/0/DCIM/a.jpg".
     * "1234-ABCD:Pictures/b.png" stays "/storage/1234-ABCD/Pictures/b.png". The input needs at
     * least five characters.
     */
    public static String GetFullPath(String pathFilePath) {
        // Turns a "<volume>:<relative path>" id (after a 5-char prefix) into a /storage path

        pathFilePath = pathFilePath.substring(5);
        StringBuilder stringBuilder = new StringBuilder("/storage");

        int i = 0;
        while (true) {
            if (i >= pathFilePath.length()) {
                // no ':' found, the whole id is already copied
                break;
            }
            // The first ':' is replaced by '/' and skipped, and the for loop below copies the rest
            // unchanged.
            if (pathFilePath.charAt(i) == ':') {
                i++;
                stringBuilder.append('/');
                break;
            }
            stringBuilder.append(pathFilePath.charAt(i));
            i++;
        }
        for (; i < pathFilePath.length(); i++) {
            stringBuilder.append(pathFilePath.charAt(i));
        }
        String fullPath = "";
        // Characters 9 to 15 follow "/storage/", so this reads the volume name; the builder must
        // hold at least 16 characters or substring throws.
        if (stringBuilder.substring(9, 16).equalsIgnoreCase("primary")) {
            fullPath = stringBuilder.substring(0, 8) + "/emulated/0/" + stringBuilder.substring(17);
        } else {
            fullPath = stringBuilder.toString();
        }
        return fullPath;
    }

}
