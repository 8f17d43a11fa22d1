/*
 * Draws an open five-point stroke that mirrors ArrowView's shape horizontally, sized from the
 * constructor width and height and coloured from hex digits. The window callbacks keep the
 * attached flag, which lets applyColor skip invalidate on a detached view; the stored colour is
 * then used on the next draw. Typeface and text updates are ignored.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


public final class ChevronView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public int strokeWidth;
    public String colorHex;

    public ChevronView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
        // Integer division, so a width under 48 gives a stroke of 0, while a width of 480 gives
        // 10.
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
        // The stored digits must form a valid colour once # is put in front, or Color.parseColor
        // throws.
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // The Path field is reused across draws, so it is cleared before the points are added
        // again.
        this.path.reset();
        Path path = this.path;
        int stroke1 = this.strokeWidth;
        // With width 480, height 200 and stroke 10, the points are (10,180), (120,180), (400,180),
        // (460,140) and (460,40), joined but not closed.
        path.moveTo(stroke1, this.height - (stroke1 * 2));
        Path path2 = this.path;
        int stroke2 = this.strokeWidth;
        path2.lineTo(stroke2 * 12, (this.height / 2) + (stroke2 * 8));
        Path path3 = this.path;
        int width3 = this.width;
        int stroke3 = this.strokeWidth;
        path3.lineTo(width3 - (stroke3 * 8), (this.height / 2) + (stroke3 * 8));
        Path path4 = this.path;
        int width4 = this.width;
        int stroke4 = this.strokeWidth;
        path4.lineTo(width4 - (stroke4 * 2), (this.height / 2) + (stroke4 * 4));
        this.path.lineTo(this.width - (this.strokeWidth * 2), this.strokeWidth * 4);
        canvas.drawPath(this.path, this.paint);
    }


}
