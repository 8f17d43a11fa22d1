/*
 * Lowers screen brightness by 25 on each click and writes the new level both to the system setting
 * and to the given window, so the change shows at once. The level is kept in panel.hexValue, which
 * the up listener shares, and never drops below 25. From API 23 the system write needs the user's
 * write-settings grant; without it the click only opens the grant screen and leaves the level
 * unchanged.
 */
package app.overlay;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class BrightnessDownListener implements View.OnClickListener {


    public final OverlayPanel panel;
    public final ContentResolver resolver;
    public final Window window;


    @Override
    public final void onClick(View v)
    {
        // Only API 23 and later check the write-settings grant at runtime; older versions write
        // directly in the else branch.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(panel.context);
            if (settingsCanWrite) {
                // Manual mode is set first so automatic brightness does not override the value
                // written below.
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                panel.hexValue = panel.hexValue - 25;
                // Clamp example: 40 - 25 = 15, which is raised to 25, so repeated clicks never
                // take brightness to zero.
                if (panel.hexValue < 25) {
                    panel.hexValue = 25;
                }
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, panel.hexValue);

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Window brightness takes a fraction from 0 to 1, so the 0..255 level is divided
                // by 255; a level of 25 gives about 0.098.
                layoutParams.screenBrightness = panel.hexValue / 255f;
                window.setAttributes(layoutParams);

                // The null check lets this listener run on a panel that has no volumeView.
                if (panel.volumeView != null) {
                    panel.volumeView.updateProgress();
                }
            }
            // Otherwise ask the user for permission to write system settings
            else {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + panel.context.getPackageName()));
                panel.context.startActivity(intent);
            }
        }
        else {

            // This path matches the granted path above, without the permission check.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            panel.hexValue = panel.hexValue - 25;
            if (panel.hexValue < 25) {
                panel.hexValue = 25;
            }
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, panel.hexValue);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = panel.hexValue / 255f;
            window.setAttributes(layoutParams);

            if (panel.volumeView != null) {
                panel.volumeView.updateProgress();
            }
        }

    }

    public BrightnessDownListener( OverlayPanel panel, ContentResolver resolver, Window window) {
        this.panel = panel;
        this.resolver = resolver;
        this.window = window;
    }
}
