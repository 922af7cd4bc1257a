package gallery.photos.photogallery.photovault.gallery.Activity;

import android.content.Context;
import android.net.Uri;

import gallery.photos.photogallery.photovault.gallery.Folder.Activity.VideoPlayerActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;

import java.io.File;

public class Player_VideoPlayer_Activity extends VideoPlayerActivity {

    /**
     * The file path behind a content:// or file:// Uri, or null when it cannot be resolved.
     */
    public static String getPathForKitKat(Uri uri, Context context) {
        return FileUtils.getPath(context, uri);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_video_player;
    }

    /**
     * Plays the one video ImagePreviewActivity passes as "medium": a file path or a content Uri.
     */
    @Override
    protected void setDataSource() {
        String medium = getIntent().getStringExtra("medium");
        // The "medium" extra must be present. A value starting with "content" is parsed as a Uri
        // as it is. Anything else is taken as a plain file path.
        videoPlayer.setDataSource(medium.startsWith("content") ? Uri.parse(medium) : Uri.fromFile(new File(medium)), this);
    }
}
