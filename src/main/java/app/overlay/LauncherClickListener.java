/*
 * Calls HexFormat.openLauncher on every click and ignores which view was tapped.
 */
package app.overlay;

import android.view.View;

import util.HexFormat;

public final class LauncherClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v)
    {

        HexFormat.openLauncher();

    }
}
