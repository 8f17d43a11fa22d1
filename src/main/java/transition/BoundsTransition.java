/*
 * Sets the horizontal bounds of a highlight drawable as it moves between two views. getViewRect
 * gives each view's rectangle in its parent's coordinates; outside preview, that rectangle is
 * narrowed to the content size for TransitionHost.ContentView. applyTransition changes only left
 * and right and keeps the drawable's current top and bottom; subclasses override it and reuse
 * getViewRect.
 */
package transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.Interpolation;
import util.DensityUtil;

public class BoundsTransition {

    /**
     * A null view yields an empty rectangle, so a transition to or from nothing uses zero-valued
     * edges.
     */
    public static RectF getViewRect(TransitionHost host, View view) {
        if (view == null) {
            return new RectF();
        }
        if (host.isPreview || !(view instanceof TransitionHost.ContentView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        TransitionHost.ContentView contentView = (TransitionHost.ContentView) view;
        int contentLeft = contentView.getContentWidth();
        int contentTop = contentView.getContentHeight();
        int clipThreshold = (int) DensityUtil.dpToPx(contentView.getContext(), 24);

        // Only the width is raised to the 24dp floor. Example: view spans 100..300 by 0..80,
        // content 40x20, floor 48 px, giving a rect of 176,30,224,50; halves use integer division.
        if (contentLeft < clipThreshold) {
            contentLeft = clipThreshold;
        }
        int minX = contentView.getLeft();
        int maxX = contentView.getRight();
        int topY = contentView.getTop();
        int bottomY = contentView.getBottom();

        int centerX = (minX + maxX) / 2;
        int centerY = (topY + bottomY) / 2;
        RectF contentRect = new RectF(
                centerX - contentLeft / 2,
                centerY - contentTop / 2,
                centerX + contentLeft / 2,
                centerY + contentTop / 2);

        return contentRect;
    }

    public void applyTransition(TransitionHost host, View from, View target, float progress, Drawable drawable) {
        RectF fromBounds = getViewRect(host, from);
        RectF toBounds = getViewRect(host, target);

        // Each edge passes the from and target edges and progress to Interpolation.lerp,
        // truncating the float edges to int first.
        int left = Interpolation.lerp((int) fromBounds.left, (int) toBounds.left, progress);
        // Top and bottom are read back from the drawable, so its vertical placement must be set
        // before the first call.
        int top = drawable.getBounds().top;
        int right = Interpolation.lerp((int) fromBounds.right, (int) toBounds.right, progress);
        int bottom = drawable.getBounds().bottom;

        drawable.setBounds(left, top, right, bottom);
    }
}
