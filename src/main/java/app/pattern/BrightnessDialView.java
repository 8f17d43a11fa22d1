/*
 * Draws a brightness dial on a black background: six offset ovals, two smaller ovals, 36 curved
 * strokes from the centre and a layered centre oval, all sized from the width given to the
 * constructor. The constructor turns either a raw RRGGBB hex or a preset index into four
 * "#AARRGGBB" shades held in colors. setBrightness rebuilds those shades and invalidates, and
 * onDraw parses them again on every pass. The two Paint objects are shared and retuned during each
 * draw, so their style and colour are reset at the start of onDraw.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import util.HexFormat;

import java.util.LinkedList;
import java.util.List;

public final class BrightnessDialView extends BaseColorView {
    public final float size;
    public final float centerY;
    public final float centerX;
    public final float padding;
    public final float unit;
    public String[] colors;
    public final RectF mRectF;
    public final Path mPath;
    public final Paint mFillPaint;
    public final Paint mStrokePaint;
    public float startY;
    public float endY;
    public float endX;
    public float startX;
    public float controlY;
    public float controlX;
    public final BlurMaskFilter blurFilter;
    public final String hexColor;
    public final float step;
    public float angle;

    public BrightnessDialView(Context context, float width, float height, int index, String hexColor) {
        super(context);
        // Every length comes from the width, while the height only sets centerY. For width 400,
        // unit is 10, centerX 200, padding 40 and step 40.
        this.size = width;
        this.unit = width / 40;
        this.centerX = width / 2.0f;
        this.centerY = height / 2.0f;
        this.padding = width / 10;
        this.step = unit * 4;
        this.hexColor = hexColor;
        // Only index -1 with a non-null hex builds shades from the hex. Any other case, including
        // -1 with a null hex, goes to the preset branch, where an out-of-range index selects
        // preset 0.
        if (index == -1 && hexColor != null) {
            this.colors = new String[] {
                    "#" + 20 + hexColor,
                    "#" + 30 + hexColor,
                    "#" + 50 + hexColor,
                    "#" + 10 + hexColor
            };
        } else {
            // The list is rebuilt on each call, so the order in getPossibleColorList fixes which
            // colour each index picks.
            List<String[]> colorList = getPossibleColorList();
            if (colorList != null && index >= 0 && index < colorList.size()) {
                this.colors = colorList.get(index);
            } else {
                this.colors = colorList.get(0);
            }
            // A preset is one #26RRGGBB colour; it takes the four shades that a hex colour gets.
            String rgb = colors[0].substring(3);
            this.colors = new String[] {"#" + 20 + rgb, "#" + 30 + rgb, "#" + 50 + rgb, "#" + 10 + rgb};
        }
        mPath = new Path();
        mRectF = new RectF();
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(0xFF000000);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStrokeWidth(2.2F);
        // onDraw replaces this colour with colors[0] before the stroke paint is used.
        mStrokePaint.setColor(Color.parseColor(colors[1]));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setDither(true);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        BlurMaskFilter.Blur blurType = BlurMaskFilter.Blur.OUTER;
        // The blur radius is two units, 20 pixels for width 400. OUTER blurs only outside each
        // shape filled with mFillPaint, which gives the ovals a glow.
        blurFilter = new BlurMaskFilter(unit * 2, blurType);
    }

    @Override
    public void setBrightness(int value) {
        // The alpha prefixes are decimal integers, but parseColor reads them as hex digits. Each
        // must be two digits, so value must stay in 50..119. For example, 50 gives 20, 30 and 10,
        // while 45 gives a one-digit "5" that fails to parse in onDraw.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = hexColor != null ? hexColor : colors[0].substring(colors[0].length() - 6);
        // The slots keep the constructor's roles. Slot 0 draws the outlines, slot 1 fills the
        // outer ovals, slot 2 is the blurred centre fill and slot 3 is the last centre fill.
        colors = new String[]{
                "#" + (value + -30) + rgb,
                "#" + (value + -20) + rgb,
                "#" + HexFormat.toHex(value) + rgb,
                "#" + (value + -40) + rgb
        };
        invalidate();
    }

    @Override
    public int getDefaultBrightness() {
        return 50;
    }

    @Override
    public void release() {
        // NOOP
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // There are twenty single-colour presets, each with alpha 26, which the constructor strips
        // to reach the RRGGBB part.
        List<String[]> mPossibleColorList = new LinkedList<>();
        mPossibleColorList.add(new String[]{"#26FF0000"}); // Red
        mPossibleColorList.add(new String[]{"#26FFCD02"});
        mPossibleColorList.add(new String[]{"#260BD318"}); // Green
        mPossibleColorList.add(new String[]{"#2687CEFA"}); // Sky_blue
        mPossibleColorList.add(new String[]{"#2601FDD7"}); // Aqua
        mPossibleColorList.add(new String[]{"#26FF2D55"}); // Pink
        mPossibleColorList.add(new String[]{"#26C86EDF"}); // Fuchsia
        mPossibleColorList.add(new String[]{"#26808000"}); // Olive
        mPossibleColorList.add(new String[]{"#26F0A30A"}); // Yellow
        mPossibleColorList.add(new String[]{"#26A04000"}); // Brown
        mPossibleColorList.add(new String[]{"#26CCCCCC"}); // Silver
        mPossibleColorList.add(new String[]{"#2676608A"});
        mPossibleColorList.add(new String[]{"#2687794E"});
        mPossibleColorList.add(new String[]{"#26D80073"});
        mPossibleColorList.add(new String[]{"#266D8764"}); // Green
        mPossibleColorList.add(new String[]{"#26825A2C"}); // Brown
        mPossibleColorList.add(new String[]{"#264d79ff"}); // blue
        mPossibleColorList.add(new String[]{"#26ff6600"}); // orange
        mPossibleColorList.add(new String[]{"#266A00FF"}); // purple
        mPossibleColorList.add(new String[]{"#261BA1E2"}); // Blue
        return mPossibleColorList;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        mFillPaint.setMaskFilter(blurFilter);
        // The previous draw leaves the stroke paint in FILL style with a different colour, so its
        // style and colour are reset before any outline is drawn.
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.parseColor(colors[1]));
        mStrokePaint.setColor(Color.parseColor(colors[0]));
        mStrokePaint.setStrokeWidth(unit / 4);

        // Outer circles
        for (int i = 1; i < 7; i++) {
            // The left edge moves out by 0.85 of the step while the other edges move out by twice
            // the step. For width 400 and i=1, the box spans x 126 to 320.
            mRectF.set(centerX - padding - step * i * 85/100, centerY - padding - step * i * 2,
                    centerX + padding + step * i * 2, centerY + padding + step * i * 2);
            canvas.drawOval(mRectF, mStrokePaint);
            canvas.drawOval(mRectF, mFillPaint);
        }
        //Minor circles
        for (int i = 1; i < 3; i++) {
            // For width 400 and i=1, this oval spans x 170 to 250 and y from centerY-52 to
            // centerY+52.
            mRectF.set(centerX - padding / 2 - unit, centerY - padding / 2 - step * i * 80/100,
                    centerX + padding / 2 - unit + step * i, centerY + padding / 2 + step * i * 80/100);
            canvas.drawOval(mRectF, mStrokePaint);
        }

        // 36 curved strokes, one every 10 degrees
        for(angle = 0; angle < 360; angle += 10) {
            // The start radius is zero, so every stroke begins at the centre. Like the control and
            // end points, it is shifted left by half a unit.
            startX = (float) (centerX + 0.0 * Math.cos(Math.toRadians(angle)) - unit / 2);
            startY = (float) (centerY + 0.0 * Math.sin(Math.toRadians(angle)));
            // The control point sits at radius centerX, 20 degrees behind the angle, and the end
            // sits at radius size, 40 degrees behind. For width 400 and angle 0, the end is about
            // (501, centerY-257).
            controlX = (float) (centerX + centerX * Math.cos(Math.toRadians(angle - 20)) - unit / 2);
            controlY = (float) (centerY + centerX * Math.sin(Math.toRadians(angle - 20)));
            endX = (float) (centerX + size * Math.cos(Math.toRadians(angle - 40)) - unit / 2);
            endY = (float) (centerY + size * Math.sin(Math.toRadians(angle - 40)));
            // Without the reset, each drawPath would also redraw every earlier curve.
            mPath.reset();
            mPath.moveTo(startX, startY);
            mPath.quadTo(controlX, controlY, endX, endY);
            canvas.drawPath(mPath, mStrokePaint);
        }

        // For width 400, the centre oval spans x 181 to 229 and y from centerY-36 to centerY+36.
        mRectF.set(centerX - padding / 10 - unit * 3.0F / 2.0F,
                centerY - padding / 10 - step * 80.0F / 100.0F,
                centerX + padding / 10 - unit * 3 / 2 + step, centerY + padding / 10 + step * 80/100);
        canvas.drawOval(mRectF, mStrokePaint);

        // In FILL style the stroke paint paints over any strokes that cross the centre with black,
        // before the glow and the final shade go on top.
        mStrokePaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setColor(Color.BLACK);
        canvas.drawOval(mRectF, mStrokePaint);

        mFillPaint.setColor(Color.parseColor(colors[2]));
        canvas.drawOval(mRectF, mFillPaint);

        // The stroke paint is still in FILL style, so this fills the centre with colors[3].
        mStrokePaint.setColor(Color.parseColor(colors[3]));
        canvas.drawOval(mRectF, mStrokePaint);
    }
}
