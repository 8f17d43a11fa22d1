/*
 * Cancel closes the dialog through HexFormat.closeDialog, and both cancel and close return true.
 */
package app.ui.click;

import common.DialogCallback;
import util.HexFormat;

public final class AcceptCallback implements DialogCallback {
    @Override
    public boolean onCancel() {
        HexFormat.closeDialog();
        return true;
    }

    @Override
    public boolean onClose() {
        return true;
    }
}
