/*
 * On each click, moves the launcher's shared view pager to page index 3 through the static
 * Launcher.instance.
 */
package app.overlay;

import android.view.View;

import com.lw.trendylauncher4.Launcher;

public final class PagerClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v)
    {

        Launcher.instance.viewPager.setCurrentItem(3);

    }
}
