package app.ui.click;

import android.view.View;

import com.lw.trendylauncher4.R;

import java.util.Objects;

import util.AppSettings;
import util.HexFormat;

/**
 * Clears the terms-dialog preference before closing the dialog, then calls setColors. A null
 * preference store throws before anything is written.
 */
public final class AcceptTermsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppSettings preferences = AppSettings.instance;
        Objects.requireNonNull(preferences);
        preferences.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        HexFormat.closeDialog();
        HexFormat.setColors("00000000", "02000000");
    }
}
