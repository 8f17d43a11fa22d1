/*
 * Draws one line of text, the quotes string resource, in white and centred along a straight
 * horizontal path at 63% of the view height. The text size is 34% of the height, and refreshText
 * reloads the string and ellipsizes it to 70% of the width. Typeface changes from CircleStyleable
 * are stored and applied at the next draw, and colour changes are ignored.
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

public final class QuoteView extends RelativeLayout implements CircleStyleable
{
    public Context context;
    public Path path;
    public String text;
    
    public TextPaint textPaint;
    public Typeface typeface;
    
    public int width;
    public int height;
    
    /**
     * True while attached to a window; refreshText and applyTypeface only invalidate when it is
     * set.
     */
    public boolean attached = false;
    
    public QuoteView(final Context context, final int width, final int height, final Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        this.typeface = typeface;
        // When width and height are both zero the constructor stops after storing the typeface,
        // leaving context, path, textPaint and text null.
        if (width == 0) {
            if (height == 0) {
                return;
            }
        }
        this.context = context;
        this.width = width;
        this.height = height;
        this.path = new Path();
        (this.textPaint = new TextPaint(1)).setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        // For height 100 this gives 34 px text.
        this.textPaint.setTextSize(height * 34 / 100.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The constructor stores the string without ellipsizing; only refreshText trims it.
        this.text = this.context.getResources().getString(R.string.quotes);
    }
    
    @Override
    public final void refreshText() {
        this.text = this.context.getResources().getString(R.string.quotes);
        // Available width is the width minus 30%, using integer division: width 1000 gives 700 px,
        // and width 333 gives 333 - 99 = 234.
        this.text = (String)TextUtils.ellipsize(this.text, this.textPaint, this.width - this.width * 30 / 100, TextUtils.TruncateAt.END);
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
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The typeface is set on every frame, so applyTypeface needs only an invalidate.
        this.textPaint.setTypeface(this.typeface);
        this.path.reset();
        // Baseline at height * 63 / 100 in integer arithmetic, 63 for height 100. With
        // Align.CENTER the text is centred on the path's midpoint at width / 2.
        this.path.moveTo(0.0f, (float)(this.height * 63 / 100));
        this.path.lineTo((float)this.width, (float)(this.height * 63 / 100));
        canvas.drawTextOnPath(this.text, this.path, 0.0f, 0.0f, this.textPaint);
    }
    
    @Override
    public final void applyTypeface(final Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            this.invalidate();
        }
    }
    
    /**
     * The colour is not used; the text stays white.
     */
    @Override
    public final void applyColor(final String colorHex) {
    }
}
