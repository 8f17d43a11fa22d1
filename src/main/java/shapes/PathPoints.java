package shapes;

import android.graphics.Path;

/**
 * Path point helper for the stroked weather shapes.
 */
public final class PathPoints {

    private PathPoints() {
    }

    /** Starts a new contour at (x, h + k * u). */
    public static void curve(float u, float k, float h, Path path, float x) {
        path.moveTo(x, h + k * u);
    }
}
