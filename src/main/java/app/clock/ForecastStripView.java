/*
 * Draws a four-column weather strip: thin vertical dividers with dot ends, a taller centre
 * divider, and in each column the label WeatherFormat.dayName gives for its index over a high-low
 * temperature string. loadForecast runs the settings object through load, update and sync and
 * caches four formatted strings, which onDraw only reads, so data appears only after a load;
 * onDateChanged does the load and the redraw. Setters redraw only while the attached flag is true.
 * Presses inside the view cycle the weather format, and other gestures are forwarded to the
 * launcher's shared instance.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;



import com.lw.trendylauncher4.Launcher;

import weather.ForecastTarget;
import util.AppSettings;
import util.GestureListener;
import util.WeatherFormat;

public final class ForecastStripView extends RelativeLayout implements ForecastTarget {

    public float touchX;
    public float touchY;
    public float columnWidth;
    public int width;
    public int height;
    public AppSettings forecast;
    public Paint paint;
    public Typeface typeface;
    public int dayIndex;
    public String unitSymbol = "";
    /**
     * The four slots are set only by loadForecast; until then they are empty, so a draw shows just
     * dividers and day labels.
     */
    public String firstSlot = "";
    public String secondSlot = "";
    public String thirdSlot = "";
    public String fourthSlot = "";
    /**
     * Layout unit, height/48 in integer division; every size and y position in onDraw is a
     * multiple of it. A 480-pixel height gives 10, so temperatures sit on baseline 240. A height
     * under 48 gives 0 and collapses everything to the top.
     */
    public int unit;
    public String colorHex;
    /**
     * Set and cleared by the attach and detach callbacks; a setter called while detached still
     * stores its value, which the next draw uses.
     */
    public boolean attached = false;

    public ForecastStripView(Context context, int w, int h, String colorHex, Typeface typeface, AppSettings forecast) {

        super(context);
        setWillNotDraw(false);

        this.colorHex = colorHex;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        this.forecast = forecast;
        this.typeface = typeface;
        this.width = w;
        this.height = h;
        this.dayIndex = 0;
        this.unit = h / 48;
        this.columnWidth = (float)w / 4F;

        setOnTouchListener(new GestureListener(context) {

            @Override
            public final void onDoubleTap() {
                // The double tap and the four swipes each pass a different fixed code to the
                // launcher's gesture handler.
                Launcher.instance.handleGesture(5);
            }

            @Override
            public final void onTouch(MotionEvent motionEvent) {
                // Only ACTION_DOWN is handled, so one press cycles the format once. The bounds
                // test is strict, so a press exactly at x or y 0 is ignored.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ForecastStripView.this.touchX = motionEvent.getX();
                    ForecastStripView.this.touchY = motionEvent.getY();
                    if(ForecastStripView.this.touchX > 0F && ForecastStripView.this.touchX < width && ForecastStripView.this.touchY > 0F && ForecastStripView.this.touchY < height) {
                        WeatherFormat.cycleFormat();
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
        if(this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void onTimeTick() {

    }

    @Override
    public final void setColorCode(String colorHex) {
        this.colorHex = colorHex;
        if(this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void onDateChanged() {
        // Reloading first means the invalidate below draws the new day's values.
        loadForecast();
        if(this.attached) {
            this.invalidate();
        }
    }

    public final void loadForecast() {
        // These three calls run before any getter is read; the getters then return each day's high
        // and low as ints.
        this.forecast.load();
        this.forecast.update();
        this.forecast.sync();
        this.unitSymbol = this.forecast.getUnitSymbol();
        int day1High = this.forecast.getHighDay1();
        int day1Low = this.forecast.getLowDay1();
        int day2High = this.forecast.getHighDay2();
        int day2Low = this.forecast.getLowDay2();
        int day3High = this.forecast.getHighDay3();
        int day3Low = this.forecast.getLowDay3();
        int day4High = this.forecast.getHighDay4();
        int day4Low = this.forecast.getLowDay4();

        // C, matched case-insensitively, prints the raw integers, e.g. high 21 and low 14 give
        // "21-14°C"; any other symbol sends each value through WeatherFormat.formatTemp first.
        if("C".equalsIgnoreCase(this.unitSymbol)) {
            this.firstSlot = day1High + "-" + day1Low + "\u00B0" + this.unitSymbol;
            this.secondSlot = day2High + "-" + day2Low + "\u00B0" + this.unitSymbol;
            this.thirdSlot = day3High + "-" + day3Low + "\u00B0" + this.unitSymbol;
            this.fourthSlot = day4High + "-" + day4Low + "\u00B0" + this.unitSymbol;
        } else {
            this.firstSlot = WeatherFormat.formatTemp(day1High) + "-" + WeatherFormat.formatTemp(day1Low) + "\u00B0" + this.unitSymbol;
            this.secondSlot = WeatherFormat.formatTemp(day2High) + "-" + WeatherFormat.formatTemp(day2Low) + "\u00B0" + this.unitSymbol;
            this.thirdSlot = WeatherFormat.formatTemp(day3High) + "-" + WeatherFormat.formatTemp(day3Low) + "\u00B0" + this.unitSymbol;
            this.fourthSlot = WeatherFormat.formatTemp(day4High) + "-" + WeatherFormat.formatTemp(day4Low) + "\u00B0" + this.unitSymbol;
        }
    }

    @Override
    public final void onAttachedToWindow() {

        super.onAttachedToWindow();
        this.attached = true;

        // The no-argument Handler uses the calling thread's looper; every attach posts one more
        // PeriodicRefresher for this view, run 350 ms later.
        Handler updateHandler = new Handler();
        updateHandler.postDelayed(new PeriodicRefresher(this), 350L);

    }

    @Override
    public final void onDetachedFromWindow() {

        this.attached = false;
        super.onDetachedFromWindow();

    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // colorHex is a hex colour without the '#'; Color.parseColor throws on a string it cannot
        // parse.
        this.paint.setStrokeWidth(this.unit);
        this.paint.setStyle(Style.STROKE);
        this.paint.setColor(Color.parseColor("#" + this.colorHex));

        float xPos;
        // Dividers left of centre: with width 400 and columnWidth 100 only x=100 is drawn, since
        // 200 fails the test. Each runs from 2 units down to 20 units above the bottom, ending in
        // a dot of radius 2 units.
        for(xPos = this.columnWidth; xPos < this.width / 2F; xPos += this.columnWidth) {
            canvas.drawLine(xPos, (float)(this.unit * 2), xPos, (float)(this.height - this.unit * 20), this.paint);
            // FILL is set for the dot; the code after each loop switches back to STROKE before its
            // next line.
            this.paint.setStyle(Style.FILL);
            canvas.drawCircle(xPos, (float)(this.height - this.unit * 20), (float)(this.unit * 2), this.paint);

        }

        // The next loop starts one column right of centre, so width 400 gives only x=300.
        this.paint.setStyle(Style.STROKE);

        // the centre line is drawn separately below
        for(xPos = this.width / 2F + this.columnWidth; xPos < this.width; xPos += this.columnWidth) {
            canvas.drawLine(xPos, (float)(this.unit * 2), xPos, (float)(this.height - this.unit * 20), this.paint);
            this.paint.setStyle(Style.FILL);
            canvas.drawCircle(xPos, (float)(this.height - this.unit * 20), (float)(this.unit * 2), this.paint);
        }

        this.paint.setStyle(Style.STROKE);
        // The centre divider ends 10 units above the bottom, ten units lower than the others, with
        // its dot there.
        canvas.drawLine(this.width / 2F, (float)(this.unit * 2), this.width / 2F, (float)(this.height - this.unit * 10), this.paint);
        this.paint.setStyle(Style.FILL);
        canvas.drawCircle(this.width / 2F, (float)(this.height - this.unit * 10), (float)(this.unit * 2), this.paint);
        this.paint.setTextAlign(Align.CENTER);
        this.paint.setTextSize((float)(this.unit * 7));
        this.paint.setStyle(Style.FILL);
        // Text is always drawn in white, whatever colour colorHex gave the lines.
        this.paint.setColor(Color.parseColor("#FFFFFF"));
        this.paint.setTypeface(this.typeface);

        this.dayIndex = 0;
        // Labels sit at column centres, half a column plus whole columns: 50, 150, 250 and 350 for
        // width 400, on a baseline 12 units down.
        for(xPos = this.columnWidth / 2F; xPos < this.width; xPos += this.columnWidth) {
            canvas.drawText(WeatherFormat.dayName(this.dayIndex), xPos, (float)(this.unit * 12), this.paint);
            // dayIndex starts at 0 on every draw, so the columns always name today and the next
            // three days.
            ++this.dayIndex;
        }

        // Temperatures use the same four column centres, written as explicit positions, on a
        // baseline 24 units down.
        canvas.drawText(this.firstSlot, this.columnWidth / 2F, (float)(this.unit * 24), this.paint);
        canvas.drawText(this.secondSlot, this.columnWidth / 2F + this.columnWidth, (float)(this.unit * 24), this.paint);
        canvas.drawText(this.thirdSlot, this.width / 2F + this.columnWidth / 2F, (float)(this.unit * 24), this.paint);
        canvas.drawText(this.fourthSlot, (float)this.width - this.columnWidth / 2F, (float)(this.unit * 24), this.paint);
    }

}
