/*
 * Strokes a rectangle outline over the width and height given to the constructor, in a colour
 * given as hex digits. applyColor stores the colour, and the attach callbacks decide whether it
 * redraws at once; the typeface and text hooks are empty.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


public final class BorderedRectView extends RelativeLayout implements style.CircleStyleable {
    public Paint paint;
    public int height;
    public String colorHex;
    public int width;
    public float strokeWidth;
    public boolean attached = false;

    public BorderedRectView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.width = width;
        this.height = height;
        // Float division keeps fractions: a height of 120 gives 2.0, and onDraw strokes with half
        // of that, 1.0.
        this.strokeWidth = (float) height / 60.0f;
    }

    @Override
    public void applyTypeface(Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }

    @Override
    public void applyColor(String colorHex) {
        this.colorHex = colorHex;
        // A detached view is not invalidated. Its next draw picks up the stored colorHex.
        if (attached) invalidate();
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
        paint.setStrokeWidth(strokeWidth / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        // The stroke is centred on the rectangle's edges, so half of its width lies outside the
        // 0..width by 0..height box.
        canvas.drawRect(0, 0, width, height, paint);
    }

}
