/*
 * Draws a black fill and a decorative outline in colorHex: a notched bracket down each side edge,
 * mirrored left to right, joined by lines along the top and bottom. All coordinates are multiples
 * of unit and use the width and height passed in, not the measured size.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class PatternFrameView extends RelativeLayout {
    public String colorHex;
    public Paint paint;
    public int unit;
    public Path path;
    public int width, height;

    public PatternFrameView(Context context, int w, int h, String color) {
        super(context);
        // A RelativeLayout is a ViewGroup, which skips onDraw unless this flag is cleared.
        setWillNotDraw(false);

        colorHex = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        width = w;
        height = h;

        int halfHeight = (height)/2;
        int halfWidth = (width)/2;

        // Unit is a fiftieth of the shorter side; 1000 by 500 gives unit 10.
        if( width < height) unit = width/50; else unit = height/50;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xff000000);

        // Integer division: unit 10 gives a 3 px stroke, and unit below 3 gives width 0, which
        // Paint draws as a hairline.
        paint.setStrokeWidth(unit/3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();

        // Left bracket: from (u, 6u) through a notch to (12u, u), back to (6u, u) and (u, 6u),
        // down the edge to (u, h-6u), then the mirrored bottom notch; with unit 10 and height 500
        // the edge runs from y 60 to y 440.
        path.moveTo(unit, unit*6);
        path.lineTo(unit*3, unit*6);
        path.lineTo(unit*6, unit*3);
        path.lineTo(unit*9, unit*3);
        path.lineTo(unit*12, unit);

        path.lineTo(unit*6, unit);
        path.lineTo(unit, unit*6);
        path.lineTo(unit, (height-unit*6));
        path.lineTo(unit*6, (height-unit*1));
        path.lineTo(unit*12, (height-unit*1));
        path.lineTo(unit*9, (height-unit*3));
        path.lineTo(unit*6, (height-unit*3));
        path.lineTo(unit*3, (height-unit*6));
        path.lineTo(unit, (height-unit*6));

        canvas.drawPath(path, paint);
        path.reset();

        // Same shape as the left bracket, with each x measured back from the right edge.
        path.moveTo((width-unit), unit*6);
        path.lineTo((width-unit*3), unit*6);
        path.lineTo((width-unit*6), unit*3);
        path.lineTo((width-unit*9), unit*3);
        path.lineTo((width-unit*12), unit);

        path.lineTo((width-unit*6), unit);
        path.lineTo((width-unit), unit*6);
        path.lineTo((width-unit), (height-unit*6));
        path.lineTo((width-unit*6), (height-unit*1));
        path.lineTo((width-unit*12), (height-unit*1));
        path.lineTo((width-unit*9), (height-unit*3));
        path.lineTo((width-unit*6), (height-unit*3));
        path.lineTo((width-unit*3), (height-unit*6));
        path.lineTo((width-unit), (height-unit*6));

        canvas.drawPath(path, paint);

        // Joins the bracket tips 12 units in from each side; with width 1000 and unit 10 the lines
        // run from x 120 to 880 at y 10 and y 490.
        canvas.drawLine(unit*12, unit, width-unit*12, unit, paint);
        canvas.drawLine(unit*12, height-unit, width-unit*12, height-unit, paint);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
