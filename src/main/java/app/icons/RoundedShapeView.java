/*
 * A RelativeLayout that outlines a shape built by PathBuilder around the view's center, in a
 * settable color. The constructor fixes the center, radius and stroke sizes. onDraw asks the
 * builder to rebuild its path on each pass, fills the path with a transparent color, then strokes
 * it with colorHex at outlineWidth. applyColor redraws only while the view is attached.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;


import geometry.PathBuilder;
import style.CircleStyleable;

public final class RoundedShapeView extends RelativeLayout implements CircleStyleable {
    public boolean attached = false;
    public String colorHex;
    public Paint paint;
    public int strokeWidth;
    public int outlineWidth;
    public float radius;
    public float centerY;
    public float centerX;
    public int cornerRadius;
    public PathBuilder shapeBuilder;

    public RoundedShapeView(Context context, int width, int height, String colorHex) {
        super(context);
        setWillNotDraw(false);
        this.colorHex = colorHex;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = (width / 52);
        outlineWidth = (width / 40);
        // A fixed value passed to the builder, not scaled with the view size.
        cornerRadius = 6;
        centerX = width / 2.0F;
        centerY = height / 2.0F;
        // The radius fits the shorter side: width 200 and height 100 give 48, which keeps the
        // shape inside both dimensions.
        float size;
        if (width > height) {
            size = height;
            radius = size * 0.48f;
        } else {
            size = width;
            radius = size * 0.48f;
        }
        shapeBuilder = new PathBuilder();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        // The path must be built before either drawPath call reads shapeBuilder.path.
        shapeBuilder.build(centerX, centerY, radius, cornerRadius);
        // Because the color is TRANSPARENT, this fill leaves the pixels under the shape unchanged.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(shapeBuilder.path, paint);
        // Width 200 gives an outline 5 wide.
        paint.setStrokeWidth(outlineWidth);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(shapeBuilder.path, paint);
    }

    @Override
    public final void refreshText() {
    }
}
