/*
 * Draws a three-ring meter of arc segments beneath the foreground, center and label layers it
 * inherits from AppIcon. The constructor stores the config and calls setUp before deriving every
 * size from config.size. onDraw reuses one RectF and the inherited paint, resetting stroke and
 * inset for each ring. It then calls drawForeground, drawCenter and drawLabel, so those layers
 * paint over the arcs.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;


import common.AppIcon;
import settings.IconConfig;

public final class ArcMeterView extends AppIcon {
    public final RectF bounds;

    public ArcMeterView(Context context,  IconConfig iconConfig) {
        super(context);
        config = iconConfig;

        setUp();

        final int appIconSize = iconConfig.size;
        final int backgroundRadius = appIconSize / 2;
        centerX = backgroundRadius;
        centerY = backgroundRadius;

        // Integer math runs left to right: size 200 at borderPercent 50 gives 100, then 15.
        final int borderSize = iconConfig.size * iconConfig.borderPercent / 100 * 15 / 100;
        borderWidth = borderSize;

        final int foregroundSize = appIconSize - borderSize;
        foregroundWidth = foregroundSize;

        final int foregroundCorner = foregroundSize / 2;
        // With size 200 and border 15, the foreground is 185 and its half 92, so the offset is 100
        // - 92 = 8.
        centerOffset = foregroundOffset = (backgroundRadius - foregroundCorner);

        final int foregroundCornerRadius = foregroundWidth / 10;
        strokeUnit = foregroundWidth / 40;

        bounds = new RectF();

        labelSize = iconConfig.size * iconConfig.labelPercent / 100;

        scaledSize = iconConfig.size * 1.25F;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(strokeUnit / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + config.color));
        // Canvas angles run clockwise from 3 o'clock, so these 60° arcs center on the top, right,
        // bottom and left.
        bounds.set(3 * strokeUnit, 3 * strokeUnit, config.size - 3 * strokeUnit, config.size - 3 * strokeUnit);
        canvas.drawArc(bounds, 240.0F, 60.0F, false, paint);
        canvas.drawArc(bounds, -30, 60, false, paint);
        canvas.drawArc(bounds, 60.0F, 60.0F, false, paint);
        canvas.drawArc(bounds, 150, 60, false, paint);

        paint.setStrokeWidth(strokeUnit + (strokeUnit / 4));
        bounds.set(5 * strokeUnit / 2, 5 * strokeUnit / 2, config.size - (5 * strokeUnit / 2), config.size - (5 * strokeUnit / 2));
        canvas.drawArc(bounds, 255.0F, 30.0F, false, paint);
        canvas.drawArc(bounds, -15, 30, false, paint);
        canvas.drawArc(bounds, 75.0F, 30.0F, false, paint);
        canvas.drawArc(bounds, 165, 30, false, paint);
        paint.setStrokeWidth(strokeUnit / 5);
        bounds.set(4 * strokeUnit, 4 * strokeUnit, config.size - (4 * strokeUnit), config.size - (4 * strokeUnit));
        // These 80° arcs fill the quadrants and leave 10° gaps at the axes; a strokeUnit under 5
        // makes the width 0, which draws a hairline.
        canvas.drawArc(bounds, 275.0F, 80.0F, false, paint);
        canvas.drawArc(bounds, 5, 80, false, paint);
        canvas.drawArc(bounds, 95.0F, 80.0F, false, paint);
        canvas.drawArc(bounds, 185, 80, false, paint);

        drawForeground(canvas);

        drawCenter(canvas);

        drawLabel(canvas);
    }
}
