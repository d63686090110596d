package calvonex.skie.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into a tap or a vertical swipe; subclasses override the ones they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * The distance is a getY difference in pixels, and the velocity is the pixels per second that
     * onFling reports.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value tells the view whether the detector took the event.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * A single tap.
     */
    public void onTouch() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Taking the down event is what lets the detector see the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Calls the no-argument onTouch that subclasses override, not View.OnTouchListener's.
            onTouch();
            return true;
        }

        /**
         * Only a mostly vertical fling that is long and fast enough counts; up is a swipe to the
         * top.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: down at y=500 and up at y=350 give diffY=-150. That is over 100 and, with a
            // small diffX, mostly vertical, so with velocityY over 100 it is a swipe to the top.
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            // Horizontal, short or slow flings are not consumed.
            return false;
        }
    }
}
