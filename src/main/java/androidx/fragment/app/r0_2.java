package androidx.fragment.app;

import android.graphics.Path;

/**
 * Path and arc arithmetic helpers shared by the drawn views.
 */
public final class r0_2 {

    private r0_2() {
    }

    /** Draws a line to (x, h - k * u). */
    public static void h(float u, float k, float h, Path path, float x) {
        path.lineTo(x, h - k * u);
    }

    /** Returns d + (a + b) * c. */
    public static float b(float a, float b, float c, float d) {
        return d + (a + b) * c;
    }
}
