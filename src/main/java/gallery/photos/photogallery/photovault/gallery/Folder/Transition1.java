/*
 * A singleton Glide Transition that casts the loaded resource to Drawable and hands it, with the
 * view adapter, to DemoGlideHelper.TRANSITION.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public class Transition1 implements Transition {
    public static final Transition1 INSTANCE = new Transition1();

    private Transition1() {
    }

    @Override // com.bumptech.glide.request.transition.Transition
    public final boolean transition(Object obj, Transition.ViewAdapter viewAdapter) {
        // The cast throws ClassCastException if Glide delivers a resource that is not a Drawable.
        return DemoGlideHelper.TRANSITION.transition((Drawable) obj, viewAdapter);
    }
}
