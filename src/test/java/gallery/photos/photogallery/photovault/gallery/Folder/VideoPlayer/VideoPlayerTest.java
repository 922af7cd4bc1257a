/*
 * Drives the video player screen end to end under Robolectric. setUp writes the real MP4, and each
 * test opens the player one of four ways: from an album grid, from the favourites grid, from the
 * main viewer, or directly on VideoPlayerActivity through the static MainActivity.videoListPlay.
 * The player view is kept in the shared field player. The helpers run the main looper forward so
 * playback time passes, send synthetic swipes to the player view, and read back position, play
 * flags, volume, brightness, orientation and control visibility. tearDown releases the player and
 * resets the static state so the next test does not inherit it.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.Player_VideoPlayer_Activity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FavoriteMediaActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Activity.VideoPlayerActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The video player, on album Family holding a photo (the newer file) and party.mp4: a real 10 min MP4 that ExoPlayer
 * extracts, loads and plays on its own clock (its A-law track has no codec under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * The clip written in setUp. Its path feeds the album intent's extra, the favourites entry and
     * the videoListPlay entry.
     */
    private File party;
    /**
     * The VideoPlayer view of the player opened last through open or pausedPlayer. tearDown calls
     * release on it, so each test has to leave it set.
     */
    private VideoPlayer player;

    @Before
    public void setUp() throws IOException {
        Host.device();
        // 600 s gives the 600 000 ms duration checked below. It also puts the clip in the
        // over-a-minute case, where a 180 px swipe is worth 15 s.
        party = video("Family", "party.mp4", 600);
        // Set a minute back so the photo written next sorts ahead of the video, which leaves the
        // video at grid index 1.
        party.setLastModified(System.currentTimeMillis() - 60_000L);
        Host.media("Family", "dinner.png", 3);
    }

    @After
    public void tearDown() {
        player.release();
        // These static fields outlive the activity and the test, so they are cleared here for the
        // next test.
        MainActivity.videoListPlay = null;
        VideoPlayer.isPlaying = false;
    }

    /**
     * An MP4 with {@code seconds} of silent 8 kHz mono A-law, which no renderer takes here, and an ID3 track with a tag
     * at 0 s and one a second before the end: the metadata renderer takes that track, so playback cannot end before the
     * clip does (with no renderer at all, ExoPlayer may end a clip whose duration it has not read yet).
     */
    private static File video(String album, String name, int seconds) throws IOException {
        // Sound sample count at 8000 per second: 4 800 000 for the 600 s clip.
        int n = 8000 * seconds;
        // One tag, written twice into mdat as the two metadata samples.
        byte[] tag = cat("ID3".getBytes(), new byte[]{3, 0, 0, 0, 0, 0, 13}, "PRIV".getBytes(), ints(3), new byte[2],
                "a\0b".getBytes());
        // The header is built twice. The first pass, with offset 0, only measures the header's
        // length, which does not depend on the offset because stco holds it in a fixed four bytes.
        // That length plus the 8-byte mdat header is where the first sample starts in the file.
        byte[] head = head(seconds, tag.length, head(seconds, tag.length, 0).length + 8);
        File file = new File(Environment.getExternalStorageDirectory(), album + "/" + name);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(head);
            // The mdat size counts its own 8-byte header, the two tags, and n two-byte sound
            // samples.
            out.writeInt(8 + 2 * tag.length + 2 * n);
            out.writeBytes("mdat");
            out.write(tag);
            out.write(tag);
            // Silence: 2 × n zero bytes, which is 9 600 000 for 600 s.
            out.write(new byte[2 * n]);
        }
        return file;
    }

    /** ftyp and moov of that MP4, its samples starting at offset {@code data}: the two tags, then the sound. */
    private static byte[] head(int seconds, int tag, int data) {
        int rate = 8000, n = rate * seconds;
        // Sound track, id 1. Its tkhd duration is in the movie timescale of 1000 per second. Its
        // media timescale equals the sample rate, with n samples, each one tick long and 2 bytes.
        // All of them sit in a single chunk that starts right after the two tags.
        byte[] sound = box("trak", box("tkhd", ints(7, 0, 0, 1, 0, seconds * 1000), new byte[60]),
                box("mdia", box("mdhd", ints(0, 0, 0, rate, n, 0)), box("hdlr", ints(0, 0), "soun".getBytes(),
                        new byte[13]), box("minf", box("stbl", box("stsd", ints(0, 1), box("alaw", new byte[7],
                                new byte[]{1}, new byte[8], ints(0x10010, 0, rate << 16))), // 1 channel, 16 bits; rate
                        box("stts", ints(0, 1, n, 1)), box("stsc", ints(0, 1, 1, n, 1)), box("stsz", ints(0, 2, n)),
                        box("stco", ints(0, 1, data + 2 * tag))))));
        // Metadata track, id 2, timescale 1000. It has two samples of the tag's size in one chunk
        // at offset data. The first lasts seconds × 1000 − 1000 ticks and the second 1000, so they
        // fall at 0 s and one second before the end.
        byte[] meta = box("trak", box("tkhd", ints(7, 0, 0, 2, 0, seconds * 1000), new byte[60]),
                box("mdia", box("mdhd", ints(0, 0, 0, 1000, seconds * 1000, 0)), box("hdlr", ints(0, 0),
                        "meta".getBytes(), new byte[13]), box("minf", box("stbl", box("stsd", ints(0, 1),
                                box("mett", new byte[7], new byte[]{1}, "\0application/id3\0".getBytes())),
                        box("stts", ints(0, 2, 1, seconds * 1000 - 1000, 1, 1000)), box("stsc", ints(0, 1, 1, 2, 1)),
                        box("stsz", ints(0, tag, 2)), box("stco", ints(0, 1, data))))));
        // ftyp comes first, then moov, whose mvhd gives the movie duration in milliseconds and
        // which holds both tracks.
        return cat(box("ftyp", "isom".getBytes(), ints(0x200)),
                box("moov", box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000), new byte[76]), sound, meta));
    }

    /**
     * An MP4 box: a 4-byte size that counts its own 8-byte header, then the type, then the
     * concatenated parts.
     */
    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(ints(8 + body.length), type.getBytes(), body);
    }

    private static byte[] ints(int... values) {
        // ByteBuffer writes big-endian by default, the byte order MP4 box fields use.
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Starts the player {@code from} opened and keeps its VideoPlayer view. */
    private Activity open(Activity from) throws ClassNotFoundException {
        // follow builds whichever activity from started last, so the same lookup serves both
        // player activities.
        Activity activity = Host.follow(from);
        player = activity.findViewById(R.id.videoPlayer);
        return activity;
    }

    /** On a grid screen (album or favourites): taps grid item {@code index}, then the full-screen page it opens. */
    private Activity tapVideo(Activity screen, int index) throws ClassNotFoundException {
        ((ViewGroup) screen.findViewById(R.id.all_media_rv)).getChildAt(index).performClick();
        // Settling lets the click's work finish so the full-screen pager exists before it is
        // searched.
        Host.settle();
        ViewPager pager = screen.findViewById(R.id.demo_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page whose left edge equals the pager's scroll offset is the one on screen;
            // clicking it starts the player.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        return open(screen);
    }

    /** Lets {@code ms} of playback time pass. */
    private void run(long ms) {
        // idleFor moves the main looper's clock ahead by ms and runs what falls due in that span.
        // settle then drains what background threads posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.settle();
    }

    /** Ready, set to play, and the position advances (the clip may have played to its end meanwhile). */
    private void assertPlays() {
        SimpleExoPlayer exo = player.simpleExoPlayer;
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        // Read before the wait so that a later, larger position proves the playback clock ran.
        long before = exo.getCurrentPosition();
        run(500);
        assertTrue(exo.getPlaybackState() == Player.STATE_READY || exo.getPlaybackState() == Player.STATE_ENDED);
        // ExoPlayer's own flag and the static VideoPlayer.isPlaying must both report playback as
        // on.
        assertTrue(exo.getPlayWhenReady() && VideoPlayer.isPlaying);
        assertTrue(exo.getCurrentPosition() > before);
    }

    /** A finger moving over the player from (x1, y1) to (x2, y2), in pixels (a seek shows at once as the position). */
    private void swipe(float x1, float y1, float x2, float y2) {
        View view = player.playerView;
        // All events share the down time t. The four moves reach the end point in even quarters 20
        // ms apart, and the up comes at t + 100. For example, from x 20 to 200 the moves land on
        // 65, 110, 155 and 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4,
                    y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private long position() {
        return player.simpleExoPlayer.getCurrentPosition();
    }

    @Test
    public void albumAndFavouritesTapOnAVideoPlaysIt() throws Exception {
        // The extras name the album folder and mark it as an album; colorPhoto is set to the
        // clip's path.
        Activity album = Robolectric.buildActivity(FolderAllImageActivity.class, new Intent()
                .putExtra("photos", "Family").putExtra("isAlbums", true).putExtra("colorPhoto", party.getPath()))
                .setup().get();
        Host.settle();
        Activity playing = tapVideo(album, 1);
        assertTrue(playing instanceof VideoPlayerActivity);
        assertEquals("party.mp4", player.getToolbar().getTitle());
        // 600 000 ms is the 10 minutes written in the mvhd and tkhd boxes.
        assertEquals(600_000, player.simpleExoPlayer.getDuration());
        assertPlays();
        // Released here because open overwrites the player field and tearDown releases only the
        // last player.
        player.release();

        photomedia media = new photomedia();
        media.setImagesPath(party.getPath());
        // Adding the clip to the favourites database is what makes the favourites screen list it,
        // at grid index 0.
        new FavMediaDatabase(album).addFavorite(media);
        Activity favourites = Robolectric.buildActivity(FavoriteMediaActivity.class).setup().get();
        Host.settle();
        assertEquals(VideoPlayerActivity.class, tapVideo(favourites, 0).getClass());
        assertEquals("party.mp4", player.getToolbar().getTitle());
        assertPlays();
    }

    @Test
    public void viewerPlayButtonPlaysTheVideoAndPlayPauseTogglesIt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.txt_allphotos).performClick();
        Host.settle();
        ViewGroup grid = main.findViewById(R.id.all_files_recyclerview);
        // Clicks the card of each item whose play badge shows, that is each video; setUp writes
        // only party.mp4.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View play = grid.getChildAt(i).findViewById(R.id.rel_play);
            if (play != null && play.getVisibility() == View.VISIBLE) {
                grid.getChildAt(i).findViewById(R.id.card_click).performClick();
            }
        }
        // The card click started the full-screen viewer. follow opens it so its own play button
        // can be pressed.
        Activity viewer = Host.follow(main);
        viewer.findViewById(R.id.rel_play).performClick();
        Activity playing = open(viewer);
        assertTrue(playing instanceof Player_VideoPlayer_Activity);
        assertEquals("party.mp4", player.getToolbar().getTitle());
        assertPlays();

        View playOrPause = player.findViewById(R.id.playOrPause);
        playOrPause.performClick();
        Host.settle();
        // Taken after the pause: 500 ms later the position must be unchanged and both play flags
        // off.
        long paused = position();
        run(500);
        assertFalse(player.simpleExoPlayer.getPlayWhenReady() || VideoPlayer.isPlaying);
        assertEquals(paused, position());
        // A second click resumes, and assertPlays checks that the position advances again.
        playOrPause.performClick();
        assertPlays();
    }

    /** The player as the album screen opens it on party.mp4, paused. */
    private ActivityController<VideoPlayerActivity> pausedPlayer() {
        // One entry for the clip; the intent's position extra 0 selects it.
        MainActivity.videoListPlay = new ArrayList<>(Arrays.asList(
                new PhotoEntryDate(false, 0, 0, 0, party.getPath(), 600_000, false, 3)));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("position", 0)).setup();
        player = controller.get().findViewById(R.id.videoPlayer);
        // A second of looper time lets the player load the clip before it is paused. The swipes
        // then start from a position that does not move on its own.
        run(1000);
        player.findViewById(R.id.playOrPause).performClick();
        Host.settle();
        assertFalse(player.simpleExoPlayer.getPlayWhenReady());
        return controller;
    }

    @Test
    public void horizontalSwipeSeeksByTheClipOverTheWidthAndPlaysOn() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set to 7 first so one step down gives a known 6, whatever the emulated default was.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        pausedPlayer();
        long at = position();
        // 180 px of the 720 px reference width: a quarter of a minute, the scale of a clip longer than a minute.
        swipe(20, 200, 200, 200);
        // Exact equality holds because the player stood paused until the swipe. The seek itself
        // resumes playback, as the next line checks.
        assertEquals(at + 15000, position());
        assertTrue(player.simpleExoPlayer.getPlayWhenReady());
        Host.settle();
        at = position();
        // 90 px back is 90 / 720 of a minute, which is 7 500 ms.
        swipe(200, 200, 110, 200);
        assertEquals(at - 7500, position(), 50); // it played on meanwhile

        // Down on the right half lowers the volume a step from where it stood.
        swipe(300, 100, 300, 300);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leftHalfSwipeSetsTheBrightnessTheNextPlayerStartsWith() throws Exception {
        Window window = pausedPlayer().get().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A known starting brightness of 0.5, so the swipe's change can be detected.
        attributes.screenBrightness = 0.5f;
        window.setAttributes(attributes);
        swipe(20, 300, 20, 100);
        float set = window.getAttributes().screenBrightness;
        assertNotEquals(0.5f, set, 0.01f);
        // A freshly opened player starts with the brightness the swipe left, so the value outlives
        // the activity it was set in.
        assertEquals(set, pausedPlayer().get().getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void leftHalfSwipeOnAWindowWithNoBrightnessOfItsOwnStartsFromTheSystems() throws Exception {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 102); // 40%
        Window window = pausedPlayer().get().getWindow();
        // The window starts with no override of its own (−1), so the swipe has to start from the
        // system setting rather than from that value.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.getAttributes().screenBrightness, 0f);
        swipe(20, 300, 20, 100);
        // Above 0.4 means the upward swipe raised the brightness from the system's 40%.
        assertTrue(window.getAttributes().screenBrightness > 0.4f);
    }

    @Test
    public void lockHidesTheControlsAndIgnoresSwipesUntilUnlocked() throws Exception {
        pausedPlayer();
        View lock = player.findViewById(R.id.iv_lock), rotate = player.findViewById(R.id.iv_rotation);
        long at = position();
        lock.performClick();
        assertEquals(View.GONE, player.getToolbar().getVisibility());
        assertEquals(View.GONE, rotate.getVisibility());
        assertFalse(player.playerView.getUseController());
        swipe(20, 200, 200, 200);
        // The position has not moved, so the locked player ignored the seek swipe.
        assertEquals(at, position());

        lock.performClick();
        assertEquals(View.VISIBLE, player.getToolbar().getVisibility());
        assertEquals(View.VISIBLE, rotate.getVisibility());
        assertTrue(player.playerView.getUseController());
        swipe(20, 200, 200, 200);
        // Once unlocked, the same 180 px swipe seeks the 15 s computed in the horizontal swipe
        // test.
        assertEquals(at + 15000, position());
    }

    @Test
    public void rotateTurnsToLandscapeAndBackWhilePlaying() throws Exception {
        ActivityController<VideoPlayerActivity> controller = pausedPlayer();
        // Resumes playback so the rotation happens while playing.
        player.findViewById(R.id.playOrPause).performClick();
        player.findViewById(R.id.iv_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        Configuration land = new Configuration(controller.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Delivers the landscape configuration the way the system would after the orientation
        // request.
        controller.configurationChange(land);
        // The same view is still in place, so the activity handled the change without being
        // recreated and kept its player.
        assertSame(player, controller.get().findViewById(R.id.videoPlayer));
        player.findViewById(R.id.iv_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        assertPlays();
    }
}
