/*
 * Draws a fixed eight-fold radial pattern on a black background, with every coloured stroke and
 * fill taken from colors[0]. The constructor picks that colour either from a caller-supplied
 * RRGGBB hex behind a brightness prefix or from the single preset in getPossibleColorList.
 * setBrightness rebuilds it later and asks for a redraw. onDraw recomputes every point from width
 * and height on each call, reusing the public radius, angle and vertex fields and the one Path and
 * Paint as scratch state, so between draws those fields hold whatever the last step left.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;

import util.HexFormat;

public final class PatternView extends BaseColorView {

    /**
     * colors[0] is parsed by Color.parseColor on every draw, so it must stay in #RRGGBB or
     * #AARRGGBB form; colors[1] is always black and is not read in onDraw.
     */
    public String[] colors;

    /**
     * Scratch radii in pixels, reassigned as percentages of width before each shape, so values set
     * from outside are overwritten on the next draw.
     */
    public int radiusInner;
    public int radiusMid;
    public int radiusOuter;

    /**
     * Angles in degrees, reset at the start of each ring and advanced by 45 per step.
     */
    public double angleA;
    public double angleB;
    public double angleC;

    public double angleD;
    public double angleE;

    public float vertexAX;
    public float vertexAY;
    public float vertexBX;
    public float vertexBY;
    public float vertexCX;
    public float vertexCY;

    public float vertexDX;
    public float vertexDY;
    public float vertexEX;
    public float vertexEY;
    public float vertexFX;
    public float vertexFY;

    /**
     * Set to half of width and height at the start of each draw.
     */
    public int centerX;
    public int centerY;

    public int radiusEdge;
    public final Path path;
    public final String colorHex;
    public final Paint paint;

    public final int width;
    public final int height;
    public final int strokeWidth;
    public final int ringInset;

    /**
     * With colorIndex -1 and a non-null hex, the colour is that hex behind the same prefix value,
     * 20, that getDefaultBrightness returns. Any other case uses the preset list, which holds one
     * entry, so only index 0 is in range and every other index, including -1 with a null hex,
     * falls back to it.
     */
    public PatternView(Context context, int width, int height, int colorIndex, String colorHex) {
        super(context);

        this.colorHex = colorHex;
        if (colorIndex == -1 && colorHex != null) {
            colors = new String[]{"#" + HexFormat.toHex(20) + colorHex, "#000000"};
        } else {
            List<String[]> possibleColorList = getPossibleColorList();
            if (possibleColorList != null && colorIndex >= 0 && colorIndex < possibleColorList.size()) {
                colors = possibleColorList.get(colorIndex);
            } else {
                colors = possibleColorList.get(0);
            }
        }

        this.width = width;
        this.height = height;
        // Integer arithmetic truncates: for width 1000, ringInset is 240 and strokeWidth is
        // 1000/35 = 28.
        this.ringInset = width * 24 / 100;
        this.strokeWidth = width / 35;
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void setBrightness(int index) {
        // Here index is passed to HexFormat.toHex and prefixed to colorHex. It does not pick an
        // entry from getPossibleColorList.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = colorHex != null ? colorHex : colors[0].substring(colors[0].length() - 6);
        // colors[1] is reset to black each time, and the new colors[0] is the prefix followed by
        // the kept RRGGBB.
        colors = new String[]{"#" + HexFormat.toHex(index) + rgb, "#000000"};
        // Requests a redraw so onDraw parses the new colors[0].
        invalidate();
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // The single preset carries alpha 0x33, and the constructor falls back to it for any
        // out-of-range index.
        List<String[]> value = new LinkedList<>();
        value.add(new String[]{"#3300ff00", "#000000"});
        return value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears to opaque black each frame, so translucent colours land on a known background.
        canvas.drawColor(Color.BLACK);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(colors[0]));

        centerX = width / 2;
        centerY = height / 2;

        // First ring: eight spokes at 0, 45, ..., 315 degrees, with B and C 15 degrees either side
        // of A.
        angleA = 0; angleB = +15; angleC = -15;
        for (int i = 0; i <= 7; i++) {
            // Integer division: for strokeWidth 28 this is 7 pixels.
            paint.setStrokeWidth(strokeWidth / 4);
            radiusInner = width * 30/100;
            radiusMid = width * 35/100;
            radiusOuter = width * 52/100;

            // Kite A-B-D-C: A lies at 30% of width on the spoke, B and C at 35% on the side rays,
            // and D at 52%. For width 1000 at angle 0, A is 300 px right of centre, B about 338 px
            // right and 91 px down, and D 520 px right, at x = 1020, past the right edge.
            vertexAX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            vertexAY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusInner);
            vertexBX = (float) (centerX + Math.cos(Math.toRadians(angleB)) * radiusMid);
            vertexBY = (float) (centerY + Math.sin(Math.toRadians(angleB)) * radiusMid);
            vertexCX = (float) (centerX + Math.cos(Math.toRadians(angleC)) * radiusMid);
            vertexCY = (float) (centerY + Math.sin(Math.toRadians(angleC)) * radiusMid);

            vertexDX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusOuter);
            vertexDY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusOuter);

            path.reset();
            path.moveTo(vertexAX, vertexAY);
            path.lineTo(vertexBX, vertexBY);
            path.lineTo(vertexDX, vertexDY);
            path.lineTo(vertexCX, vertexCY);
            path.close();
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);

            // The filled dot sits at 35% on the spoke, the same radius as B and C, and its radius
            // is strokeWidth/4.
            radiusInner = width * 35 / 100;
            vertexAX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            vertexAY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusInner);
            canvas.drawCircle(vertexAX, vertexAY, strokeWidth / 4, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth / 6);

            // small hexagon centred on the inner point of the spoke
            radiusInner = width * 14 / 100;
            // this.centerX and this.centerY name the fields explicitly because the locals declared
            // just below shadow them for the rest of the loop body; those locals end with each
            // iteration, so the second loop reads the fields again.
            vertexAX = (float) (this.centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            float centerY = (vertexAY = (float) (this.centerY + Math.sin(Math.toRadians(angleA)) * radiusInner));
            float centerX = vertexAX;
            // 5% of width, 50 px for width 1000.
            float radius = width * 5 / 100;
            paint.setStyle(Paint.Style.STROKE);
            // This float width, about 4.67 for strokeWidth 28, replaces the integer 4 set just
            // before.
            paint.setStrokeWidth(strokeWidth / 6f);
            path.reset();
            // Corners at 0, 60, ..., 300 degrees do not turn with the spoke, so every hexagon has
            // the same orientation, with one corner pointing right.
            path.moveTo(
                    (float) (centerX + Math.cos(0.0) * radius),
                    (float) (centerY + Math.sin(0.0) * radius));
            for (int j = 1; j < 6; j++) {
                path.lineTo(
                        (float) (centerX + Math.cos(j * 60 * Math.PI / 180.0) * radius),
                        (float) (centerY + Math.sin(j * 60 * Math.PI / 180.0) * radius));
            }
            path.close();
            paint.setColor(Color.parseColor(colors[0]));
            canvas.drawPath(path, paint);

            // Eight steps of 45 degrees cover the full circle.
            angleA += 45; angleB += 45; angleC += 45;
        }

        // Second ring sits between the spokes at 22.5 + k*45 degrees; B is 8 degrees and D 7
        // degrees ahead of A, while C and E share the ray at 16, 6.5 degrees behind it.
        angleA = 22.5f;
        angleB = angleA + 8;
        angleC = 16;

        angleD = angleA + 7;
        angleE = 16;

        for (int i = 0; i <= 7; i++) {
            paint.setStrokeWidth(strokeWidth / 4);
            paint.setStyle(Paint.Style.FILL);
            radiusInner = width * 38 / 100;
            radiusMid = width * 45 / 100;
            radiusOuter = width * 53 / 100;
            radiusEdge = width * 60 / 100;

            // Filled six-point shape A-B-D-F-E-C: A at 38%, B and C at 45%, D and E at 53% and F
            // at 60% of width, with A and F on the same ray.
            vertexAX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            vertexAY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusInner);

            vertexBX = (float) (centerX + Math.cos(Math.toRadians(angleB)) * radiusMid);
            vertexBY = (float) (centerY + Math.sin(Math.toRadians(angleB)) * radiusMid);

            vertexDX = (float) (centerX + Math.cos(Math.toRadians(angleD)) * radiusOuter);
            vertexDY = (float) (centerY + Math.sin(Math.toRadians(angleD)) * radiusOuter);

            vertexFX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusEdge);
            vertexFY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusEdge);

            vertexEX = (float) (centerX + Math.cos(Math.toRadians(angleE)) * radiusOuter);
            vertexEY = (float) (centerY + Math.sin(Math.toRadians(angleE)) * radiusOuter);

            vertexCX = (float) (centerX + Math.cos(Math.toRadians(angleC)) * radiusMid);
            vertexCY = (float) (centerY + Math.sin(Math.toRadians(angleC)) * radiusMid);

            path.reset();
            path.moveTo(vertexAX, vertexAY);
            path.lineTo(vertexBX, vertexBY);
            path.lineTo(vertexDX, vertexDY);
            path.lineTo(vertexFX, vertexFY);
            path.lineTo(vertexEX, vertexEY);
            path.lineTo(vertexCX, vertexCY);
            path.close();
            canvas.drawPath(path, paint);

            // same shape again, pushed outwards and only outlined
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            // Each radius grows by ringInset; for width 1000 they become 620, 690, 770 and 840 px,
            // all beyond half the width.
            radiusInner = width * 38 / 100 + ringInset;
            radiusMid = width * 45 / 100 + ringInset;
            radiusOuter = width * 53 / 100 + ringInset;
            radiusEdge = width * 60 / 100 + ringInset;

            vertexAX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            vertexAY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusInner);

            vertexBX = (float) (centerX + Math.cos(Math.toRadians(angleB)) * radiusMid);
            vertexBY = (float) (centerY + Math.sin(Math.toRadians(angleB)) * radiusMid);

            vertexDX = (float) (centerX + Math.cos(Math.toRadians(angleD)) * radiusOuter);
            vertexDY = (float) (centerY + Math.sin(Math.toRadians(angleD)) * radiusOuter);

            vertexFX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusEdge);
            vertexFY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusEdge);

            vertexEX = (float) (centerX + Math.cos(Math.toRadians(angleE)) * radiusOuter);
            vertexEY = (float) (centerY + Math.sin(Math.toRadians(angleE)) * radiusOuter);

            vertexCX = (float) (centerX + Math.cos(Math.toRadians(angleC)) * radiusMid);
            vertexCY = (float) (centerY + Math.sin(Math.toRadians(angleC)) * radiusMid);

            path.reset();
            path.moveTo(vertexAX, vertexAY);
            path.lineTo(vertexBX, vertexBY);
            path.lineTo(vertexDX, vertexDY);
            path.lineTo(vertexFX, vertexFY);
            path.lineTo(vertexEX, vertexEY);
            path.lineTo(vertexCX, vertexCY);
            path.close();
            canvas.drawPath(path, paint);

            // Outer kite A-B-D-C at 75%, 85% and 95% of width, again stroked.
            paint.setStrokeWidth(strokeWidth / 4);
            radiusInner = width * 75 / 100;
            radiusMid = width * 85 / 100;
            radiusOuter = width * 95 / 100;

            vertexAX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusInner);
            vertexAY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusInner);

            // B uses angleB - 1, putting it 7 degrees ahead of A while C stays 6.5 degrees behind.
            vertexBX = (float) (centerX + Math.cos(Math.toRadians(angleB - 1.0)) * radiusMid);
            vertexBY = (float) (centerY + Math.sin(Math.toRadians(angleB - 1.0)) * radiusMid);

            vertexCX = (float) (centerX + Math.cos(Math.toRadians(angleC)) * radiusMid);
            vertexCY = (float) (centerY + Math.sin(Math.toRadians(angleC)) * radiusMid);

            vertexDX = (float) (centerX + Math.cos(Math.toRadians(angleA)) * radiusOuter);
            vertexDY = (float) (centerY + Math.sin(Math.toRadians(angleA)) * radiusOuter);

            path.reset();
            path.moveTo(vertexAX, vertexAY);
            path.lineTo(vertexBX, vertexBY);
            path.lineTo(vertexDX, vertexDY);
            path.lineTo(vertexCX, vertexCY);
            path.close();
            // Stroking black first along the same path means a colour with alpha, like the preset,
            // is composited over black rather than over whatever lies beneath.
            paint.setColor(Color.BLACK);
            canvas.drawPath(path, paint);

            paint.setColor(Color.parseColor(colors[0]));
            canvas.drawPath(path, paint);

            // All five angles advance together, so the shape keeps its form on each of the eight
            // rays.
            angleA += 45; angleB += 45; angleC += 45;
            angleD += 45; angleE += 45;
        }

        // Centre mark: two stroked circles of radius strokeWidth/2 and strokeWidth/4 in integer
        // pixels, 14 and 7 for strokeWidth 28, still drawn in colors[0] set during the last step.
        paint.setStrokeWidth(strokeWidth / 4);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, (strokeWidth / 2), paint);
        canvas.drawCircle(centerX, centerY, (strokeWidth / 4), paint);
    }

    /**
     * Empty: the Path and Paint simply stay with the view.
     */
    @Override
    public final void release() {}

    /**
     * Matches the 20 the constructor passes to HexFormat.toHex when a hex is given.
     */
    @Override
    public int getDefaultBrightness() {
        return 20;
    }
}
