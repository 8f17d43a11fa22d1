/*
 * Draws a horizontal rounded track with a filled bar whose length follows a progress value, and
 * sends swipes, double taps and long presses to the launcher. Progress comes from
 * HexFormat.currentProgress. A ProgressUpdater posted 350 ms after attach pulls it once, and
 * updateProgress pulls it on demand; both redraw only while attached. All geometry is fixed in the
 * constructor from the pixel size. onDraw reuses one Paint, RectF and Path for every shape, so
 * each shape resets them first.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.lw.trendylauncher4.Launcher;

import progress.Refreshable;

import util.GestureListener;
import util.HexFormat;

public final class ArcSliderView extends RelativeLayout implements Refreshable {
    public int width, height;
    

    public Paint paint;
    public RectF bounds;
    public Path path;
    public float step, top, bottom, radius;
    public float progress = 0;
    public String colorHex;
    public boolean attached = false;

    public ArcSliderView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
        // step sets the inset and the stroke widths, and radius sets the end-cap size; for width
        // 520 and height 100, step is 10, radius about 17.3, and the caps span y 32.7 to 67.3
        // around the integer centre 50.
        step = width/52F;
        radius = width/30F;
        top = (height/2) - radius;
        bottom = (height/2) + radius;

        // Each swipe direction and the double tap pass their own fixed code to
        // Launcher.instance.handleGesture; a long press shrinks the launcher's view pager instead.
        setOnTouchListener(new GestureListener(context) {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                }
            }


            @Override
            public void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public void onSwipeDown() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public void onSwipeLeft() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public void onSwipeRight() {
                Launcher.instance.handleGesture(3);
            }

            @Override
            public void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }

            @Override
            public void onLongPress() {
                Launcher.instance.shrinkViewPager();
            }
        });
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // new Handler() binds to the attaching thread's looper; the updater runs once and does
        // nothing if the view was detached before it fires.
        new Handler().postDelayed(new ProgressUpdater(this), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // First pass strokes the outline thinly: top edge, left half circle, bottom edge, right
        // half circle.
        paint.setStrokeWidth(step/3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        bounds.set(step*3-radius, top, step*3+radius, bottom);
        path.reset();
        path.moveTo(step*3, top);
        path.lineTo(width-step*3, top);
        // forceMoveTo true starts the cap as a new contour at the oval's top, sweeping
        // counter-clockwise through the left side to its bottom.
        path.arcTo(bounds, -90, -180, true);
        path.lineTo(width-step*3, bottom);
        bounds.set(width-step*3-radius, top, width-step*3+radius, bottom);
        path.arcTo(bounds, -90, 180, true);
        canvas.drawPath(path, paint);
        // The bar stroke is step*3 plus a third of step, about 33 px for step 10, close to the
        // track height of twice radius.
        paint.setStrokeWidth(step*3+step/3);
        path.reset();
        path.moveTo(step*3, height/2);
        // The end moves along the track in proportion to progress, 0..255. For example, width 520
        // and progress 255 give x = 490, the track's end.
        path.lineTo(step*3 + (width-step*6)*progress/255, height/2);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(step/3);
        // Last pass fills each end cap as a closed half disc, so the rounded ends look solid at
        // any progress.
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(step*3, top);
        bounds.set(step*3-radius, top, step*3+radius, bottom);
        path.arcTo(bounds, -90, -180, true);
        path.close();
        canvas.drawPath(path, paint);
        bounds.set(width-step*3-radius, top, width-step*3+radius, bottom);
        path.reset();
        path.moveTo(width-step*3, top);
        path.arcTo(bounds, -90, 180, true);
        path.close();
        canvas.drawPath(path, paint);
    }
    
  public void updateProgress() {
      // Progress is stored even while detached; only the redraw waits for attachment.
      progress = HexFormat.currentProgress();
      if (attached)
        invalidate();
  }

}
