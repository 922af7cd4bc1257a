/*
 * Application subclass that stores itself in a static field during onCreate so that getInstance
 * can return it anywhere; the write and the read both hold the class lock. Before onCreate runs,
 * getInstance returns null.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Application;

public class MainAppClass extends Application {
    static MainAppClass galleryApp;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MainAppClass.class) {
            galleryApp = this;
        }
    }

    /**
     * Returns the instance that onCreate stored.
     */
    public static synchronized MainAppClass getInstance() {
        MainAppClass gallery;
        synchronized (MainAppClass.class) {
            gallery = galleryApp;
        }
        return gallery;
    }
}
