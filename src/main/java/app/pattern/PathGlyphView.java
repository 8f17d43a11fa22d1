/*
 * Draws a fixed pattern of right-angled polylines and straight edge strokes in one colour on a
 * black background. The constructor picks the colour string and sets up a blurred stroke Paint. It
 * then builds a single Path of separate contours, whose points are fractions of the screen size
 * plus multiples of a grid step. onDraw clears to black, reapplies colors[0] to the Paint and
 * strokes the whole Path in one call. setBrightness replaces colors with one entry carrying a new
 * alpha and asks for a redraw, which the next onDraw picks up.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;

import util.HexFormat;

public final class PathGlyphView extends BaseColorView {

    @Override
    public final void setBrightness(int alpha) {
        // Builds a single color, the only index that onDraw reads.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = this.hexSuffix != null ? this.hexSuffix : colors[0].substring(colors[0].length() - 6);
        // Color.parseColor in onDraw reads this as #AARRGGBB only when HexFormat.toHex yields two
        // hex digits and rgb holds six; other lengths make the next draw throw
        // IllegalArgumentException.
        this.colors = new String[]{new StringBuilder().append("#").append(HexFormat.toHex(alpha)).append(rgb).toString()};
        // Without this the old colour stays on screen until something else redraws the view,
        // because the Paint colour is only set in onDraw.
        invalidate();
    }

    /**
     * Colour strings in #AARRGGBB form, of which only colors[0] is read. setBrightness replaces
     * the array rather than editing it, and in the preset case it is an array taken from a freshly
     * built preset list.
     */
    public String[] colors;
    public final Paint paint;

    /**
     * Raw hex passed to the constructor, kept even when a preset is chosen; when it is non-null,
     * setBrightness uses it instead of the last six characters of the current colour.
     */
    public final String hexSuffix;

    /**
     * One Path holding every contour; the constructor builds it and the draw method only reads it.
     */
    public Path path;


    /**
     * No-op: the view holds nothing it frees itself.
     */
    @Override
    public final void release() {
    }

    @Override
    public int getDefaultBrightness() {
        // Fixed default level for this view; nothing in this class reads it.
        return 50;
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // A new list and new arrays are built on every call, so no two views share an entry. Each
        // of the 20 entries is one #40RRGGBB string, and the constructor picks one by selectIndex.
        final List<String[]> result = new LinkedList<>();
        result.add(new String[]{"#400BD318"});
        result.add(new String[]{"#40FFCD02"});
        result.add(new String[]{"#40FF0000"});
        result.add(new String[]{"#4087CEFA"});
        result.add(new String[]{"#4001FDD7"});
        result.add(new String[]{"#40FF2D55"});
        result.add(new String[]{"#40C86EDF"});
        result.add(new String[]{"#40808000"});
        result.add(new String[]{"#40F0A30A"});
        result.add(new String[]{"#40A04000"});
        result.add(new String[]{"#40CCCCCC"});
        result.add(new String[]{"#4076608A"});
        result.add(new String[]{"#4087794E"});
        result.add(new String[]{"#40D80073"});
        result.add(new String[]{"#406D8764"});
        result.add(new String[]{"#40825A2C"});
        result.add(new String[]{"#404d79ff"});
        result.add(new String[]{"#40ff6600"});
        result.add(new String[]{"#406A00FF"});
        result.add(new String[]{"#401BA1E2"});

        return result;
    }

    /**
     * screenWidth and screenHeight fix every coordinate of the pattern, so the Path matches only
     * the size given here and is not rebuilt on a later resize.
     */
    public PathGlyphView(final Context context, int screenWidth, int screenHeight, int selectIndex, final String hexString, boolean singleColor) {
        super(context);
        System.currentTimeMillis();
        this.hexSuffix = hexString;
        // default color scheme
        if ((selectIndex == -1) && (hexString != null)) {
            // Only selectIndex -1 with a hex string takes this branch. The prefix is the literal
            // text 50 joined before the hex, so hexString FF8800 gives #50FF8800, and singleColor
            // swaps it for #BFFF8800.
            this.colors = new String[]{"#" + 50 + hexString};
            if (singleColor) {
                this.colors = new String[]{"#BF" + hexString};
            }
        } else {
            // preconfigured color scheme
            List<String[]> colorList = getPossibleColorList();
            // Any index outside 0..size-1 falls back to the first preset. This covers both -1
            // without a hex string and indexes that are too large, and shows #400BD318.
            if (colorList == null || selectIndex < 0 || selectIndex >= colorList.size()) {
                this.colors = colorList.get(0);
            } else {
                this.colors = colorList.get(selectIndex);
            }
        }

        path = new Path();

        // grid step for the line segments
        final int unit = screenWidth / 35;

        // All these fractions use int division and truncate, and multiplying first, as in
        // screenWidth * 4 / 5, keeps the exact value when the width divides evenly. For 1080x1920
        // this gives unit 30 (1080/35 = 30.86, cut down), sixthWidth 180, halfWidth 540,
        // quarterHeight 480 and twoThirdsHeight 1280.
        final int halfWidth = screenWidth / 2;
        final int thirdWidth = screenWidth / 3;
        final int fifthWidth = screenWidth / 5;
        final int sixthWidth = screenWidth / 6;
        final int eighthWidth = screenWidth / 8;
        final int fourFifthsWidth = screenWidth * 4 / 5;
        final int fiveSixthsWidth = screenWidth * 5 / 6;
        final int sevenEighthsWidth = screenWidth * 7 / 8;

        final int halfHeight = screenHeight / 2;
        final int twoThirdsHeight = screenHeight * 2 / 3;
        final int thirdHeight = screenHeight / 3;
        final int quarterHeight = screenHeight / 4;
        final int fifthHeight = screenHeight / 5;
        final int sixthHeight = screenHeight / 6;
        final int eighthHeight = screenHeight / 8;
        final int eleventhHeight = screenHeight / 11;
        final int thirteenthHeight = screenHeight / 13;
        final int threeQuartersHeight = screenHeight * 3 / 4;
        final int fourFifthsHeight = screenHeight * 4 / 5;
        final int sevenEighthsHeight = screenHeight * 7 / 8;
        final int tenEleventhsHeight = screenHeight * 10 / 11;

        // The stroke is 5 px with round joins and caps, and an OUTER blur of radius 5 adds a glow
        // only outside the stroke; onDraw sets the colour again before each draw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(this.colors[0]));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.OUTER));

        // Each moveTo starts a new contour, so the polylines below are not joined to each other.
        // The first steps down from the top edge at sixthWidth: for 1080x1920 it visits (180,0),
        // (180,147), (270,147), (270,320) and (330,320), and ends at (210,1160).
        path = new Path();
        path.moveTo(sixthWidth, 0);
        path.lineTo(sixthWidth, thirteenthHeight);
        path.lineTo(sixthWidth + 3 * unit, thirteenthHeight);
        path.lineTo(sixthWidth + 3 * unit, sixthHeight);
        path.lineTo(sixthWidth + 5 * unit, sixthHeight);
        path.lineTo(sixthWidth + 5 * unit, quarterHeight + 2 * unit);
        path.lineTo(sixthWidth + 2 * unit, quarterHeight + 2 * unit);
        path.lineTo(sixthWidth + 2 * unit, quarterHeight + 7 * unit);
        path.lineTo(sixthWidth - unit, quarterHeight + 7 * unit);
        path.lineTo(sixthWidth - unit, halfHeight - 4 * unit);
        path.lineTo(sixthWidth + unit, halfHeight - 4 * unit);
        path.lineTo(sixthWidth + unit, twoThirdsHeight - 4 * unit);

        // Second polyline from the top edge at the centre column; its last two points share x, so
        // it ends in one straight vertical run down to halfHeight + unit.
        path.moveTo(halfWidth, 0);
        path.lineTo(halfWidth, eleventhHeight);
        path.lineTo(halfWidth + 5 * unit, eleventhHeight);
        path.lineTo(halfWidth + 5 * unit, quarterHeight);
        path.lineTo(halfWidth + 2 * unit, quarterHeight);
        path.lineTo(halfWidth + 2 * unit, quarterHeight + 7 * unit);
        path.lineTo(halfWidth, quarterHeight + 7 * unit);
        path.lineTo(halfWidth, halfHeight - 4 * unit);
        path.lineTo(halfWidth, halfHeight + unit);

        // Third polyline from the top edge, with every x measured inward from screenWidth in whole
        // units.
        path.moveTo(screenWidth - 3 * unit, 0);
        path.lineTo(screenWidth - 3 * unit, eleventhHeight);
        path.lineTo(screenWidth - unit, eleventhHeight);
        path.lineTo(screenWidth - unit, quarterHeight - 4 * unit);
        path.lineTo(screenWidth - 4 * unit, quarterHeight - 4 * unit);
        path.lineTo(screenWidth - 4 * unit, quarterHeight);
        path.lineTo(screenWidth - 7 * unit, quarterHeight);
        path.lineTo(screenWidth - 7 * unit, quarterHeight + 6 * unit);
        path.lineTo(screenWidth - 5 * unit, quarterHeight + 6 * unit);
        path.lineTo(screenWidth - 5 * unit, quarterHeight + 10 * unit);
        path.lineTo(screenWidth - 3 * unit, quarterHeight + 10 * unit);
        path.lineTo(screenWidth - 3 * unit, twoThirdsHeight);

        // The polylines from here start on the bottom edge and climb upward.
        path.moveTo(fiveSixthsWidth, screenHeight);
        path.lineTo(fiveSixthsWidth, screenHeight - 3 * unit);
        path.lineTo(fiveSixthsWidth - 4 * unit, screenHeight - 3 * unit);
        path.lineTo(fiveSixthsWidth - 4 * unit, fourFifthsHeight);
        path.lineTo(fiveSixthsWidth - 2 * unit, fourFifthsHeight);
        path.lineTo(fiveSixthsWidth - 2 * unit, twoThirdsHeight);
        path.lineTo(fiveSixthsWidth, twoThirdsHeight);
        path.lineTo(fiveSixthsWidth, halfHeight);

        // Uses the same x offsets as the polyline from screenWidth - 3 * unit, anchored on
        // halfWidth instead and flipped top to bottom, so it climbs from the bottom edge up to
        // thirdHeight.
        path.moveTo(halfWidth - 3 * unit, screenHeight);
        path.lineTo(halfWidth - 3 * unit, tenEleventhsHeight);
        path.lineTo(halfWidth - unit, tenEleventhsHeight);
        path.lineTo(halfWidth - unit, threeQuartersHeight + 4 * unit);
        path.lineTo(halfWidth - 4 * unit, threeQuartersHeight + 4 * unit);
        path.lineTo(halfWidth - 4 * unit, threeQuartersHeight);
        path.lineTo(halfWidth - 7 * unit, threeQuartersHeight);
        path.lineTo(halfWidth - 7 * unit, threeQuartersHeight - 6 * unit);
        path.lineTo(halfWidth - 5 * unit, threeQuartersHeight - 6 * unit);
        path.lineTo(halfWidth - 5 * unit, threeQuartersHeight - 10 * unit);
        path.lineTo(halfWidth - 3 * unit, threeQuartersHeight - 10 * unit);
        path.lineTo(halfWidth - 3 * unit, thirdHeight);

        // single straight strokes from the edges
        path.moveTo(0, fifthHeight);
        path.lineTo(fifthWidth, fifthHeight);
        // This stroke and the one from the left edge at the same height leave the span between
        // thirdWidth and fourFifthsWidth undrawn.
        path.moveTo(screenWidth, sevenEighthsHeight);
        path.lineTo(fourFifthsWidth, sevenEighthsHeight);
        path.moveTo(eighthWidth, screenHeight);
        path.lineTo(eighthWidth, halfHeight + unit);
        path.moveTo(screenWidth, thirdHeight - 2 * unit);
        path.lineTo(sevenEighthsWidth, thirdHeight - 2 * unit);
        path.moveTo(0, sevenEighthsHeight);
        path.lineTo(thirdWidth, sevenEighthsHeight);
        // The last stroke drops from the top edge and ends at eighthHeight, for example 240 for a
        // height of 1920.
        path.moveTo(fourFifthsWidth, 0);
        path.lineTo(fourFifthsWidth, eighthHeight);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Opaque black overwrites the previous frame, so the path is always drawn on a clean
        // background.
        canvas.drawColor(0xFF000000);
        // The color is reapplied on every draw so that changes from setBrightness take effect.
        paint.setColor(Color.parseColor(this.colors[0]));
        setWallPaper18(canvas);
    }

    private void setWallPaper18(final Canvas canvas) {
        // Every contour is stroked in this one call, so all of them share the single colour and
        // blur currently set on paint.
        canvas.drawPath(path, paint);
    }
}
