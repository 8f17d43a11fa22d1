/*
 * Wraps one SharedPreferences file behind getters and setters keyed by string resources, so
 * callers pass only a resource id. Getters return the given default when a key is missing, and
 * setters save with apply. The constructor loads the file and then publishes the object as the
 * static instance. The reload methods swap in a freshly read prefs object.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.trendylauncher4.R;

import java.util.Locale;

/**
 * The launcher's settings: one SharedPreferences file (the default one of the package), each value
 * keyed by the text of an R.string.pref_key__* resource. The weather values are written by
 * whatever supplies the weather; the reload calls reread the file so those writes are seen.
 */
public final class AppSettings {
    public static AppSettings instance;

    public final Context context;
    public SharedPreferences prefs;

    public AppSettings(Context context) {
        this.context = context;
        // prefs is read before instance is set, so any code that reaches the instance never sees a
        // null prefs.
        reload();
        instance = this;
    }

    /** Rereads the file, taking in values another process wrote to it. */
    @SuppressWarnings("deprecation")
    public void reload() {
        // MODE_MULTI_PROCESS makes this call reread the file if it changed on disk since it was
        // last loaded; without it the cached values would be returned unchanged.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    /**
     * refresh, load, update and sync each do only what reload does.
     */
    public void refresh() {
        reload();
    }

    public void load() {
        reload();
    }

    public void update() {
        reload();
    }

    public void sync() {
        reload();
    }

    public String getString(int keyRes, String def) {
        // The key is the resource's text in the current context. If the stored value has a
        // different type, SharedPreferences throws ClassCastException.
        return prefs.getString(context.getString(keyRes), def);
    }

    public boolean getBoolean(int keyRes, boolean def) {
        return prefs.getBoolean(context.getString(keyRes), def);
    }

    public int getInt(int keyRes, int def) {
        return prefs.getInt(context.getString(keyRes), def);
    }

    public void putString(int keyRes, String value) {
        // apply changes the in-memory values at once and writes the file later, so a getter called
        // right after sees the new value, but another process may not yet.
        prefs.edit().putString(context.getString(keyRes), value).apply();
    }

    public void putBoolean(int keyRes, boolean value) {
        prefs.edit().putBoolean(context.getString(keyRes), value).apply();
    }

    public void putInt(int keyRes, int value) {
        prefs.edit().putInt(context.getString(keyRes), value).apply();
    }

    /** A colour is kept as its hex digits without '#', e.g. "ffffff". */
    public void putColor(int keyRes, String hex) {
        // The digits are stored unchanged, with no check that they form a colour.
        putString(keyRes, hex);
    }

    /** The icon filter (icon pack style) the icons use, e.g. "white_appfilter". */
    public void setAppFilter(String filter) {
        putString(R.string.pref_key__app_filter, filter);
    }

    public boolean isShuffleOn() {
        return getBoolean(R.string.pref_key__is_shuffle_on, false);
    }

    public void setShuffleOn(boolean on) {
        putBoolean(R.string.pref_key__is_shuffle_on, on);
    }

    public boolean isRepeatOn() {
        return getBoolean(R.string.pref_key__is_repeat_on, false);
    }

    public void setRepeatOn(boolean on) {
        putBoolean(R.string.pref_key__is_repeat_on, on);
    }

    /** The language code names are shown in; the device language until one is chosen. */
    public String getLanguage() {
        // For example, on a device set to English with no saved choice, this returns "en".
        return getString(R.string.pref_key__language, Locale.getDefault().getLanguage());
    }

    public boolean isDefaultCalendarChanged() {
        return getBoolean(R.string.pref_key__is_default_calender_changed, false);
    }

    /** The display unit of temperatures, "C" or "F". */
    public String getTemperatureUnit() {
        return getString(R.string.pref_key__temperature_unit, "C");
    }

    public String getUnitSymbol() {
        // Returns the same letter as getTemperatureUnit, which is "C" by default.
        return getTemperatureUnit();
    }

    /** The current temperature in Celsius. */
    public int getTemperature() {
        // Every temperature getter returns 0 until a value has been written.
        return getInt(R.string.pref_key__temperature, 0);
    }

    /** Forecast highs and lows in Celsius, day 1 being today. */
    public int getHighDay1() {
        return getInt(R.string.pref_key__high_day1, 0);
    }

    public int getLowDay1() {
        return getInt(R.string.pref_key__low_day1, 0);
    }

    public int getHighDay2() {
        return getInt(R.string.pref_key__high_day2, 0);
    }

    public int getLowDay2() {
        return getInt(R.string.pref_key__low_day2, 0);
    }

    public int getHighDay3() {
        return getInt(R.string.pref_key__high_day3, 0);
    }

    public int getLowDay3() {
        return getInt(R.string.pref_key__low_day3, 0);
    }

    public int getHighDay4() {
        return getInt(R.string.pref_key__high_day4, 0);
    }

    public int getLowDay4() {
        return getInt(R.string.pref_key__low_day4, 0);
    }

    /** The two lines of weather text, e.g. the condition and the place. */
    public String getFirstLine() {
        // Both lines are empty text until a value has been written.
        return getString(R.string.pref_key__info_first_line, "");
    }

    public String getSecondLine() {
        return getString(R.string.pref_key__info_second_line, "");
    }
}
