/*
 * A plain RelativeLayout that only passes gestures to the launcher. A double tap and each of the
 * four swipes send a distinct code to Launcher.instance.handleGesture, and a long press calls
 * shrinkViewPager.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lw.trendylauncher4.Launcher;

import util.GestureListener;

public final class LauncherTouchView
extends RelativeLayout {
    public LauncherTouchView(Context context) {
        super(context);
        this.setOnTouchListener(new GestureListener(context){

            @Override
            public final void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }

            // Raw touch events are ignored, so a plain tap here triggers nothing beyond what the
            // gesture callbacks do.
            @Override
            public final void onTouch(MotionEvent motionEvent) {
            }

            @Override
            public final void onLongPress() {
                Launcher.instance.shrinkViewPager();
            }

            @Override
            public final void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public final void onSwipeDown() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public final void onSwipeLeft() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public final void onSwipeRight() {
                Launcher.instance.handleGesture(3);
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
