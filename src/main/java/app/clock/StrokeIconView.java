/*
 * Builds and draws three closed polygons on each onDraw, on a grid whose unit is a fortieth of the
 * smaller side. The left and right shapes mirror each other about the vertical center line, and
 * each is stroked in colorHex then filled with a 4D-alpha copy of it. The center hexagon is
 * stroked, then filled over in black. applyColor only stores the color and invalidates while
 * attached, and the typeface and text hooks do nothing.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


import style.CircleStyleable;

/**
 * Draws two mirrored outlined shapes with a translucent fill and a black band between them, all
 * colored from colorHex.
 */
public final class StrokeIconView extends RelativeLayout implements CircleStyleable {

    public Paint paint;
    public Path path;
    public String colorHex;
    public int width, height;
    public float unit;
    public boolean attached = false;

    public StrokeIconView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        RectF rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
        // Example: 400 by 200 gives unit 5, so every offset scales with the shorter side.
        unit = width < height ? width / 40f : height / 40f;
    }

    @Override
    public void applyColor(String colorHex) {
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(unit / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        // The one Path is reset before each shape, so no segment carries over between shapes or
        // between frames.
        path.reset();
        // Left shape: an outer edge through x = 1 and 9 units and an inner edge through x = 8 and
        // 11.5 units, joined by horizontal runs 6 and 14 units from the top and from the bottom,
        // with the tip on the mid-height line.
        path.moveTo(unit * 8f, height / 2);
        path.lineTo(unit * 11f + unit / 2f, unit * 14f);
        path.lineTo(unit * 24f, unit * 14f);
        path.lineTo(unit * 29f, unit * 6f);
        path.lineTo(unit * 9f, unit * 6f);
        path.lineTo(unit, height / 2);
        path.lineTo(unit * 9f, height - 6f * unit);
        path.lineTo(unit * 29f, height - 6f * unit);
        path.lineTo(unit * 24f, height - 14f * unit);
        path.lineTo(unit / 2f + unit * 11f, height - 14f * unit);
        path.close();
        canvas.drawPath(path, paint);
        // Filling the same path after stroking it gives a translucent body inside the solid
        // outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // Right shape: each x of the left shape becomes width - x, so with width 400 and unit 5
        // the inner tip at 8 units moves from x = 40 to x = 360.
        path.moveTo(width - unit * 8f, height / 2);
        path.lineTo(width - (unit * 11f + unit / 2f), unit * 14f);
        path.lineTo(width - unit * 24f, unit * 14f);
        path.lineTo(width - unit * 29f, unit * 6f);
        path.lineTo(width - unit * 9f, unit * 6f);
        path.lineTo(width - unit, height / 2);
        path.lineTo(width - 9f * unit, height - 6f * unit);
        path.lineTo(width - 29f * unit, height - 6f * unit);
        path.lineTo(width - 24f * unit, height - 14f * unit);
        path.lineTo(width - (unit / 2f + 11f * unit), height - 14f * unit);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // Center hexagon: side points 14 units in from each edge at mid-height, with its top and
        // bottom edges 10 units from the view's edges and inset 19.5 units from each side.
        path.moveTo(unit * 14f, height / 2);
        path.lineTo(unit * 19f + unit / 2f, unit * 10f);
        path.lineTo(width - (unit * 19f + unit / 2f), unit * 10f);
        path.lineTo(width - unit * 14f, height / 2);
        path.lineTo(width - (unit / 2f + unit * 19f), height - 10f * unit);
        path.lineTo(unit / 2f + 19f * unit, height - 10f * unit);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // The opaque fill is drawn after the stroke, so it covers the stroke's inner half and
        // leaves only a thin outline around a black center.
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
    }

    @Override
    public void applyTypeface(Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }

}
