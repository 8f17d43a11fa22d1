/*
 * When run, reloads the forecast strip's data and redraws it, but only while that view is still
 * attached.
 */
package app.clock;

public final class PeriodicRefresher implements Runnable {
  public final ForecastStripView owner;
  public PeriodicRefresher(ForecastStripView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!owner.attached) {
      return;
    }
    owner.loadForecast();
    owner.invalidate();
  }
}
