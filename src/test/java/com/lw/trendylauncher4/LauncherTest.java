/*
 * Robolectric tests that start the Launcher with sample apps installed, then drive it through
 * system broadcasts, settings, touches and direct calls. They check the widgets kept in
 * Launcher.sharedState and the overlay panel's fields. The static helpers start() and idle() are
 * shared with DialogsTest. start() installs the apps before the activity is built, so the
 * launcher's app list includes them. Broadcasts are delivered only when the main looper is idled,
 * so each sender idles before asserting.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.overlay.PagerClickListener;
import common.AppIcon;

/** The Launcher as it starts: the home overlay's live widgets, its icons, pager and gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    public static Launcher start(String... apps) {
        LauncherStart.installApps(apps);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Drains the tasks posted during create, start and resume so the first page's widgets
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root whose click listener is of the given class. */
    public static View findClickable(View root, Class<?> listener) {
        // Reads the listener through the shadow, since View has no getter for it; searches
        // depth-first and returns the first match.
        View.OnClickListener l = shadowOf(root).getOnClickListener();
        if (l != null && listener.isInstance(l))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) root).getChildAt(i), listener);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static void touch(View view, int action, long downTime, long time, float x, float y) {
        // Obtained events come from a pool and must be recycled; metaState 0 means no modifier
        // keys are held.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static int countIcons(View root) {
        // An icon counts as one and is not searched further, so views nested inside an icon are
        // never counted.
        if (root instanceof AppIcon)
            return 1;
        int n = 0;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                n += countIcons(((ViewGroup) root).getChildAt(i));
        return n;
    }

    @Test
    public void startShowsTheHomeOverlayWidgets() {
        Launcher launcher = start();
        assertEquals(0, launcher.viewPager.getCurrentItem());
        View[] widgets = {Launcher.sharedState.clockView, Launcher.sharedState.dateView, Launcher.sharedState.batteryView,
                Launcher.sharedState.quickSettingsView, Launcher.sharedState.volumeView};
        for (View widget : widgets) {
            assertNotNull(widget);
            // Each widget must be both attached and visible on page 0.
            assertTrue(widget.isAttachedToWindow());
            assertTrue(widget.isShown());
        }
        assertTrue(launcher.wallpaper.isAttachedToWindow());
    }

    @Test
    public void batteryBroadcastShowsPercent() {
        Launcher launcher = start();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 40);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sent as sticky, so it also stays for later registerReceiver(null, ...) reads such as
        // getBatteryPercent; 40 of 100 must show as "40%".
        launcher.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", Launcher.sharedState.batteryView.percentText);
    }

    @Test
    public void twelveHourClockShowsAmPm() {
        Launcher launcher = start();
        // The setting is changed first, then a broadcast makes the clock read it.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launcher.sharedState.clockView.amPmText.trim().matches("(?i)AM|PM"));
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Launcher.sharedState.clockView.amPmText);
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        // Picks a zone whose offset differs from the current default: New York when the default is
        // already +9 hours, Tokyo otherwise.
        String zone = saved.getRawOffset() == 9 * 3600000 ? "America/New_York" : "Asia/Tokyo";
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone));
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            java.util.Calendar there = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(zone));
            // Compared with the 24-hour hour because TIME_12_24 is "24" at this point.
            assertEquals(String.format("%02d", there.get(java.util.Calendar.HOUR_OF_DAY)),
                    Launcher.sharedState.clockView.hourText);
        } finally {
            // Restores the JVM default zone so that later tests see the original one.
            java.util.TimeZone.setDefault(saved);
        }
    }

    @Test
    public void dateShowsTodayShortInEnglishAndLocalizedOtherwise() {
        Launcher launcher = start();
        java.util.Calendar today = java.util.Calendar.getInstance();
        app.clock.DateView date = Launcher.sharedState.dateView;
        // The day of month has two digits and the year is written in full.
        assertEquals(String.format("%02d", today.get(java.util.Calendar.DAY_OF_MONTH)), date.dayOfMonth);
        assertEquals(String.valueOf(today.get(java.util.Calendar.YEAR)), date.yearText);
        launcher.settings.putString(R.string.pref_key__language, "en");
        launcher.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // English shows the short weekday, while German shows the full weekday and month names.
        assertEquals(new java.text.SimpleDateFormat("EEE", java.util.Locale.ENGLISH).format(today.getTime()), date.weekdayName);
        launcher.settings.putString(R.string.pref_key__language, "de");
        launcher.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("EEEE", java.util.Locale.GERMAN).format(today.getTime()), date.weekdayName);
        assertEquals(new java.text.SimpleDateFormat("MMMM", java.util.Locale.GERMAN).format(today.getTime()), date.monthName);
    }

    @Test
    public void wifiChangesReachQuickSettings() {
        Launcher launcher = start();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each state change is followed by the state-changed broadcast, and the label follows it:
        // "Disabled", then "Enabled".
        wifi.setWifiEnabled(false);
        launcher.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disabled", Launcher.sharedState.quickSettingsView.wifiLabel);
        wifi.setWifiEnabled(true);
        launcher.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enabled", Launcher.sharedState.quickSettingsView.wifiLabel);
    }

    @Test
    public void fewAppsFillOnlyTheirSlotsAndManyFillTheRing() {
        Launcher launcher = start("org.a.one", "org.a.two", "org.a.three");
        // Three apps fill three slots of itemLayout and leave iconList empty; the apps page, built
        // on demand, holds the same three.
        assertEquals(3, countIcons(launcher.overlayPanel.itemLayout));
        assertEquals(0, launcher.overlayPanel.iconList.size());
        assertEquals(3, countIcons(launcher.buildAppsPage()));

        String[] many = new String[16];
        for (int i = 0; i < many.length; i++)
            many[i] = "org.b.app" + (char) ('a' + i);
        launcher = start(many);
        assertEquals(6, countIcons(launcher.overlayPanel.itemLayout));
        assertEquals(8, countIcons(launcher.overlayPanel.radialLayout));
    }

    @Test
    public void resumeAppliesTheThemeColour() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // The colour is stored after setup, so only the pause and resume can carry it to the
        // center panel and the date view.
        launcher.settings.putString(R.string.pref_key__theme_color, "ff0000");
        controller.pause().resume();
        assertEquals("ff0000", launcher.overlayPanel.centerPanel.colorHex);
        assertEquals("ff0000", Launcher.sharedState.dateView.colorCode);
    }

    @Test
    public void menuButtonOpensTheAppsPage() {
        Launcher launcher = start("org.a.one", "org.a.two");
        // Finds the first view under the overlay root with a PagerClickListener; clicking it moves
        // the pager to page 3.
        findClickable(launcher.overlayPanel.rootLayout, PagerClickListener.class).performClick();
        assertEquals(3, launcher.viewPager.getCurrentItem());
    }

    @Test
    public void gesturesOnTheTouchLayerMoveThePager() {
        Launcher launcher = start();
        View layer = launcher.overlayPanel.rootLayout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A 500-pixel leftward swipe within 40 ms, starting on page 0, moves to page 1.
        touch(layer, MotionEvent.ACTION_DOWN, t, t, 600, 600);
        touch(layer, MotionEvent.ACTION_MOVE, t, t + 20, 400, 600);
        touch(layer, MotionEvent.ACTION_UP, t, t + 40, 100, 600);
        assertEquals(1, launcher.viewPager.getCurrentItem());

        t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, t, t, 300, 300);
        touch(layer, MotionEvent.ACTION_UP, t, t + 30, 300, 300);
        // Two taps at one point, 100 ms apart, return to page 0.
        touch(layer, MotionEvent.ACTION_DOWN, t + 100, t + 100, 300, 300);
        touch(layer, MotionEvent.ACTION_UP, t + 100, t + 130, 300, 300);
        assertEquals(0, launcher.viewPager.getCurrentItem());

        t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, t, t, 300, 300);
        // Holding down for 1000 ms shrinks the pager to scale 0.8; after the finger lifts,
        // shrinkViewPager brings it back to 1.
        idle(1000);
        assertEquals(0.8f, launcher.viewPager.getScaleX(), 0.001f);
        touch(layer, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis(), 300, 300);
        launcher.shrinkViewPager();
        assertEquals(1f, launcher.viewPager.getScaleX(), 0.001f);
    }

    @Test
    public void swipeCodesMoveBetweenPages() {
        Launcher launcher = start();
        // Gesture codes: 1 jumps to page 3, 2 keeps it there, 3 steps back to 2, 4 goes to 0, and
        // 3 on page 0 stays at 0.
        launcher.handleGesture(1);
        assertEquals(3, launcher.viewPager.getCurrentItem());
        launcher.handleGesture(2);
        assertEquals(3, launcher.viewPager.getCurrentItem());
        launcher.handleGesture(3);
        assertEquals(2, launcher.viewPager.getCurrentItem());
        launcher.handleGesture(4);
        assertEquals(0, launcher.viewPager.getCurrentItem());
        launcher.handleGesture(3);
        assertEquals(0, launcher.viewPager.getCurrentItem());
    }
}
