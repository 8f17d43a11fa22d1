/*
 * Pulls the current progress from HexFormat into an ArcSliderView and redraws it, skipping both
 * steps once the view is detached.
 */
package app.clock;

import util.HexFormat;

public final class ProgressUpdater implements Runnable {
  public final ArcSliderView owner;
  public ProgressUpdater(ArcSliderView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!owner.attached) {
      return;
    }
    owner.progress = HexFormat.currentProgress();
    owner.invalidate();
  }
}
