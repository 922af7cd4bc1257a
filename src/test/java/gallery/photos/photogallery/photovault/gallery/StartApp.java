package gallery.photos.photogallery.photovault.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.SelectLanguageActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.SplashScreenActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this host (README): {@code mvn -q test -Dtest=StartApp -Dmedia=FOLDER}. Grants the storage
 * permissions, copies FOLDER (each subfolder an album) into the emulated external storage, registers the
 * MediaStore stand-in, launches the launcher activity, follows the activities it starts to the main screen (taking
 * the first-run pages with their Next buttons, as a user would), then prints the texts the main screen shows and
 * saves a picture of it as target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.device();
        String media = System.getProperty("media");
        if (media != null) {
            // FOLDER must be an existing folder, or listFiles gives null and the loop throws. Only
            // its subfolders are copied; loose files at its top level are left out.
            for (File album : new File(media).listFiles(File::isDirectory)) {
                FileUtils.copyDirectory(album, new File(Environment.getExternalStorageDirectory(), album.getName()));
            }
        }
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Host.settle();
        while (!(activity instanceof MainActivity)) {
            // The language page's Next button has the id iv_next; the other first-run pages use
            // next.
            View next = activity.findViewById(activity instanceof SelectLanguageActivity ? R.id.iv_next : R.id.next);
            // Clicks until the button hides or the activity finishes, so a page that needs several
            // Next taps is walked through.
            while (next != null && next.isShown() && !activity.isFinishing()) {
                next.performClick();
                Host.settle();
            }
            Activity started = Host.follow(activity);
            // If nothing was started, the loop stops there, and the screen printed below may not
            // be MainActivity.
            if (started == null) {
                break;
            }
            System.out.println("started: " + started.getClass().getSimpleName());
            activity = started;
        }
        Host.settle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (String text : Host.texts(activity)) {
            System.out.println("  " + text);
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so a window that has not been laid out
        // still gets a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must exist first.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start-main.png");
    }
}
