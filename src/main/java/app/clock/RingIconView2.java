/*
 * Draws a translucent ring in the accent colour at the view centre, together with the path field,
 * using one paint whose stroke width and ring radius both scale from the width. Only the colour is
 * styleable: applyColor stores it and redraws while attached, and the typeface and text hooks do
 * nothing.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import style.CircleStyleable;

public final class RingIconView2 extends RelativeLayout implements CircleStyleable
{
    public String colorHex;
    
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public int strokeUnit;
    public boolean attached = false;
    
    public RingIconView2(final Context context, final int width, final int height, final String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
        // Integer unit: width 400 gives 10, which means a 20 px stroke and a ring of radius 160
        // centred at (200, height / 2).
        strokeUnit = width / 40;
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
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStrokeWidth((float)(strokeUnit * 2));
        this.paint.setStyle(Paint.Style.STROKE);
        // Prepending 4D supplies the alpha byte of an #AARRGGBB colour, so the ring is a
        // translucent version of the accent; colorHex must be six digits for parseColor to accept
        // the result.
        this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
        canvas.drawPath(this.path, this.paint);
        canvas.drawCircle((float)(width / 2), (float)(height / 2), (float)(strokeUnit * 16), this.paint);
    }
    
    /**
     * Stores the new colour, which onDraw reads on every frame, and redraws only while attached.
     */
    @Override
    public final void applyColor(final String colorHex) {
        this.colorHex = colorHex;
        if (this.attached) {
            this.invalidate();
        }
    }
    
    @Override
    public final void applyTypeface(final Typeface typeface) {
    }

    @Override
    public final void refreshText() {
    }
}
