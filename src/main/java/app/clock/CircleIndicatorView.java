/*
 * Paints a translucent disc inside an opaque ring, both in one colour given as hex digits.
 * applyColor swaps the colour and repaints if the view is attached.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;



import style.CircleStyleable;

/**
 * Filled disc under a ring outline, both painted from the colorHex string.
 */
public final class CircleIndicatorView extends RelativeLayout implements CircleStyleable {
    public CircleIndicatorView(Context context, int width, int height, String colorHex) {
    super(context);
    setWillNotDraw(false);
    this.colorHex = colorHex;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.width = width;
    this.height = height;
    // unit scales the ring: for height 150 it is 10, giving a ring stroke of 15.
    unit = height/15F;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }


  

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    
    paint.setStyle(Paint.Style.FILL);
    // The 4D prefix is an alpha byte in #AARRGGBB form, so colorHex must be six hex digits;
    // Color.parseColor throws IllegalArgumentException on anything it cannot parse.
    paint.setColor(Color.parseColor("#4D" + colorHex));
    // The disc stops 1.5 units inside the edge while the ring's inner edge sits 1.25 units inside,
    // leaving a quarter-unit gap; for width 150 and unit 10, that is radius 60 against 62.5.
    canvas.drawCircle(width/2, height/2, width/2 - unit * 3F / 2F, paint);

    paint.setStrokeWidth(3*unit/2);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.parseColor("#" + colorHex));
    canvas.drawCircle(width/2, height/2, width/2-unit/2, paint);
  }


  @Override
  public void applyTypeface(Typeface typeface) {}

  @Override
  public void refreshText() {}
  
  public boolean attached = false;
  public int width, height;
  public Paint paint;
  public String colorHex;
  public float unit;
  @Override
  public void applyColor(String colorHex) {
    this.colorHex = colorHex;
    if (attached)
      invalidate();
  }
}
