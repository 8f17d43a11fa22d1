/*
 * Draws a battery gauge as a ring around the view centre: a thin stroke for the uncharged part, a
 * thick translucent stroke for the charged part starting at twelve o'clock and running clockwise,
 * a filled knob where the two meet, and the percentage as white centred text. reloadData caches
 * the percentage and sweep angle, and onDraw only reads those cached values. reloadData runs from
 * onDateChanged and, once, from a BatteryRefresher posted 350 ms after the view is attached. The
 * attached flag gates every invalidate, so setters and refreshes never redraw a detached view.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import event.IntentBuilder;
import weather.ForecastTarget;
import util.GestureListener;
import util.HexFormat;
import util.AppSettings;

public final class BatteryView
extends RelativeLayout
implements ForecastTarget {
    /**
     * Last ACTION_DOWN position in view coordinates, written by the touch listener and read
     * straight back for the bounds test.
     */
    public float touchY;
    public float touchX;
    /**
     * Horizontal centre of the knob, recomputed on every draw; its vertical coordinate stays local
     * to onDraw.
     */
    public float knobX;
    /**
     * Charged share of the ring in degrees, percent / 100 * 360, so 75 percent gives 270.
     */
    public float sweepAngle;
    public int percent;
    /**
     * Empty until reloadData first runs, so a freshly built view draws no percentage.
     */
    public String percentText = "";
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; checked before each invalidate and
     * by BatteryRefresher.
     */
    public boolean attached = false;
    /**
     * Hex digits without the leading '#'. onDraw prefixes both '#' and '#4D', so it must be six
     * digits for both Color.parseColor calls to accept it.
     */
    public String colorCode;
    public Typeface typeface;
    public RectF arcBounds;
    public Paint strokePaint;
    public Path textPath;
    public int width;
    public int height;
    public int strokeWidth;
    public int radius;

    public BatteryView(Context context, int width, int height, String colorCode, Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        this.colorCode = colorCode;
        this.typeface = typeface;
        this.arcBounds = new RectF();
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.width = width;
        this.height = height;
        // Ring geometry scales with width: width 400 gives a stroke unit of 10 and a radius of
        // 170, centred at width/2, height/2.
        this.strokeWidth = width / 40;
        this.radius = this.strokeWidth * 17;
        this.setOnTouchListener(new GestureListener(context){

            @Override
            public final void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }

            @Override
            public final void onTouch(MotionEvent motionEvent) {
                // Only an ACTION_DOWN strictly inside the view, with the edges excluded, acts. It
                // launches the package saved in preferences if the default battery app was
                // changed, and otherwise opens the battery settings.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    BatteryView.this.touchX = motionEvent.getX();
                    BatteryView.this.touchY = motionEvent.getY();
                    BatteryView batteryView = BatteryView.this;
                    float x = batteryView.touchX;
                    if (x > 0.0f && x < width) {
                        float y = batteryView.touchY;
                        if (y > 0.0f && y < height) {
                            if (AppSettings.instance.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                                HexFormat.launchApp(AppSettings.instance.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                            } else {
                                HexFormat.openBatterySettings(context);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onLongPress() {
                // A long press hands HexFormat.sendEvent a BIND_VIEW event whose type is BATTERY.
                HexFormat.sendEvent(new IntentBuilder().withType("BATTERY"), "BIND_VIEW");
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
        // getBatteryPercent is read twice. The int cast truncates it for the label while the sweep
        // keeps the fraction, so 42.6 gives the text "42%" and a sweep of 153.36 degrees.
        this.percent = (int)HexFormat.getBatteryPercent();
        this.percentText = this.percent + "%";
        this.sweepAngle = HexFormat.getBatteryPercent() / 100.0f * 360.0f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // One-shot refresh 350 ms after each attach; it does its work only if the view is still
        // attached by then.
        new Handler().postDelayed(new BatteryRefresher(this), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing this makes a still-pending BatteryRefresher skip its reload and redraw.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so a stroke unit of 10 gives a 2 px outline for the uncharged arc.
        this.strokePaint.setStrokeWidth(this.strokeWidth / 5);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#" + this.colorCode));
        canvas.drawPath(this.textPath, this.strokePaint);
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        this.arcBounds.set(centerX - this.radius, centerY - this.radius, centerX + this.radius, centerY + this.radius);
        // The uncharged remainder starts where the charged arc ends (sweep - 90) and covers the
        // rest of the circle. At a sweep of 270 it spans 180 to 270 degrees.
        canvas.drawArc(this.arcBounds, this.sweepAngle + -90.0f, 360.0f - this.sweepAngle, false, this.strokePaint);
        // Charged part of the ring is drawn in a translucent variant of the colour.
        this.strokePaint.setColor(Color.parseColor("#4D" + this.colorCode));
        // The charged arc is ten times thicker than the outline: 2 * unit against unit / 5, so 20
        // px against 2 px at a unit of 10.
        this.strokePaint.setStrokeWidth(this.strokeWidth * 2);
        canvas.drawArc(this.arcBounds, -90.0f, this.sweepAngle, false, this.strokePaint);
        this.strokePaint.setColor(Color.parseColor("#" + this.colorCode));
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The knob sits on the ring at the end of the charged arc. A sweep of 270 gives angle 180,
        // so knobX = width/2 - radius and knobY = height/2.
        this.knobX = (float)this.radius * (float)Math.cos(Math.toRadians(this.sweepAngle + -90.0f)) + this.width / 2;
        float knobY = (float)this.radius * (float)Math.sin(Math.toRadians(this.sweepAngle + -90.0f)) + this.height / 2;
        canvas.drawCircle(this.knobX, knobY, this.strokeWidth, this.strokePaint);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setTextAlign(Paint.Align.CENTER);
        // Text size is a tenth of the width; the text is centred on a horizontal path width*2/5
        // long that lies height/20 below the centre.
        this.strokePaint.setTextSize(this.width / 10.0f);
        this.strokePaint.setTypeface(this.typeface);
        this.textPath.reset();
        this.textPath.moveTo(this.width / 2 - this.width / 5, this.height / 20 + this.height / 2);
        this.textPath.lineTo(this.width / 5 + this.width / 2, this.height / 20 + this.height / 2);
        canvas.drawTextOnPath(this.percentText, this.textPath, 0.0f, 0.0f, this.strokePaint);
        this.textPath.reset();
    }

    @Override
    public final void onTimeTick() {
    }
}
