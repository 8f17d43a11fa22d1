/*
 * Feeds each touch first to the subclass's onTouch and then to a GestureDetector. The detector's
 * callbacks forward double taps, long presses and qualifying flings to overridable methods that do
 * nothing by default. Only onTouch must be implemented.
 */
package util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that passes every raw event to onTouch and turns flings, double taps and long
 * presses into the callbacks below. A fling counts along its larger axis.
 */
public abstract class GestureListener implements View.OnTouchListener {

    /** A fling must travel at least this many pixels and this many pixels per second. */
    private static final int MIN_DISTANCE = 100, MIN_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureListener.this.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureListener.this.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null when the detector did not see the down event;
                // without it no distance can be measured, so no swipe is reported.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // When the two distances are equal, the fling counts as vertical.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // For example, dx 150 and dy -40 at 300 px/s is a right swipe, while dx -80 is
                    // too short and returns false even at high speed.
                    if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY) {
                        return false;
                    }
                    if (dx > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    if (Math.abs(dy) < MIN_DISTANCE || Math.abs(velocityY) < MIN_VELOCITY) {
                        return false;
                    }
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        onTouch(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true, so this view keeps receiving the whole touch sequence and nothing
        // beneath it sees these events.
        return true;
    }

    /** Receives every raw touch event before gesture detection. */
    public abstract void onTouch(MotionEvent event);

    public void onSwipeUp() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeDown() {
    }

    public void onDoubleTap() {
    }

    public void onLongPress() {
    }
}
