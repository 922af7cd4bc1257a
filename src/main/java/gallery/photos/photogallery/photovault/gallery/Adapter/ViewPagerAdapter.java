package gallery.photos.photogallery.photovault.gallery.Adapter;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Interface.SingleListener;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

/**
 * Full-screen pages of the viewer, one per photomedia of the list; a video page shows a play mark
 * over its frame. A tap on a page is passed to the SingleListener.
 */
public class ViewPagerAdapter extends PagerAdapter {

    Activity activity;
    /**
     * Every item must be a photomedia, because instantiateItem casts each one.
     */
    ArrayList<Object> imagesList;
    SingleListener singleListener;

    public ViewPagerAdapter(Activity activity, ArrayList<Object> imagesList) {
        this.activity = activity;
        this.imagesList = imagesList;
    }

    public void setItemClickCallback(SingleListener singleListener) {
        this.singleListener = singleListener;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.image_full_screen, container, false);
        ImageView image = view.findViewById(R.id.image);
        ImageView iv_play = view.findViewById(R.id.iv_play);

        final photomedia media = (photomedia) imagesList.get(position);
        Glide.with(activity).load(media.getImagesPath()).placeholder(R.drawable.placeholder).into(image);

        if (isVideo(media)) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleListener != null) {
                    // position is the index when the page was built. getItemPosition forces a
                    // rebuild after list changes, so it stays current.
                    singleListener.onSingleCallback(media, position, media.getImagesPath(), v);
                }
            }
        });

        // The page is added here, as PagerAdapter requires, and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The viewer removes and renames items in its list and then calls notifyDataSetChanged, so
     * every page is built again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * The media type when the list carries one (3 is a video), otherwise the file extension, as
     * the viewer itself decides.
     */
    private boolean isVideo(photomedia media) {
        // A type of 0 means none was set, and the extension decides instead.
        if (media.getImagesType() != 0) {
            return media.getImagesType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        String path = media.getImagesPath().toLowerCase();
        // Only these four image extensions count as photos. Any other extension, or none, shows
        // the play mark.
        return !(path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif"));
    }
}
