/*
 * Lets a dialog's owner react to cancelling and closing; each method returns a boolean to the
 * dialog.
 */
package common;

/**
 * What a dialog does when it is cancelled (back or a touch outside) and when it is closed.
 */
public interface DialogCallback {
    boolean onCancel();

    boolean onClose();
}
