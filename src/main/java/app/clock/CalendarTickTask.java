/*
 * Calls the view's updateDate and invalidate, but does nothing once the view's attached flag is
 * false.
 */
package app.clock;

public final class CalendarTickTask implements Runnable {

    public final DateView calendarView;

    public CalendarTickTask(DateView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        if (!calendarView.attached) {
            return;
        }
        calendarView.updateDate();
        calendarView.invalidate();
    }

}
