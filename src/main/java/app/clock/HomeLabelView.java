/*
 * Draws the localized home label as white centred text on a horizontal line at 71 percent of the
 * view height. The typeface can be changed later, and refreshText reloads the string and
 * ellipsizes it to fit; both redraw only while attached. Colour changes are ignored, so the label
 * stays white.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.trendylauncher4.R;

import style.CircleStyleable;

public final class HomeLabelView
extends RelativeLayout
implements CircleStyleable {
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; applyTypeface and refreshText
     * invalidate only while it is set.
     */
    public boolean attached = false;
    public Typeface typeface;
    public Context context;
    public int width;
    public int height;
    public Path textPath;
    public TextPaint textPaint;
    public String label;

    public HomeLabelView(Context context, int width, int height, Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        this.typeface = typeface;
        // A 0x0 view keeps only the typeface. Context, paint, path and label stay null, so it draws
        // nothing and must not be relabelled.
        if (width == 0 && height == 0) {
            return;
        }
        this.context = context;
        this.width = width;
        this.height = height;
        this.textPath = new Path();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The text size is 53 percent of the height, so 53 px for
        // height 100.
        this.textPaint = new TextPaint(1);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(height * 53 / 100.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Stored in full here; only refreshText shortens it to the view width.
        this.label = context.getResources().getString(R.string.home);
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void refreshText() {
        String home = this.label = this.context.getResources().getString(R.string.home);
        TextPaint paint = this.textPaint;
        int labelWidth = this.width;
        // Truncated with a trailing ellipsis to 94 percent of the width, so 188 px for width 200.
        this.label = (String)TextUtils.ellipsize(home, paint, labelWidth - labelWidth * 6 / 100,
                TextUtils.TruncateAt.END);
        if (this.attached) {
            this.invalidate();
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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view built with both sizes 0 has nothing to draw.
        if (textPaint == null)
            return;
        this.textPaint.setTypeface(this.typeface);
        this.textPath.reset();
        // Integer arithmetic: height 100 puts the baseline at y 71, with the text centred across
        // the full width.
        this.textPath.moveTo(0.0f, this.height * 71 / 100);
        this.textPath.lineTo(this.width, this.height * 71 / 100);
        canvas.drawTextOnPath(this.label, this.textPath, 0.0f, 0.0f, this.textPaint);
    }

    @Override
    public final void applyColor(String colorCode) {
    }
}
