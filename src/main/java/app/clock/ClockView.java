/*
 * Draws the current time as one line of text laid along a horizontal path at three fifths of the
 * view's height. updateTime fills the hour, minute and am/pm strings from a Calendar, following
 * the system 24-hour setting, and onDraw joins them around " : ". Minute ticks and time zone
 * changes refresh the text but redraw only while attached. Attaching posts one ClockTickTask 350
 * ms later for the first fill, and touches go to a ClockTouchHandler.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import widget.ClockStyleable;

public final class ClockView extends RelativeLayout implements ClockStyleable {

    public Path path;
    public Paint paint;

    public Context context;
    public Typeface typeface;
    /**
     * format holds the hour pattern, HH or hh, chosen in updateTime.
     */
    public String hourText, minuteText, amPmText, format;
    /**
     * size is the view width and sets the text size; padding insets the path ends and lifts the
     * text off the path.
     */
    public int size, padding;
    public float touchX, touchY;
    public Calendar calendar;
    public boolean attached;

    public ClockView(Context context, int width, int height, Typeface typeface) {
        super(context);
        // Needed because a RelativeLayout, as a ViewGroup, skips onDraw by default.
        setWillNotDraw(false);
        hourText = minuteText = amPmText = "";
        attached = false;
        this.context = context;
        calendar = Calendar.getInstance();
        // With both sizes 0 no paint or path is made, so onDraw returns early.
        if (width != 0 || height != 0) {
            this.size = width;
            // Example: width 400 gives 400 / 40 / 2 = 5 pixels of padding.
            this.padding = width / 40 / 2;
            this.typeface = typeface;
            int top = height / 4;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(padding);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            path = new Path();
            path.moveTo(padding, height * 3 / 5f);
            path.lineTo(width - padding, height * 3 / 5f);
        }
        setOnTouchListener(new ClockTouchHandler(this, context, width, height, context));
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onMinuteTick() {
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onTimeZoneChange() {
        // A new Calendar picks up the new default time zone; the old instance keeps the zone it
        // was made with.
        calendar = Calendar.getInstance();
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    public void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(context)) {
            format = "HH";
            amPmText = "";
        } else {
            format = "hh";
            // The am/pm marker gets a leading space so it sits apart from the minutes.
            amPmText = " " + (String) DateFormat.format("aa", calendar);
        }
        hourText = (String) DateFormat.format(format, calendar);
        minuteText = (String) DateFormat.format("mm", calendar);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The task runs once; later refreshes come from onMinuteTick and onTimeZoneChange.
        new Handler().postDelayed(new ClockTickTask(this), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the super call so a pending tick or refresh no longer invalidates.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view built with both sizes 0 has nothing to draw.
        if (paint == null)
            return;
        paint.setTypeface(typeface);
        // Text size is a tenth of the width, 40 for a 400 pixel view; the -padding vertical offset
        // raises the text above the path.
        paint.setTextSize(size / 10f);
        canvas.drawTextOnPath(hourText + " : " + minuteText + amPmText, path, 0, -padding, paint);
    }

    @Override
    public void reset() {

    }

}
