package l0;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers, grouped as their callers name them.
 */
public final class b0_2 {

    private b0_2() {
    }

    /**
     * Relative padding.
     */
    public static final class e_2 {

        private e_2() {
        }

        /**
         * The view's start padding.
         */
        public static int f(View view) {
            return ViewCompat.getPaddingStart(view);
        }

        /**
         * Sets start, top, end and bottom padding.
         */
        public static void k(View view, int start, int top, int end, int bottom) {
            ViewCompat.setPaddingRelative(view, start, top, end, bottom);
        }
    }

    /**
     * Accessibility.
     */
    public static final class g_2 {

        private g_2() {
        }

        /**
         * Sets the accessibility live region mode (1 is polite).
         */
        public static void f(View view, int mode) {
            ViewCompat.setAccessibilityLiveRegion(view, mode);
        }
    }
}
