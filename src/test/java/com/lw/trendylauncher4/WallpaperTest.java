/*
 * Robolectric tests that store each wallpaper index through AppSettings, start a Launcher with
 * LauncherTest.start, and check three things: the wallpaper's class, that it sits behind the view
 * pager, and that raising its brightness changes the drawn pixels. A second test writes a
 * brightness value between two starts and checks that the later start picks it up. Each start
 * reads the settings written just before it, so every write must come before its start.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.pattern.BaseColorView;
import app.pattern.BrightnessDialView;
import app.pattern.ColorSwatchView;
import app.pattern.ColorWheelView;
import app.pattern.GlowSpinnerView;
import app.pattern.PathGlyphView;
import app.pattern.PatternView;
import app.pattern.RingSpinnerView;
import app.pattern.StarPatternView;
import util.AppSettings;

/** The wallpaper a setting names, behind the pager, drawn and dimmed for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperTest {

    /**
     * The position in this array is the value stored under pref_key__wallpaper, so the order must
     * match the launcher's choice for each index, or assertSame fails.
     */
    private static final Class<?>[] WALLPAPERS = {BrightnessDialView.class, ColorSwatchView.class, ColorWheelView.class,
            GlowSpinnerView.class, PathGlyphView.class, PatternView.class, RingSpinnerView.class, StarPatternView.class};

    /**
     * Draws straight onto a canvas without measuring or laying out, so the view must already have
     * its size from the launcher's layout.
     */
    private static Bitmap draw(BaseColorView view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eachSettingShowsItsWallpaperBehindThePagerAndBrightnessChangesIt() {
        for (int which = 0; which < WALLPAPERS.length; which++) {
            new AppSettings(RuntimeEnvironment.getApplication()).putInt(R.string.pref_key__wallpaper, which);
            Launcher launcher = LauncherTest.start();
            BaseColorView wallpaper = launcher.wallpaper;
            assertSame(WALLPAPERS[which], wallpaper.getClass());
            ViewGroup root = (ViewGroup) launcher.viewPager.getParent();
            // Within one parent, a lower child index is drawn first, so the wallpaper must come
            // before the pager to sit behind it.
            assertTrue(root.indexOfChild(wallpaper) < root.indexOfChild(launcher.viewPager));

            // Uses the laid-out size for both bitmaps because Bitmap.sameAs is false for differing
            // sizes, and a zero size would make createBitmap throw.
            int w = wallpaper.getWidth(), h = wallpaper.getHeight();
            Bitmap before = draw(wallpaper, w, h);
            // Adding 30 to the view's own default guarantees a value different from the one the
            // first bitmap was drawn with.
            wallpaper.setBrightness(wallpaper.getDefaultBrightness() + 30);
            Bitmap after = draw(wallpaper, w, h);
            assertFalse(WALLPAPERS[which].getSimpleName(), before.sameAs(after));
        }
    }

    @Test
    public void storedBrightnessIsAppliedAtStart() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // Index 5 is PatternView in WALLPAPERS, which the later assertEquals confirms.
        settings.putInt(R.string.pref_key__wallpaper, 5);
        Launcher launcher = LauncherTest.start();
        Bitmap byDefault = draw(launcher.wallpaper, 100, 100);
        // Written after the first start, so only the second Launcher can have read it; an
        // unchanged image would mean the stored brightness was ignored.
        settings.putInt(R.string.pref_key__wallpaper_brightness, 90);
        launcher = LauncherTest.start();
        assertEquals(PatternView.class, launcher.wallpaper.getClass());
        assertFalse(byDefault.sameAs(draw(launcher.wallpaper, 100, 100)));
    }
}
