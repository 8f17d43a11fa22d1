/*
 * Kept in Launcher.sharedState.weatherViews; WeatherFormat.cycleFormat redraws each one through
 * onDateChanged.
 */
package weather;

import android.graphics.Typeface;

/**
 * A view fed by the time, date and weather updates, with the settings' typeface and colour.
 */
public interface ForecastTarget {

    void setTypeface(Typeface typeface);

    /** Sets the colour as hex digits without '#'. */
    void setColorCode(String colorCode);

    void onDateChanged();

    void onTimeTick();
}
