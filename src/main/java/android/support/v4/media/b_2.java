package android.support.v4.media;

/**
 * Text and circle helpers shared by the drawn views.
 */
public final class b_2 {

    private b_2() {
    }

    /** Returns a StringBuilder holding the text. */
    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }

    /** The y offset of the point at angle degrees on a circle of radius r. */
    public static double a(double angle, double r) {
        return r * Math.sin(Math.toRadians(angle));
    }
}
