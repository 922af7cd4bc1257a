/*
 * A singleton Glide TransitionFactory that passes each build request, with the data source and
 * Glide's first-resource flag, straight to DemoGlideHelper.TRANSITION_FACTORY and returns its
 * transition.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class TransitionFactory1 implements TransitionFactory {
    public static final TransitionFactory1 INSTANCE = new TransitionFactory1();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private TransitionFactory1() {
    }

    @Override // com.bumptech.glide.request.transition.TransitionFactory
    public final Transition build(DataSource dataSource, boolean z) {
        return DemoGlideHelper.TRANSITION_FACTORY.build(dataSource, z);
    }
}
