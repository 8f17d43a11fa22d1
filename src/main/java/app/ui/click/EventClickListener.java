/*
 * A click calls HexFormat.saveState(0, 1) and then closes the dialog.
 */
package app.ui.click;

import android.view.View;

import util.HexFormat;

public final class EventClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        HexFormat.saveState(0, 1);
        HexFormat.closeDialog();
    }
}
