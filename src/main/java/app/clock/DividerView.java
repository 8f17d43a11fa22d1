/*
 * Holds a divider's color and size, and on applyColor stores the new color and redraws only while
 * attached to a window. The typeface and text hooks of CircleStyleable do nothing here.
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
 * Draws one horizontal line across the full width, 2 units below the top, in the color given as
 * colorHex.
 */
public final class DividerView extends RelativeLayout implements CircleStyleable {

    public Paint paint;
    public Path path;
    public String colorHex;
    /**
     * One fifteenth of the height; it sets both the line's y position and its thickness.
     */
    public float unit;
    public int width;
    public boolean attached = false;

    public DividerView(Context context, int width, int height, String colorHex) {
        super(context);
        // A RelativeLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        this.colorHex = colorHex;
        RectF rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        unit = height / 15f;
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

        // Stroke width is 4/3 of a unit: height 150 gives unit 10, a line about 13.3 pixels thick
        // centered at y = 20.
        paint.setStrokeWidth(unit / 3f + unit);
        paint.setStyle(Paint.Style.STROKE);
        // colorHex is stored without the leading #, and parseColor throws IllegalArgumentException
        // for a string it cannot read as a color.
        paint.setColor(Color.parseColor("#" + colorHex));

        // Draws whatever path the previous onDraw left, empty on the first draw, then rebuilds the
        // line and draws it again.
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(0, unit * 2f);
        path.lineTo(width, unit * 2f);
        canvas.drawPath(path, paint);
    }

    @Override
    public void applyTypeface(Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }

}
