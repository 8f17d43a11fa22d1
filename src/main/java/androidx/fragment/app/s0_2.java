package androidx.fragment.app;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour and circle helpers shared by the drawn views.
 */
public final class s0_2 {

    private s0_2() {
    }

    /** Appends the colour digits to the prefix ("#" or "#" plus alpha) and sets the parsed colour on the paint. */
    public static void i(StringBuilder prefix, String color, Paint paint) {
        prefix.append(color);
        paint.setColor(Color.parseColor(prefix.toString()));
    }

    /** Appends n + d as decimal text. */
    public static void h(int n, int d, StringBuilder builder) {
        builder.append(n + d);
    }

    /** The x offset of the point at angle degrees on a circle of radius r. */
    public static double d(double angle, double r) {
        return r * Math.cos(Math.toRadians(angle));
    }
}
