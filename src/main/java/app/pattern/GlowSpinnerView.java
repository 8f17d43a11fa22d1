/*
 * Draws a glowing ring on black with spokes that turn a little each time the view is drawn. The
 * constructor fixes the geometry from the given size and turns either a hex RRGGBB or a preset
 * into four #AARRGGBB strings. setBrightness replaces those four strings. onDraw reads them to
 * paint a blurred outer disc, an opaque black disc with a translucent tint over it, and 360 passes
 * of straight and bent spokes from the disc edge. The angle field carries the spokes' rotation
 * from one draw to the next.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;

import util.HexFormat;

/**
 * 发光旋转
 */
public final class GlowSpinnerView extends BaseColorView {
    public final Paint paint;
    public final float radius;
    /**
     * One 35th of the width, and the blur and corner radii scale with it: a 700-pixel-wide view
     * gets unit 20, a 40-pixel blur and an 80-pixel corner radius.
     */
    public final float unit;
    public final float centerX;
    public final float centerY;
    public final Path path;
    public String[] colors;
    public float angle;
    public final String suffix;
    public final BlurMaskFilter blurFilter;
    public final CornerPathEffect cornerEffect;

    public GlowSpinnerView(Context context, float localWidth, float localHeight, int identify, String hex) {
        super(context);
        this.unit = localWidth / 35.0f;
        this.centerX = localWidth / 2.0f;
        this.centerY = localHeight / 2.0f;
        this.radius = centerX / 3;
        suffix = hex;
        // A hex suffix is used only together with identify -1. Any other identify, or -1 without a
        // hex, goes to the preset list, where an out-of-range index falls back to preset 0.
        if (identify == -1 && suffix != null) {
            colors = new String[]{"#" + 30 + suffix, "#" + 40 + suffix, "#" + 20 + suffix, "#" + 10 + suffix};
        } else {
            List<String[]> list = this.getPossibleColorList();
            if (list != null && identify >= 0 && identify < list.size()) {
                colors = list.get(identify);
            } else {
                colors = list.get(0);
            }
            // A preset is one #26RRGGBB colour; it takes the four shades that a hex colour gets.
            String rgb = colors[0].substring(3);
            // For preset 0, "#26FF0000" gives rgb "FF0000" and the shades "#30FF0000",
            // "#40FF0000", "#20FF0000" and "#10FF0000".
            colors = new String[]{"#" + 30 + rgb, "#" + 40 + rgb, "#" + 20 + rgb, "#" + 10 + rgb};
        }
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2.2f);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        blurFilter = new BlurMaskFilter(2.0f * unit, BlurMaskFilter.Blur.NORMAL);
        cornerEffect = new CornerPathEffect(4.0f * unit);
    }

    @Override
    public int getDefaultBrightness() {
        return 40;
    }

    @Override
    public final void setBrightness(int brightness) {
        // The slot order follows the constructor. Slot 1 holds the brightness itself, and slots 0,
        // 2 and 3 are built with offsets -10, -20 and -30, the same way 30, 20 and 10 sit around
        // 40 there.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = suffix != null ? suffix : colors[0].substring(colors[0].length() - 6);
        // With brightness 40, slots 0, 2 and 3 become "#30"+rgb, "#20"+rgb and "#10"+rgb, because
        // the offsets are appended as decimal digits; only slot 1 goes through HexFormat.toHex.
        String[] brightnessColors = new String[4];
        StringBuilder builder = new StringBuilder("#");
        builder.append(brightness - 10);
        brightnessColors[0] = builder.append(rgb).toString();
        brightnessColors[1] = "#" + HexFormat.toHex(brightness) + rgb;
        StringBuilder builder1 = new StringBuilder("#");
        builder1.append(brightness - 20);
        brightnessColors[2] = builder1.append(rgb).toString();
        StringBuilder builder2 = new StringBuilder("#");
        builder2.append(brightness - 30);
        brightnessColors[3] = builder2.append(rgb).toString();
        this.colors = brightnessColors;
        invalidate();
    }

    @Override
    public List<String[]> getPossibleColorList() {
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
        canvas.drawColor(Color.BLACK);

        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit / 6);
        paint.setMaskFilter(blurFilter);
        paint.setColor(Color.parseColor(colors[1]));
        canvas.drawCircle(centerX, centerY, radius * 5 / 4, paint);
        // The reset clears the mask filter so later shapes are drawn sharp. It also drops the
        // constructor's cap, join and dither settings, and of those settings only anti-aliasing is
        // turned back on.
        paint.reset();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit / 6);
        // The opaque black disc covers the blurred glow inside radius, so the translucent
        // colors[2] drawn next tints black, and the glow shows only as a ring outside it.
        paint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(Color.parseColor(colors[2]));
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 8);
        paint.setPathEffect(cornerEffect);


        paint.setColor(Color.parseColor(colors[3]));
        // Each draw adds 1 here and 5 on each of the 360 passes, 1801 degrees in all. That is one
        // degree modulo 360, so the spokes turn one degree per draw.
        angle += 1;
        for (int i = 1; i <= 360; i++) {
            float start_x, start_y;
            float end_x, end_y;
            float end2_x, end2_y;
            start_x = (float) (radius * Math.cos(Math.toRadians(angle)) + centerX);
            start_y = (float) (radius * Math.sin(Math.toRadians(angle)) + centerY);
            end_x = (float) (radius * 5 / 2 * Math.cos(Math.toRadians(angle - 31)) + centerX);
            end_y = (float) (radius * 5 / 2 * Math.sin(Math.toRadians(angle - 31)) + centerY);
            canvas.drawLine(start_x, start_y, end_x, end_y, paint);
            start_x = (float) (radius * Math.cos(Math.toRadians(angle)) + centerX);
            start_y = (float) (radius * Math.sin(Math.toRadians(angle)) + centerY);
            // Bent spoke: from the same edge point to 4 times radius at +23 degrees, then on to 6
            // times radius at -37 degrees, with cornerEffect rounding the bend. Since 360 passes
            // step 5 degrees, only 72 directions exist, each drawn five times.
            end_x = (float) (radius * 4 * Math.cos(Math.toRadians(angle + 23)) + centerX);
            end_y = (float) (radius * 4 * Math.sin(Math.toRadians(angle + 23)) + centerY);

            end2_x = (float) (radius * 6 * Math.cos(Math.toRadians(angle - 37)) + centerX);
            end2_y = (float) (radius * 6 * Math.sin(Math.toRadians(angle - 37)) + centerY);
            path.reset();
            path.moveTo(start_x, start_y);
            path.lineTo(end_x, end_y);
            path.lineTo(end2_x, end2_y);
            canvas.drawPath(path, paint);
            angle += 5.0f;
        }

        // reset the paint back to its default anti-aliased state
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void release() {
    }
}
