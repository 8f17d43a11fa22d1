/*
 * Runnable posted by InfoTextView after attach: when run, it rereads both text lines and redraws,
 * but does nothing once detached.
 */
package app.clock;

public final class InfoTextRefresher
implements Runnable {
    public final InfoTextView owner;

    public InfoTextRefresher(InfoTextView infoTextView) {
        this.owner = infoTextView;
    }

    @Override
    public final void run() {
        InfoTextView view = this.owner;
        if (!view.attached) {
            return;
        }
        view.reloadData();
        this.owner.invalidate();
    }
}
