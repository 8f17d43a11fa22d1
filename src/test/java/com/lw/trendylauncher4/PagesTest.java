/*
 * Checks the home overlay's page switching and the weather widgets' content on a launched
 * Launcher. Each test starts a fresh Launcher through panel(), clicks the diamond icons or the
 * back label, and advances the clock to see which layouts show after each transition. Weather
 * values are written to AppSettings before start so the views read them. Taps are sent as raw down
 * and up touch events, and drawnTexts captures the strings the forecast strip draws.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.clock.ForecastStripView;
import app.overlay.OverlayPanel;
import common.AppIcon;
import util.AppSettings;

/** The weather and music pages of the home overlay, and the weather page's content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PagesTest {

    private static final String[] APPS = {"org.a.app1", "org.a.app2", "org.a.app3", "org.a.app4",
            "org.a.app5", "org.a.app6", "org.a.app7", "org.a.app8"};

    /**
     * Each call starts a new Launcher with the eight packages in APPS installed.
     */
    private static OverlayPanel panel() {
        return LauncherTest.start(APPS).overlayPanel;
    }

    /**
     * Sends down and up 20 ms apart at a centre worked out from the layout params, so the view's
     * width and height there must be explicit pixel sizes.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        LauncherTest.touch(view, MotionEvent.ACTION_DOWN, t, t, view.getLayoutParams().width / 2f, view.getLayoutParams().height / 2f);
        LauncherTest.touch(view, MotionEvent.ACTION_UP, t, t + 20, view.getLayoutParams().width / 2f, view.getLayoutParams().height / 2f);
    }

    /** Stores weather values before the Launcher starts, as the weather supplier would. */
    private static void storeWeather() {
        // Written before panel() so the views read these values when the Launcher starts.
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.putInt(R.string.pref_key__temperature, 24);
        settings.putInt(R.string.pref_key__high_day1, 24);
        settings.putInt(R.string.pref_key__low_day1, 15);
        settings.putString(R.string.pref_key__info_first_line, "Sunny");
        settings.putString(R.string.pref_key__info_second_line, "Lisbon");
    }

    /**
     * The collapsed home state: ring and labels shown, every page and the back button hidden, and
     * the diamonds and back button enabled again.
     */
    private static void assertHome(OverlayPanel p) {
        assertEquals(View.VISIBLE, p.radialLayout.getVisibility());
        assertEquals(View.GONE, p.detailLayout.getVisibility());
        assertEquals(View.GONE, p.musicLayout.getVisibility());
        assertEquals(View.GONE, p.controlView.getVisibility());
        assertEquals(View.VISIBLE, p.centerLabel.getVisibility());
        assertEquals(View.GONE, p.backButton.getVisibility());
        assertEquals(View.VISIBLE, p.titleView.getVisibility());
        assertEquals(View.VISIBLE, p.volumeLayout.getVisibility());
        assertEquals(View.VISIBLE, p.centerButton.getVisibility());
        for (AppIcon icon : p.iconList)
            assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(p.musicIcon.isEnabled() && p.weatherIcon.isEnabled() && p.backButton.isEnabled());
    }

    @Test
    public void weatherDiamondHidesTheRingThenOpensTheWeatherPage() {
        OverlayPanel p = panel();
        assertEquals(2, p.iconList.size());
        // The ring hides at once while the detail page stays hidden. The weather diamond stays
        // disabled until the 1400 ms transition ends.
        p.weatherIcon.performClick();
        for (AppIcon icon : p.iconList)
            assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, p.centerButton.getVisibility());
        assertEquals(View.GONE, p.ringView.getVisibility());
        assertEquals(View.GONE, p.outerRing.getVisibility());
        assertEquals(View.GONE, p.centerLabel.getVisibility());
        assertEquals(View.VISIBLE, p.backButton.getVisibility());
        assertFalse(p.weatherIcon.isEnabled());
        assertEquals(View.GONE, p.detailLayout.getVisibility());

        LauncherTest.idle(1400);
        assertEquals(View.VISIBLE, p.detailLayout.getVisibility());
        assertEquals(View.VISIBLE, p.controlView.getVisibility());
        assertEquals(View.GONE, p.radialLayout.getVisibility());
        assertEquals(View.GONE, p.musicLayout.getVisibility());
        assertEquals(View.GONE, p.titleView.getVisibility());
        assertEquals(View.GONE, p.volumeLayout.getVisibility());
        assertTrue(p.musicIcon.isEnabled() && p.weatherIcon.isEnabled() && p.backButton.isEnabled());
    }

    @Test
    public void otherDiamondSwitchesPagesAtOnceAndTheSameOneCollapses() {
        OverlayPanel p = panel();
        p.musicIcon.performClick();
        LauncherTest.idle(1400);
        assertEquals(View.VISIBLE, p.musicLayout.getVisibility());
        assertEquals(View.GONE, p.detailLayout.getVisibility());

        // Once a page is open, the other diamond swaps pages at once, without a transition wait.
        p.weatherIcon.performClick();
        assertEquals(View.VISIBLE, p.detailLayout.getVisibility());
        assertEquals(View.GONE, p.musicLayout.getVisibility());
        p.musicIcon.performClick();
        assertEquals(View.VISIBLE, p.musicLayout.getVisibility());
        assertEquals(View.GONE, p.detailLayout.getVisibility());
        assertEquals(View.GONE, p.radialLayout.getVisibility());

        p.musicIcon.performClick();
        // Pressing the open page's diamond sets collapsed and hides the control view immediately;
        // the full home state appears after 500 ms.
        assertTrue(p.collapsed);
        assertEquals(View.GONE, p.controlView.getVisibility());
        LauncherTest.idle(500);
        assertHome(p);
    }

    @Test
    public void backLabelCollapsesToTheHomeView() {
        OverlayPanel p = panel();
        p.weatherIcon.performClick();
        LauncherTest.idle(1400);
        // The back label is the view whose click listener is a ToggleClickListener.
        LauncherTest.findClickable(p.rootLayout, app.overlay.ToggleClickListener.class).performClick();
        assertTrue(p.collapsed);
        LauncherTest.idle(500);
        assertHome(p);

        // collapsed again, the diamond opens the page anew
        p.weatherIcon.performClick();
        LauncherTest.idle(1400);
        assertEquals(View.VISIBLE, p.detailLayout.getVisibility());
    }

    @Test
    public void gaugeShowsTheStoredTemperatureAndATapSwitchesBothViewsToFahrenheit() {
        storeWeather();
        OverlayPanel p = panel();
        assertEquals("24°C", p.menuView.text);
        // The bar is the temperature's share of a 40-degree Celsius scale: 24 of 40 is 0.6 of
        // scaleLength.
        assertEquals(p.menuView.scaleLength * 24 / 40f, p.menuView.barLength, 0.01f);
        assertEquals("24-15°C", p.settingsView.firstSlot);

        tap(p.menuView);
        // 24°C is 24 × 9/5 + 32 = 75.2, shown as 75°F, and the low of 15°C becomes 59°F. The bar
        // uses a 120-degree scale, so it is 75/120 = 0.625 of scaleLength.
        assertEquals("75°F", p.menuView.text);
        assertEquals(p.menuView.scaleLength * 75 / 120f, p.menuView.barLength, 0.01f);
        assertEquals("75-59°F", p.settingsView.firstSlot);

        // A tap on either view switches the unit of both.
        tap(p.settingsView);
        assertEquals("24°C", p.menuView.text);
        assertEquals("24-15°C", p.settingsView.firstSlot);
    }

    @Test
    public void gaugeBarStopsOneTickShortOfTheScaleEnd() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.putInt(R.string.pref_key__temperature, -55);
        OverlayPanel p = panel();
        // -55 on the 40-degree scale would be -1.375 scale lengths. The bar is clamped to one tick
        // short of the scale end and keeps its sign.
        assertEquals(-(p.menuView.scaleLength - p.menuView.tickSpacing), p.menuView.barLength, 0.01f);
    }

    /** Records the plain texts a view draws. */
    private static List<String> drawnTexts(ForecastStripView view) {
        final List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        view.onDraw(canvas);
        return texts;
    }

    @Test
    public void forecastStripNamesTodayAndTheNextThreeDaysOnEveryDraw() {
        OverlayPanel p = panel();
        // Expected names are today and the next three days, abbreviated in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertEquals(days, drawnTexts(p.settingsView).subList(0, 4));
        // Drawn a second time to check that the names come out on each draw, not only on the
        // first.
        assertEquals(days, drawnTexts(p.settingsView).subList(0, 4));
    }

    @Test
    public void infoTextShowsTheStoredLinesAndATapOpensDateSettings() {
        storeWeather();
        OverlayPanel p = panel();
        assertEquals("Sunny", p.weatherView.firstLine);
        assertEquals("Lisbon", p.weatherView.secondLine);
        // Cleared so that the next started activity is the one the tap launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(p.weatherView);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, started.getAction());
    }
}
