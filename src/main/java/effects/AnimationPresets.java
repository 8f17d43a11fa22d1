/*
 * Each method builds a new horizontal slide animation, and some pair it with a fade. No method
 * here sets the two static fields, so they stay null until a caller assigns them.
 */
package effects;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The overlay's slide animations, 500 ms each. The two fields are shared presets that callers
 * replace with their own instances.
 */
public final class AnimationPresets {
    private static final long DURATION = 500L;

    public static TranslateAnimation slideUpAnimation;
    public static TranslateAnimation translateAnimation;

    /** Slides in from one width to the right while fading in. */
    public static Animation enterAnimation() {
        return fade(slide(1f, 0f), 0f, 1f);
    }

    /** Slides out one width to the right while fading out. */
    public static Animation exitAnimation() {
        return fade(slide(0f, 1f), 1f, 0f);
    }

    /** Slides in from one width to the left while fading in. */
    public static Animation secondaryEnterAnimation() {
        return fade(slide(-1f, 0f), 0f, 1f);
    }

    /** Slides out one width to the left while fading out. */
    public static Animation secondaryExitAnimation() {
        return fade(slide(0f, -1f), 1f, 0f);
    }

    public static Animation slideInLeft() {
        return slide(-1f, 0f);
    }

    public static Animation slideOutLeft() {
        return slide(0f, -1f);
    }

    public static Animation slideInRight() {
        return slide(1f, 0f);
    }

    public static Animation slideOutRight() {
        return slide(0f, 1f);
    }

    /** A horizontal move between two x positions given in the view's own widths. */
    private static TranslateAnimation slide(float fromX, float toX) {
        // Distances are in the view's own width: with a 400-pixel view, fromX 1 starts 400 pixels
        // to the right of its place. y stays 0, so the move is purely horizontal.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    private static Animation fade(Animation move, float fromAlpha, float toAlpha) {
        // true makes the move and the fade share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(move);
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        // The set's duration overrides its children's, so the slide and the fade run together over
        // the same 500 ms.
        set.setDuration(DURATION);
        return set;
    }
}
