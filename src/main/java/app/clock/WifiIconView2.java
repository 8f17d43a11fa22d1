/*
 * Draws a line-art figure symmetric about the vertical centre: a stepped outline raised in the
 * middle, plus two side shapes, each right-hand point mirrored as width - x. Every coordinate is a
 * multiple of strokeUnit, one twentieth of the smaller view dimension, while the right half stays
 * anchored to the width. State 1 draws the side shapes as outlines only, and any other state also
 * fills them with a translucent accent colour. applyColor changes the colour and redraws while
 * attached; the typeface and text hooks do nothing.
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

public final class WifiIconView2 extends RelativeLayout implements CircleStyleable
{
    public String colorHex;
    
    public Paint paint;
    public Path path;
    public int width;
    /**
     * 1 selects outline-only side shapes; any other value adds a translucent fill.
     */
    public int state;
    public float strokeUnit;
    
    public boolean attached = false;
    
    public WifiIconView2(final Context context, final int width, final int height, final String colorHex, final int state) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        this.state = state;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        // strokeUnit is min(width, height) / 20 in float, so a 400 x 100 view gives 5.
        if (width < height) {
            strokeUnit = width / 20.0f;
        }
        else {
            strokeUnit = height / 20.0f;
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
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Style and colour are reset at the start of every draw because the fill branch leaves the
        // paint in FILL with the translucent colour.
        this.paint.setStrokeWidth(strokeUnit / 2.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));
        // Outline for width 400 and unit 5: from (60, 80) to (110, 80), up to (140, 30), across to
        // (260, 30), down to (290, 80) and on to (340, 80).
        this.path.reset();
        this.path.moveTo(12.0f * strokeUnit, 16.0f * strokeUnit);
        this.path.lineTo(22.0f * strokeUnit, 16.0f * strokeUnit);
        this.path.lineTo(28.0f * strokeUnit, 6.0f * strokeUnit);
        this.path.lineTo(width - 28.0f * strokeUnit, 6.0f * strokeUnit);
        this.path.lineTo(width - 22.0f * strokeUnit, 16.0f * strokeUnit);
        this.path.lineTo(width - 12.0f * strokeUnit, 16.0f * strokeUnit);
        canvas.drawPath(this.path, this.paint);
        // Left side shape with unit 5: (85, 80), (107.5, 42.5), (132.5, 42.5), (140, 30), (155,
        // 30), (170, 5), (105, 5) and back down to (60, 80). It meets the outline at (28u, 6u) and
        // (12u, 16u).
        if (this.state == 1) {
            this.path.reset();
            this.path.moveTo(17.0f * strokeUnit, 16.0f * strokeUnit);
            this.path.lineTo(strokeUnit * 21.0f + strokeUnit / 2.0f, strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(strokeUnit * 26.0f + strokeUnit / 2.0f, strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(28.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(31.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(34.0f * strokeUnit, strokeUnit);
            this.path.lineTo(21.0f * strokeUnit, strokeUnit);
            this.path.lineTo(12.0f * strokeUnit, 16.0f * strokeUnit);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            // Right side shape: the same points mirrored as width - x.
            this.path.moveTo(width - 17.0f * strokeUnit, 16.0f * strokeUnit);
            this.path.lineTo(width - (strokeUnit * 21.0f + strokeUnit / 2.0f), strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(width - (strokeUnit * 26.0f + strokeUnit / 2.0f), strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(width - 28.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(width - 31.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(width - 34.0f * strokeUnit, strokeUnit);
            this.path.lineTo(width - 21.0f * strokeUnit, strokeUnit);
            this.path.lineTo(width - 12.0f * strokeUnit, 16.0f * strokeUnit);
            canvas.drawPath(this.path, this.paint);
        }
        else {
            this.path.reset();
            this.path.moveTo(17.0f * strokeUnit, 16.0f * strokeUnit);
            this.path.lineTo(strokeUnit * 21.0f + strokeUnit / 2.0f, strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(strokeUnit * 26.0f + strokeUnit / 2.0f, strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(28.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(31.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(34.0f * strokeUnit, strokeUnit);
            this.path.lineTo(21.0f * strokeUnit, strokeUnit);
            this.path.lineTo(12.0f * strokeUnit, 16.0f * strokeUnit);
            canvas.drawPath(this.path, this.paint);
            // Filling the same path over its outline gives it a translucent interior. The paint is
            // switched back to STROKE with the opaque colour before the right shape, so its edge
            // matches the left one.
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(Color.parseColor("#" + this.colorHex));
            this.path.reset();
            this.path.moveTo(width - 17.0f * strokeUnit, 16.0f * strokeUnit);
            this.path.lineTo(width - (strokeUnit * 21.0f + strokeUnit / 2.0f), strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(width - (strokeUnit * 26.0f + strokeUnit / 2.0f), strokeUnit / 2.0f + 8.0f * strokeUnit);
            this.path.lineTo(width - 28.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(width - 31.0f * strokeUnit, 6.0f * strokeUnit);
            this.path.lineTo(width - 34.0f * strokeUnit, strokeUnit);
            this.path.lineTo(width - 21.0f * strokeUnit, strokeUnit);
            this.path.lineTo(width - 12.0f * strokeUnit, 16.0f * strokeUnit);
            canvas.drawPath(this.path, this.paint);
            // The right shape gets the same translucent fill, and the paint is left in FILL until
            // the next onDraw resets it.
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.parseColor("#4D" + this.colorHex));
            canvas.drawPath(this.path, this.paint);
        }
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
