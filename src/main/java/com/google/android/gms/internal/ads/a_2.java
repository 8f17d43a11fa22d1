package com.google.android.gms.internal.ads;

/**
 * Layout arithmetic helpers: the x of a point on a circle and a scaled offset.
 */
public final class a_2 {

    private a_2() {
    }

    /** The x of the point at angle degrees on a circle of radius r around centre. */
    public static double a(double angle, double r, double centre) {
        return centre + r * Math.cos(Math.toRadians(angle));
    }

    /** Returns a * b / c + d. */
    public static int b(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
