/*
 * Reads and writes the temperature unit in AppSettings and redraws every registered weather view
 * after a change; the two other methods only compute.
 */
package util;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import weather.ForecastTarget;

/**
 * Weather display helpers: the C/F display unit kept in AppSettings, Celsius to Fahrenheit, and
 * the short day names of the forecast.
 */
public final class WeatherFormat {

    /** Switches the display unit between C and F and redraws the weather views with it. */
    public static void cycleFormat() {
        AppSettings settings = AppSettings.instance;
        // Anything other than C, including an unset unit, becomes C; the new unit is stored before
        // the views are redrawn.
        settings.putString(R.string.pref_key__temperature_unit, "C".equalsIgnoreCase(settings.getTemperatureUnit()) ? "F" : "C");
        for (ForecastTarget view : Launcher.sharedState.weatherViews) {
            view.onDateChanged();
        }
    }

    /** A stored Celsius value in Fahrenheit, rounded: 20 gives 68. */
    public static int formatTemp(int celsius) {
        // The product is an integer, then divided as a float: -3 gives -27 / 5f = -5.4, rounded to
        // -5, so 27. The fraction is always a multiple of a fifth, so Math.round never meets a
        // tie.
        return Math.round(celsius * 9 / 5f) + 32;
    }

    /** The short name, in the settings language, of the day {@code days} days from today. */
    public static String dayName(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("EEE", new Locale(AppSettings.instance.getLanguage())).format(day.getTime());
    }
}
