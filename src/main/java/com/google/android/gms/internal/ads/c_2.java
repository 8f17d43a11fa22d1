package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * View and text helpers: RelativeLayout sizing and text joining.
 */
public final class c_2 {

    private c_2() {
    }

    /** Appends n and s to the builder and returns its text. */
    public static String c(StringBuilder builder, int n, String s) {
        builder.append(n);
        builder.append(s);
        return builder.toString();
    }

    /** Gives the view RelativeLayout params of width w and height h. */
    public static void f(int w, int h, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }
}
