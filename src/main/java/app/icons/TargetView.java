/*
 * An AppIcon that draws target-style rings and arc segments beneath the inherited foreground,
 * center and label layers. Unlike the meter and circle icons, its centerOffset comes from
 * centerPercent rather than from the foreground size. onDraw recomputes the ring sizes from
 * config.size at the start of every pass.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;


import common.AppIcon;
import settings.IconConfig;

public final class TargetView extends AppIcon {

    public int ringWidth;
    public int ringRadius;
    public final RectF bounds;

    public TargetView(Context context, IconConfig iconConfig) {
        super(context);
        config = iconConfig;

        setUp();

        bounds = new RectF();

        final int appIconSize = iconConfig.size;
        final int backgroundRadius = appIconSize / 2;
        centerX = backgroundRadius;
        centerY = backgroundRadius;

        final int borderSize = iconConfig.size * iconConfig.borderPercent / 100 * 15 / 100;
        borderWidth = borderSize;

        final int foregroundSize = appIconSize - borderSize;
        foregroundWidth = foregroundSize;

        // Size 300 at centerPercent 30 gives 90, so centerOffset is 150 - 45 = 105.
        final int centerSize = iconConfig.size * iconConfig.centerPercent / 100;

        foregroundOffset = (backgroundRadius - foregroundSize / 2);

        centerOffset = (backgroundRadius - centerSize / 2);

        final int foregroundCornerRadius = foregroundWidth / 10;
        strokeUnit = foregroundWidth / 40;

        labelSize = appIconSize * iconConfig.labelPercent / 100;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size 300 gives ringWidth 10 and ringRadius 140, and the inner faint circle sits at 150 -
        // 50 = 100.
        ringWidth = config.size / 30;
        ringRadius = centerX - ringWidth;
        int ringWidth2 = ringWidth / 2;
        int ringWidth3 = ringWidth / 3;

        // These half-alpha guide circles are drawn 2 wide, before the solid arcs.
        paint.setColor(Color.parseColor("#80" + config.color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth / 5);
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
        canvas.drawCircle(centerX, centerY, centerX - ringWidth - (ringWidth * 4), paint);

        paint.setColor(Color.parseColor("#" + config.color));
        paint.setStrokeWidth(ringWidth);
        bounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Solid arcs on the outer guide, clockwise from 3 o'clock: -45 to 0, 10 to 60, and 120 to
        // 240.
        canvas.drawArc(bounds, -45f, 45f, false, paint);
        canvas.drawArc(bounds, 10f, 50f, false, paint);
        canvas.drawArc(bounds, 120f, 120f, false, paint);

        drawForeground(canvas);

        drawCenter(canvas);

        drawLabel(canvas);
    }
}
