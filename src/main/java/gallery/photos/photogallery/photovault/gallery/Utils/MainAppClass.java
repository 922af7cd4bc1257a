package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Application;

/**
 * Application subclass with a static holder for the instance.
 */
public class MainAppClass extends Application {
    static MainAppClass galleryApp;
    /**
     * galleryApp is never assigned in this class, so this returns null unless it is set elsewhere.
     */
    public static synchronized MainAppClass getInstance() {
        MainAppClass gallery;
        synchronized (MainAppClass.class) {
            gallery = galleryApp;
        }
        return gallery;
    }
}
