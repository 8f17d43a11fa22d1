/*
 * Draws a static pattern of concentric dashed rings with radial ticks around a glowing dot,
 * centred a quarter of the way across and two thirds of the way down the screen. The constructor
 * fixes every length as a multiple of unit (width / 40) and turns the given hex or preset into
 * four #AARRGGBB shades. onDraw uses colors[0] for the dots, colors[2] for the first ring set, and
 * colors[1] and colors[3] for the second. It recomputes the radii into mutable fields and reuses
 * one RectF and one Paint, resetting paint state between passes. setBrightness swaps in four new
 * shades and invalidates, so the next draw uses them.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.List;

import util.HexFormat;

public final class RingSpinnerView extends BaseColorView {

    @Override
    public final void setBrightness(int alpha) {
        // onDraw reads colors[0] to colors[3], so this array is built with four entries. Each step
        // lowers alpha by 5: alpha 40 gives 40, 35, 30 and 25. Below 15 a negative value reaches
        // HexFormat.toHex.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = this.hexSuffix != null ? this.hexSuffix : colors[0].substring(colors[0].length() - 6);
        this.colors = new String[]{
                new StringBuilder().append("#").append(HexFormat.toHex(alpha)).append(rgb).toString(), new StringBuilder().append("#").append(HexFormat.toHex(alpha - 5)).append(rgb).toString(),
                new StringBuilder().append("#").append(HexFormat.toHex(alpha - 10)).append(rgb).toString(), new StringBuilder().append("#").append(HexFormat.toHex(alpha - 15)).append(rgb).toString()};
        // Schedules a redraw; onDraw sets each pass's colour from the array, so no Paint needs
        // updating here.
        invalidate();
    }

    /**
     * Holds four #AARRGGBB strings after construction: index 0 for the dots, 1 and 3 for the
     * second ring set, and 2 for the first.
     */
    public String[] colors;
    public final Paint paint;
    /**
     * size is the screen width; unit is one fortieth of it, and every other length comes from unit
     * or size.
     */
    public final float size, unit;
    /**
     * Centre of every ring and the radial step between rings; for 1080x1920 they are (270, 1280)
     * and 108.
     */
    public final float centerX, centerY, ringSpacing;
    /**
     * Fractions of unit used for stroke widths and tick ends; ringInset is 1.5 units, which is
     * 40.5 at width 1080.
     */
    public final float halfUnit, quarterUnit, eighthUnit, ringInset;
    /**
     * A single rectangle reused for every arc's bounds; each drawArc reads it right after set, so
     * no arc needs its own.
     */
    public final RectF arcBounds;
    /**
     * Raw hex from the constructor, kept even when a preset was chosen; when it is non-null,
     * setBrightness takes the RRGGBB from it.
     */
    public final String hexSuffix;

    // cached drawing variables
    public float ringRadius;
    /**
     * onDraw writes these twice per frame, first for the ring set with base size / 8 and then for
     * the set with base size / 15, so values read after a draw belong to the second set.
     */
    public float outerRadius;
    public float middleRadius;
    /**
     * Degrees between dashes; 360 / angleStep is the dash count per ring, which is 20 at 18
     * degrees and 12 at 30 degrees.
     */
    public float angleStep;
    /**
     * Endpoints of the tick being drawn, overwritten for every tick.
     */
    public float lineX1, lineY1, lineX2, lineY2;
    /**
     * Built once with a radius of 2 units and used only for the central glow dot.
     */
    public final BlurMaskFilter blurFilter;

    @Override
    public final void release() {
    }

    @Override
    public int getDefaultBrightness() {
        // Fixed default level for this view; nothing in this class reads it.
        return 20;
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Each call builds a new list of 20 one-element #26RRGGBB arrays; the constructor keeps
        // only the RRGGBB part of the chosen entry.
        final List<String[]> result = new LinkedList<>();
        result.add(new String[]{"#26FF0000"});
        result.add(new String[]{"#26FFCD02"});
        result.add(new String[]{"#260BD318"});
        result.add(new String[]{"#2687CEFA"});
        result.add(new String[]{"#2601FDD7"});
        result.add(new String[]{"#26FF2D55"});
        result.add(new String[]{"#26C86EDF"});
        result.add(new String[]{"#26808000"});
        result.add(new String[]{"#26F0A30A"});
        result.add(new String[]{"#26A04000"});
        result.add(new String[]{"#26CCCCCC"});
        result.add(new String[]{"#2676608A"});
        result.add(new String[]{"#2687794E"});
        result.add(new String[]{"#26D80073"});
        result.add(new String[]{"#266D8764"});
        result.add(new String[]{"#26825A2C"});
        result.add(new String[]{"#264d79ff"});
        result.add(new String[]{"#26ff6600"});
        result.add(new String[]{"#266A00FF"});
        result.add(new String[]{"#261BA1E2"});

        return result;
    }

    /**
     * screenWidth drives every size and screenHeight only sets centerY, so the pattern scales with
     * the width and keeps its shape at any height.
     */
    public RingSpinnerView(final Context context, final float screenWidth, final float screenHeight, int selectIndex, final String hexString) {
        super(context);
        this.size = screenWidth;
        this.hexSuffix = hexString;

        // Compute layout constants
        this.unit = this.size / 40f;

        // At width 1080, unit is 27, which makes centerX 270, ringSpacing 108, halfUnit 13.5,
        // quarterUnit 6.75, eighthUnit 3.375 and ringInset 40.5.
        this.centerX = this.size / 4f;
        this.centerY = screenHeight * 2f / 3f;
        this.ringSpacing = this.unit * 4f;
        this.halfUnit = unit / 2f;
        this.quarterUnit = unit / 4f;
        this.eighthUnit = unit / 8f;
        this.ringInset = 3f * unit / 2f;

        // default color scheme
        if ((selectIndex == -1) && (hexString != null)) {
            // The alpha prefixes are literal text joined to the hex, so hexString FF8800 gives
            // #20FF8800, #15FF8800, #10FF8800 and #05FF8800. The last prefix is written as a
            // string to keep its leading zero.
            this.colors = new String[]{
                    "#" + 20 + hexString,
                    "#" + 15 + hexString,
                    "#" + 10 + hexString,
                    "#" + "05" + hexString
            };
        } else {
            // preconfigured color scheme
            List<String[]> colorList = getPossibleColorList();
            // Indexes outside 0..size-1 fall back to the first preset, #26FF0000.
            if (colorList == null || selectIndex < 0 || selectIndex >= colorList.size()) {
                this.colors = colorList.get(0);
            } else {
                this.colors = colorList.get(selectIndex);
            }
            // A preset is one #26RRGGBB colour; it takes the four shades that a hex colour gets.
            String rgb = colors[0].substring(3);
            // substring(3) drops the # and the 26 alpha, so #26FF0000 becomes FF0000 and then
            // #20FF0000, #15FF0000, #10FF0000 and #05FF0000.
            this.colors = new String[]{"#" + 20 + rgb, "#" + 15 + rgb, "#" + 10 + rgb, "#" + "05" + rgb};
        }

        // Paint object for drawing
        this.arcBounds = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // These settings last only until the first paint.reset in onDraw; after that each pass
        // sets its own style and stroke width, and dither is not set again.
        this.paint.setStrokeWidth(2.2f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setDither(true);
        // The blur radius is 2 units, 54 px at width 1080; NORMAL blurs both inside and outside
        // the filled dot, so it glows.
        this.blurFilter = new BlurMaskFilter(unit * 2f, BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Opaque black erases the previous frame before the rings are redrawn.
        canvas.drawColor(0xFF000000);

        // Each ring set draws 14 concentric rings spaced ringSpacing apart.
        final int outerRings = 14;

        // Center glowing dot.
        paint.setMaskFilter(blurFilter);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(this.colors[0]));
        // Blurred disc of radius size / 10, which is 108 at width 1080.
        canvas.drawCircle(centerX, centerY, size / 10f, paint);
        // reset clears the blur filter along with every other setting, so the solid dot and the
        // rings are not blurred, and antialiasing has to be turned back on.
        paint.reset();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(this.colors[0]));
        paint.setStrokeWidth(quarterUnit);
        // Solid disc with half the glow's radius, drawn over its centre.
        canvas.drawCircle(centerX, centerY, size / 20f, paint);

        // Draw outer structure
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(this.colors[2]));
        paint.setStrokeWidth(this.halfUnit);

        // At width 1080 the first set has ringRadius 135 and outerRadius 270. Ring i adds 108 * i,
        // so ring 13 reaches 1539 and runs past the screen edge.
        this.ringRadius = size / 8f;
        this.outerRadius = 2f * this.ringRadius;
        this.middleRadius = 3f * this.ringRadius / 2f;
        // 18 degrees per step gives 20 dashes of 10 degrees each, with gaps of 8 degrees between
        // them.
        this.angleStep = 18f;

        for (int i = 0; i < outerRings; i++) {
            // Bounds of the circle of radius ringRadius + ringSpacing * i around the centre.
            arcBounds.set(centerX - this.ringRadius - this.ringSpacing * i, centerY - this.ringRadius - this.ringSpacing * i,
                    centerX + this.ringRadius + this.ringSpacing * i, centerY + this.ringRadius + this.ringSpacing * i);
            // dashed inner rings
            for (int j = 0; j < 360 / this.angleStep; j++) {
                // Even rings start their dashes at multiples of 18 degrees and odd rings start 9
                // degrees later, so dashes on neighbouring rings alternate. Canvas angles run
                // clockwise from the positive x axis, which matches cos and sin here because y
                // grows downward.
                if (i % 2 == 0)
                {
                    canvas.drawArc(arcBounds, j * this.angleStep, 10, false, paint);
                    // Tick at the dash's start angle, running from just inside the ring
                    // (ringRadius - eighthUnit) out to outerRadius - ringInset, both shifted out
                    // by ringSpacing * i; for ring 0 at width 1080 that is 131.6 to 229.5.
                    lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos(j * this.angleStep * Math.PI / 180));
                    lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin(j * this.angleStep * Math.PI / 180));
                    lineX2 = (float) (this.centerX + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.cos(j * this.angleStep * Math.PI / 180));
                    lineY2 = (float) (this.centerY + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.sin(j * this.angleStep * Math.PI / 180));
                    canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);

                    // A second tick 8 degrees before the dash; its endpoints are only computed
                    // here and are drawn by the shared drawLine after the if-else.
                    lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos((j * this.angleStep - 8) * Math.PI / 180));
                    lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin((j * this.angleStep - 8) * Math.PI / 180));
                    lineX2 = (float) (this.centerX + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.cos((j * this.angleStep - 8) * Math.PI / 180));
                    lineY2 = (float) (this.centerY + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.sin((j * this.angleStep - 8) * Math.PI / 180));

                } else {
                    // arcs, and ticks offset by 9 degrees
                    canvas.drawArc(arcBounds, j * this.angleStep + 9, 10, false, paint);
                    // The same two ticks as in the even case, shifted 9 degrees along with the
                    // dash.
                    lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos((9 + j * this.angleStep) * Math.PI / 180));
                    lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin((9 + j * this.angleStep) * Math.PI / 180));
                    lineX2 = (float) (this.centerX + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.cos((9 + j * this.angleStep) * Math.PI / 180));
                    lineY2 = (float) (this.centerY + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.sin((9 + j * this.angleStep) * Math.PI / 180));
                    canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);

                    lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos((9 + j * this.angleStep - 8) * Math.PI / 180));
                    lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin((9 + j * this.angleStep - 8) * Math.PI / 180));
                    lineX2 = (float) (this.centerX + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.cos((9 + j * this.angleStep - 8) * Math.PI / 180));
                    lineY2 = (float) (this.centerY + (this.outerRadius - ringInset + this.ringSpacing * i) * Math.sin((9 + j * this.angleStep - 8) * Math.PI / 180));
                }
                // Draws the second tick of whichever branch ran; without it each dash would get
                // only one tick.
                canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);
            }

            // arcs on the inset ring
            arcBounds.set(centerX - (outerRadius - this.ringInset) - this.ringSpacing * i, centerY - (outerRadius - this.ringInset) - this.ringSpacing * i,
                    this.ringSpacing * i + (centerX + (outerRadius - this.ringInset)), this.ringSpacing * i + (centerY + (outerRadius - this.ringInset)));
            // The bounds above use radius outerRadius - ringInset + ringSpacing * i, the outer end
            // of the ticks, which is 229.5 for ring 0 at width 1080. Only even rings get these
            // dashes; for odd rings the loop below draws nothing.
            this.angleStep = 18;
            for (int j = 0; j < 360 / this.angleStep; j++) {
                if (i % 2 == 0) {
                    canvas.drawArc(arcBounds, j * this.angleStep, 10, false, paint);
                }

            }
        }

        // Second ring set with a smaller base radius
        this.ringRadius = size / 15f;
        // At width 1080 the second set uses ringRadius 72, outerRadius 144 and middleRadius 108.
        this.outerRadius = 2f * this.ringRadius;
        this.middleRadius = 3f * this.ringRadius / 2f;

        // Thin strokes in colors[1] for this set's arcs and ticks; each ring iteration changes
        // them for its thick band and restores them at the end.
        paint.setColor(Color.parseColor(this.colors[1]));
        paint.setStrokeWidth(quarterUnit);

        for (int i = 0; i < outerRings; i++) {
            // Twelve arcs of 20 degrees per ring, one every 30 degrees, on radius ringRadius +
            // ringSpacing * i.
            arcBounds.set(centerX - this.ringRadius - this.ringSpacing * i, centerY - this.ringRadius - this.ringSpacing * i,
                    centerX + this.ringRadius + ringSpacing * i, centerY + this.ringRadius + ringSpacing * i);
            this.angleStep = 30;

            // short arcs every 30 degrees
            for (int j = 0; j < 360 / this.angleStep; j++)
            {
                canvas.drawArc(arcBounds, j * this.angleStep, 20, false, paint);
            }

            // arcs on the outer radius with radial ticks
            this.angleStep = 30;
            // The same twelve arcs on radius outerRadius + ringSpacing * i, each with two radial
            // ticks.
            arcBounds.set(centerX - outerRadius - this.ringSpacing * i, centerY - outerRadius - this.ringSpacing * i,
                    centerX + outerRadius + ringSpacing * i, centerY + outerRadius + ringSpacing * i);
            for (int j = 0; j < 360 / this.angleStep; j++) {
                canvas.drawArc(arcBounds, j * this.angleStep, 20, false, paint);

                // Ticks sit 10 and 30 degrees before each arc's start and run from just inside the
                // inner arc to just outside the outer one, 68.6 to 147.4 for ring 0 at width 1080.
                lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos((j * this.angleStep - 10) * Math.PI / 180));
                lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin((j * this.angleStep - 10) * Math.PI / 180));
                lineX2 = (float) (this.centerX + (this.outerRadius + this.eighthUnit + this.ringSpacing * i) * Math.cos((j * this.angleStep - 10) * Math.PI / 180));
                lineY2 = (float) (this.centerY + (this.outerRadius + this.eighthUnit + this.ringSpacing * i) * Math.sin((j * this.angleStep - 10) * Math.PI / 180));
                canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);

                lineX1 = (float) (this.centerX + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.cos((j * this.angleStep - 30) * Math.PI / 180));
                lineY1 = (float) (this.centerY + (this.ringRadius - this.eighthUnit + this.ringSpacing * i) * Math.sin((j * this.angleStep - 30) * Math.PI / 180));
                lineX2 = (float) (this.centerX + (this.outerRadius + this.eighthUnit + this.ringSpacing * i) * Math.cos((j * this.angleStep - 30) * Math.PI / 180));
                lineY2 = (float) (this.centerY + (this.outerRadius + this.eighthUnit + this.ringSpacing * i) * Math.sin((j * this.angleStep - 30) * Math.PI / 180));
                canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);
            }

            // Thick band in colors[3], 3 units wide (81 at width 1080), on the middle radius
            // between the inner and outer arcs.
            paint.setColor(Color.parseColor(this.colors[3]));
            paint.setStrokeWidth(3f * this.unit);

            this.angleStep = 30;
            // The band's radius is middleRadius + ringSpacing * i, which is 108 for ring 0 at
            // width 1080.
            arcBounds.set(centerX - this.middleRadius - this.ringSpacing * i, centerY - this.middleRadius - this.ringSpacing * i,
                    centerX + this.middleRadius + this.ringSpacing * i, centerY + this.middleRadius + this.ringSpacing * i);

            for (int j = 0; j < 360 / this.angleStep; j++) {
                canvas.drawArc(arcBounds, j * this.angleStep, 20, false, paint);
            }

            // Restores the thin colors[1] stroke so the next ring's arcs and ticks are not drawn
            // as thick bands.
            paint.setColor(Color.parseColor(this.colors[1]));
            paint.setStrokeWidth(quarterUnit);
        }
    }
}
