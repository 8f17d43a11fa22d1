package l0;

import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;

/**
 * Margin layout parameter helpers.
 */
public final class g_2 {

    private g_2() {
    }

    /**
     * Sets the end margin.
     */
    public static void g(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        MarginLayoutParamsCompat.setMarginEnd(lp, marginEnd);
    }
}
