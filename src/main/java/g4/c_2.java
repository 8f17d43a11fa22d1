package g4;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Material resource helpers used by the text input prefix row.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * The colour state list at index, resolved through AppCompat.
     */
    public static ColorStateList b(Context context, TintTypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /**
     * Whether the user's font scale is at least 1.3.
     */
    public static boolean d(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
