/*
 * Stateless static helpers that a text input layout calls for its start icon, a
 * CheckableImageButton. The tint helpers wrap and mutate the icon's drawable and, for a stateful
 * tint list, resolve one colour from the layout's and the icon's drawable states as merged by
 * mergeState; since that fixes a single colour, refreshIconDrawableState must be called again
 * whenever those states change. The listener setters always end in setClickable, which derives the
 * focus, press and accessibility flags from the listeners present.
 */
package app.ui.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lw.trendylauncher4.R;

import java.util.Arrays;

/**
 * Helpers for the start icon of {@link PrefixLayout}: tint, click state, size and scale type.
 */
final class IconHelper {

    private IconHelper() {
    }

    /**
     * Tints the icon's drawable. A stateful tint is resolved against the merged state of the
     * layout and the icon.
     */
    static void applyIconTint(TextInputLayout inputLayout, CheckableImageButton iconView,
                  ColorStateList tint, PorterDuff.Mode tintMode) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // sharing the same resource.
            icon = DrawableCompat.wrap(icon).mutate();
            if (tint != null && tint.isStateful()) {
                int color = tint.getColorForState(mergeState(inputLayout, iconView), tint.getDefaultColor());
                DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
            } else {
                DrawableCompat.setTintList(icon, tint);
            }
            // A null mode leaves the current tint mode unchanged.
            if (tintMode != null) {
                DrawableCompat.setTintMode(icon, tintMode);
            }
        }
        // The drawable is set back only when wrapping returned a different object.
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * The scale type a scaleType attribute value names, CENTER for any other value.
     */
    static ImageView.ScaleType convertScaleType(int scaleType) {
        // Value 4 and any unknown value fall to the default, CENTER.
        switch (scaleType) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Re-resolves a stateful tint after the drawable state changed.
     */
    static void refreshIconDrawableState(TextInputLayout inputLayout, CheckableImageButton iconView, ColorStateList tint) {
        Drawable icon = iconView.getDrawable();
        // A missing drawable has nothing to tint, and a null or non-stateful tint needs no
        // re-resolving.
        if (icon == null || tint == null || !tint.isStateful()) {
            return;
        }
        int color = tint.getColorForState(mergeState(inputLayout, iconView), tint.getDefaultColor());
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
        iconView.setImageDrawable(icon);
    }

    /**
     * Before API 23 the icon's ripple is not round; there it gets an oval ripple background.
     */
    static void setCompatRippleBackgroundIfNeeded(CheckableImageButton iconView) {
        if (Build.VERSION.SDK_INT <= 22) {
            // The highlight colour comes from the theme attribute colorControlHighlight of the
            // icon's context.
            int color = MaterialColors.getColor(iconView, R.attr.colorControlHighlight);
            // The oval ShapeDrawable is the ripple mask, which bounds the ripple to a circle; the
            // null content draws nothing underneath.
            iconView.setBackground(
                    new RippleDrawable(ColorStateList.valueOf(color), null, new ShapeDrawable(new OvalShape())));
        }
    }

    /**
     * Sets the icon's minimum width and height.
     */
    static void setIconMinSize(CheckableImageButton iconView, int size) {
        iconView.setMinimumWidth(size);
        iconView.setMinimumHeight(size);
    }

    static void setIconOnClickListener(CheckableImageButton iconView, View.OnClickListener onClickListener,
                  View.OnLongClickListener onLongClickListener) {
        iconView.setOnClickListener(onClickListener);
        // Must run after the click listener is set, because setClickable reads it back from the
        // view; callers must pass the current long-click listener too, or long-clicking is
        // switched off.
        setClickable(iconView, onLongClickListener);
    }

    static void setIconOnLongClickListener(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        iconView.setOnLongClickListener(onLongClickListener);
        // The click state is read from the view, so an existing click listener stays in effect.
        setClickable(iconView, onLongClickListener);
    }

    /**
     * The icon is focusable, pressable and important for accessibility only while it has a
     * listener.
     */
    private static void setClickable(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        // A click listener with no long-click listener gives focusable, clickable and pressable
        // true, long-clickable false and accessibility yes; with neither, all are false and
        // accessibility is no.
        boolean clickable = ViewCompat.hasOnClickListeners(iconView);
        boolean longClickable = onLongClickListener != null;
        boolean focusable = clickable || longClickable;
        iconView.setFocusable(focusable);
        iconView.setClickable(clickable);
        iconView.setPressable(clickable);
        iconView.setLongClickable(longClickable);
        ViewCompat.setImportantForAccessibility(iconView, focusable
                ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    private static int[] mergeState(TextInputLayout inputLayout, CheckableImageButton iconView) {
        int[] layoutState = inputLayout.getDrawableState();
        int[] iconState = iconView.getDrawableState();
        // Layout states come first: 2 layout states and 3 icon states give a 5-entry array with
        // the icon's states at indexes 2 to 4.
        int[] state = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
        System.arraycopy(iconState, 0, state, layoutState.length, iconState.length);
        return state;
    }
}
