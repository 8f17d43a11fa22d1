/*
 * Stateless static helpers that blend linearly between two ends.
 */
package anim;

/**
 * Linear interpolation helpers for the transitions.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /** The value fraction of the way from start to end, rounded to the nearest int. */
    public static int lerp(int start, int end, float fraction) {
        // With start 10, end 20 and fraction 0.25, the difference scales to 2.5, which rounds to
        // 3, giving 13.
        return start + Math.round((end - start) * fraction);
    }

    /** Maps v from the range inStart..inEnd onto from..to. */
    public static float mapRange(float from, float to, float inStart, float inEnd, float v) {
        return from + (to - from) * (v - inStart) / (inEnd - inStart);
    }
}
