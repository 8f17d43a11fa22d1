/*
 * Opens a store details page for Launcher.instance.marketId through an ACTION_VIEW intent started
 * from the Launcher instance, then closes the dialog.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.trendylauncher4.Launcher;

import java.util.Objects;

import util.HexFormat;

public final class MarketLinkClickListener implements View.OnClickListener {
    public final ConfirmCallback callback;

    public MarketLinkClickListener(ConfirmCallback confirmCallback) {
        callback = confirmCallback;
    }

    @Override
    public void onClick(View view) {
        ConfirmCallback confirmCallback = callback;
        Context context = Launcher.instance;
        Objects.requireNonNull(confirmCallback);
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Launcher.instance.marketId)));
            // This is reached only when startActivity did not throw, so a device with no activity
            // for the market URI skips this state change.
            HexFormat.saveState(0, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the dialog closes whether or not the page opened.
        HexFormat.closeDialog();
    }
}
