/*
 * Cross-fades the highlight drawable between two views instead of moving it. Up to progress 0.5
 * the drawable takes the from view's horizontal bounds, and after that the target's. The mapRange
 * arguments run alpha from 1 to 0 over 0..0.5 and from 0 to 1 over 0.5..1, so the jump in bounds
 * falls where alpha is at its 0 end.
 */
package transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.Interpolation;

public final class FadeTransition extends BoundsTransition {

    @Override
    public final void applyTransition(TransitionHost host, View from, View target, float progress, Drawable drawable) {
        RectF domain = getViewRect(host, progress < 0.5f ? from : target);
        float alpha = progress < 0.5f ? Interpolation.mapRange(1f, 0f, 0f, 0.5f, progress) : Interpolation.mapRange(0f, 1f, 0.5f, 1f, progress);

        int left = (int) domain.left;
        int top = drawable.getBounds().top;
        int right = (int) domain.right;
        int bottom = drawable.getBounds().bottom;

        drawable.setBounds(left, top, right, bottom);
        // Alpha is scaled from the 0..1 fraction to the 0..255 integer range that setAlpha takes.
        drawable.setAlpha((int) (alpha * 255));
    }
}
