/*
 * Runs once from a Handler to re-read the gauge's temperature and redraw it, doing nothing if the
 * gauge was detached meanwhile.
 */
package app.clock;

public final class GaugeRefreshTask implements Runnable {
  public final TemperatureGaugeView owner;
  public GaugeRefreshTask(TemperatureGaugeView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!owner.attached) {
      return;
    }
    owner.readTemperature();
    owner.invalidate();
  }
}
