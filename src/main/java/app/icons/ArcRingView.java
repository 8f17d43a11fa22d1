/*
 * A standalone RelativeLayout that paints the same three-ring arc pattern as the meter icon, sized
 * from its constructor width and height instead of an icon config. The window callbacks set and
 * clear the attached flag, which gates the invalidate in applyColor. onDraw reads colorHex fresh
 * on each pass, so a color applied while detached shows on the next draw.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


import style.CircleStyleable;

public final class ArcRingView extends RelativeLayout implements CircleStyleable {
    public String colorHex;
    public RectF bounds;
    public Paint paint;
    public boolean attached = false;
    public int width;
    public int height;
    public int strokeUnit;

    public ArcRingView(Context context, int width, int height, String color) {
        super(context);
        // ViewGroups skip onDraw by default; without this call the rings would not paint.
        setWillNotDraw(false);
        colorHex = color;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.width = width;
        this.height = height;
        // Only width sets the unit, so a non-square view keeps uniform strokes while the rings
        // stretch into an oval; width 200 gives 5.
        this.strokeUnit = width / 40;
    }

    @Override
    public final void applyColor(final String colorHex) {
        this.colorHex = colorHex;
        // Redraws only while attached. Otherwise the new colorHex waits for the next draw.
        if (attached) invalidate();
    }

    @Override
    public final void applyTypeface(final Typeface typeface) {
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
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeUnit / 2);
        paint.setStyle(Paint.Style.STROKE);
        // parseColor throws on a colorHex that is not a valid hex color, so bad input fails during
        // drawing.
        paint.setColor(Color.parseColor("#" + colorHex));
        bounds.set(3 * strokeUnit, 3 * strokeUnit, width - 3 * strokeUnit, height - 3 * strokeUnit);
        canvas.drawArc(bounds, 240.0F, 60.0F, false, paint);
        canvas.drawArc(bounds, -30, 60, false, paint);
        canvas.drawArc(bounds, 60.0F, 60.0F, false, paint);
        canvas.drawArc(bounds, 150, 60, false, paint);

        paint.setStrokeWidth(strokeUnit + (strokeUnit / 4));
        // The stroke is the unit plus a quarter of it: unit 5 gives inset 12 (5*5/2) and stroke 6.
        bounds.set(5 * strokeUnit / 2, 5 * strokeUnit / 2,
                width - strokeUnit * 5 / 2,
                height - strokeUnit * 5 / 2);
        canvas.drawArc(bounds, 255.0F, 30.0F, false, paint);
        canvas.drawArc(bounds, -15, 30, false, paint);
        canvas.drawArc(bounds, 75.0F, 30.0F, false, paint);
        canvas.drawArc(bounds, 165, 30, false, paint);
        paint.setStrokeWidth(strokeUnit / 5);
        bounds.set(4 * strokeUnit, 4 * strokeUnit, width - (4 * strokeUnit), height - (4 * strokeUnit));
        canvas.drawArc(bounds, 275.0F, 80.0F, false, paint);
        canvas.drawArc(bounds, 5, 80, false, paint);
        canvas.drawArc(bounds, 95.0F, 80.0F, false, paint);
        canvas.drawArc(bounds, 185, 80, false, paint);
    }

    @Override
    public final void refreshText() {
    }
}
