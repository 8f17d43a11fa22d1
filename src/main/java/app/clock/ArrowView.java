/*
 * Draws a five-point open polyline in a colour given as hex digits, scaled from the width and
 * height passed to the constructor. The window callbacks keep the attached flag, so applyColor
 * stores the new colour and redraws only while the view is attached. The typeface and text hooks
 * do nothing, and each onDraw rebuilds the path from scratch into the horizontal mirror of
 * ChevronView's shape.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


public final class ArrowView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public String colorHex;
    public int strokeWidth;

    public ArrowView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
        // Integer division: a width of 480 gives 10, and any width below 48 gives 0.
        this.strokeWidth = width / 48;
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
    }

    @Override
    public final void refreshText() {
    }

    @Override
    public final void applyColor(String colorHex) {
        this.colorHex = colorHex;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        // colorHex holds hex digits without the leading #, and Color.parseColor throws
        // IllegalArgumentException if they do not form a colour.
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // The same Path object is reused on every draw, so it must be cleared here or each frame
        // would append another copy of the points.
        this.path.reset();
        Path path = this.path;
        int width1 = this.width;
        int stroke1 = this.strokeWidth;
        // For width 480 and height 200 (stroke 10) the points run (470,180), (360,180), (80,180),
        // (20,140), (20,40), and the path is stroked, not closed.
        path.moveTo(width1 - stroke1, this.height - (stroke1 * 2));
        Path path2 = this.path;
        int width2 = this.width;
        int stroke2 = this.strokeWidth;
        path2.lineTo(width2 - (stroke2 * 12), (this.height / 2) + (stroke2 * 8));
        this.path.lineTo(this.strokeWidth * 8, (this.height / 2) + (this.strokeWidth * 8));
        Path path3 = this.path;
        int stroke3 = this.strokeWidth;
        path3.lineTo(stroke3 * 2, (this.height / 2) + (stroke3 * 4));
        this.path.lineTo(this.strokeWidth * 2, this.strokeWidth * 4);
        canvas.drawPath(this.path, this.paint);
    }
}
