/*
 * SharedState.onResume calls all three methods on each registered view: first the colour, then the
 * typeface, then refreshText.
 */
package style;

import android.graphics.Typeface;

/**
 * A themed view that follows the settings' colour, typeface and texts.
 */
public interface CircleStyleable {

    /** Sets the colour as hex digits without '#'. */
    void applyColor(String colorHex);

    void applyTypeface(Typeface typeface);

    /** Rereads the view's texts, for example after a language change. */
    void refreshText();
}
