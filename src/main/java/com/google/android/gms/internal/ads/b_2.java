package com.google.android.gms.internal.ads;

/**
 * Layout arithmetic helpers: the y of a point on a circle and a reduced size.
 */
public final class b_2 {

    private b_2() {
    }

    /** The y of the point at angle degrees on a circle of radius r around centre. */
    public static double a(double angle, double r, double centre) {
        return centre + r * Math.sin(Math.toRadians(angle));
    }

    /** Returns d - a * b / c. */
    public static int b(int a, int b, int c, int d) {
        return d - a * b / c;
    }
}
