/*
 * Holds whether the host is a preview. It also provides a FrameLayout whose content is measured as
 * the box spanned by its visible children rather than by its own size. Both content methods read
 * the children's last laid-out positions, so they give useful values only after layout.
 */
package transition;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host a transition moves its drawable across. A preview host measures its views by their
 * plain layout bounds; otherwise a {@link ContentView} is measured by its content.
 */
public class TransitionHost {

    public boolean isPreview;

    /**
     * Item view whose content (its visible children) may be narrower than the view itself.
     */
    public static class ContentView extends FrameLayout {

        public ContentView(Context context) {
            super(context);
        }

        /**
         * Width spanned by the visible children, 0 when none is visible.
         */
        public int getContentWidth() {
            // found records whether a visible child has been seen yet. The first visible child
            // seeds left and right in place of the 0 start, so a child at x 40 is not stretched
            // back to 0.
            boolean found = false;
            int left = 0;
            int right = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    // INVISIBLE and GONE children are skipped. For example, visible children
                    // spanning 10 to 50 and 30 to 90 give 90 - 10 = 80, and any gap between
                    // children counts inside the span.
                    left = found ? Math.min(left, child.getLeft()) : child.getLeft();
                    right = found ? Math.max(right, child.getRight()) : child.getRight();
                    found = true;
                }
            }
            return right - left;
        }

        /**
         * Height spanned by the visible children, 0 when none is visible.
         */
        public int getContentHeight() {
            // Works like getContentWidth along the vertical axis, with top and bottom in place of
            // left and right.
            boolean found = false;
            int top = 0;
            int bottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    top = found ? Math.min(top, child.getTop()) : child.getTop();
                    bottom = found ? Math.max(bottom, child.getBottom()) : child.getBottom();
                    found = true;
                }
            }
            return bottom - top;
        }
    }
}
