/*
 * Opens or switches to the overlay's music tab, or collapses the panel when music is already
 * showing. Each click reads and updates the panel's shared collapsed flag and activeTab string,
 * the same state the weather listener uses.
 */
package app.overlay;

import android.view.View;

import effects.AnimationPresets;

public final class MusicClickListener implements View.OnClickListener {


    public final OverlayPanel panel;


    @Override
    public final void onClick(View v)
    {

        // activeTab must be non-null for the equals check below.
        if (panel.collapsed) {

            // The tab icons and the back button are disabled so no further tap can start a second
            // transition while the delayed reveal is pending; the runnable enables them again.
            panel.musicIcon.setEnabled(false);

            panel.weatherIcon.setEnabled(false);
            panel.backButton.setEnabled(false);

            OverlayPanel.animateHide(panel);
            // The reveal runs on the panel's handler 1400 ms after animateHide is started.
            panel.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    OverlayPanel.showOnly(panel, panel.musicLayout, panel.radialLayout, panel.detailLayout);
                    panel.controlView.setVisibility(View.VISIBLE);
                    panel.musicLayout.startAnimation(AnimationPresets.slideInRight());

                    OverlayPanel.enableButtons(panel);
                    panel.backButton.setEnabled(true);
                }
            }, 1400L);
            // collapsed is cleared at once, not after the 1400 ms delay.
            panel.collapsed = false;
        } else if (!panel.activeTab.equals("music")) {
            // When switching from another tab, the detail layout slides out left while music
            // slides in right, with no delay and no button locking.
            panel.detailLayout.startAnimation(AnimationPresets.slideOutLeft());

            OverlayPanel.showOnly(panel, panel.musicLayout, panel.radialLayout, panel.detailLayout);
            panel.musicLayout.startAnimation(AnimationPresets.slideInRight());
        } else {
            panel.collapse();
        }
        // This runs on every branch, so activeTab becomes music even when the click has collapsed
        // the panel.
        OverlayPanel.showReturnView(panel);
        panel.activeTab = "music";

    }

    public MusicClickListener( OverlayPanel panel) {
        this.panel = panel;
    }
}
