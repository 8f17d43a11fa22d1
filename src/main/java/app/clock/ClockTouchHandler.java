/*
 * Turns touches and gestures on a ClockView into actions. A down touch in the middle half of the
 * view's width opens the clock package chosen in AppSettings, or else the system alarm list.
 * Swipes and double tap forward the same codes as the calendar handler to
 * Launcher.instance.handleGesture, and a long press sends a BIND_VIEW event typed CLOCK.
 */
package app.clock;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import event.IntentBuilder;
import util.GestureListener;
import util.HexFormat;
import util.AppSettings;

public final class ClockTouchHandler extends GestureListener {

    public final ClockView clockView;
    public final int width, height;
    /**
     * Used only to start activities; it holds launchContext, not the context given to the
     * superclass.
     */
    public final Context context;

    /**
     * The first context goes to the superclass; launchContext is kept for starting activities.
     */
    public ClockTouchHandler(ClockView clockView, Context context, int width, int height, Context launchContext) {
        super(context);
        this.clockView = clockView;
        this.width = width;
        this.height = height;
        this.context = launchContext;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clockView.touchX = event.getX();
                clockView.touchY = event.getY();
                // Integer division sets the zone: width 400 gives x strictly between 100 and 300,
                // with y anywhere inside the height.
                if (clockView.touchX > width / 4 && clockView.touchX < 3 * width / 4 && clockView.touchY > 0 && clockView.touchY < height) {
                    if (AppSettings.instance.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                        HexFormat.launchApp(AppSettings.instance.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                    } else {
                        // Fall back to the system alarm list, if any app handles it
                        Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                        // NEW_TASK is needed when the launch context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivity throws ActivityNotFoundException when nothing resolves the
                        // intent, so resolution is checked first.
                        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                            context.startActivity(intent);
                        }
                    }
                    break;
                }

            // A down touch outside the zone falls through to here and ends at the same break.
            case MotionEvent.ACTION_UP:

                break;
        }
    }

    @Override
    public void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
    }

    @Override
    public void onDoubleTap() {
        Launcher.instance.handleGesture(5);
    }

    @Override
    public void onSwipeDown() {
        Launcher.instance.handleGesture(4);
    }

    @Override
    public void onSwipeUp() {
        Launcher.instance.handleGesture(1);
    }

    @Override
    public void onSwipeRight() {
        Launcher.instance.handleGesture(3);
    }

    @Override
    public void onLongPress() {
        HexFormat.sendEvent(new IntentBuilder().withType("CLOCK"), "BIND_VIEW");
    }

}
