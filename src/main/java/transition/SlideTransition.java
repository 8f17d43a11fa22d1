/*
 * Moves the highlight drawable between two views with its two horizontal edges on different easing
 * curves, so it stretches toward the target and then catches up. Top and bottom stay at the
 * drawable's current values.
 */
package transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.Interpolation;

public final class SlideTransition extends BoundsTransition {
    @Override
    public final void applyTransition(TransitionHost host, View from, View target, float progress, Drawable drawable) {
        RectF fromBounds = getViewRect(host, from);
        RectF toBounds = getViewRect(host, target);
        float wipeProgressL;
        float wipeProgressR;

        // Moving right, the leading right edge uses sin and the trailing left edge uses 1 - cos;
        // at progress 0.5 these are 0.707 and 0.293. Equal lefts take the else branch, where the
        // left edge leads. Both curves give 0 at progress 0 and 1 at progress 1.
        if (fromBounds.left < toBounds.left) {
            wipeProgressL = (float) (1.0 - Math.cos(progress * Math.PI / 2));
            wipeProgressR = (float) Math.sin(progress * Math.PI / 2);
        } else {
            wipeProgressL = (float) Math.sin(progress * Math.PI / 2);
            wipeProgressR = (float) (1.0 - Math.cos(progress * Math.PI / 2));
        }

        int left = Interpolation.lerp((int) fromBounds.left, (int) toBounds.left, wipeProgressL);
        int top = drawable.getBounds().top;
        int right = Interpolation.lerp((int) fromBounds.right, (int) toBounds.right, wipeProgressR);
        int bottom = drawable.getBounds().bottom;

        drawable.setBounds(left, top, right, bottom);
    }
}
