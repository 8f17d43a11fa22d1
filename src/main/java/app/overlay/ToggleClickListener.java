/*
 * Forwards every click to the panel's collapse method, using only the panel reference given at
 * construction.
 */
package app.overlay;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {


    public final OverlayPanel panel;


    @Override
    public final void onClick(View v)
    {

        panel.collapse();

    }

    public ToggleClickListener( OverlayPanel panel) {

        this.panel = panel;
    }
}
