/*
 * An AppIcon that draws a black disk outlined in the configured color, then paints the inherited
 * foreground, center and label layers on top. After setUp, its sizes come from config.size with
 * the same border and offset arithmetic as the meter and target icons.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


import common.AppIcon;
import settings.IconConfig;

public final class CircleRingView extends AppIcon {

    public CircleRingView(Context context,  IconConfig iconConfig) {
        super(context);
        config = iconConfig;

        setUp();

        final int appIconSize = iconConfig.size;
        final int backgroundRadius = appIconSize / 2;
        centerX = backgroundRadius;
        centerY = backgroundRadius;

        final int borderSize = iconConfig.size * iconConfig.borderPercent / 100 * 15 / 100;
        borderWidth = borderSize;

        final int foregroundSize = appIconSize - borderSize;
        foregroundWidth = foregroundSize;

        final int foregroundCorner = foregroundSize / 2;
        centerOffset = foregroundOffset = (backgroundRadius - foregroundCorner);

        final int foregroundCornerRadius = foregroundWidth / 10;
        strokeUnit = foregroundWidth / 40;


        labelSize = iconConfig.size * iconConfig.labelPercent / 100;

        scaledSize = iconConfig.size * 1.25F;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps the margin exact: size 150 gives base 10, so the disk and the ring
        // share radius 65 and the ring is 5 wide.
        float base = config.size / 15.0F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // The fill comes first so the colored stroke at the same radius lies over its edge.
        canvas.drawCircle(centerX, centerY, centerX - base, paint);

        paint.setStrokeWidth(base / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + config.color));
        canvas.drawCircle(centerX, centerY, centerX - base, paint);

        drawForeground(canvas);

        drawCenter(canvas);

        drawLabel(canvas);
    }


}
