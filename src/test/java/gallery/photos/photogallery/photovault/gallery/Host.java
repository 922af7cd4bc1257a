package gallery.photos.photogallery.photovault.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import mediastore.MediaStoreStandIn;

/**
 * The host's part for the start class and the tests: the device's permissions and MediaStore, media files on the
 * emulated storage, following the activities the app starts, and the user's answer to a system consent screen.
 */
public final class Host {

    private Host() {
    }

    /**
     * One external storage folder for the whole run (paths such as CommonPaths are fixed when their class loads,
     * as on a device); each test starts with it empty.
     */
    private static File storage;

    /** Mounts an empty external storage, grants the storage permissions and registers the MediaStore stand-in. */
    public static void device() throws IOException {
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("gallery-storage").toFile();
        }
        // cleanDirectory keeps the folder itself, so paths fixed at class load stay valid.
        org.apache.commons.io.FileUtils.cleanDirectory(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // As on a device, the public folders (Pictures, DCIM, ...) lie in external storage (Robolectric keeps them apart).
        ReflectionHelpers.setStaticField(ShadowEnvironment.class, "EXTERNAL_FILES_DIR", storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        // Registered under the authority "media", so MediaStore queries reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * A photo (a real PNG of noise, whatever its extension) or, for .mp4, a video file whose header gives
     * {@code seed} seconds of duration, in the album folder {@code album} of external storage. Equal seeds give
     * equal content.
     */
    public static File media(String album, String name, int seed) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.endsWith(".mp4") ? mp4(seed) : png(seed));
        }
        return file;
    }

    private static byte[] png(int seed) throws IOException {
        int w = 32, h = 32;
        // One filter byte plus 3 bytes per pixel for each of 32 rows: 32 × 97 = 3,104 bytes.
        byte[] raw = new byte[h * (1 + w * 3)];
        new Random(seed).nextBytes(raw);
        for (int y = 0; y < h; y++) {
            // Filter type 0 on every row, so the random bytes are taken as pixels unchanged.
            raw[y * (1 + w * 3)] = 0;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        // Random bytes do not compress; the 64 spare bytes let one deflate call hold the whole
        // stream.
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        // Bit depth 8, colour type 2 (RGB), default compression and filter, no interlace.
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        // The CRC covers type and data but not the length, as PNG requires.
        out.writeInt((int) crc.getValue());
    }

    private static byte[] mp4(int seconds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        // moov is 8 bytes plus the mvhd box, itself 8 plus a 100-byte body: five 4-byte fields and
        // 80 zero bytes.
        out.writeInt(8 + 8 + 100);
        out.writeBytes("moov");
        out.writeInt(8 + 100);
        out.writeBytes("mvhd");
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        // Timescale 1000 makes the duration below milliseconds: seed 3 gives 3,000.
        out.writeInt(1000);
        out.writeInt(seconds * 1000);
        out.write(new byte[80]);
        // 2,048 random bytes seeded by seconds, so equal seeds give equal files; no track points
        // at them.
        out.writeInt(8 + 2048);
        out.writeBytes("mdat");
        byte[] payload = new byte[2048];
        new Random(seconds).nextBytes(payload);
        out.write(payload);
        return bytes.toByteArray();
    }

    /** Lets the app's background threads finish and runs what they posted to the main thread. */
    public static void settle() {
        // About a second of real time in 25 ms rounds for background threads, idling the main
        // looper between them; the last idle runs what the final round posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} started last, as the system would, or returns null if none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // Starts made through the application context are recorded on the application, not the
            // activity.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Null too for an intent with no component, such as a chooser, which cannot be built as an
        // activity.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /**
     * The user accepts the system consent screen that {@code activity} opened last (a MediaStore delete or write
     * request): the request is carried out and the activity gets RESULT_OK for its request code.
     */
    public static void approve(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Sending the request opened the consent screen: the next activity the application started.
        Intent consent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MediaStoreStandIn.approve(activity, consent);
        // Sent after the request is carried out, so the activity sees its result.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        settle();
    }

    /** The texts the window of {@code activity} shows now. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so its texts are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
