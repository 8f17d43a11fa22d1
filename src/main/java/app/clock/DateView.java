/*
 * Draws a date face: a trapezoid outline along the top, a short horizontal line with an arc over
 * it whose ends lie level with the line, the weekday name, the day of month, and the month and
 * year in the left and right quarters. updateDate fills the four strings from the current time. It
 * runs on every time tick and on date change, and redraws happen only while attached. Geometry is
 * fixed at construction, with most shapes measured in unit = height/23. A CalendarTickTask is
 * posted 350 ms after attach, and touches go to CalendarTouchHandler.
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
import android.widget.RelativeLayout;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import weather.ForecastTarget;
import util.AppSettings;
import util.HexFormat;

public final class DateView
extends RelativeLayout
implements ForecastTarget {
    public float touchY;
    public float touchX;
    /**
     * Angle from the arc centre to the arc's left end, set in onDraw.
     */
    public float arcAngle;
    public String monthName = "";
    public String weekdayName = "";
    public String dayOfMonth = "";
    public String yearText = "";
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; every invalidate here checks
     * it.
     */
    public boolean attached = false;
    public int width;
    public int height;
    public String colorCode;
    public Typeface typeface;
    public int gap;
    public float centerX;
    public float unit;
    public float baselineY;
    public float bottomY;
    public RectF arcBounds;
    public Paint strokePaint;
    public Path textPath;
    public Paint textPaint;

    public DateView(Context context, int width, int height, String colorCode, Typeface typeface) {
        super(context);
        setWillNotDraw(false);
        this.width = width;
        this.height = height;
        this.colorCode = colorCode;
        this.typeface = typeface;
        this.gap = width / 35;
        this.centerX = width / 2.0f;
        // Vertical layout in units: height 230 gives a unit of 10, baselineY 135 (the arc centre)
        // and bottomY 100 (the line and the arc ends).
        float unitSize = height / 23.0f;
        this.unit = unitSize;
        this.baselineY = unitSize / 2.0f + 13.0f * unitSize;
        this.bottomY = unitSize * 10.0f;
        this.arcBounds = new RectF();
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Integer division of width, so width 360 gives a text size of 20; CENTER is set last, so
        // each string is centred on its path.
        this.textPaint.setTextSize(width / 18);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.setOnTouchListener(new CalendarTouchHandler(this, context, width, height));
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void onTimeTick() {
        // Rebuilds all four strings on each tick, not only on date change.
        this.updateDate();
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
        this.updateDate();
        if (this.attached) {
            this.invalidate();
        }
    }

    public final void updateDate() {
        Date dayTime = Calendar.getInstance().getTime();
        // dd gives a zero-padded day such as 05, formatted in the default locale.
        this.dayOfMonth = new SimpleDateFormat("dd", Locale.getDefault()).format(Long.valueOf(dayTime.getTime()));
        Date weekdayTime = Calendar.getInstance().getTime();
        AppSettings settings = AppSettings.instance;
        // Names are formatted in English and passed through the localization helpers;
        // for English they are shortened to three letters.
        this.weekdayName = settings.getLanguage().equals("en")
                ? HexFormat.localizeDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(weekdayTime.getTime())))
                .length() >= 3
                ? HexFormat.localizeDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(weekdayTime.getTime()))).substring(0, 3)
                : HexFormat.localizeDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(weekdayTime.getTime())))
                : HexFormat.localizeDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(weekdayTime.getTime())));
        // Same pattern as the weekday: the length test passes names shorter than three characters
        // through whole instead of letting substring(0, 3) throw.
        Date monthTime = Calendar.getInstance().getTime();
        this.monthName = settings.getLanguage().equals("en")
                ? HexFormat.localizeMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime())))
                .length() >= 3
                ? HexFormat.localizeMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime()))).substring(0, 3)
                : HexFormat.localizeMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime())))
                : HexFormat.localizeMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime())));
        Date yearTime = Calendar.getInstance().getTime();
        // A four-digit year in the default locale.
        this.yearText = new SimpleDateFormat("yyyy", Locale.getDefault()).format(Long.valueOf(yearTime.getTime()));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Posted once, 350 ms after each attach.
        new Handler().postDelayed(new CalendarTickTask(this), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing this stops later setters and ticks from invalidating a detached view.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setTypeface(this.typeface);
        // The outline stroke is half a unit, so 5 px at a unit of 10.
        this.strokePaint.setStrokeWidth(this.unit / 2.0f);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#" + this.colorCode));
        this.textPath.reset();
        // A closed trapezoid hanging from y = unit. Its top edge runs from 18u to width-18u, and
        // its bottom edge at 8u runs from 26u to width-26u, symmetric about the centre.
        this.textPath.moveTo(this.unit * 18.0f, this.unit);
        this.textPath.lineTo(this.unit * 26.0f, this.unit * 8.0f);
        this.textPath.lineTo((float)this.width - 26.0f * this.unit, this.unit * 8.0f);
        this.textPath.lineTo((float)this.width - 18.0f * this.unit, this.unit);
        this.textPath.close();
        canvas.drawPath(this.textPath, this.strokePaint);
        int third = this.width / 3;
        // The line spans the middle third at bottomY, so 100 to 200 for width 300.
        canvas.drawLine(third, this.bottomY, this.width - third, this.bottomY, this.strokePaint);
        // atan2(-7u, bottomY - baselineY = -3.5u) is about -116.57 degrees at any height, since
        // both legs scale with the unit.
        this.arcAngle = (float)Math.toDegrees(Math.atan2(this.centerX - this.unit * 7.0f - this.centerX, this.bottomY - this.baselineY));
        float dx = this.centerX - this.unit * 7.0f - this.centerX;
        float dy = this.bottomY - this.baselineY;
        // The radius is the distance from (centerX, baselineY) to (centerX - 7u, bottomY), about
        // 7.83u.
        float radius = (float)Math.sqrt(dy * dy + dx * dx);
        this.arcBounds.set(this.centerX - radius, this.baselineY - radius, this.centerX + radius, this.baselineY + radius);
        // Start 90 - (-116.57) = 206.57 and sweep 180 + (-26.57 * 2) = 126.87 degrees. The arc
        // runs over the top from (centerX - 7u, bottomY) to (centerX + 7u, bottomY).
        canvas.drawArc(this.arcBounds, 90.0f - this.arcAngle, 180.0f + (this.arcAngle + 90.0f) * 2.0f, false, this.strokePaint);
        this.textPath.reset();
        // The weekday is centred in the middle third, height/40 below a quarter of the height.
        this.textPath.moveTo(this.width / 3, this.height / 40 + this.height / 4);
        this.textPath.lineTo(this.width - this.width / 3, this.height / 40 + this.height / 4);
        canvas.drawTextOnPath(this.weekdayName, this.textPath, 0.0f, 0.0f, this.textPaint);
        this.textPath.reset();
        // The day of month is centred in a band width/4 wide around the middle, at height -
        // height/3 + height/10.
        this.textPath.moveTo(this.width / 2 - this.width / 8, this.height / 10 + (this.height - this.height / 3));
        this.textPath.lineTo(this.width / 8 + this.width / 2, this.height / 10 + (this.height - this.height / 3));
        canvas.drawTextOnPath(this.dayOfMonth, this.textPath, 0.0f, 0.0f, this.textPaint);
        this.textPath.reset();
        // The month and year are centred in the left and right quarters at height/4; all these
        // coordinates use integer division.
        this.textPath.moveTo(0.0f, this.height / 4);
        this.textPath.lineTo(this.width / 4, this.height / 4);
        canvas.drawTextOnPath(this.monthName, this.textPath, 0.0f, 0.0f, this.textPaint);
        this.textPath.reset();
        this.textPath.moveTo(this.width - this.width / 4, this.height / 4);
        this.textPath.lineTo(this.width, this.height / 4);
        canvas.drawTextOnPath(this.yearText, this.textPath, 0.0f, 0.0f, this.textPaint);
    }
}
