/*
 * A plain holder for one icon's settings. Its defaults are white text and colour, the default
 * typeface, full-size percentages, and enabled and clickable both on. AppIcon.setUp reads the
 * layout fields, and the draw methods read the colours, typeface and showLabel.
 */
package settings;

import android.graphics.Typeface;

/**
 * How one app icon is sized, placed and coloured. Sizes are pixels, colours six hex digits
 * without '#'.
 */
public class IconConfig {
    /** Layout size of the icon view. */
    public int width;
    public int height;
    public int padding;
    /**
     * A value of 100 means the full width or height; for example, width 200 at 80 percent gives a
     * drawn square of 160.
     */
    public int widthPercent = 100;
    public int heightPercent = 100;
    public int marginX;
    public int marginY;
    public int fontSize = 14;
    public String textColor = "FFFFFF";
    public Typeface typeface = Typeface.DEFAULT;
    public String color = "FFFFFF";
    public boolean showLabel;
    /** Translation of the icon from the place its rules give it. */
    public int offsetX;
    public int offsetY;
    public int radius;
    /** RelativeLayout verbs for the icon's layout params, or null. */
    public int[] rules;
    public boolean enabled = true;
    public boolean clickable = true;
    /** Side of the drawn square; 0 until HexFormat.createIcon sets it from width * widthPercent / 100. */
    public int size;
    /** Percentages of size for the border, the label text and the centre. */
    public int borderPercent = 50;
    public int labelPercent = 20;
    public int centerPercent = 60;
}
