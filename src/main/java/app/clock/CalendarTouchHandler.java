/*
 * Turns touches and gestures on a DateView into actions. A down touch in either of two zones,
 * sized from the view's gap field, launches the package stored in AppSettings when the default
 * calendar was changed, or else calls HexFormat.openCalendar. Swipes and double tap pass fixed
 * codes to Launcher.instance.handleGesture, and a long press sends a BIND_VIEW event.
 */
package app.clock;

import android.content.Context;
import android.view.MotionEvent;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import event.IntentBuilder;
import util.GestureListener;
import util.HexFormat;
import util.AppSettings;

public final class CalendarTouchHandler extends GestureListener {

    public final DateView calendarView;
    /**
     * View size in pixels, fixed at construction; both touch zones are measured against it.
     */
    public final int width, height;

    public CalendarTouchHandler(DateView calendarView, Context context, int width, int height) {
        super(context);
        this.calendarView = calendarView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The view's touchX and touchY fields receive the touch x and y.
                calendarView.touchX = event.getX();
                calendarView.touchY = event.getY();
                // First zone: a column six gaps wide around the horizontal center, over the full
                // height. Example: width 400 and gap 10 give x strictly between 170 and 230, with
                // y between 0 and the height.
                if (calendarView.touchX > width / 2f - calendarView.gap * 3 && calendarView.touchX < width / 2f + calendarView.gap * 3 && calendarView.touchY > 0 && calendarView.touchY < height) {
                    if (AppSettings.instance.isDefaultCalendarChanged()) {
                        // The package preference falls back to an empty string when it is unset.
                        HexFormat.launchApp(AppSettings.instance.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                    } else {
                        HexFormat.openCalendar();
                    }
                }
                // Second zone: a band four gaps tall around the vertical center, leaving three
                // gaps on each side. A touch inside both zones launches once, from the first.
                else if (calendarView.touchX > calendarView.gap * 3 && calendarView.touchX < width - calendarView.gap * 3 && calendarView.touchY > height / 2f - calendarView.gap * 2 && calendarView.touchY < height / 2f + calendarView.gap * 2) {
                    if (AppSettings.instance.isDefaultCalendarChanged()) {
                        HexFormat.launchApp(AppSettings.instance.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                    } else {
                        HexFormat.openCalendar();
                    }
                    break;
                }
                break;
            // Up events need no action here.
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    @Override
    public void onSwipeUp() {
        // Gesture codes are 1 up, 2 left, 3 right, 4 down and 5 double tap; ClockTouchHandler
        // sends the same ones.
        Launcher.instance.handleGesture(1);
    }

    @Override
    public void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
    }

    @Override
    public void onSwipeRight() {
        Launcher.instance.handleGesture(3);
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
    public void onLongPress() {
        // A long press sends a BIND_VIEW event typed CALENDER, where ClockTouchHandler uses CLOCK.
        HexFormat.sendEvent(new IntentBuilder().withType("CALENDER"), "BIND_VIEW");
    }

}
