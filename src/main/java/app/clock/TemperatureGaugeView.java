/*
 * Draws a mirrored temperature gauge: two horizontal scales meeting near the centre, negative
 * values on the left and positive on the right. It adds framing lines, an arc over the middle, a
 * translucent bar for the current temperature and the reading as text. readTemperature fills unit,
 * text and barLength from AppSettings, and onDraw only paints from those fields. readTemperature
 * runs from a GaugeRefreshTask posted 350 ms after attach and on onDateChanged. Layout values are
 * fixed in the constructor from width and height.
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

import weather.ForecastTarget;

import util.AppSettings;
import util.GestureListener;
import util.HexFormat;
import util.WeatherFormat;

public final class TemperatureGaugeView extends RelativeLayout implements ForecastTarget {
  public int width, height, centerX, centerY;
  public String unit = "", color, text = "";
  public Path path;
  public Typeface typeface;
  public RectF dialBounds, arcBounds;
  /**
   * scaleValue and scaleStep are written by both readTemperature and onDraw; onDraw counts
   * scaleValue down while labelling, so it resets them at the start of every draw.
   */
  public float scaleValue, scaleStep, barLength;
  public Paint linePaint;
  public Paint textPaint;
  public int gridUnit;
  public int arcCenterY;
  public int scaleLength;
  public int leftEdge;
  public int rightEdge;
  public int labelY;
  public int tickBottom;
  public AppSettings source;
  /**
   * temp and barLength stay 0 and text stays empty until readTemperature first runs, so earlier
   * draws show no bar and no reading.
   */
  public int temp = 0;
  public boolean attached = false;

  @Override
  public void onTimeTick() {
  }

  @Override
  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    new Handler().postDelayed(new GaugeRefreshTask(this), 350);
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    linePaint.setStrokeWidth(gridUnit);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setColor(Color.parseColor("#" + color));

    textPaint.setColor(Color.parseColor("#" + color));
    textPaint.setStrokeWidth(gridUnit);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(gridUnit * 7);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.parseColor("#FFFFFF"));
    textPaint.setTypeface(typeface);

    // left dial
    dialBounds.set(leftEdge - gridUnit * 7, centerY, gridUnit * 7 + leftEdge, tickBottom);
    // The frame starts below the scale at centerX - 6 units, rises to centerY, runs left to
    // leftEdge, wraps round a half oval from centerY to tickBottom and returns along tickBottom;
    // arcTo without forceMoveTo joins the arc to the line.
    path.reset();
    path.moveTo(centerX - gridUnit * 6, height - gridUnit * 2);
    path.lineTo(centerX - gridUnit * 6, centerY);
    path.lineTo(leftEdge, centerY);
    path.arcTo(dialBounds, -90, -180);
    path.lineTo(centerX - gridUnit * 6, tickBottom);
    canvas.drawPath(path, linePaint);

    // ticks
    if ("C".equalsIgnoreCase(unit)) {
      scaleValue = 40F;
      scaleStep = 10F;
    } else {
      scaleValue = 120F;
      scaleStep = 30F;
    }
    // End labels sit at the first tick position, not the scale edge: in a 1200 by 600 view "-40"
    // is at x 198 and "40" at x 1002.
    canvas.drawText("-" + (int) scaleValue, leftEdge + tickSpacing, labelY, textPaint);
    canvas.drawText("" + (int) scaleValue, rightEdge - tickSpacing, labelY, textPaint);
    scaleValue -= scaleStep;
    // The scale is split into four groups of scaleLength/4; in a 1200 by 600 view the inner loop
    // puts short ticks at 18, 36, 54 and 72 px into each 90 px group and leaves tickPosition at
    // the group's end.
    for (tickOffset = 0; tickOffset < scaleLength; tickOffset += tickGroup) {

      for (tickPosition = tickOffset + tickSpacing; tickPosition < tickOffset + scaleLength / 4F; tickPosition += tickSpacing) {
        path.reset();
        path.moveTo(leftEdge + tickPosition, tickBottom);
        path.lineTo(leftEdge + tickPosition, centerY + gridUnit * 8);
        canvas.drawPath(path, linePaint);
        path.reset();
        path.moveTo(rightEdge - tickPosition, tickBottom);
        path.lineTo(rightEdge - tickPosition, centerY + gridUnit * 8);
        canvas.drawPath(path, linePaint);
      }

      // At a group's end, half the scale gets a long tick and other ends short of scaleLength get
      // a medium one, each labelled with the mirrored value. In Celsius the labels run ±30, ±20,
      // ±10; the fourth group ends at scaleLength and draws nothing, as zero is labelled below.
      if ((int) tickPosition == scaleLength / 2F){
        path.reset();
        path.moveTo(leftEdge + tickPosition, tickBottom);
        path.lineTo(leftEdge + tickPosition, centerY + gridUnit * 2);
        canvas.drawPath(path, linePaint);
        path.reset();
        path.moveTo(rightEdge - tickPosition, tickBottom);
        path.lineTo(rightEdge - tickPosition, centerY + gridUnit * 2);
        canvas.drawPath(path, linePaint);
        canvas.drawText("-" + (int) scaleValue, leftEdge + tickPosition, labelY, textPaint);
        canvas.drawText("" + (int) scaleValue, rightEdge - tickPosition, labelY, textPaint);
      } else if (tickPosition < scaleLength){
        path.reset();
        path.moveTo(leftEdge + tickPosition, tickBottom);
        path.lineTo(leftEdge + tickPosition, centerY + gridUnit * 6);
        canvas.drawPath(path, linePaint);
        path.reset();
        path.moveTo(rightEdge - tickPosition, tickBottom);
        path.lineTo(rightEdge - tickPosition, centerY + gridUnit * 6);
        canvas.drawPath(path, linePaint);
        canvas.drawText("-" + (int) scaleValue, leftEdge + tickPosition, labelY, textPaint);
        canvas.drawText("" + (int) scaleValue, rightEdge - tickPosition, labelY, textPaint);
      }
      scaleValue -= scaleStep;
    }

    // exact 0
    canvas.drawText("0", centerX - gridUnit * 9, labelY, textPaint);
    // The zero labels sit 9 units either side of centre, outside the scales' inner ends at centerX
    // ± 6 units.
    canvas.drawText("0", centerX + gridUnit * 9, labelY, textPaint);

    // right dial
    dialBounds.set((width - leftEdge) - gridUnit * 7, centerY, gridUnit * 7 + (width - leftEdge), tickBottom);
    // Mirror of the left frame; the positive sweep wraps through the right side of the oval.
    path.reset();
    path.moveTo(centerX + gridUnit * 6, height - gridUnit * 2);
    path.lineTo(centerX + gridUnit * 6, centerY);
    path.lineTo(width - leftEdge, centerY);
    path.arcTo(dialBounds, -90, 180);
    path.lineTo(centerX + gridUnit * 6, tickBottom);
    canvas.drawPath(path, linePaint);

    // angled parts
    path.reset();
    // Each angled line runs from its scale's midpoint up and outward to 8 units above centre,
    // across to 10 units from the edge, diagonally to 2 units from the edge, then straight up to
    // near the top.
    path.moveTo(scaleLength / 2F + leftEdge, centerY);
    path.lineTo(width / 5F, centerY - gridUnit * 8);
    path.lineTo(gridUnit * 10, centerY - gridUnit * 8);
    path.lineTo(gridUnit * 2, centerY - gridUnit * 13);
    path.lineTo(gridUnit * 2, gridUnit);
    canvas.drawPath(path, linePaint);

    path.reset();
    path.moveTo(width - (scaleLength / 2F + leftEdge), centerY);
    path.lineTo(width - width / 5F, centerY - gridUnit * 8);
    path.lineTo(width - gridUnit * 10, centerY - gridUnit * 8);
    path.lineTo(width - gridUnit * 2, centerY - gridUnit * 13);
    path.lineTo(width - gridUnit * 2, gridUnit);
    canvas.drawPath(path, linePaint);

    // arc around the gauge center
    angle = (float) Math.toDegrees(Math.atan2((float) (centerX - gridUnit * 16) - centerX, centerY - (float) arcCenterY));
    final int dx = centerX - gridUnit * 16 - centerX;
    final int dy = centerY - arcCenterY;
    final float distance = (float) Math.sqrt(dy * dy + dx * dx);

    arcBounds.set(centerX - distance, arcCenterY - distance, centerX + distance, arcCenterY + distance);
    canvas.drawArc(
        arcBounds, 90 - angle, 180 + (angle + 90) * 2,
        false, linePaint
    );

    // The bar reuses textPaint as a 14-unit-wide stroke at 4D alpha.
    textPaint.setStrokeWidth(gridUnit * 14);
    textPaint.setColor(Color.parseColor("#4D" + color));

    // temperature bar
    if (barLength < 0) {
      // A negative length grows leftward from the left scale's inner end, any other rightward from
      // the right scale's inner end; 20 °C in a 1200 by 600 view gives 180, drawn from x 660 to
      // 840 on the "20" tick.
      canvas.drawLine(leftEdge + scaleLength, centerY + gridUnit * 7,
          leftEdge + scaleLength + barLength, centerY + gridUnit * 7, textPaint);
    } else {
      canvas.drawLine(rightEdge - scaleLength, centerY + gridUnit * 7,
          rightEdge - scaleLength + barLength, centerY + gridUnit * 7, textPaint);
    }

    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.WHITE);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextSize(gridUnit * 6);
    // The reading is centred on a horizontal path across the middle two fifths of the width at a
    // third of the height; the alignment goes back to LEFT afterwards.
    path.reset();
    path.moveTo(width / 2 - width / 5, height / 3);
    path.lineTo(width / 5 + width / 2, height / 3);
    canvas.drawTextOnPath(text, path, 0, 0, textPaint);
    textPaint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  public void setColorCode(String color) {
    this.color = color;
    if (attached) {
      invalidate();
    }
  }

  public TemperatureGaugeView(Context context, int width, int height, String color, Typeface typeface, AppSettings source) {
    super(context);
    setWillNotDraw(false);
    this.source = source;
    this.color = color;
    this.arcBounds = new RectF();
    this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.path = new Path();
    this.typeface = typeface;
    this.dialBounds = new RectF();
    this.width = width;
    this.height = height;
    this.centerX = width / 2;
    this.centerY = height / 2;
    // For width 1200 and height 600: gridUnit 10, scaleLength 360, leftEdge 180, rightEdge 1020,
    // labelY 520, tickBottom 440. A height under 60 gives gridUnit 0 and collapses the layout.
    this.gridUnit = height / 60;
    this.arcCenterY = centerY - gridUnit * 10;
    this.scaleLength = centerX - gridUnit * 24;
    this.leftEdge = gridUnit * 18;
    this.rightEdge = width - leftEdge;
    this.labelY = gridUnit * 22 + centerY;
    this.tickBottom = gridUnit * 14 + centerY;
    // tickSpacing splits each half scale into 20 steps, and tickGroup gathers them into four
    // groups of five.
    this.tickSpacing = scaleLength / 20F;
    this.tickGroup = scaleLength / 4F;



    // A press inside the view's bounds calls WeatherFormat.cycleFormat; swipes and double tap pass
    // fixed codes to Launcher.instance.handleGesture, and a long press shrinks the view pager.
    setOnTouchListener(new GestureListener(context) {
      @Override
      public void onTouch(final MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
          touchX = event.getX();
          touchY = event.getY();

          if (touchX > 0 && touchX < width && touchY > 0 && touchY < height) {
            WeatherFormat.cycleFormat();
          }
        }
      }

      @Override
      public void onSwipeUp() {
        Launcher.instance.handleGesture(1);
      }

      @Override
      public void onSwipeDown() {
        Launcher.instance.handleGesture(4);
      }

      @Override
      public void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
      }

      @Override
      public void onSwipeRight() {
        Launcher.instance.handleGesture(3);
      }

      @Override
      public void onDoubleTap() {
        Launcher.instance.handleGesture(5);
      }

      @Override
      public void onLongPress() {
        Launcher.instance.shrinkViewPager();
      }
    });
  }
    /**
     * tickOffset, tickPosition and angle are scratch values rewritten in onDraw; tickSpacing and
     * tickGroup are fixed by the constructor.
     */
    public float touchX, touchY, tickOffset, tickPosition, angle, tickSpacing, tickGroup;

  @Override
  public void onDateChanged() {
    readTemperature();
    if (attached) {
      invalidate();
    }
  }

  public void readTemperature() {

    // The stored temperature is passed through WeatherFormat.formatTemp for any unit other than C.
    unit = source.getTemperatureUnit();
    temp = source.getTemperature();

      // the bar length is clamped to the scale range
      if ("C".equalsIgnoreCase(unit)) {
        text = temp + "°" + unit;
        scaleValue = 40F;
        scaleStep = 10F;
        // Clamped bars stop one tick short of the scale edge, where the end labels sit. The 40F
        // divisor forces float division: -10 °C in a 1200 by 600 view gives -90, ending at x 450
        // on the -10 tick.
        if (temp <= -40) barLength = -(scaleLength - tickSpacing);
        else if (temp >= 40) barLength = scaleLength - tickSpacing;
        else barLength = (temp / 40F) * scaleLength;
      } else {
        text = WeatherFormat.formatTemp(temp) + "°" + unit;
        scaleValue = 120F;
        scaleStep = 30F;
        // The other unit scales the same bar over ±120, with the same one-tick clamp.
        if (WeatherFormat.formatTemp(temp) <= -120) barLength = -(scaleLength - tickSpacing);
        else if (WeatherFormat.formatTemp(temp) >= 120) barLength = scaleLength - tickSpacing;
        else barLength = (WeatherFormat.formatTemp(temp) / 120F) * scaleLength;
      }
  }

 }
