/*
 * Receives the system's time, date, battery and connectivity broadcasts and passes each on to the
 * widgets held in its fields, and on resume reapplies the launcher's colour and typeface to them.
 * Widgets are handed in through the add methods and the public fields. Each single-widget field
 * stays null until it is set, and every dispatch checks for that, so a broadcast that arrives
 * before a widget exists is dropped for that widget. register must run before onReceive sees any
 * broadcast; onResume can run any number of times.
 */
package com.lw.trendylauncher4;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import app.clock.ArcSliderView;
import app.clock.BatteryView;
import app.clock.ClockView;
import app.clock.DateView;
import app.clock.QuickSettingsView;
import style.CircleStyleable;
import util.HexFormat;
import weather.ForecastTarget;

/**
 * What the home widgets share: the views that follow the theme and the weather, and the live
 * widgets that the system broadcasts (time, date, battery, connectivity) are passed on to.
 */
public final class SharedState extends BroadcastReceiver {

    /**
     * Filled by addThemedView; onResume walks it in insertion order.
     */
    public final List<CircleStyleable> themedViews = new ArrayList<>();
    /**
     * These get minute ticks and date changes from onReceive, and the colour, typeface and a
     * refresh from onResume.
     */
    public final List<ForecastTarget> weatherViews = new ArrayList<>();

    /**
     * Each of these stays null until set from outside, and every use below checks for null first.
     */
    public QuickSettingsView quickSettingsView;
    public ClockView clockView;
    public BatteryView batteryView;
    public DateView dateView;
    public ArcSliderView volumeView;

    public void addThemedView(CircleStyleable view) {
        themedViews.add(view);
    }

    public void addWeatherView(ForecastTarget view) {
        weatherViews.add(view);
    }

    /** Registers for every broadcast the widgets follow. */
    public void register(Context context) {
        // ACTION_TIME_TICK reaches only receivers registered in code like this one, not ones
        // declared in a manifest.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is sticky, so this call also hands the last battery broadcast to
        // onReceive soon after, before any new one arrives.
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action cannot be matched, and switching on a null String would
        // throw a NullPointerException.
        if (action == null)
            return;
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                if (clockView != null)
                    clockView.onMinuteTick();
                for (ForecastTarget view : weatherViews)
                    view.onTimeTick();
                break;
            // A clock that was set or a new time zone can move both the shown time and the shown
            // date, so both widgets are refreshed.
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                if (clockView != null)
                    clockView.onTimeZoneChange();
                if (dateView != null)
                    dateView.onDateChanged();
                break;
            // At a date change the date view and every weather view are told, but not the clock,
            // which the per-minute tick already updates.
            case Intent.ACTION_DATE_CHANGED:
                if (dateView != null)
                    dateView.onDateChanged();
                for (ForecastTarget view : weatherViews)
                    view.onDateChanged();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                if (batteryView != null)
                    batteryView.onDateChanged();
                break;
            // Each connectivity case ignores the intent's extras, asks HexFormat for the current
            // state, and sets only the matching toggle of the quick settings view.
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                if (quickSettingsView != null)
                    quickSettingsView.setWifiState(HexFormat.isWifiEnabled());
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                if (quickSettingsView != null)
                    quickSettingsView.setBluetoothState(HexFormat.isBluetoothEnabled());
                break;
            case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                if (quickSettingsView != null)
                    quickSettingsView.setAirplaneState(HexFormat.isAirplaneModeOn());
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (quickSettingsView != null)
                    quickSettingsView.setDataState(HexFormat.isMobileDataEnabled());
                break;
        }
    }

    /** On resume: the settings' colour, typeface and texts, and the weather values read again. */
    public void onResume(Launcher launcher) {
        // The colour is read once and shared by every view below, so all of them get the same
        // value in one resume.
        String color = launcher.getThemeColor();
        for (CircleStyleable view : themedViews) {
            view.applyColor(color);
            view.applyTypeface(launcher.getTypeface());
            view.refreshText();
        }
        // The date and battery widgets follow the theme and refresh the same way as the weather views.
        List<ForecastTarget> targets = new ArrayList<>(weatherViews);
        // Adding to the copy keeps weatherViews itself unchanged, so repeated resumes never add
        // the date and battery views twice, and minute ticks still reach only the real weather
        // views.
        if (dateView != null)
            targets.add(dateView);
        if (batteryView != null)
            targets.add(batteryView);
        // Colour and typeface are set before onDateChanged so that the refresh already draws with
        // the new values.
        for (ForecastTarget view : targets) {
            view.setColorCode(color);
            view.setTypeface(launcher.getTypeface());
            view.onDateChanged();
        }
        if (clockView != null) {
            // The typeface is set before onMinuteTick so that the redrawn time already uses it.
            clockView.setTypeface(launcher.getTypeface());
            clockView.onMinuteTick();
        }
        if (quickSettingsView != null) {
            quickSettingsView.setAccentColor(color);
            quickSettingsView.refreshStrings();
        }
        if (volumeView != null)
            volumeView.updateProgress();
    }
}
