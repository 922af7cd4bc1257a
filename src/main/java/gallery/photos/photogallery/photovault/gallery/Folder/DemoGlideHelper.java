/*
 * Wraps Glide loads used for full-size image viewing and editing, plus a fade-in transition and a
 * way to cancel a load and blank an ImageView. Each load sizes the request from the screen height
 * and keeps the view's current drawable as the placeholder. It also runs a thumbnail request for
 * the same file with the same options and reports the outcome through a LoadingListener. The
 * listener wrapper only forwards events, so Glide itself still places the result or the error into
 * the view.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class DemoGlideHelper {

    public interface LoadingListener {
        void onSuccess();
        void onError();
    }

    /**
     * Adapts the app's LoadingListener to Glide's RequestListener; a null listener is allowed and
     * simply receives nothing.
     */
    public static class RequestListenerWrapper<T> implements RequestListener<T> {

        @Nullable
        private final LoadingListener listener;

        RequestListenerWrapper(@Nullable LoadingListener listener) {
            this.listener = listener;
        }

        /**
         * Returning false in both callbacks keeps Glide's default handling, so the target still
         * receives the resource or the error drawable.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<T> target,
                                    boolean isFirstResource) {
            if (listener == null) {
                return false;
            }

            listener.onError();
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target,
                                       DataSource dataSource, boolean isFirstResource) {
            if (listener == null) {
                return false;
            }

            listener.onSuccess();
            return false;
        }
    }

    /**
     * Only images fetched from a remote source fade in; local or cached data appears without
     * animation.
     */
    static final TransitionFactory<Drawable> TRANSITION_FACTORY =
            (dataSource, isFirstResource) ->
                    dataSource == DataSource.REMOTE ? DemoGlideHelper.TRANSITION : NoTransition.get();

    /**
     * Fades from alpha 0 to 1 and returns false so that Glide still sets the drawable on the view.
     * Views that are not ImageViews, or that already show a drawable, are left as they are.
     */
    static final Transition<Drawable> TRANSITION = (data, adapter) -> {
        if (!(adapter.getView() instanceof ImageView)) {
            return false;
        }
        ImageView view = (ImageView) adapter.getView();
        if (view.getDrawable() != null) {
            // Don't transition ImageViews that already have a drawable.
            return false;
        }
        view.setAlpha(0f);
        ViewPropertyAnimator animator = view.animate();
        animator.alpha(1f);
        return false;
    };

    private DemoGlideHelper() {
    }


    public static void loadImageForEdit(Activity activity, DataModel dataModel, ImageView imageView, LoadingListener loadingListener) {

        // The target size is 80 percent of the display height, so on a 2000-pixel-tall screen
        // height is 1600. override with a single value requests that size for both width and
        // height. dontTransform skips fit or crop, so the image keeps its aspect ratio within that
        // box.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = (int) (size.y*0.80);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(height).dontTransform().dontAnimate();
        // Using the current drawable as the placeholder keeps the previous image visible until the
        // new one arrives, instead of flashing empty.
        Glide.with(imageView)
                .load(dataModel.path)
                .apply(new RequestOptions().apply(requestOptions).placeholder(imageView.getDrawable()))
                .thumbnail(Glide.with(imageView).load(dataModel.path).apply(requestOptions))
                .listener(new RequestListenerWrapper<>(loadingListener))
                .into(imageView);
    }
    /**
     * Follows the same steps as the DataModel overload, taking the path from the given entry.
     */
    public static void loadImageForEdit(Activity activity, PhotoEntryDate dataModel, ImageView imageView, LoadingListener loadingListener) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = (int) (size.y*0.80);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(height).dontTransform().dontAnimate();
        Glide.with(imageView)
                .load(dataModel.path)
                .apply(new RequestOptions().apply(requestOptions).placeholder(imageView.getDrawable()))
                .thumbnail(Glide.with(imageView).load(dataModel.path).apply(requestOptions))
                .listener(new RequestListenerWrapper<>(loadingListener))
                .into(imageView);
    }


    public static void loadImageForEdit(Activity activity,String  path, ImageView imageView, LoadingListener loadingListener) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = (int) (size.y*0.80);
        RequestOptions requestOptions = new RequestOptions();
        // Unlike the two overloads above, this one omits dontAnimate, so Glide's default
        // appearance animation can run.
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(height).dontTransform();
        Glide.with(imageView)
                .load(path)
                .apply(new RequestOptions().apply(requestOptions).placeholder(imageView.getDrawable()))
                .thumbnail(Glide.with(imageView).load(path).apply(requestOptions))
                .listener(new RequestListenerWrapper<>(loadingListener))
                .into(imageView);
    }


    public static boolean fadeInImage(
            Drawable resource, Transition.ViewAdapter adapter) {
        return TRANSITION.transition(resource, adapter);
    }

    public static Transition chooseTransition(
            DataSource dataSource, boolean isFirstResource) {
        return TRANSITION_FACTORY.build(dataSource, isFirstResource);
    }

    public interface LoadingBitmapListener {
        void onSuccess(@NonNull Bitmap bitmap);
        void onError();
    }

    /**
     * Cancels any pending request for the view before blanking it, so a late result cannot land
     * after the clear. Leaving the drawable null also lets TRANSITION fade in the next remote
     * load.
     */
    public static void clear(ImageView view) {
        Glide.with(view).clear(view);
        view.setImageDrawable(null);
    }

}
