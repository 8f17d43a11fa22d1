/*
 * Runnable posted by BatteryView after attach: when run, it reloads the battery reading and
 * redraws, but skips both once detached.
 */
package app.clock;

public final class BatteryRefresher
implements Runnable {
    public final BatteryView owner;

    public BatteryRefresher(BatteryView batteryView) {
        this.owner = batteryView;
    }

    @Override
    public final void run() {
        BatteryView view = this.owner;
        if (!view.attached) {
            return;
        }
        view.reloadData();
        this.owner.invalidate();
    }
}
