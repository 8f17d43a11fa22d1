package drawing;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Path and paint helpers for the stroked weather and wave shapes.
 */
public final class ArcPathHelper {

    private ArcPathHelper() {
    }

    /** Starts a new contour at (x, h - k * u). */
    public static void arcStart(float u, float k, float h, Path path, float x) {
        path.moveTo(x, h - k * u);
    }

    /** Draws a line to (x, h + k * u). */
    public static void arcEnd(float u, float k, float h, Path path, float x) {
        path.lineTo(x, h + k * u);
    }

    /** Sets the style on p and returns a new paint with the given flags. */
    public static Paint createPaint(Paint p, Paint.Style style, int flags) {
        p.setStyle(style);
        return new Paint(flags);
    }
}
