/*
 * Draws three concentric circles centered in the view, sized from a unit of a fortieth of the
 * width: thin solid rings at radius 19 and 15 units and a wide translucent ring at radius 17 units
 * filling the gap between them. applyColor stores a new hex color and redraws only while attached,
 * and the typeface and text hooks do nothing.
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

public final class RingIconView extends RelativeLayout implements CircleStyleable {

    public Paint paint;
    public Path path;
    public String colorHex;
    public int width, height;
    public int unit;
    public boolean attached = false;

    public RingIconView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        RectF rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        this.width = width;
        this.height = height;
        // Integer division: width 400 gives unit 10, and widths under 40 make unit 0 and collapse
        // every ring to the center.
        unit = width / 40;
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

        // Also integer division, so units of 1 give a stroke width of 0.
        paint.setStrokeWidth(unit / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));

        canvas.drawPath(path, paint);
        // Radius 19 units is 19/40 of the width, so the outer ring sits just inside the view's
        // half-width.
        canvas.drawCircle(width / 2, height / 2, unit * 19, paint);
        canvas.drawCircle(width / 2, height / 2, unit * 15, paint);
        // A band 4 units wide at radius 17 spans radius 15 to 19, exactly between the two thin
        // rings.
        paint.setStrokeWidth(unit * 4);
        // The 4D prefix is an alpha byte, about 30% opacity, placed before the six-digit color.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawCircle(width / 2, height / 2, unit * 17, paint);
    }

    @Override
    public void applyTypeface(Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }

}
