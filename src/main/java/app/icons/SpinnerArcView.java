/*
 * A RelativeLayout that paints a spinner-like dial: a black disk with a faint rim and colored arcs
 * on four concentric bands. The constructor derives every radius and stroke from width and height
 * only when at least one of them is nonzero; otherwise paint and bounds stay null, which onDraw
 * checks. The attach callbacks keep the flag that lets applyColor invalidate. onDraw reuses one
 * RectF and resets it for each band, so the order of the set and drawArc calls decides which
 * radius each arc uses.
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

public final class SpinnerArcView extends RelativeLayout implements CircleStyleable {
    public String colorHex;
    public Paint paint;
    public float strokeWidth;
    public RectF bounds;
    public float radius;
    public float centerX;
    public float centerY;
    public float wideStroke;
    public float halfStroke;
    public float thinStroke;
    public boolean attached = false;
    public float arcRadius;

    public SpinnerArcView(Context context, int width, int height, String color) {
        super(context);
        setWillNotDraw(false);

        // When width and height are both 0, every field keeps its default, including a null
        // colorHex; one nonzero side is enough to go on.
        if (width != 0 || height != 0) {
            colorHex = color;

            strokeWidth = width / 30.0F;
            centerX = width / 2.0F;
            centerY = height / 2.0F;

            // Takes half of the shorter side: width 300 and height 300 give strokeWidth 10 and
            // radius 140.
            radius = width < height ? centerX - strokeWidth : centerY - strokeWidth;
            bounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            wideStroke = strokeWidth * 2;
            halfStroke = strokeWidth / 2;
            thinStroke = strokeWidth / 3;

            // Continuing, arcRadius is 120, wideStroke 20, halfStroke 5 and thinStroke about 3.33.
            arcRadius = radius - wideStroke;
        }
    }

    @Override
    public final void applyColor(final String colorHex) {
        this.colorHex = colorHex;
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
        // A view built with both sizes 0 has nothing to draw.
        if (paint == null)
            return;

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // In the example the disk reaches radius 145, just past the outermost band, so every arc
        // is drawn over black.
        canvas.drawCircle(centerX, centerY, radius + halfStroke, paint);
        // The 80 alpha prefix makes the rim about half opaque and assumes colorHex holds six hex
        // digits.
        paint.setColor(Color.parseColor("#80" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 5);
        canvas.drawCircle(centerX, centerY, radius + halfStroke, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(wideStroke);
        // The band at arcRadius + strokeWidth (130) with a 20-wide stroke covers 120 to 140.
        bounds.set(centerX - arcRadius - strokeWidth, centerY - arcRadius - strokeWidth, centerX + arcRadius + strokeWidth, centerY + arcRadius + strokeWidth);
        canvas.drawArc(bounds, -10, 65f, false, paint);
        canvas.drawArc(bounds, 90, 45f, false, paint);

        paint.setStrokeWidth(strokeWidth);
        // This band sits at 125 and is 10 wide, covering 120 to 130.
        bounds.set(centerX - arcRadius - halfStroke, centerY - arcRadius - halfStroke, centerX + arcRadius + halfStroke, centerY + arcRadius + halfStroke);
        canvas.drawArc(bounds, 55, 45f, false, paint);

        canvas.drawArc(bounds, 60, 20f, false, paint);
        canvas.drawArc(bounds, 100, 20f, false, paint);

        // This band sits at 135 and is 10 wide, covering 130 to 140.
        bounds.set(centerX - arcRadius - strokeWidth - halfStroke, centerY - arcRadius - strokeWidth - halfStroke, centerX + arcRadius + strokeWidth + halfStroke, centerY + arcRadius + strokeWidth + halfStroke);
        canvas.drawArc(bounds, 120, 100f, false, paint);

        paint.setStrokeWidth(thinStroke);
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        canvas.drawArc(bounds, 180, 90f, false, paint);

        paint.setStrokeWidth(wideStroke);
        bounds.set(centerX - arcRadius - strokeWidth, centerY - arcRadius - strokeWidth, centerX + arcRadius + strokeWidth, centerY + arcRadius + strokeWidth);
        canvas.drawArc(bounds, 250, 10f, false, paint);
        canvas.drawArc(bounds, 300, 30f, false, paint);

        paint.setStrokeWidth(strokeWidth);
        bounds.set(centerX - arcRadius - strokeWidth - halfStroke, centerY - arcRadius - strokeWidth - halfStroke, centerX + arcRadius + strokeWidth + halfStroke, centerY + arcRadius + strokeWidth + halfStroke);
        canvas.drawArc(bounds, 260, 40f, false, paint);
        canvas.drawArc(bounds, 330, 30f, false, paint);

    }

    @Override
    public final void refreshText() {
    }
}
