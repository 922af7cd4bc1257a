/*
 * Hosts a full-screen VideoPlayer that plays the shared list in MainActivity.videoListPlay from
 * the tapped position. onCreate inflates the layout, gives the player its data source with this
 * activity as the UpdateData listener, and only then enables swipe gestures on this window. The
 * player is paused in onPause and released in onDestroy, and the activity closes when playback
 * completes.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer.VideoPlayer;
import gallery.photos.photogallery.photovault.gallery.R;

public class VideoPlayerActivity extends AppCompatActivity implements VideoPlayer.UpdateData {

    protected VideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        videoPlayer = findViewById(R.id.videoPlayer);
        setDataSource();
        videoPlayer.enableSwipeGestures(getWindow());
    }

    /**
     * Protected, so a subclass can supply another layout; that layout must still contain
     * R.id.videoPlayer for onCreate to find the player.
     */
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    /**
     * Plays the list the album or favourites pager left in MainActivity.videoListPlay, starting at
     * the tapped item.
     */
    protected void setDataSource() {
        // The position defaults to 0, the first item, when the intent has none.
        videoPlayer.setDataSource(MainActivity.videoListPlay, getIntent().getIntExtra("position", 0), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public void onUpdate(int position) {
        // The player shows the new item's name in its own toolbar.
    }

    @Override
    public void onCompleted() {
        // The end of playback closes the player screen.
        finish();
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    @Override
    public void rotationPortrait(boolean isPortrait) {
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onRotationChange() {
        // Requests the opposite of the current orientation. In portrait this passes false and
        // locks landscape; otherwise it locks portrait.
        rotationPortrait(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPausePlayer() {
    }
}
