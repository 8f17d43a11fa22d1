/*
 * Declares only abstract methods, so every clock face must implement all four.
 */
package widget;

import android.graphics.Typeface;

/**
 * A clock face fed by minute ticks and time-zone changes.
 */
public interface ClockStyleable {

    void setTypeface(Typeface typeface);

    void onMinuteTick();

    void onTimeZoneChange();

    void reset();
}
