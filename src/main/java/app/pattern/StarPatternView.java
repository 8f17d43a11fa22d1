/*
 * Builds one Path of 28 branches in the constructor, each starting at the view's centre and
 * running outward in straight and diagonal steps measured in units of a 35th of the width. The
 * branches are mirror images across the vertical and horizontal lines through the centre, seven to
 * a quadrant. The constructor also picks a single colour string from a hex RRGGBB or a preset, and
 * setBrightness replaces it. onDraw strokes the stored path with that colour on black, with
 * rounded corners.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.LinkedList;
import java.util.List;

import util.HexFormat;

/**
 * 从中心向四周分叉的线条背景
 */
public final class StarPatternView extends BaseColorView {
    public final Paint paint;
    public final Path path;
    /**
     * Holds one #AARRGGBB string, which onDraw parses on every draw.
     */
    public String[] colors;
    public final String suffix;

    public StarPatternView(Context context, int width, int height, int identify, String hex) {
        super(context);
        long now = System.currentTimeMillis();
        suffix = hex;
        // A hex colour gets the prefix 25, the same digits getDefaultBrightness returns. A preset
        // string is used as it stands, so its 26 is the alpha. Any identify other than -1, or -1
        // without a hex, picks a preset, and an out-of-range index falls back to preset 0.
        if (identify == -1 && suffix != null) {
            colors = new String[]{"#" + 25 + suffix};
        } else {
            List<String[]> list = getPossibleColorList();
            if (list != null && identify >= 0 && identify < list.size()) {
                colors = list.get(identify);
            } else {
                colors = list.get(0);
            }
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // 以宽度的 1/35 为单位长度
        int u = width / 35;
        // This is integer division: width 1080 gives u = 30 and u10 = 300, while any width below
        // 35 gives u = 0, so every branch collapses onto the centre.
        int u2 = 2 * u, u3 = 3 * u, u4 = 4 * u, u5 = 5 * u, u6 = 6 * u,
                u7 = 7 * u, u8 = 8 * u, u9 = 9 * u, u10 = 10 * u;
        // With height 1920 the centre is (540, 960). Every point below is this centre plus
        // multiples of u, so the shape's size follows the width only, while its position follows
        // both sizes.
        int centerX = width / 2, centerY = height / 2;

        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The corner radius is a fixed 30 pixels, not scaled by u, and it rounds each bend of
        // every branch.
        paint.setPathEffect(new CornerPathEffect(30.0f));

        // 每条分支都从中心点 (centerX, centerY) 出发
        path.moveTo(centerX, centerY);
        // First branch: straight up 20u, then stepping right. With u = 30 its corners are (540,
        // 360), (660, 240), (660, 90), (750, 0) and (750, -180), so at that size the tip lies
        // above the top edge.
        path.lineTo(centerX, centerY - 2 * u10);
        path.lineTo(centerX + u4, centerY - 2 * u10 - u4);
        path.lineTo(centerX + u4, centerY - 2 * u10 - u9);
        path.lineTo(centerX + u7, centerY - 3 * u10 - u2);
        path.lineTo(centerX + u7, centerY - 3 * u10 - u8);

        // This branch mirrors the one above to the left, and the two share the first vertical
        // segment.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - 2 * u10);
        path.lineTo(centerX - u4, centerY - 2 * u10 - u4);
        path.lineTo(centerX - u4, centerY - 2 * u10 - u9);
        path.lineTo(centerX - u7, centerY - 3 * u10 - u2);
        path.lineTo(centerX - u7, centerY - 3 * u10 - u8);

        // Short horizontal arms go 7u out from the centre, then kink 4u down (this one) or up (the
        // next) before running out to 18u. That is x = 1080 when the width is 1080 and u = 30.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u7, centerY);
        path.lineTo(centerX + u10 + u2, centerY + u4);
        path.lineTo(centerX + u10 + u8, centerY + u4);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u7, centerY);
        path.lineTo(centerX + u10 + u2, centerY - u4);
        path.lineTo(centerX + u10 + u8, centerY - u4);

        // Upper-left diagonal family: this branch and the next two leave the centre along the same
        // diagonal to (-8u, -8u), then split into different stepped endings.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY - u8);
        path.lineTo(centerX - u10 - u2, centerY - u8);
        path.lineTo(centerX - u10 - u4, centerY - u10);
        path.lineTo(centerX - u10 - u8, centerY - u10);

        // This is the tallest of the diagonal family: it climbs 26u above the centre and ends 18u
        // to its left.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY - u8);
        path.lineTo(centerX - u8, centerY - u10 - u4);
        path.lineTo(centerX - u10 - u2, centerY - u10 - u8);
        path.lineTo(centerX - u10 - u2, centerY - 2 * u10 - u2);
        path.lineTo(centerX - u10 - u4, centerY - 2 * u10 - u4);
        path.lineTo(centerX - u10 - u6, centerY - 2 * u10 - u4);
        path.lineTo(centerX - u10 - u8, centerY - 2 * u10 - u6);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY - u8);
        path.lineTo(centerX - u8, centerY - u10 - u4);
        path.lineTo(centerX - u10 - u2, centerY - u10 - u8);
        path.lineTo(centerX - u10 - u4, centerY - u10 - u6);
        path.lineTo(centerX - u10 - u6, centerY - u10 - u6);
        path.lineTo(centerX - u10 - u8, centerY - u10 - u8);

        // Upper-left zigzag: it goes up 8u, then alternates diagonal and vertical steps. The
        // second zigzag after it repeats it and changes only the final point, from (-14u, -34u) to
        // (-18u, -31u).
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - u8);
        path.lineTo(centerX - u4, centerY - u10 - u2);
        path.lineTo(centerX - u4, centerY - u10 - u6);
        path.lineTo(centerX - u8, centerY - 2 * u10);
        path.lineTo(centerX - u8, centerY - 2 * u10 - u5);
        path.lineTo(centerX - u10 - u3, centerY - 3 * u10);
        path.lineTo(centerX - u10 - u4, centerY - 3 * u10 - u4);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - u8);
        path.lineTo(centerX - u4, centerY - u10 - u2);
        path.lineTo(centerX - u4, centerY - u10 - u6);
        path.lineTo(centerX - u8, centerY - 2 * u10);
        path.lineTo(centerX - u8, centerY - 2 * u10 - u5);
        path.lineTo(centerX - u10 - u3, centerY - 3 * u10);
        path.lineTo(centerX - u10 - u8, centerY - 3 * u10 - u);

        // These two are the right-hand mirrors of the two zigzags, with every x offset negated.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - u8);
        path.lineTo(centerX + u4, centerY - u10 - u2);
        path.lineTo(centerX + u4, centerY - u10 - u6);
        path.lineTo(centerX + u8, centerY - 2 * u10);
        path.lineTo(centerX + u8, centerY - 2 * u10 - u5);
        path.lineTo(centerX + u10 + u3, centerY - 3 * u10);
        path.lineTo(centerX + u10 + u4, centerY - 3 * u10 - u4);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - u8);
        path.lineTo(centerX + u4, centerY - u10 - u2);
        path.lineTo(centerX + u4, centerY - u10 - u6);
        path.lineTo(centerX + u8, centerY - 2 * u10);
        path.lineTo(centerX + u8, centerY - 2 * u10 - u5);
        path.lineTo(centerX + u10 + u3, centerY - 3 * u10);
        path.lineTo(centerX + u10 + u8, centerY - 3 * u10 - u);

        // Lower copies of the four zigzags, with every y offset negated: two on the left, then two
        // on the right.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + u8);
        path.lineTo(centerX - u4, centerY + u10 + u2);
        path.lineTo(centerX - u4, centerY + u10 + u6);
        path.lineTo(centerX - u8, centerY + 2 * u10);
        path.lineTo(centerX - u8, centerY + 2 * u10 + u5);
        path.lineTo(centerX - u10 - u3, centerY + 3 * u10);
        path.lineTo(centerX - u10 - u4, centerY + 3 * u10 + u4);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + u8);
        path.lineTo(centerX - u4, centerY + u10 + u2);
        path.lineTo(centerX - u4, centerY + u10 + u6);
        path.lineTo(centerX - u8, centerY + 2 * u10);
        path.lineTo(centerX - u8, centerY + 2 * u10 + u5);
        path.lineTo(centerX - u10 - u3, centerY + 3 * u10);
        path.lineTo(centerX - u10 - u8, centerY + 3 * u10 + u);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + u8);
        path.lineTo(centerX + u4, centerY + u10 + u2);
        path.lineTo(centerX + u4, centerY + u10 + u6);
        path.lineTo(centerX + u8, centerY + 2 * u10);
        path.lineTo(centerX + u8, centerY + 2 * u10 + u5);
        path.lineTo(centerX + u10 + u3, centerY + 3 * u10);
        path.lineTo(centerX + u10 + u4, centerY + 3 * u10 + u4);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + u8);
        path.lineTo(centerX + u4, centerY + u10 + u2);
        path.lineTo(centerX + u4, centerY + u10 + u6);
        path.lineTo(centerX + u8, centerY + 2 * u10);
        path.lineTo(centerX + u8, centerY + 2 * u10 + u5);
        path.lineTo(centerX + u10 + u3, centerY + 3 * u10);
        path.lineTo(centerX + u10 + u8, centerY + 3 * u10 + u);

        // Upper-right diagonal family, mirroring the three branches that start at (-8u, -8u).
        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY - u8);
        path.lineTo(centerX + u10 + u2, centerY - u8);
        path.lineTo(centerX + u10 + u4, centerY - u10);
        path.lineTo(centerX + u10 + u8, centerY - u10);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY - u8);
        path.lineTo(centerX + u8, centerY - u10 - u4);
        path.lineTo(centerX + u10 + u2, centerY - u10 - u8);
        path.lineTo(centerX + u10 + u2, centerY - 2 * u10 - u2);
        path.lineTo(centerX + u10 + u4, centerY - 2 * u10 - u4);
        path.lineTo(centerX + u10 + u6, centerY - 2 * u10 - u4);
        path.lineTo(centerX + u10 + u8, centerY - 2 * u10 - u6);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY - u8);
        path.lineTo(centerX + u8, centerY - u10 - u4);
        path.lineTo(centerX + u10 + u2, centerY - u10 - u8);
        path.lineTo(centerX + u10 + u4, centerY - u10 - u6);
        path.lineTo(centerX + u10 + u6, centerY - u10 - u6);
        path.lineTo(centerX + u10 + u8, centerY - u10 - u8);

        // Lower-left and then lower-right diagonal families: the three upper-left shapes with y
        // negated, then with both offsets negated.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY + u8);
        path.lineTo(centerX - u10 - u2, centerY + u8);
        path.lineTo(centerX - u10 - u4, centerY + u10);
        path.lineTo(centerX - u10 - u8, centerY + u10);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY + u8);
        path.lineTo(centerX - u8, centerY + u10 + u4);
        path.lineTo(centerX - u10 - u2, centerY + u10 + u8);
        path.lineTo(centerX - u10 - u2, centerY + 2 * u10 + u2);
        path.lineTo(centerX - u10 - u4, centerY + 2 * u10 + u4);
        path.lineTo(centerX - u10 - u6, centerY + 2 * u10 + u4);
        path.lineTo(centerX - u10 - u8, centerY + 2 * u10 + u6);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u8, centerY + u8);
        path.lineTo(centerX - u8, centerY + u10 + u4);
        path.lineTo(centerX - u10 - u2, centerY + u10 + u8);
        path.lineTo(centerX - u10 - u4, centerY + u10 + u6);
        path.lineTo(centerX - u10 - u6, centerY + u10 + u6);
        path.lineTo(centerX - u10 - u8, centerY + u10 + u8);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY + u8);
        path.lineTo(centerX + u10 + u2, centerY + u8);
        path.lineTo(centerX + u10 + u4, centerY + u10);
        path.lineTo(centerX + u10 + u8, centerY + u10);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY + u8);
        path.lineTo(centerX + u8, centerY + u10 + u4);
        path.lineTo(centerX + u10 + u2, centerY + u10 + u8);
        path.lineTo(centerX + u10 + u2, centerY + 2 * u10 + u2);
        path.lineTo(centerX + u10 + u4, centerY + 2 * u10 + u4);
        path.lineTo(centerX + u10 + u6, centerY + 2 * u10 + u4);
        path.lineTo(centerX + u10 + u8, centerY + 2 * u10 + u6);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX + u8, centerY + u8);
        path.lineTo(centerX + u8, centerY + u10 + u4);
        path.lineTo(centerX + u10 + u2, centerY + u10 + u8);
        path.lineTo(centerX + u10 + u4, centerY + u10 + u6);
        path.lineTo(centerX + u10 + u6, centerY + u10 + u6);
        path.lineTo(centerX + u10 + u8, centerY + u10 + u8);

        // Left arms, mirroring the two right arms across the vertical line through the centre.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u7, centerY);
        path.lineTo(centerX - u10 - u2, centerY + u4);
        path.lineTo(centerX - u10 - u8, centerY + u4);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX - u7, centerY);
        path.lineTo(centerX - u10 - u2, centerY - u4);
        path.lineTo(centerX - u10 - u8, centerY - u4);

        // Bottom branches: the first two branches flipped top to bottom. Like those, they reach
        // 38u from the centre, which is 1140 pixels when u = 30.
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + 2 * u10);
        path.lineTo(centerX + u4, centerY + 2 * u10 + u4);
        path.lineTo(centerX + u4, centerY + 2 * u10 + u9);
        path.lineTo(centerX + u7, centerY + 3 * u10 + u2);
        path.lineTo(centerX + u7, centerY + 3 * u10 + u8);

        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY + 2 * u10);
        path.lineTo(centerX - u4, centerY + 2 * u10 + u4);
        path.lineTo(centerX - u4, centerY + 2 * u10 + u9);
        path.lineTo(centerX - u7, centerY + 3 * u10 + u2);
        path.lineTo(centerX - u7, centerY + 3 * u10 + u8);
    }

    @Override
    public int getDefaultBrightness() {
        return 25;
    }

    @Override
    public final void setBrightness(int brightness) {
        // The string is not parsed here. A malformed suffix or hex value only fails in onDraw,
        // when Color.parseColor runs. colors is replaced by a new array, and invalidate requests
        // the redraw that picks it up.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = suffix != null ? suffix : colors[0].substring(colors[0].length() - 6);
        colors = new String[]{"#" + HexFormat.toHex(brightness) + rgb};
        invalidate();
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Each call builds a new list of one-element arrays, with the same RRGGBB values in the
        // same order as GlowSpinnerView's list, so one identify picks the same colour in both
        // views.
        LinkedList<String[]> p = new LinkedList<>();
        p.add(new String[]{"#26FF0000"});
        p.add(new String[]{"#26FFCD02"});
        p.add(new String[]{"#260BD318"});
        p.add(new String[]{"#2687CEFA"});
        p.add(new String[]{"#2601FDD7"});
        p.add(new String[]{"#26FF2D55"});
        p.add(new String[]{"#26C86EDF"});
        p.add(new String[]{"#26808000"});
        p.add(new String[]{"#26F0A30A"});
        p.add(new String[]{"#26A04000"});
        p.add(new String[]{"#26CCCCCC"});
        p.add(new String[]{"#2676608A"});
        p.add(new String[]{"#2687794E"});
        p.add(new String[]{"#26D80073"});
        p.add(new String[]{"#266D8764"});
        p.add(new String[]{"#26825A2C"});
        p.add(new String[]{"#264d79ff"});
        p.add(new String[]{"#26ff6600"});
        p.add(new String[]{"#266A00FF"});
        p.add(new String[]{"#261BA1E2"});
        return p;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path was built once from the constructor's width and height. onDraw only fills the
        // background and strokes that path, so a later change in the view's size does not reshape
        // it.
        canvas.drawColor(Color.BLACK);

        paint.setColor(Color.parseColor(colors[0]));
        canvas.drawPath(path, paint);
    }

    @Override
    public final void release() {

    }
}
