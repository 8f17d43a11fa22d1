/*
 * Abstract base for the wallpapers Launcher.createWallpaper returns; Launcher sets the stored
 * brightness right after building one, falling back to getDefaultBrightness, and calls release in
 * onDestroy. This class adds nothing beyond passing the Context to View.
 */
package app.pattern;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Full-screen wallpaper view drawn in one of its preset colour sets or in the theme colour, whose
 * brightness can be changed after it is built.
 */
public abstract class BaseColorView extends View {

    public BaseColorView(Context context) {
        super(context);
    }

    /**
     * Redraws the wallpaper at the given brightness (the alpha level put before the colour).
     */
    public abstract void setBrightness(int brightness);

    /**
     * Frees what the wallpaper holds once it is no longer shown.
     */
    public abstract void release();

    /**
     * The brightness the wallpaper is built with.
     */
    public abstract int getDefaultBrightness();

    /**
     * The preset colour sets, picked by index.
     */
    public abstract List<String[]> getPossibleColorList();
}
