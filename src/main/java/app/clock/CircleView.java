/*
 * Draws a black disc with a coloured ring on its edge, centred in the view and sized from the
 * constructor width. The ring colour comes from hex digits that applyColor can replace; it
 * triggers a redraw only while the view is attached. The typeface and text hooks do nothing.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


public final class CircleView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public Paint paint;
    /**
     * Holds the constructor width, which is both the horizontal extent and the circle's diameter
     * before the stroke inset.
     */
    public int diameter;
    public int height;
    public String colorHex;
    public float strokeWidth;

    public CircleView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.diameter = width;
        this.height = height;
        // The stroke is derived from the height: 150 gives 10.0.
        this.strokeWidth = height / 15.0f;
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

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
        // The fill is drawn first and the same circle is stroked after it, so the ring stays on
        // top. For width and height 150, the centre is (75,75), the radius is 65, and the 5-wide
        // ring spans 62.5 to 67.5; diameter / 2 is integer division.
        canvas.drawCircle(diameter / 2, height / 2, (diameter / 2) - strokeWidth, this.paint);
        this.paint.setStrokeWidth(this.strokeWidth / 2);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        canvas.drawCircle(diameter / 2, height / 2, (diameter / 2) - strokeWidth, this.paint);
    }


}
