/*
 * Shows two lines of white text taken from AppSettings, stacked near the top of the view.
 * reloadData reloads and refreshes the settings before reading the lines. It runs on date change
 * and once from an InfoTextRefresher posted 350 ms after attach, and redraws happen only while
 * attached. A tap inside the view opens the date settings, a long press shrinks the launcher's
 * view pager, and a double tap or a swipe passes a gesture code to the launcher.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.lw.trendylauncher4.Launcher;

import weather.ForecastTarget;
import util.AppSettings;
import util.GestureListener;
import util.HexFormat;

public final class InfoTextView
extends RelativeLayout
implements ForecastTarget {
    public float touchY;
    public float touchX;
    /**
     * Empty until reloadData first runs, so nothing shows before then.
     */
    public String firstLine = "";
    public String secondLine = "";
    public boolean attached = false;
    /**
     * Held by reference; reloadData calls reload and refresh on this same instance.
     */
    public AppSettings settings;
    public String colorCode;
    public Paint strokePaint;
    public Paint textPaint;
    public Path textPath;
    public Typeface typeface;
    public int width;
    public int height;
    public int strokeWidth;

    public InfoTextView(Context context, int width, int height, String colorCode, Typeface typeface, AppSettings appSettings) {
        super(context);
        setWillNotDraw(false);
        this.settings = appSettings;
        this.colorCode = colorCode;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.typeface = typeface;
        this.width = width;
        this.height = height;
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // Size unit for the stroke and the text: height 600 gives 10, so the text size is 80.
        this.strokeWidth = height / 60;
        this.setOnTouchListener(new GestureListener(context){

            @Override
            public final void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }

            @Override
            public final void onTouch(MotionEvent motionEvent) {
                // Only an ACTION_DOWN strictly inside the view bounds opens the date settings;
                // touches on the edges do nothing here.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    InfoTextView.this.touchX = motionEvent.getX();
                    InfoTextView.this.touchY = motionEvent.getY();
                    InfoTextView infoTextView = InfoTextView.this;
                    float x = infoTextView.touchX;
                    if (x > 0.0f && x < width) {
                        float y = infoTextView.touchY;
                        if (y > 0.0f && y < height) {
                            HexFormat.openDateSettings();
                        }
                    }
                }
            }

            @Override
            public final void onLongPress() {
                Launcher.instance.shrinkViewPager();
            }

            @Override
            public final void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public final void onSwipeDown() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public final void onSwipeLeft() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public final void onSwipeRight() {
                Launcher.instance.handleGesture(3);
            }
        });
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void setColorCode(String colorCode) {
        this.colorCode = colorCode;
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void onDateChanged() {
        this.reloadData();
        if (this.attached) {
            this.invalidate();
        }
    }

    public final void reloadData() {
        // Reload and then refresh run before the lines are read, in that order.
        this.settings.reload();
        this.settings.refresh();
        this.firstLine = this.settings.getFirstLine();
        this.secondLine = this.settings.getSecondLine();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // One-shot refresh 350 ms after each attach; it does nothing if the view is detached by
        // then.
        new Handler().postDelayed(new InfoTextRefresher(this), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing this makes a pending InfoTextRefresher and later setters skip their redraws.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#" + this.colorCode));
        this.textPaint.setColor(Color.parseColor("#" + this.colorCode));
        this.textPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is eight stroke units, so 80 for a 10 px unit.
        this.textPaint.setTextSize(this.strokeWidth * 8);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        this.textPath.reset();
        // Both lines share one path across the full width at height/4. The second is drawn with a
        // vertical offset of height/5, giving baselines 150 and 270 for height 600.
        this.textPath.moveTo(0.0f, this.height / 4);
        this.textPath.lineTo(this.width, this.height / 4);
        canvas.drawTextOnPath(this.firstLine, this.textPath, 0.0f, 0.0f, this.textPaint);
        canvas.drawTextOnPath(this.secondLine, this.textPath, 0.0f, this.height / 5, this.textPaint);
    }

    @Override
    public final void onTimeTick() {
    }
}
