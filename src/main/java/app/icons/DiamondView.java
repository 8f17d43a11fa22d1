/*
 * A RelativeLayout that strokes a closed six-point outline in a settable color. The constructor
 * fixes the geometry from width and height. onDraw rebuilds the Path from those fields on every
 * pass, and applyColor invalidates only while the attach callbacks report that the view is in a
 * window.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


import style.CircleStyleable;

public final class DiamondView extends RelativeLayout implements CircleStyleable {
    public String colorHex;
    public Paint paint;
    public boolean attached = false;
    public Path path;
    public int centerX;
    public int strokeWidth;
    public int height;
    public int inset;
    public int right;

    public DiamondView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.height = height;
        // Width 120 gives stroke 2, centerX 60, inset 4 and right 116.
        strokeWidth = (width / 60);
        centerX = (width / 2);
        inset = (2 * strokeWidth);
        right = (width - inset);
    }

    @Override
    public final void applyColor(final String colorHex) {
        this.colorHex = colorHex;
        if (attached) invalidate();
    }

    @Override
    public final void applyTypeface(final Typeface typeface) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(strokeWidth);
        // Clears the points from the previous pass so the outline is not appended twice.
        path.reset();
        // The side vertices sit at half the height.
        path.moveTo(inset, height / 2);
        // Continuing with width 120 and height 100, the points run (4,50), (30,90), (86,90),
        // (116,50), (86,10), (30,10), giving flat top and bottom edges a tenth of the height in
        // from each side.
        path.lineTo(centerX / 2, height - (height / 10));
        path.lineTo(right - centerX / 2, height - (height / 10));
        path.lineTo(right, height / 2);
        path.lineTo(right - centerX / 2, height / 10);
        path.lineTo(centerX / 2, height / 10);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void refreshText() {
    }
}
