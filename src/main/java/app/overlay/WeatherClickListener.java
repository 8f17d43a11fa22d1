/*
 * Opens or switches to the overlay's weather tab, or collapses the panel when weather is already
 * showing. The listener shares the panel's collapsed flag and activeTab string with the music
 * listener. From the collapsed state, the reveal of the detail layout and the control view is
 * deferred 1400 ms and the buttons stay locked meanwhile; from the music tab, it swaps the layouts
 * at once.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import effects.AnimationPresets;

public final class WeatherClickListener implements View.OnClickListener {


    public final OverlayPanel panel;


    @Override
    public final void onClick(View v)
    {
        // activeTab must be non-null for the equals check below.
        if (panel.collapsed) {

            // The tab icons and the back button are disabled so no further tap can start a second
            // transition while the delayed reveal is pending.
            panel.musicIcon.setEnabled(false);

            panel.weatherIcon.setEnabled(false);
            panel.backButton.setEnabled(false);

            OverlayPanel.animateHide(panel);
            // The reveal runs on the panel's handler 1400 ms after animateHide is started.
            panel.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    OverlayPanel.showOnly(panel, panel.detailLayout, panel.radialLayout, panel.musicLayout);
                    panel.controlView.setVisibility(View.VISIBLE);
                    panel.detailLayout.startAnimation(AnimationPresets.slideInLeft());

                    // slide the controls up from below
                    View controlView = panel.controlView;
                    // AnimationPresets.slideUpAnimation is a shared static field that is replaced
                    // on each reveal; it moves the control view from two of its own heights below
                    // into place over 500 ms and plays once.
                    AnimationPresets.slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f,
                            Animation.RELATIVE_TO_SELF, 0f);
                    AnimationPresets.slideUpAnimation.setDuration(500L);
                    AnimationPresets.slideUpAnimation.setRepeatCount(0);
                    AnimationPresets.slideUpAnimation.setRepeatMode(0);
                    controlView.startAnimation(AnimationPresets.slideUpAnimation);
                    OverlayPanel.enableButtons(panel);
                }
            }, 1400L);
            // collapsed is cleared at once, not after the delay.
            panel.collapsed = false;
        } else if (!panel.activeTab.equals("weather")) {
            // When switching from music, the music layout slides out right while the detail layout
            // slides in left, with no delay and no button locking.
            panel.musicLayout.startAnimation(AnimationPresets.slideOutRight());

            OverlayPanel.showOnly(panel, panel.detailLayout, panel.radialLayout, panel.musicLayout);
            panel.detailLayout.startAnimation(AnimationPresets.slideInLeft());
        } else {
            panel.collapse();
        }
        // This runs on every branch, so activeTab becomes weather even when the click has
        // collapsed the panel.
        OverlayPanel.showReturnView(panel);
        panel.activeTab = "weather";

    }

    public WeatherClickListener( OverlayPanel panel) {
        this.panel = panel;
    }
}
