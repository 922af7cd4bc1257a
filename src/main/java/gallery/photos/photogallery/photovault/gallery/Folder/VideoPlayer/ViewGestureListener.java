/*
 * Turns touches on the video view into VideoGestureListener calls: a tap, a horizontal drag
 * measured from the first touch, or a vertical drag sent in steps and tagged with the screen half
 * where it began. onDown records the start point that onScroll measures from, so each gesture must
 * begin with onDown.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.VideoPlayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewGestureListener implements GestureDetector.OnGestureListener {

    public static final int LEFT_HALF = 1;
    public static final int RIGHT_HALF = 2;
    // VideoPlayer turns a vertical distance d into (int) (d * 100) / 6 points, so smaller steps
    // are kept until they add up to one point.
    private static final float MIN_VERTICAL_STEP = 0.06f;
    private Context context;
    private VideoGestureListener listener;
    private float downX;
    private float downY;
    private float lastY;

    public ViewGestureListener(Context context, VideoGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        // lastY restarts at the touch point, so the first vertical step is measured from there.
        lastY = downY;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.onSingleTap();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float deltaX = e2.getX() - downX;
        float deltaY = e2.getY() - downY;
        // The axis is picked from the total move since the touch, so one drag can switch between
        // horizontal and vertical reports; a tie counts as vertical.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            listener.onHorizontalScroll(deltaX > 0, Math.abs(deltaX));
        } else {
            // The step is the rise since the last report over the screen height. For example, on a
            // 2000 px screen a 150 px upward move gives 0.075 and is reported, while 100 px gives
            // 0.05 and waits.
            float step = (lastY - e2.getY()) / context.getResources().getDisplayMetrics().heightPixels;
            if (Math.abs(step) >= MIN_VERTICAL_STEP) {
                int half = downX < context.getResources().getDisplayMetrics().widthPixels / 2f ? LEFT_HALF : RIGHT_HALF;
                listener.onVerticalScroll(step, half);
                // lastY moves only when a step is reported, so small moves keep adding up until
                // they pass the minimum.
                lastY = e2.getY();
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
