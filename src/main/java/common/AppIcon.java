/*
 * Lays out a drawn app icon from its IconConfig and paints its parts on the view's own canvas.
 * setUp must run after config is assigned. The draw helpers read geometry fields (centre,
 * foreground square, offsets, strokeUnit, labelSize) that the subclass fills before drawing, and
 * all of these start at 0. A single Paint is reused by every helper, so each one sets its own
 * style, colour and size before drawing.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;


import model.AppItem;
import settings.IconConfig;

/**
 * Base of the drawn app icons: the subclass draws its rings into the config.size square, then
 * calls drawForeground (the app's icon), drawCenter (a ring round the centre) and drawLabel.
 */
public abstract class AppIcon extends RelativeLayout {
    public AppItem app;
    public IconConfig config;
    public Paint paint;
    public int centerX;
    public int centerY;
    public int borderWidth;
    /** Side and offset of the square the app's icon is drawn into. */
    public int foregroundWidth;
    public int foregroundOffset;
    /** Offset of the centre square from the view's edges. */
    public int centerOffset;
    public int strokeUnit;
    /** Text size of the label. */
    public int labelSize;
    public float scaledSize;

    public AppIcon(Context context) {
        super(context);
        // A ViewGroup such as RelativeLayout skips onDraw by default; clearing this flag lets the
        // subclass's onDraw run.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Applies the config's layout size, rules, offsets and state to this view. */
    public void setUp() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.width, config.height);
        // Without rules the icon sits at the layout's top-left corner and is moved only by the
        // translation below.
        if (config.rules != null) {
            for (int rule : config.rules) {
                params.addRule(rule);
            }
        }
        setLayoutParams(params);
        setTranslationX(config.offsetX);
        setTranslationY(config.offsetY);
        setEnabled(config.enabled);
        setClickable(config.clickable);
    }

    /** Draws app.icon scaled into the foreground square. */
    public void drawForeground(Canvas canvas) {
        if (app == null) return;
        Drawable icon = app.icon;
        // The drawable may be shared with other views, so its bounds are put back afterwards.
        Rect oldBounds = icon.copyBounds();
        icon.setBounds(foregroundOffset, foregroundOffset, foregroundOffset + foregroundWidth, foregroundOffset + foregroundWidth);
        icon.draw(canvas);
        icon.setBounds(oldBounds);
    }

    /** Draws a thin ring in the config colour round the centre square. */
    public void drawCenter(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // This is integer division: a strokeUnit of 5 gives a 2-pixel ring.
        paint.setStrokeWidth(strokeUnit / 2);
        // A colour string that is not valid hex makes parseColor throw IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + config.color));
        // The radius is centerX minus centerOffset; for example, centerX 80 and centerOffset 20
        // give a ring of radius 60.
        canvas.drawCircle(centerX, centerY, centerX - centerOffset, paint);
    }

    /** Draws app.label along the bottom of the square when config.showLabel is set. */
    public void drawLabel(Canvas canvas) {
        if (!config.showLabel || app == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(labelSize);
        paint.setTypeface(config.typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#" + config.textColor));
        // A label wider than config.size pixels is cut and ends in an ellipsis, measured with the
        // paint's current text size and typeface.
        String label = TextUtils.ellipsize(app.label, new TextPaint(paint), config.size, TextUtils.TruncateAt.END).toString();
        // The baseline sits one descent above the square's bottom, so letters that reach below the
        // line still end inside the square; centre alignment puts the text's middle at centerX.
        canvas.drawText(label, centerX, config.size - paint.descent(), paint);
    }
}
