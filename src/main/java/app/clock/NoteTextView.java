/*
 * Draws one white line of text, loaded from the addnote string resource, at a size and position
 * derived from the constructor width and height. applyTypeface and refreshText change what is
 * drawn and invalidate only while the view is attached. applyColor is ignored, so the text stays
 * white. A view built with both sizes 0 keeps no paint and draws nothing, though it still accepts
 * typeface and text updates.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.trendylauncher4.R;

public final class NoteTextView extends RelativeLayout implements style.CircleStyleable {
    public boolean attached = false;
    public int height;
    public int textSize;
    public Typeface typeface;
    public TextPaint textPaint;
    public String noteText = "";

    public NoteTextView(Context context, int width, int height, Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        if (width != 0 || height != 0) {
            this.height = height;
            // Integer division: a width of 600 gives 10, which onDraw turns into a text size of 70
            // and a left inset of 20.
            this.textSize = width / 60;
            TextPaint textPaint = new TextPaint(1);
            this.textPaint = textPaint;
            textPaint.setStyle(Paint.Style.FILL);
            this.noteText = getContext().getResources().getString(R.string.addnote);
        }
        this.typeface = typeface;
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
        this.noteText = getContext().getResources().getString(R.string.addnote);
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

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setTextSize(this.textSize * 7);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // The baseline sits at 70% of the height, computed in integers, so a height of 100 gives y
        // 70.
        canvas.drawText(this.noteText, this.textSize * 2, (this.height * 70) / 100, this.textPaint);
    }
}
