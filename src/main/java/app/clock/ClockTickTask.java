/*
 * Refreshes a ClockView's time and requests a redraw, doing nothing once the view's attached flag
 * is cleared.
 */
package app.clock;

public final class ClockTickTask implements Runnable {

    public final ClockView clockView;

    public ClockTickTask(ClockView clockView) {
        this.clockView = clockView;
    }

    @Override
    public void run() {
        if (!clockView.attached) {
            return;
        }
        clockView.updateTime();
        clockView.invalidate();
    }

}
