/*
 * Both handlers close the dialog through HexFormat.closeDialog; cancel returns false while close
 * returns true.
 */
package app.ui.click;

import common.DialogCallback;
import util.HexFormat;

public final class ConfirmCallback implements DialogCallback {
    @Override
    public boolean onCancel() {
        HexFormat.closeDialog();
        return false;
    }

    @Override
    public boolean onClose() {
        HexFormat.closeDialog();
        return true;
    }
}
