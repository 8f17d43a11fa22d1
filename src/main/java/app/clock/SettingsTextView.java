/*
 * Draws the settings string in white, centred along a horizontal line at 71% of the constructor
 * height, at a size of 53% of that height. The view keeps its own context so that refreshText can
 * reload the string, and only refreshText shortens it to fit. applyTypeface swaps the typeface
 * used from the next onDraw on. Both updates invalidate only while the view is attached, and
 * applyColor is ignored.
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

public final class SettingsTextView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public Typeface typeface;
    public int width;
    public int height;
    public Path path;
    public TextPaint textPaint;
    public String text;
    public Context context;

    public SettingsTextView(Context context, int width, int height, Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        this.typeface = typeface;
        // When both sizes are 0 the constructor stops here, leaving context, path, textPaint and
        // text unset.
        if (width == 0 && height == 0)
            return;
        this.context = context;
        this.width = width;
        this.height = height;
        this.path = new Path();
        TextPaint textPaint = new TextPaint(1);
        this.textPaint = textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize((height * 53) / 100.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.text = context.getResources().getString(R.string.settings);
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void refreshText() {
        this.text = this.context.getResources().getString(R.string.settings);
        // The text is cut with a trailing ellipsis to fit the width less 6%: a width of 500 allows
        // 500 - 30 = 470 pixels. It is measured with whatever typeface textPaint holds at that
        // moment, which onDraw sets.
        this.text = (String) TextUtils.ellipsize(this.text, this.textPaint, this.width - this.width * 6 / 100, TextUtils.TruncateAt.END);
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void applyColor(String str) {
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
        this.path.reset();
        // With CENTER alignment, drawTextOnPath centres the text on the path's length, so it lands
        // mid-width; a height of 100 puts the line at y 71.
        this.path.moveTo(0.0f, (this.height * 71) / 100);
        this.path.lineTo(this.width, (this.height * 71) / 100);
        canvas.drawTextOnPath(this.text, this.path, 0.0f, 0.0f, this.textPaint);
    }
}
