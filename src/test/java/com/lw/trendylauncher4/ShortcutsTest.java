/*
 * Checks the home overlay's system shortcuts on a launched Launcher: the brightness buttons, the
 * clock, date and battery widgets, the centre button and label, app icons, and the quick-settings
 * toggles. Helpers set the WRITE_SETTINGS app op, register activities so implicit intents resolve,
 * send raw touch sequences, and pop started intents from the shadow application. That queue is
 * cleared after start so only the tapped shortcut's intent is read. Brightness tests seed
 * Settings.System and the panel's hexValue, then read back the setting, the window brightness and
 * the slider.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.clock.ArcSliderView;
import app.clock.QuickSettingsView;
import app.overlay.BrightnessDownListener;
import app.overlay.BrightnessUpListener;
import app.overlay.OverlayPanel;
import common.AppIcon;
import model.AppItem;

/** The system shortcuts of the home overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutsTest {

    /**
     * Set again before each test by setUp; resolver is the one Settings.System reads and writes.
     */
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    /**
     * Grants or denies WRITE_SETTINGS for this app's own uid and package. MODE_ERRORED makes the
     * brightness buttons ask for the permission instead of writing.
     */
    private void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Registers an activity of another package for an action, so the action resolves. */
    private void addScreen(String action) {
        ComponentName component = new ComponentName("org.system.screens", "org.system.screens." + action);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Pops the next recorded started intent, or null when none remain.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void clearStarted() {
        shadowOf(app).clearNextStartedActivities();
    }

    private static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        LauncherTest.touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        LauncherTest.touch(view, MotionEvent.ACTION_UP, t, t + 20, x, y);
    }

    /**
     * Uses the layout-param size for the centre, so those params need explicit pixel sizes.
     */
    private static void tapMiddle(View view) {
        tapAt(view, view.getLayoutParams().width / 2f, view.getLayoutParams().height / 2f);
    }

    /** Holds a press on the view's middle until the long press fires, and picks that app in the chooser. */
    private static void longPressAndChoose(View view, String pkg) {
        float x = view.getLayoutParams().width / 2f, y = view.getLayoutParams().height / 2f;
        long t = SystemClock.uptimeMillis();
        LauncherTest.touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        LauncherTest.idle(1000);
        // The up event keeps the down time t but takes the current time, so the gesture spans the
        // whole second.
        LauncherTest.touch(view, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis(), x, y);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Launcher.instance.appList.size(), shadowOf(chooser).getItems().length);
        for (int i = 0; i < Launcher.instance.appList.size(); i++)
            if (Launcher.instance.appList.get(i).component.getPackageName().equals(pkg))
                shadowOf(chooser).clickOnItem(i);
    }

    private void assertLaunched(String pkg) {
        Intent started = nextStarted();
        assertNotNull(started);
        // An app launched from a shortcut is expected to open pkg's Main activity.
        assertEquals(new ComponentName(pkg, pkg + ".Main"), started.getComponent());
    }

    @Test
    public void brightnessPlusStepsUpBy25AndStopsAt255() {
        allowWriteSettings(true);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Launcher launcher = LauncherTest.start();
        OverlayPanel panel = launcher.overlayPanel;
        View plus = LauncherTest.findClickable(panel.rootLayout, BrightnessUpListener.class);

        // 100 + 25 = 125, written in manual brightness mode; the window takes 125/255 and the
        // slider shows 125.
        plus.performClick();
        assertEquals(125, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(125 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(125f, panel.volumeView.progress, 0f);

        // Steps start from hexValue, not from the stored setting: 240 + 25 = 265, clamped to 255,
        // giving window brightness 1.
        panel.hexValue = 240;
        plus.performClick();
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(1f, launcher.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    /**
     * Native graphics, so drawing the slider fills real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brightnessMinusStepsDownBy25AndStopsAt25() {
        allowWriteSettings(true);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Launcher launcher = LauncherTest.start();
        OverlayPanel panel = launcher.overlayPanel;
        View minus = LauncherTest.findClickable(panel.rootLayout, BrightnessDownListener.class);

        // 100 - 25 = 75, so the window brightness is 75/255 and the slider progress is 75.
        minus.performClick();
        assertEquals(75, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(75 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(75f, panel.volumeView.progress, 0f);

        // 40 - 25 = 15 is below the floor, so the stored brightness becomes 25.
        panel.hexValue = 40;
        minus.performClick();
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        // The slider fills its track in proportion: 25 of 255 passes 12% of the width.
        ArcSliderView slider = panel.volumeView;
        Bitmap bitmap = Bitmap.createBitmap(slider.width, slider.height, Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(bitmap));
        assertTrue(Color.alpha(bitmap.getPixel(slider.width * 12 / 100, slider.height / 2)) > 0);
    }

    @Test
    public void brightnessWithoutPermissionOpensTheWriteSettingsScreen() {
        allowWriteSettings(false);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Launcher launcher = LauncherTest.start();
        clearStarted();
        // Each press starts the write-settings screen for this package, so two intents are queued;
        // the setting and hexValue both stay at 100.
        LauncherTest.findClickable(launcher.overlayPanel.rootLayout, BrightnessUpListener.class).performClick();
        LauncherTest.findClickable(launcher.overlayPanel.rootLayout, BrightnessDownListener.class).performClick();
        for (int i = 0; i < 2; i++) {
            Intent started = nextStarted();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
            assertEquals("package:" + app.getPackageName(), started.getDataString());
        }
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(100, launcher.overlayPanel.hexValue);
    }

    @Test
    public void clockTapOpensTheAlarmsScreenOnlyWhenOneResolves() {
        LauncherTest.start();
        View clock = Launcher.sharedState.clockView;
        clearStarted();
        // No activity handles SHOW_ALARMS yet, so the tap starts nothing; after addScreen the same
        // tap starts it.
        tapMiddle(clock);
        assertNull(nextStarted());

        addScreen("android.intent.action.SHOW_ALARMS");
        tapMiddle(clock);
        assertEquals("android.intent.action.SHOW_ALARMS", nextStarted().getAction());
    }

    @Test
    public void dateTapOpensTheCalendarOnce() {
        LauncherTest.start();
        clearStarted();
        tapMiddle(Launcher.sharedState.dateView);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        // The calendar is reached through a MAIN intent whose selector carries
        // CATEGORY_APP_CALENDAR. The null check that follows proves one tap starts only one
        // intent.
        assertEquals(Intent.CATEGORY_APP_CALENDAR, started.getSelector().getCategories().iterator().next());
        assertNull(nextStarted());
    }

    @Test
    public void batteryTapOpensBatteryUsage() {
        LauncherTest.start();
        clearStarted();
        tapMiddle(Launcher.sharedState.batteryView);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStarted().getAction());
    }

    @Test
    public void longPressBindsTheChosenAppToThatWidget() {
        LauncherTest.start("org.a.clock", "org.a.diary", "org.a.power");
        // The alarms screen resolves here, so the clock tap below launching org.a.clock shows that
        // the bound app replaces the default action.
        addScreen("android.intent.action.SHOW_ALARMS");
        longPressAndChoose(Launcher.sharedState.clockView, "org.a.clock");
        longPressAndChoose(Launcher.sharedState.dateView, "org.a.diary");
        longPressAndChoose(Launcher.sharedState.batteryView, "org.a.power");
        clearStarted();

        tapMiddle(Launcher.sharedState.clockView);
        assertLaunched("org.a.clock");
        tapMiddle(Launcher.sharedState.dateView);
        assertLaunched("org.a.diary");
        // The date tap starts only the bound app, not the calendar as well.
        assertNull(nextStarted());
        tapMiddle(Launcher.sharedState.batteryView);
        assertLaunched("org.a.power");
    }

    @Test
    public void centreButtonKillsTheOtherAppsBackgroundProcesses() {
        Launcher launcher = LauncherTest.start();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Before any other app is installed no background package is recorded. Once org.a.one is
        // installed, the press kills its processes, and the shadow records that package.
        launcher.overlayPanel.centerButton.performClick();
        assertNull(shadowOf(manager).getBackgroundPackage());
        LauncherStart.installApps("org.a.one");
        launcher.overlayPanel.centerButton.performClick();
        assertEquals("org.a.one", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void settingsLabelOpensSystemSettings() {
        Launcher launcher = LauncherTest.start();
        clearStarted();
        launcher.overlayPanel.centerLabel.performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void appIconTapLaunchesItsApp() {
        Launcher launcher = LauncherTest.start("org.a.one", "org.a.two");
        clearStarted();
        // The second icon in the item layout; its AppItem gives the component the launch must
        // name.
        AppIcon icon = (AppIcon) launcher.overlayPanel.itemLayout.getChildAt(1);
        AppItem item = icon.app;
        icon.performClick();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(item.component, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void quickSettingsTogglesOpenTheirSettingsScreens() {
        LauncherTest.start();
        String[] actions = {"android.settings.BLUETOOTH_SETTINGS", "android.settings.WIFI_SETTINGS",
                "android.settings.NETWORK_OPERATOR_SETTINGS", "android.settings.AIRPLANE_MODE_SETTINGS"};
        for (String action : actions)
            addScreen(action);
        QuickSettingsView q = Launcher.sharedState.quickSettingsView;
        // X centres of the four toggles, in the same order as actions, worked out from the view's
        // own geometry fields.
        int[] centres = {q.margin, q.width / 4 - q.iconSize, q.width * 2 / 3 + q.width / 7 + q.iconSize - q.spacing,
                q.width - q.margin};
        clearStarted();
        for (int i = 0; i < centres.length; i++) {
            // Both halves of each toggle answer.
            for (float dx : new float[]{-q.hitRadius / 2f, q.hitRadius / 2f}) {
                tapAt(q, centres[i] + dx, q.centerY);
                assertEquals(actions[i], nextStarted().getAction());
            }
        }
        // The middle of the view lies between the toggles' hit areas, so a tap there starts
        // nothing.
        tapAt(q, q.width / 2f, q.centerY);
        assertNull(nextStarted());
    }
}
