package geometry;

/**
 * Offset arithmetic for the drawn views.
 */
public final class Interpolator {

    private Interpolator() {
    }

    /** Returns d - a * b / c. */
    public static float scaleOffset(float a, float b, float c, float d) {
        return d - a * b / c;
    }
}
