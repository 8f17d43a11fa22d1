/*
 * Draws two nested right-pointing chevrons to the right of the view centre, with the stroke and
 * offsets scaled from the constructor width and the colour taken from hex digits. The two shapes
 * are separate open paths, drawn one after the other from the same Path object. applyColor
 * replaces the colour and invalidates only while the view is attached, and typeface and text
 * updates are ignored.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;



public final class WaveView extends RelativeLayout implements style.CircleStyleable {
    public int width;
    public int height;
    public Paint paint;
    public Path path;
    public float strokeWidth;
    public String colorHex;
    public boolean attached = false;

    public WaveView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // A width of 400 gives a stroke of 10, which onDraw halves to 5, and a centre x of 200.
        this.strokeWidth = width / 40.0f;
        // From here on, width and height hold half the constructor sizes, which is the centre
        // point that onDraw offsets from.
        this.width = width / 2;
        this.height = height / 2;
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

        this.paint.setStrokeWidth(this.strokeWidth / 2);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        this.path.reset();
        Path path = this.path;
        int centerY1 = this.height;
        float stroke1 = this.strokeWidth;
        // Inner shape with factor 4. For width 400 its x is 200 + 30 - 3.33 = 226.67, and the line
        // runs to x = 250 at the centre y.
        path.moveTo((3.0f * stroke1) - (stroke1 / 3.0f) + this.width, centerY1 - 4.0f * stroke1);
        Path path2 = this.path;
        path2.lineTo((this.strokeWidth * 5.0f) + this.width, this.height);
        Path path3 = this.path;
        int centerY2 = this.height;
        float stroke2 = this.strokeWidth;
        // The inner chevron's arms end 4 strokes above and below the centre, so a height of 400
        // gives y 160 and 240.
        path3.lineTo((3.0f * stroke2) - (stroke2 / 3.0f) + this.width, centerY2 + 4.0f * stroke2);
        canvas.drawPath(this.path, this.paint);
        // The path is reset between the shapes, so the outer chevron is drawn alone and not joined
        // to the inner one or stroked twice.
        this.path.reset();
        Path path4 = this.path;
        int centerY3 = this.height;
        float stroke3 = this.strokeWidth;
        // Outer shape with factor 8. For width 400 its x is 200 + 50 + 5 = 255, and the line runs
        // to x = 300.
        path4.moveTo((stroke3 / 2.0f) + (5.0f * stroke3) + this.width, centerY3 - 8.0f * stroke3);
        Path path5 = this.path;
        path5.lineTo((this.strokeWidth * 10.0f) + this.width, this.height);
        Path path6 = this.path;
        int centerY4 = this.height;
        float stroke4 = this.strokeWidth;
        // The outer arms reach 8 strokes from the centre, y 120 and 280 for a height of 400. Its
        // tip, at centre x plus 10 strokes, lies a quarter of the width right of centre: 300 of
        // 400.
        path6.lineTo((stroke4 / 2.0f) + (5.0f * stroke4) + this.width, centerY4 + 8.0f * stroke4);
        canvas.drawPath(this.path, this.paint);
    }


}
