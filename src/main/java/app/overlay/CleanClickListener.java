/*
 * Passes the panel's context to HexFormat.cleanMemory on every click and ignores which view was
 * tapped.
 */
package app.overlay;

import android.view.View;

import util.HexFormat;

public final class CleanClickListener implements View.OnClickListener {


    public final OverlayPanel panel;


    @Override
    public final void onClick(View v)
    {

        HexFormat.cleanMemory(panel.context);

    }
    public CleanClickListener( OverlayPanel panel){
        this.panel = panel;
    }
}
