/*
 * Draws an outline glyph against the right edge of the view, with every coordinate a multiple of
 * strokeUnit measured from the right edge and from the top or bottom. Style 1 fills the outline
 * with a translucent tint and adds a filled chevron, an open chevron and two polylines reaching
 * the top and bottom edges; any other style strokes the outline alone. Both branches finish with
 * two thicker horizontal ticks at the top and bottom right. applyColor stores the colour and
 * redraws while the attached flag is set.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;



import style.CircleStyleable;

public final class WeatherIconView extends RelativeLayout implements CircleStyleable {

    public Path path;
    public Paint paint;
    public int width;
    public int height;
    public boolean attached = false;
    /**
     * Only 1 selects the detailed drawing; every other value draws the plain outline.
     */
    public int style;
    public float strokeUnit;
    /**
     * Six hex digits without '#': "#" makes RRGGBB and style 1 also prefixes "#4D", an ARGB alpha
     * of about 30%, which only parses with exactly six digits.
     */
    public String colorHex;

    public WeatherIconView(Context context, int w, int h, String colorHex, int style) {
        super(context);
        setWillNotDraw(false);
        this.style = style;
        this.colorHex = colorHex;
        RectF rectF = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.width = w;
        this.height = h;
        // Float division, so the glyph scales with width: width 300 gives 10.
        this.strokeUnit = (float) w / 30;
    }

    @Override
    public final void applyColor(String colorHex) {
        this.colorHex = colorHex;
        // Redraws only while attached; a detached view keeps the new colorHex for its next draw.
        if(this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
    }

    @Override
    public final void refreshText() {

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

        // Reset on each draw because the end of the previous draw left it thicker.
        this.paint.setStrokeWidth(this.strokeUnit);
        this.paint.setStyle(Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // the path still holds the last shape of the previous draw here
        canvas.drawPath(this.path, this.paint);

        this.path.reset();
        // With width 300 and height 600 (unit 10) the outline starts at (160,300) and its last
        // point is (160,300) too, then passes x=100, 220 and 280 between y=20 and y=580.
        this.path.moveTo(this.width - this.strokeUnit * 14F, this.height - 30F * this.strokeUnit);

        if(this.style == 1) {
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.height - 26F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.height - 12F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.height - 2F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.height - 10F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 8F, this.height - 14F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 8F, this.strokeUnit * 14F);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.strokeUnit * 10F);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.strokeUnit * 2F);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.strokeUnit * 12F);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.strokeUnit * 26F);
            this.path.lineTo(this.width - this.strokeUnit * 14F, this.strokeUnit * 30F);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
            // The same closed path is filled with the colour at alpha 0x4D, then stroke style and
            // full colour are restored for the next shape.
            this.paint.setStyle(Style.FILL);
            this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Style.STROKE);
            this.paint.setColor(Color.parseColor("#" + this.colorHex));
            this.path.reset();
            // A closed triangle centred on height/2 (integer division) pointing left; in the
            // example it is (120,240), (60,300), (120,360).
            this.path.moveTo(this.width - this.strokeUnit * 18F, this.height / 2 - 6F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 24F, this.height / 2);
            this.path.lineTo(this.width - this.strokeUnit * 18F, this.height / 2 + 6F * this.strokeUnit);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Style.FILL);
            this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Style.STROKE);
            this.paint.setColor(Color.parseColor("#" + this.colorHex));
            this.path.reset();
            // Left open, so only two sides are stroked: a chevron further left, x from 80 to 30 in
            // the example.
            this.path.moveTo(this.width - this.strokeUnit * 22F, this.height / 2 - 5F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 27F, this.height / 2);
            this.path.lineTo(this.width - this.strokeUnit * 22F, this.height / 2 + 5F * this.strokeUnit);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            // In the example this runs (120,140), (120,400), (60,360), (60,120), (280,0); the next
            // polyline reflects it across the horizontal centre and ends at y=height.
            this.path.moveTo(this.width - this.strokeUnit * 18F, this.height / 2 - 16F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 18F, this.strokeUnit * 40F);
            this.path.lineTo(this.width - this.strokeUnit * 24F, this.strokeUnit * 36F);
            this.path.lineTo(this.width - this.strokeUnit * 24F, this.strokeUnit * 12F);
            this.path.lineTo(this.width - this.strokeUnit * 2F, 0);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            this.path.moveTo(this.width - this.strokeUnit * 18F, this.height / 2 + 16F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 18F, this.height - 40F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 24F, this.height - 36F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 24F, this.height - 12F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.height);
            canvas.drawPath(this.path, this.paint);
        } else {
            // The same outline as style 1, stroked with no fill.
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.height - 26F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.height - 12F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.height - 2F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.height - 10F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 8F, this.height - 14F * this.strokeUnit);
            this.path.lineTo(this.width - this.strokeUnit * 8F, this.strokeUnit * 14F);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.strokeUnit * 10F);
            this.path.lineTo(this.width - this.strokeUnit * 2F, this.strokeUnit * 2F);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.strokeUnit * 12F);
            this.path.lineTo(this.width - this.strokeUnit * 20F, this.strokeUnit * 26F);
            this.path.lineTo(this.width - this.strokeUnit * 14F, this.strokeUnit * 30F);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
        }

        // Four thirds of the unit, 13.3 when it is 10.
        this.paint.setStrokeWidth(this.strokeUnit + this.strokeUnit / 3F);
        this.path.reset();
        // Each tick runs from width−2 units to the right edge, at 2 units from the top and bottom,
        // meeting the outline's corners: 280 to 300 at y=20 and y=580 in the example.
        this.path.moveTo(this.width - this.strokeUnit * 2F, this.strokeUnit * 2F);
        this.path.lineTo(this.width, this.strokeUnit * 2F);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.path.moveTo(this.width - this.strokeUnit * 2F, this.height - 2F * this.strokeUnit);
        this.path.lineTo(this.width, this.height - 2F * this.strokeUnit);
        canvas.drawPath(this.path, this.paint);

    }
}
