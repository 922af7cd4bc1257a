package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

public interface VideoGestureListener {

    /**
     * Called from GestureDetector's onSingleTapUp, for a tap that did not become a scroll.
     */
    void onSingleTap();

    /**
     * isForward: the finger moved right; distance: pixels moved since the gesture started.
     */
    void onHorizontalScroll(boolean isForward, float distance);

    /**
     * distance: upward move since the last report, as a fraction of the screen height (negative
     * downward); screenHalf: ViewGestureListener.LEFT_HALF or RIGHT_HALF, the half it started in.
     */
    void onVerticalScroll(float distance, int screenHalf);
}
