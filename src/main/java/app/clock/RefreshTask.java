/*
 * Runnable posted by QuickSettingsView.onAttachedToWindow that re-reads every toggle state and
 * redraws, but only if the view is still attached when it runs.
 */
package app.clock;

public final class RefreshTask implements Runnable
{
    public final QuickSettingsView view;
    
    public RefreshTask(final QuickSettingsView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (!this.view.attached) {
            return;
        }
        this.view.refreshAllStates();
        this.view.invalidate();
    }
}
