package p0;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * TextView helpers.
 */
public final class i_2 {

    private i_2() {
    }

    /**
     * Applies the text appearance style resource.
     */
    public static void f(TextView textView, int resId) {
        TextViewCompat.setTextAppearance(textView, resId);
    }
}
