package app.ui.click;

import android.view.View;

import com.lw.trendylauncher4.R;

import java.util.Objects;

import common.PreferenceStore;
import common.AppPreferences;
import common.HexFormat;

/**
 * Clears the terms-dialog preference before closing the dialog, then calls updateFlags. A null
 * preference store throws before anything is written.
 */
public final class AcceptTermsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppPreferences preferences = PreferenceStore.get();
        Objects.requireNonNull(preferences);
        preferences.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        HexFormat.closeDialog();
        HexFormat.updateFlags("00000000", "02000000");
    }
}
