/*
 * Draws a ring-style signal graphic in the theme colour, sized from the width of the given bounds.
 * A thin outer and inner circle are drawn first, and then three thick arcs are drawn along the
 * outer circle.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lw.trendylauncher4.Launcher;

public class SignalView extends View {
    public float strokeWidth;
    public float outerRadius, innerRadius;

    public final RectF arcBounds = new RectF();
    public float ringRatio = 0.35f;

    public SignalView(Context context){
        super(context);

    }



    public final void drawSignal(Canvas canvas, Paint paint, RectF bounds){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#30"+Launcher.instance.getThemeColor()));
        // Example: bounds 300 wide give a stroke of 10, an outer radius of 150 and an inner radius
        // of 140; the rings are drawn at 2 px.
        strokeWidth = bounds.width() / 30;
        outerRadius = bounds.width() / 2;
        innerRadius = outerRadius - strokeWidth;

        // outer and inner rings
        paint.setColor(Color.parseColor("#80"+Launcher.instance.getThemeColor()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 5f);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius, paint);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, paint);


        // arcs along the outer ring
        paint.setStrokeWidth(strokeWidth);
        // The arc oval is a square built around the outer radius, so a thick arc's stroke extends
        // half its width beyond the bounds.
        arcBounds.set(bounds.centerX() - outerRadius, bounds.centerY() - outerRadius,
                bounds.centerX() + outerRadius, bounds.centerY() + outerRadius);

        // Angles are in degrees, clockwise from three o'clock: the arcs span -45..0, 10..60 and
        // 120..240; useCenter is false, so no wedges are drawn.
        canvas.drawArc(arcBounds, -45, 45, false, paint);
        canvas.drawArc(arcBounds, 10, 50, false, paint);
        canvas.drawArc(arcBounds, 120, 120, false, paint);
    }
}
