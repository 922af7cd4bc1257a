/*
 * A FrameLayout that wraps an ExoPlayer PlayerView. It plays either a list of local video files as
 * one concatenated playlist or a single Uri, and lays a progress frame and a toolbar (play/pause,
 * lock, rotation) over the video. onFinishInflate builds those child views, so it must run before
 * setDataSource, which creates the player and starts playback at once. After enableSwipeGestures
 * hands over the host Window, vertical swipes set brightness or volume live, and a horizontal
 * swipe previews a seek that is applied when the finger lifts. Player and controller events reach
 * the host through the UpdateData callback. Locking hides the toolbar and controller and detaches
 * touch handling until it is unlocked.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.Utils;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;

import java.io.File;
import java.util.List;

public class VideoPlayer extends FrameLayout implements Player.EventListener, PlayerControlView.VisibilityListener, View.OnTouchListener {

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Preference key for the last brightness as a 0–100 percentage; enableSwipeGestures treats a
     * stored 0 as nothing saved.
     */
    private static final String PREF_BRIGHTNESS = "VIDEO_PLAYER_BRIGHTNESS";
    /**
     * Static, so it is shared by every instance; it flips only in onPlayerStateChanged on READY
     * states, and the play/pause button reads it to choose its action.
     */
    public static boolean isPlaying = false;
    /**
     * Static, so it holds the context of the most recently constructed instance; onPlayerError
     * casts it to Activity, so it must be one.
     */
    public static Context mContext;
    public ImageView playOrPause;
    public PlayerView playerView;
    int mInitialTextureHeight = 1344;
    /**
     * The 720 px width is the divisor that turns horizontal swipe distance into seek time.
     */
    int mInitialTextureWidth = 720;
    ViewGestureListener viewGestureListener;
    PKTracks pkTracks;
    /**
     * Index of the current playlist item (player window index), not a time; preparePlayer passes
     * it to seekTo(windowIndex, TIME_UNSET).
     */
    int position;
    SimpleExoPlayer simpleExoPlayer;
    /**
     * A non-null list selects playlist mode; the play/pause click falls back to mSourceUri when it
     * is null.
     */
    List<PhotoEntryDate> mSource;
    Uri mSourceUri;
    private static final String TAG = "VideoPlayer";
    private GestureDetector mGestureDetector;
    private String mTitle;
    /**
     * Lock state; while true, onVisibilityChange hides the controller at once and toggleControls
     * does nothing.
     */
    boolean mControlsDisabled = false;
    private boolean shouldGetTracksInfo;
    TextView mPositionTextView;
    View mProgressFrame;
    View mToolbarFrame;
    Toolbar mToolbar;
    DataSource.Factory mediaDataSourceFactory;
    UpdateData updateData;
    private AppCompatImageView iv_rotation, iv_lock;
    float diffBrightness;
    private SpinKitView mProgressBar;
    ProgressBar mBottomProgressBar;
    private boolean mSwipeEnabled = false;
    /**
     * Pending seek target in ms from a horizontal swipe; -1 at first and 0 after it is applied,
     * and onTouch only applies values above 0, so a target of exactly 0 is never sought.
     */
    float diffTime = -1;
    float finalTime = -1;
    int finalBrightness;
    int maxBrightness = 100;
    /**
     * -1 means the starting brightness has not yet been read from the window.
     */
    int startBrightness = -1;
    /**
     * Volume as 0–100 percent of the music stream maximum, carried from one vertical swipe step to
     * the next.
     */
    int startVolume;
    AudioManager audioManager;
    Window window;
    /**
     * Maximum index of the music stream, used to map percentages back to stream volume.
     */
    int maxVol;
    SettingPreference settingPreference;

    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the context and system services; the child views are built in onFinishInflate,
     * which the framework calls when the view is inflated from layout XML.
     */
    public void init(Context context) {
        this.mContext = context;
        settingPreference = new SettingPreference(mContext);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * startPosition is a playlist index; the player is built and started right away, so
     * onFinishInflate must already have run and the list must not be empty.
     */
    public void setDataSource(List<PhotoEntryDate> source, int startPosition, UpdateData updateData) {
        this.mSource = source;
        this.position = startPosition;
        this.updateData = updateData;
        preparePlayer();
    }

    /**
     * position is reset to 0, so preparePlayer(Uri) does not seek.
     */
    public void setDataSource(Uri source, UpdateData updateData) {
        this.mSourceUri = source;
        this.position = 0;
        this.updateData = updateData;
        preparePlayer(source);
    }

    /**
     * Maps a percentage to a stream index with truncating integer division, e.g. 50 percent of 15
     * gives 7.
     */
    public int getVolume(int volumePercent, int maxVol) {
        return (volumePercent * maxVol) / 100;
    }

    /**
     * Inverse of getVolume, also truncating: volume 7 of 15 gives 46; a maxVol of 0 throws
     * ArithmeticException.
     */
    private int getVolumePercent(int volume, int maxVol) {
        return ((volume * 100) / maxVol);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the display awake while this view is shown.
        this.setKeepScreenOn(true);

        AudioManager mAudioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        int mediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream volume as a percentage of its maximum.
        startVolume = getVolumePercent(mediaVolume, maxVolume);
        maxVol = maxVolume;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Each overlay is inflated without attaching and then added, so the player, progress frame
        // and toolbar stack in that order, the later ones drawn on top.
        View playerTop = inflater.inflate(R.layout.player_view, this, false);
        playerView = playerTop.findViewById(R.id.playerView);
        addView(playerTop);

        mProgressFrame = inflater.inflate(R.layout.player_progress, this, false);
        mProgressBar = mProgressFrame.findViewById(R.id.spin_kit);
        mBottomProgressBar = mProgressFrame.findViewById(R.id.progressBarBottom);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's accent colour so the spinner matches the app theme.
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        mProgressBar.setColor(typedValue.data);
        mProgressBar.setIndeterminateDrawable(new ThreeBounce());
        mPositionTextView = mProgressFrame.findViewById(R.id.position_textview);
        // The shadow keeps the swipe readout legible over bright video frames.
        mPositionTextView.setShadowLayer(3, 3, 3, Color.BLACK);
        addView(mProgressFrame);

        mToolbarFrame = inflater.inflate(R.layout.video_player_toolbar, this, false);
        mToolbar = mToolbarFrame.findViewById(R.id.toolbar);
        iv_rotation = mToolbarFrame.findViewById(R.id.iv_rotation);
        iv_lock = mToolbarFrame.findViewById(R.id.iv_lock);

        // Chooses pause or play from the static isPlaying flag, then the overload by whether a
        // playlist or a single Uri was given.
        mToolbarFrame.findViewById(R.id.playOrPause).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    pause();
                } else if (mSource == null) {
                    play(mSourceUri);
                } else {
                    play();
                }
            }
        });

        iv_lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlsDisabled) {
                    enableControls();
                } else {
                    disableControls();
                }
            }
        });

        iv_rotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation is left to the host; updateData must be set through setDataSource
                // before this button is tapped.
                updateData.onRotationChange();
            }
        });

        mToolbar.setTitle(mTitle);
        addView(mToolbarFrame);
        // The callbacks below do nothing unless enableSwipeGestures has set mSwipeEnabled, which
        // also supplies the window the brightness branch needs.
        viewGestureListener = new ViewGestureListener(mContext, new VideoGestureListener() {
            @Override
            public void onSingleTap() {

            }

            @Override
            public void onHorizontalScroll(boolean isForward, float distance) {
                if (mSwipeEnabled) {
                    Log.e(TAG, "onHorizontalScroll: " + isForward);
                    // Clips of up to 60 seconds (the duration is in milliseconds) scale a
                    // full-width swipe to the whole clip, while longer ones scale it to 60
                    // seconds. For example, a 360 px swipe on the 720 px reference width seeks
                    // 30000 ms.
                    if (simpleExoPlayer.getDuration() <= 60000) {
                        diffTime = ((distance * simpleExoPlayer.getDuration()) / mInitialTextureWidth);
                    } else {
                        diffTime = ((distance * 60000) / mInitialTextureWidth);
                    }
                    if (!isForward) {
                        diffTime = diffTime * -1;
                    }
                    // The target is clamped to [0, duration] and diffTime recomputed so the label
                    // shows the delta that will really apply: at 5000 ms a -8000 ms swipe clamps
                    // to 0 and shows 5000 ms back.
                    finalTime = simpleExoPlayer.getCurrentPosition() + diffTime;
                    if (finalTime < 0) {
                        finalTime = 0;
                    } else if (finalTime > simpleExoPlayer.getDuration()) {
                        finalTime = simpleExoPlayer.getDuration();
                    }
                    diffTime = (finalTime - simpleExoPlayer.getCurrentPosition());
                    // The sign in brackets comes from isForward, and the magnitude from the
                    // clamped difference.
                    String videoTimeString = Utils.getDurationString((long) finalTime, false) + " [" + (isForward ? "+" : "-") + Utils.getDurationString((long) Math.abs(diffTime), false) + "]";
                    mPositionTextView.setVisibility(VISIBLE);
                    mPositionTextView.setText(videoTimeString);
                }
            }

            @Override
            public void onVerticalScroll(float distance, int screenHalf) {
                Log.e(TAG, "onVerticalScroll: " + distance + "==" + screenHalf);
                if (mSwipeEnabled) {
                    // A swipe in the left half sets the brightness, one in the right half the volume.
                    if (screenHalf == ViewGestureListener.LEFT_HALF) {
                        if (startBrightness == -1) {
                            // The starting brightness is read once from the window, on a 0–100
                            // scale; a window that sets none (-1) shows the system's, on 0–255.
                            // Later moves build on the last applied value, because
                            // startBrightness is overwritten below.
                            float screenBrightness = window.getAttributes().screenBrightness;
                            startBrightness = screenBrightness < 0 ? Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255 : (int) (screenBrightness * 100);
                        }
                        // Distance is scaled by 100 and then divided by 6 with integer truncation:
                        // a distance of 0.3 gives 30, then 5 points; steps under 0.06 change
                        // nothing.
                        diffBrightness = maxBrightness * distance;
                        finalBrightness = startBrightness + ((int) diffBrightness) / 6;
                        if (finalBrightness < 0) {
                            finalBrightness = 0;
                        } else if (finalBrightness > maxBrightness) {
                            finalBrightness = maxBrightness;
                        }

                        String brightnessString = String.format(getResources().getString(R.string.brightness), finalBrightness);
                        mPositionTextView.setVisibility(VISIBLE);
                        mPositionTextView.setText(brightnessString + "%");

                        WindowManager.LayoutParams layoutpars = window.getAttributes();
                        // Window brightness takes 0–1, so the percentage is divided by 100, e.g.
                        // 40 becomes 0.4.
                        layoutpars.screenBrightness = (float) finalBrightness / 100;
                        window.setAttributes(layoutpars);
                        // Saved so the next enableSwipeGestures call restores this level.
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit().putInt(PREF_BRIGHTNESS, finalBrightness).apply();

                        startBrightness = finalBrightness;

                        Log.e(TAG, "onVerticalScroll: " + finalBrightness + "==" + screenHalf);
                    } else {
                        // Same scaling as brightness: a distance of 0.3 raises the volume by 5
                        // percent, clamped to 0–100.
                        int finalVol = startVolume + ((int) (distance * 100)) / 6;
                        if (finalVol < 0) {
                            finalVol = 0;
                        } else if (finalVol > 100) {
                            finalVol = 100;
                        }
                        String volumeString = String.format(getResources().getString(R.string.volume), finalVol);
                        mPositionTextView.setVisibility(VISIBLE);
                        mPositionTextView.setText(volumeString + "%");
                        // Flags of 0 set the stream volume without showing the system volume UI;
                        // the percentage is turned back into a stream index first.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getVolume(finalVol, maxVol), 0);
                        startVolume = finalVol;
                    }
                }
            }
        });

        // onTouch feeds touch events to this detector, which forwards swipes to
        // viewGestureListener.
        mGestureDetector = new GestureDetector(mContext, viewGestureListener);
    }

    public PKTracks getPkTracks() {
        return pkTracks;
    }

    /**
     * Returns an array as long as the input; entries stay null for any type other than 0–2, and a
     * list whose elements don't match the type throws ClassCastException. Adaptive tracks are
     * labelled Auto; an audio track reads its language (or label if that is null) plus its
     * bitrate, e.g. "en 128000", with the bitrate left out when not positive.
     */
    public TrackItem[] obtainRelevantTrackInfo(int type, List<BaseTrack> trackList) {
        TrackItem[] trackItem = new TrackItem[trackList.size()];
        // type: 0 = video, 1 = audio, 2 = text
        if (type == 0) {
            for (int i = 0; i < trackList.size(); i++) {
                VideoTrack videoTrack = (VideoTrack) trackList.get(i);
                if (videoTrack.isAdaptive()) {
                    trackItem[i] = new TrackItem("Auto", videoTrack.getUniqueId());
                } else {
                    trackItem[i] = new TrackItem(String.valueOf(videoTrack.getBitrate()), videoTrack.getUniqueId());
                }
            }
        } else if (type == 1) {
            for (int i = 0; i < trackList.size(); i++) {
                AudioTrack audioTrack = (AudioTrack) trackList.get(i);

                if (audioTrack.isAdaptive()) {
                    trackItem[i] = new TrackItem("Auto", audioTrack.getUniqueId());
                } else {
                    String lang = audioTrack.getLanguage() != null ? audioTrack.getLanguage() : audioTrack.getLabel();
                    String bitrate = audioTrack.getBitrate() > 0 ? audioTrack.getBitrate() + "" : "";
                    trackItem[i] = new TrackItem(lang + " " + bitrate, audioTrack.getUniqueId());
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < trackList.size(); i++) {
                TextTrack textTrack = (TextTrack) trackList.get(i);
                trackItem[i] = new TrackItem(textTrack.getLanguage() != null ? textTrack.getLanguage() : "unknown", textTrack.getUniqueId());
            }
        }

        return trackItem;
    }

    /**
     * Builds a new player on each call, with one progressive source per file path joined into one
     * timeline. seekTo with TIME_UNSET jumps to the chosen item's default start, so setTitle reads
     * the right item. Listeners and touch handling are attached before play() starts playback.
     */
    private void preparePlayer() {
        shouldGetTracksInfo = true;
        DefaultTrackSelector trackSelector = initializeTrackSelector();

        mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Gallery"));
        simpleExoPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();

        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

        for (int i = 0; i < mSource.size(); i++) {
            concatenatingMediaSource.addMediaSource(new ProgressiveMediaSource.Factory(mediaDataSourceFactory).
                    createMediaSource(Uri.fromFile(new File(mSource.get(i).path))));
        }
        simpleExoPlayer.prepare(concatenatingMediaSource);
        if (position > 0) {
            simpleExoPlayer.seekTo(position, C.TIME_UNSET);
        }
        simpleExoPlayer.addListener(this);
        playerView.setControllerVisibilityListener(this);
        playerView.setPlayer(simpleExoPlayer);
        playerView.setOnTouchListener(this);

        setTitle();
        play();

    }

    /**
     * Single-source version of preparePlayer; with position forced to 0 by setDataSource(Uri), the
     * seek branch never runs.
     */
    private void preparePlayer(Uri source) {
        shouldGetTracksInfo = true;
        DefaultTrackSelector trackSelector = initializeTrackSelector();

        mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Gallery"));
        simpleExoPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();

        simpleExoPlayer.prepare(new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(source));
        if (position > 0) {
            simpleExoPlayer.seekTo(position, C.TIME_UNSET);
        }
        simpleExoPlayer.addListener(this);
        playerView.setControllerVisibilityListener(this);
        playerView.setPlayer(simpleExoPlayer);
        playerView.setOnTouchListener(this);
        setTitle(source);
        play(source);
    }

    private void setTitle() {
        // The title follows the player's current window, so after an item change it names the file
        // that is now playing.
        File file = new File(mSource.get(simpleExoPlayer.getCurrentWindowIndex()).path);
        mTitle = file.getName();
        mToolbar.setTitle(mTitle);
    }

    private void setTitle(Uri source) {
        // The Uri is resolved to a path through FileUtils and only the file name is shown.
        File file = new File(FileUtils.getPath(mContext, source));
        mTitle = file.getName();
        mToolbar.setTitle(mTitle);
    }

    /**
     * Frees the player and removes PlayerView's children; playerView is then null, so
     * enableControls skips its work afterwards.
     */
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            playerView.removeAllViews();
            playerView = null;
        }
    }

    /**
     * Only requests playback; isPlaying and onPlay follow later, when onPlayerStateChanged reports
     * READY. Glide then loads a 100 px bitmap of the current list item, caching the decoded
     * resource on disk.
     */
    public void play() {
        mProgressBar.setVisibility(GONE);

        simpleExoPlayer.setPlayWhenReady(true);

        Glide.with(mContext).asBitmap().
                load(mSource.get(position)).
                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(100).dontTransform()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

            }
        });

        playOrPauseBtn();
    }

    /**
     * Same as play(), but the Glide request loads the given Uri rather than a list item.
     */
    public void play(Uri source) {
        mProgressBar.setVisibility(GONE);

        simpleExoPlayer.setPlayWhenReady(true);

        Glide.with(mContext).asBitmap().
                load(source).
                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(100).dontTransform()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

            }
        });

        playOrPauseBtn();
    }

    /**
     * Like play, the isPlaying flag and onPausePlayer follow from the next READY state callback,
     * not from this call.
     */
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            playOrPauseBtn();
        }
    }

    private void playOrPauseBtn() {
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Reverses disableControls: it restores the touch listener that routes to the swipe detector,
     * the controller with auto-show, the toolbar and rotation button, and the lock icon. If
     * playerView is null after release, only the flag is cleared.
     */
    public void enableControls() {

        mControlsDisabled = false;

        if (playerView != null) {
            playerView.setClickable(true);
            // When controls are unlocked, touches go to the swipe gesture handling again.
            playerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return VideoPlayer.this.onTouch(view, motionEvent);
                }
            });
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            mToolbar.setVisibility(VISIBLE);
            iv_rotation.setVisibility(VISIBLE);
            playerView.showController();
            iv_lock.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_lock));

        }
    }

    /**
     * Removing the touch listener stops all swipe gestures, and turning off the controller hides
     * the built-in playback controls until enableControls runs.
     */
    public void disableControls() {
        mControlsDisabled = true;
        mToolbar.setVisibility(GONE);
        iv_rotation.setVisibility(GONE);
        playerView.setOnTouchListener(null);
        playerView.setClickable(false);
        playerView.setUseController(false);
        iv_lock.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unlock_fill));
    }

    public void changeTrack(String uniqueID) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.e(TAG, "onTimelineChanged: ");
    }

    /**
     * The spinner is hidden once loading stops; it is never shown again in this code.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            mProgressBar.setVisibility(GONE);
        }
        Log.e(TAG, "onLoadingChanged: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "onPlayerStateChanged: ");
        if (isPlaying) {
            mProgressBar.setVisibility(GONE);
        }
        if (playbackState == Player.STATE_ENDED) {
            mProgressBar.setVisibility(GONE);
        }
        if (playWhenReady && playbackState == Player.STATE_READY) {
            mProgressBar.setVisibility(GONE);
            isPlaying = true;
            updateData.onPlay();
        }
        if (!playWhenReady && playbackState == Player.STATE_READY) {
            mProgressBar.setVisibility(GONE);
            isPlaying = false;
            updateData.onPausePlayer();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.e(TAG, "onRepeatModeChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.e(TAG, "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "onPlayerError: ");
        App.showToast("Video not supported");
        ((Activity) mContext).onBackPressed();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        int currentWindowIndex = simpleExoPlayer.getCurrentWindowIndex();
        if (currentWindowIndex != position) {
            position = currentWindowIndex;
            if (updateData != null) {
                updateData.onUpdate(currentWindowIndex);
            }
            setTitle();
            shouldGetTracksInfo = true;
            Log.e(TAG, "onPositionDiscontinuity: " + position);

            Glide.with(mContext).asBitmap().
                    load(mSource.get(position)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(100).dontTransform()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                }
            });
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.e(TAG, "onPlaybackParametersChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        Log.e(TAG, "onSeekProcessed: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent != null && mGestureDetector != null)
            mGestureDetector.onTouchEvent(motionEvent);
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mPositionTextView.setVisibility(GONE);
            if (finalTime > 0 && mSwipeEnabled) {
                seekTo((int) finalTime);
                simpleExoPlayer.setPlayWhenReady(true);
                finalTime = 0;
            }
        }
        return false;
    }


    /**
     * The adaptive factory lets the selector switch track quality during playback.
     */
    private DefaultTrackSelector initializeTrackSelector() {
        com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        return new DefaultTrackSelector(trackSelectionFactory);
    }


    @Override
    public void onVisibilityChange(int visibility) {

        if (mControlsDisabled) {
            playerView.hideController();
            return;
        }

        // Toolbar
        if (visibility == View.GONE && mToolbarFrame.getVisibility() == View.VISIBLE) {
            // Hide
            mToolbarFrame.animate().cancel();
            // Any running fade is cancelled and alpha reset, so the fade-out always starts from
            // fully opaque even if a fade-in was cut short.
            mToolbarFrame.setAlpha(1f);
            mToolbarFrame.setVisibility(View.VISIBLE);
            mToolbarFrame.animate()
                    .alpha(0f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Fully faded out, take the toolbar out of the layout.
                            if (mToolbarFrame != null) {
                                mToolbarFrame.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
        } else {
            // Show
            mToolbarFrame.animate().cancel();
            mToolbarFrame.setAlpha(0f);
            mToolbarFrame.setVisibility(View.VISIBLE);
            // The listener is cleared because a ViewPropertyAnimator keeps its listener across
            // animations; left set, the earlier hide listener would mark the toolbar GONE at the
            // end of this fade-in.
            mToolbarFrame.animate()
                    .alpha(1f)
                    .setListener(null)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        // The host hears every controller visibility change while unlocked, after the toolbar
        // animation has started.
        updateData.onVisibilityChange(visibility);
    }

    /**
     * Must be called before swipes can act: it sets the flag that the gesture callbacks check and
     * the window that the brightness branch writes to. A saved brightness is reapplied, but a
     * stored 0 counts as none.
     */
    public void enableSwipeGestures(Window window) {
        mSwipeEnabled = true;
        this.window = window;

        int brightness = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(PREF_BRIGHTNESS, 0);
        // Apply the saved brightness, if any
        if (brightness != 0) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = (float) brightness / 100;
            window.setAttributes(lp);
            PreferenceManager.getDefaultSharedPreferences(getContext())
                    .edit().putInt(PREF_BRIGHTNESS, brightness).apply();
        }
    }

    public void toggleControls() {
        if (!mControlsDisabled) {
            // Shown or hidden is judged from the toolbar's alpha, so a toolbar in mid-fade counts
            // by how far the fade has gone.
            if (isControlsShown()) {
                playerView.hideController();
            } else {
                playerView.showController();
            }
        }
    }

    public boolean isControlsShown() {
        // False while locked, before inflation, or once a fade-out has taken alpha to half or
        // below, e.g. 0.4 during the hide animation.
        return !mControlsDisabled && mToolbarFrame != null && mToolbarFrame.getAlpha() > 0.5f;
    }

    /**
     * A time in milliseconds within the current window.
     */
    public void seekTo(int positionMs) {
        // Does nothing before a data source has created the player.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(positionMs);
        }
    }

    /**
     * Implemented by the host; the calls it gets come from the button listeners, player state
     * changes, item changes and controller visibility changes above.
     */
    public interface UpdateData {

        /**
         * Receives the new playlist index after the player moves to another item.
         */
        void onUpdate(int position);

        void onCompleted();

        /**
         * Receives the controller's View visibility constant, forwarded only while controls are
         * unlocked.
         */
        void onVisibilityChange(int visibility);

        void rotationPortrait(boolean isPortrait);

        /**
         * Called when the rotation button is tapped; the host decides how to rotate.
         */
        void onRotationChange();

        /**
         * Called on each READY state reported with playWhenReady set, so it can arrive more than
         * once per play request.
         */
        void onPlay();

        void onPausePlayer();
    }
}
