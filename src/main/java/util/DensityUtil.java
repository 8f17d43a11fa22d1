/*
 * Multiplies dp by the display density; for example, 16 dp at density 2.0 is 32 pixels. The result
 * is not rounded.
 */
package util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp in pixels on this context's display. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
