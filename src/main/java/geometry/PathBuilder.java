/*
 * Reuses one Path, and resetting it first means each build replaces the old square. For example,
 * cx 50 and r 40 give sides that run from 10 to 90.
 */
package geometry;

import android.graphics.Path;

/**
 * Builds a rounded square path around a centre point.
 */
public final class PathBuilder {
    public final Path path = new Path();

    /** Replaces path with a square of half-size r around (cx, cy) whose corners have the given radius. */
    public void build(float cx, float cy, float r, float corner) {
        path.reset();
        path.addRoundRect(cx - r, cy - r, cx + r, cy + r, corner, corner, Path.Direction.CW);
    }
}
