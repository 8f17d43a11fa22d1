/*
 * Draws three stacked shapes centred on the view's horizontal middle, each stroked and then filled
 * with a translucent tint. The two lower, wider ones are arcs with a gap at the top; the smallest
 * is a full ellipse around the centre. Sizes come from unit and the centre fixed at construction.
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

public final class WifiIconView extends RelativeLayout implements CircleStyleable {

    public RectF arcBounds;
    public int unit;
    public int centerX;
    public int centerY;
    public Paint paint;
    public String colorHex;
    public boolean attached = false;

    public WifiIconView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        this.arcBounds = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        this.centerY = height / 2;
        // Integer division: height 500 gives 10. The outer arc is 64 units wide, 640 pixels here,
        // and extends past narrower views.
        this.unit = height / 50;
        this.centerX = width / 2;
    }

    @Override
    public final void applyColor(String colorHex) {
        this.colorHex = colorHex;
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

        // unit/3 in integer division, 3 for unit 10; below unit 3 it is 0, which Paint draws as a
        // hairline.
        this.paint.setStrokeWidth(this.unit / 3);
        this.paint.setStyle(Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // Outer oval spans ±32 units and 4 to 20 units below centre. Angles run clockwise from 3
        // o'clock, so −42° sweeping 264° stops at 222°, leaving a 96° gap centred on the top.
        this.arcBounds.set((float)(this.centerX - this.unit * 32), (float)(this.centerY + this.unit * 12 - this.unit * 8), (float)(this.centerX + this.unit * 32), (float)(this.centerY + this.unit * 12 + this.unit * 8));
        canvas.drawArc(this.arcBounds, -42F, 264F, false, this.paint);
        this.paint.setStyle(Style.FILL);
        this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
        // With useCenter false the fill covers the area between the arc and its chord; "#4D" plus
        // colorHex parses only for six digits.
        canvas.drawArc(this.arcBounds, -42F, 264F, false, this.paint);
        this.paint.setStyle(Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        this.arcBounds.set((float)(this.centerX - this.unit * 24), (float)(this.centerY + this.unit * 6 - this.unit * 6), (float)(this.centerX + this.unit * 24), (float)(this.centerY + this.unit * 6 + this.unit * 6));
        // Middle oval spans ±24 units and 0 to 12 below centre; its fill below is two degrees
        // shorter at each end.
        canvas.drawArc(this.arcBounds, -51F, 282F, false, this.paint);
        this.paint.setStyle(Style.FILL);
        this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
        canvas.drawArc(this.arcBounds, -49F, 278F, false, this.paint);
        this.paint.setStyle(Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        this.arcBounds.set((float)(this.centerX - this.unit * 16), (float)(this.centerY - this.unit * 4), (float)(this.centerX + this.unit * 16), (float)(this.centerY + this.unit * 4));
        // A full 32-by-8-unit ellipse around the centre point.
        canvas.drawArc(this.arcBounds, 0.0F, 360F, false, this.paint);
        this.paint.setStyle(Style.FILL);
        this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
        canvas.drawArc(this.arcBounds, 0.0F, 360F, false, this.paint);
    }

}
