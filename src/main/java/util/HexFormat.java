/*
 * Thin static wrappers that read system state (the brightness setting, the sticky battery
 * broadcast, Wi-Fi, Bluetooth, airplane and mobile-data settings) and start activities, most
 * through the static Launcher.instance, so a created Launcher must exist before any call. Views
 * call createIcon to build app icons whose taps go through launchComponent, and sendEvent to let
 * the user pick which app a widget opens; the pick is stored in AppSettings. Day and month names
 * are translated by position, matching English DateFormatSymbols arrays against those of the
 * stored language. The colour helpers take bare hex digits and add the '#' themselves.
 */
package util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.icons.ArcMeterView;
import app.icons.CircleRingView;
import app.icons.TargetView;
import common.AppIcon;
import event.IntentBuilder;
import model.AppItem;
import settings.IconConfig;

/**
 * Static helpers over the Android system for the launcher's views: hex alpha digits, screen
 * brightness, battery and radio states, opening apps and system screens, app icons, localized
 * names and the launcher's window and dialog.
 */
public final class HexFormat {

    /** Two hex digits of a value kept within 0..255: 30 gives "1e", -5 gives "00". */
    public static String toHex(int value) {
        // Clamping first keeps the result at exactly two digits; without it, 300 would print "12c"
        // and -1 would print "ffffffff".
        return String.format(Locale.US, "%02x", Math.max(0, Math.min(255, value)));
    }

    /** Milliseconds as minutes and seconds: 83000 gives "01:23". */
    public static String formatLevel(int millis) {
        // Minutes are not wrapped at 60, so 3700000 gives "61:40"; Locale.US keeps the digits
        // ASCII whatever the default locale is.
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    /** The screen brightness, 0..255. */
    public static float getHexValue() {
        // Reads the system setting with 0 as the fallback when it is absent, and widens the int to
        // float.
        return Settings.System.getInt(Launcher.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** The screen brightness, 0..255, as the brightness slider's progress. */
    public static float currentProgress() {
        return getHexValue();
    }

    /**
     * False when the preference has never been stored.
     */
    public static boolean isCustomKeyboardEnabled() {
        return AppSettings.instance.getBoolean(R.string.pref_key__custom_keyboard, false);
    }

    /**
     * True only when get(index) would not throw: a null list, a negative index, or an index at or
     * past size() all give false.
     */
    public static boolean hasItem(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * An icon for apps[index]: type 1 a CircleRingView, type 2 a TargetView, any other an
     * ArcMeterView, which sizes and places itself by config. A tap launches the app.
     */
    public static AppIcon createIcon(List<AppItem> apps, int index, IconConfig config, int type) {
        Context context = Launcher.instance;
        // A size of 0 means not set. It is derived here and written back into config, so later
        // calls with the same config keep it: width 1080 and widthPercent 15 give 162. This
        // happens before the view is built because each view receives config in its constructor.
        if (config.size == 0) {
            config.size = config.width * config.widthPercent / 100;
        }
        AppIcon icon;
        if (type == 1) {
            icon = new CircleRingView(context, config);
        } else if (type == 2) {
            icon = new TargetView(context, config);
        } else {
            icon = new ArcMeterView(context, config);
        }
        // Throws if index is out of range; hasItem checks for that. The listener captures this
        // AppItem, not the index, so a later change to the list does not change which app a tap
        // opens.
        final AppItem app = apps.get(index);
        icon.app = app;
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchComponent(view.getContext(), app.component);
            }
        });
        return icon;
    }

    /**
     * Builds the MAIN/LAUNCHER intent the home screen uses, aimed at one explicit component.
     * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start it, and opens the app
     * in its own task. startActivity throws ActivityNotFoundException if the component no longer
     * exists.
     */
    private static void launchComponent(Context context, ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Kills the background processes of every other installed app. */
    public static void cleanMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Skips the launcher's own package so that its process is not among those killed;
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and leaves
            // foreground apps running.
            if (!info.packageName.equals(context.getPackageName())) {
                manager.killBackgroundProcesses(info.packageName);
            }
        }
    }

    /** Opens the system Settings screen. */
    public static void openLauncher() {
        Launcher.instance.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /** Starts the app of that package; nothing happens when it has no launch screen. */
    public static void launchApp(String packageName) {
        // getLaunchIntentForPackage also returns null for a package that is not installed, and the
        // check covers that case too.
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            Launcher.instance.startActivity(intent);
        }
    }

    public static void openCalendar() {
        // The selector intent lets the system resolve whichever app handles CATEGORY_APP_CALENDAR
        // instead of naming one.
        Launcher.instance.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openBatterySettings(Context context) {
        // Starts from the given context rather than Launcher.instance, so the caller chooses which
        // context starts the screen.
        context.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void openDateSettings() {
        Launcher.instance.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    /**
     * For "BIND_VIEW": lets the user choose, from the installed apps, the app the widget named by
     * the builder's type (CLOCK, CALENDER or BATTERY) opens, and stores the choice.
     */
    public static void sendEvent(IntentBuilder builder, String event) {
        final int changedKey;
        final int packageKey;
        // Only "CLOCK" and "CALENDER" (spelled so) are matched. BATTERY and any other type fall to
        // the battery keys, and a null type throws NullPointerException from the string switch.
        switch (builder.getType()) {
            case "CLOCK":
                changedKey = R.string.pref_key__is_default_clock_changed;
                packageKey = R.string.pref_key__default_clock_activity_pkg;
                break;
            case "CALENDER":
                changedKey = R.string.pref_key__is_default_calender_changed;
                packageKey = R.string.pref_key__default_calender_activity_pkg;
                break;
            default:
                changedKey = R.string.pref_key__is_default_battery_changed;
                packageKey = R.string.pref_key__default_battery_activity_pkg;
                break;
        }
        final List<AppItem> apps = Launcher.instance.appList;
        // labels[i] and apps[i] share an index; that is how the dialog's which argument maps back
        // to the chosen app.
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).label;
        }
        new AlertDialog.Builder(Launcher.instance)
                .setTitle(R.string.choose_app)
                .setItems(labels, (dialog, which) -> {
                    // Both keys are written only when an item is picked, so dismissing the dialog
                    // stores nothing. The list used is the one captured when the dialog opened.
                    AppSettings.instance.putBoolean(changedKey, true);
                    AppSettings.instance.putString(packageKey, apps.get(which).component.getPackageName());
                })
                .show();
    }

    /** The battery charge in percent, from the last battery broadcast; 0 before there is one. */
    public static float getBatteryPercent() {
        // Registering a null receiver registers nothing; it only returns the last sticky battery
        // intent, or null if none has been sent.
        Intent battery = Launcher.instance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // Level over scale, as a percentage: level 3 with scale 5 gives 60.0. A missing scale
        // extra counts as 100, so a bare level is read as a percent already.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public static boolean isWifiEnabled() {
        return ((WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static boolean isBluetoothEnabled() {
        // getAdapter returns null on devices without Bluetooth, and that counts as off.
        BluetoothAdapter adapter = ((BluetoothManager) Launcher.instance.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isAirplaneModeOn() {
        // An unset value reads as 0, which counts as off.
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The mobile data switch (the global "mobile_data" setting). */
    public static boolean isMobileDataEnabled() {
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), "mobile_data", 0) != 0;
    }

    /** An English day name, e.g. "Monday", in the settings language. */
    public static String localizeDayName(String englishName) {
        // The English array supplies the position, and the localized array at that position
        // supplies the result; DateFormatSymbols orders weekdays by Calendar constant, so both
        // arrays line up.
        return translate(englishName, DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays(), settingsSymbols().getWeekdays());
    }

    /** An English month name, e.g. "March", in the settings language. */
    public static String localizeMonthName(String englishName) {
        return translate(englishName, DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths(), settingsSymbols().getMonths());
    }

    private static DateFormatSymbols settingsSymbols() {
        // Built from the stored language code on every call, so a language change takes effect at
        // the next call.
        return DateFormatSymbols.getInstance(new Locale(AppSettings.instance.getLanguage()));
    }

    private static String translate(String name, String[] english, String[] local) {
        // Case-insensitive linear search: with language "de", "monday" gives "Montag". A name not
        // found comes back unchanged.
        for (int i = 0; i < english.length; i++) {
            if (english[i].equalsIgnoreCase(name)) {
                return local[i];
            }
        }
        return name;
    }

    /**
     * Styles a list text: text size {@code size * 2} sp, equal padding, colour from hex digits
     * without '#', and the typeface in the given style (0 normal).
     */
    public static void styleTextView(TextView textView, int size, int padding, String colorHex, Typeface typeface, int style) {
        // setTextSize takes sp, so size 8 gives 16 sp; setPadding takes pixels. Color.parseColor
        // accepts six or eight digits and throws IllegalArgumentException for anything else.
        textView.setTextSize(size * 2);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#" + colorHex));
        textView.setTypeface(typeface, style);
    }

    /** Status and navigation bar colours, each given as hex digits without '#'. */
    public static void setColors(String statusColor, String navigationColor) {
        Window window = Launcher.instance.getWindow();
        // Each colour is parsed as it is set, so a malformed navigation colour throws after the
        // status bar colour has already changed.
        window.setStatusBarColor(Color.parseColor("#" + statusColor));
        window.setNavigationBarColor(Color.parseColor("#" + navigationColor));
    }

    /** Dismisses the dialog the launcher shows, if it is showing. */
    public static void closeDialog() {
        // Reads the shared Launcher.instance.dialog field, which may be null; DialogsTest checks
        // that this is the dialog on screen.
        if (Launcher.instance.dialog != null && Launcher.instance.dialog.isShowing()) {
            Launcher.instance.dialog.dismiss();
        }
    }

    /**
     * Stores the rate prompt's state: 1 asked later, 3 rated (the prompt is no longer shown).
     * The first argument is the prompt's slot; there is only one, 0.
     */
    public static void saveState(int slot, int state) {
        AppSettings.instance.putInt(R.string.pref_key__rate_state, state);
    }
}
