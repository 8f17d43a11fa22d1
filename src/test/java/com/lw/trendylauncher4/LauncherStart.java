/*
 * Registers launchable activities with Robolectric's package manager and starts the real Launcher
 * through its full lifecycle. It then drains the main looper, lays the decor view out at the
 * launcher's screen size, draws it into a bitmap and writes that bitmap as a PNG. NATIVE graphics
 * mode makes the drawing produce real pixels.
 */
package com.lw.trendylauncher4;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the Launcher in Robolectric (the host) with a few sample apps registered with
 * the package manager, and saves a PNG of its screen to target/launcher.png.
 * Run with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {

    /** Registers launchable sample apps, the device's part, so icons show. */
    public static void installApps(String... packages) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String pkg : packages) {
            // Each package gets one activity named after the package plus ".Main", for example
            // org.sample.mail.Main. The MAIN/LAUNCHER filter is what makes it appear in a launcher
            // query. addActivityIfNotPresent allows the same packages to be installed again.
            ComponentName component = new ComponentName(pkg, pkg + ".Main");
            shadowOf(pm).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(component, filter);
        }
    }

    /** Draws the activity's whole window into a bitmap. */
    public static Bitmap screenshot(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(launcher.screenWidth, launcher.screenHeight, Bitmap.Config.ARGB_8888);
        // The decor view is drawn directly, not through a frame, so it must be measured with
        // EXACTLY and laid out at full size first; the bitmap has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(launcher.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(launcher.screenHeight, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, launcher.screenWidth, launcher.screenHeight);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void start() throws Exception {
        installApps("org.sample.mail", "org.sample.camera", "org.sample.maps", "org.sample.music",
                "org.sample.notes", "org.sample.phone", "org.sample.photos", "org.sample.browser");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Idles so that tasks posted during setup have run before the screen is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        File file = new File("target/launcher.png");
        // Creates target when it is missing; PNG compression ignores the quality value 100.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot(launcher).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved: " + file.getAbsolutePath());
    }
}
