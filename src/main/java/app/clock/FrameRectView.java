/*
 * Strokes a rectangle outline across the view's laid-out size, coloured from hex digits, with the
 * stroke derived from the constructor height. Unlike BorderedRectView, it reads the width and
 * height it draws with from getWidth and getHeight on each onDraw. applyColor stores the colour
 * and invalidates only while the view is attached.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


public final class FrameRectView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public Paint paint;
    public int width;
    public int height;
    public String colorHex;
    public int strokeWidth;

    /**
     * The colour comes before width and height here, and those sizes are used only for the zero
     * check and the stroke.
     */
    public FrameRectView(Context context, String colorHex, int width, int height) {
        super(context);
        setWillNotDraw(false);
        // When both sizes are zero the constructor returns early, leaving colorHex, paint and
        // strokeWidth unset.
        if (width == 0 && height == 0) {
            return;
        }
        this.colorHex = colorHex;
        // Integer division: a height of 500 gives 10, and onDraw uses 10 / 5 = 2 as the line
        // width.
        this.strokeWidth = height / 50;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = paint;
        paint.setStyle(Paint.Style.STROKE);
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
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view built with both sizes 0 has nothing to draw.
        if (paint == null)
            return;

        this.width = getWidth();
        int height = getHeight();
        this.height = height;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        this.paint.setStrokeWidth(this.strokeWidth / 5);
        // The bottom edge is raised by strokeWidth, so a measured height of 500 puts it at 490.
        canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) (height - this.strokeWidth), this.paint);
    }
}
