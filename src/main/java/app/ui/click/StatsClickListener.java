/*
 * A click only closes the dialog through HexFormat.closeDialog.
 */
package app.ui.click;

import android.view.View;

import util.HexFormat;

public final class StatsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        HexFormat.closeDialog();
    }
}
