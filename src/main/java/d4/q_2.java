package d4;

import android.graphics.PorterDuff;

import com.google.android.material.internal.ViewUtils;

/**
 * View helpers used by the text input prefix row.
 */
public final class q_2 {

    private q_2() {
    }

    /**
     * The PorterDuff mode a tintMode attribute value names, defaultMode for any other value.
     */
    public static PorterDuff.Mode c(int value, PorterDuff.Mode defaultMode) {
        return ViewUtils.parseTintMode(value, defaultMode);
    }
}
