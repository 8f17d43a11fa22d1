/*
 * Draws a fixed radial pattern in two colours: spiralling rings of outlined discs, chevrons and
 * dots around a central disc, plus wavy bands along the top and bottom edges. The constructor
 * derives every spacing from the width it is given and picks colors. setBrightness replaces colors
 * and invalidates. onDraw uses colors[0] for outlines and colors[1] for fills. All geometry comes
 * from the width and height passed to the constructor, not the view's measured size, and one
 * shared Paint and Path are reconfigured step by step as onDraw runs.
 */
package app.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import java.util.LinkedList;
import java.util.List;
import util.HexFormat;

public final class ColorWheelView extends BaseColorView {
    /**
     * Recomputed at the start of every onDraw from width and height; the fields only carry them
     * between drawing steps.
     */
    public float centerX, centerY;
    public float innerRadius;
    final public String hexSuffix;

    /**
     * Shared by every shape in onDraw and reset before each one.
     */
    public Path path;
    public float spacing;
    public Paint paint;
    public int width, height;
    /**
     * Entry 0 is the outline colour and entry 1 the fill colour; onDraw reads no further entries.
     */
    public String[] colors;
    public int unit;
    public int rightX, offsetA;
    public int halfX, midX, controlX;
    public int ringOffset, smallOffset, midOffset, largeOffset;
    public ColorWheelView(final Context context, final int width, final int height, int colorIndex, final String hexSuffix) {
        super(context);
        this.hexSuffix = hexSuffix;
        this.width = width;
        this.height = height;
        // Integer width/60 is the base of every offset. With width 1080, unit is 18, offsetA 54,
        // ringOffset 234, smallOffset 36, midOffset 90 and largeOffset 126. A width under 60 makes
        // unit 0 and collapses most shapes.
        this.unit = width / 60;
        this.spacing = width/60f;
        this.offsetA = unit*3;
        this.rightX = width*3/4;
        this.ringOffset= unit*13;
        this.smallOffset = unit*2;
        this.midOffset = unit*5;
        this.largeOffset = unit*7;

        // With width 1080 these are 216, 360 and 540, and rightX is 810; they place control and
        // end points of the edge bands.
        this.controlX = width/5;
        this.midX = width/3;
        this.halfX=width/2;

        RectF rectF = new RectF();
        this.path = new Path();

        // onDraw sets colour, style and stroke width before its first draw, so these values only
        // give the Paint a starting state.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit*3/4f);
        paint.setColor(Color.WHITE);

        // Custom mode yields two entries: the suffix colour at brightness 30, matching
        // getDefaultBrightness, and black as the fill. Otherwise a preset row is used; an index
        // outside 0 to 4, or -1 without a suffix, falls back to row 0.
        if(colorIndex==-1&&hexSuffix!=null){
            colors = new String[]{"#"+ HexFormat.toHex(30)+hexSuffix,"#000000"};
        }else{
            final List<String[]> listOfColors = getPossibleColorList();
            if(listOfColors!=null && colorIndex>=0 && colorIndex< listOfColors.size())
                colors = listOfColors.get(colorIndex);
            else
                colors = listOfColors.get(0);
        }
    }

    @Override
    public final void setBrightness(final int index){
        // Unlike the constructor, the index is not looked up in getPossibleColorList. It goes
        // through HexFormat.toHex and is placed in front of hexSuffix.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = hexSuffix != null ? hexSuffix : colors[0].substring(colors[0].length() - 6);
        // Always two entries, so a preset's green fill in colors[1] becomes black after the first
        // call. For example, row 4 keeps "ad1a53" as its RRGGBB but fills with black.
        colors = new String[]{"#"+ HexFormat.toHex(index)+rgb,"#000000"};
        invalidate();
    }

    @Override
    public final void release(){

    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Five rows of three strings, built anew on each call. Rows 0 and 1 are identical, every
        // row shares the same second and third entries, and only the first two entries are drawn.
        final List<String[]> list = new LinkedList<>();
        list.add(new String[]{"#3CA55C", "#3CA55C", "#000000"});
        list.add(new String[]{"#3CA55C", "#3CA55C", "#000000"});
        list.add(new String[]{"#81CDC2", "#3CA55C", "#000000"});
        list.add(new String[]{"#FFFFFF", "#3CA55C", "#000000"});
        list.add(new String[]{"#ad1a53", "#3CA55C", "#000000"});

        return list;
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        //draw background
        canvas.drawColor(Color.parseColor("#000000"));

        // The integer division happens before widening. Height 1920 and width 1080 give centerY
        // 960, centerX 540 and innerRadius 135.
        this.centerY=height/2;
        this.centerX = width/2;
        this.innerRadius = width/8;

        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.STROKE);

        // unit / 6 truncates: unit 18 gives a 3-pixel stroke, and any unit below 6 gives 0, which
        // Paint draws as a hairline.
        paint.setStrokeWidth(unit / 6);


        // each ring grows by half a spacing; the whole pattern is turned by 10 radians
        for(int j=0;j<8;++j)
        for (int i = 0; i < 360; i += 30) {
            // Eight rings times 12 positions give 96 outlined circles of radius 2·unit. Ring j is
            // also turned a further 10j degrees, so the rings twist into a spiral; ring 0 sits on
            // the central disc's rim.
            canvas.drawCircle((float)(centerX+(spacing/2f*j+innerRadius)*Math.cos( i*Math.PI/180+10+10*j*Math.PI/180)), (float)(centerY+(spacing/2f*j+innerRadius)*Math.sin( i*Math.PI/180+10+10*j*Math.PI/180)),unit*2, paint);
        }

        // Twelve discs on the rim, every 30 degrees from 10. Each disc is filled with colors[1]
        // and then outlined with colors[0] in the same place, so the outline stays on top. Colour
        // and style are reset per disc because the Paint is shared.
        for (int i = 0; i < 360; i += 30) {
            float cx = (float) (centerX + innerRadius * Math.cos((i + 10)* Math.PI / 180));
            float cy = (float) (centerY + innerRadius * Math.sin((i + 10)* Math.PI / 180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        // Step 52 visits 0, 52, …, 312: seven discs, with a 48-degree gap between the last and the
        // first. This loop and the next three each move one unit farther out (5 to 8 units past
        // the rim) and 15 degrees further round, forming spiral arms.
        for (int i = 0; i < 360; i += 52) {
            float cx = (float) (centerX + ( innerRadius+unit*5) * Math.cos((i + 10)* Math.PI / 180));
            float cy = (float) (centerY + (innerRadius+unit*5) * Math.sin((i + 10)* Math.PI / 180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        for (int i = 0; i < 360; i += 52) {
            float cx = (float) (centerX + (innerRadius+unit*6) * Math.cos((i + 25)* Math.PI / 180));
            float cy = (float) (centerY + (innerRadius+unit*6) * Math.sin((i + 25)* Math.PI / 180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        for (int i = 0; i < 360; i += 52) {
            float cx = (float) (centerX + (innerRadius+unit*7) * Math.cos((i + 40)* Math.PI / 180));
            float cy = (float) (centerY + (innerRadius+unit*7) * Math.sin((i + 40)* Math.PI / 180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        // The last arm is 8 units out at a 55-degree offset; the next loop reuses that radius with
        // 12 discs at 65 degrees.
        for (int i = 0; i < 360; i += 52) {
            float cx = (float) (centerX + (innerRadius+unit*8) * Math.cos((i + 55)* Math.PI / 180));
            float cy = (float) (centerY + (innerRadius+unit*8) * Math.sin((i + 55)* Math.PI / 180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        for (int i = 0; i < 360; i += 30) {
            float cx = (float) (centerX+ (innerRadius+unit*8)* Math.cos((i+65)* Math.PI/180));
            float cy = (float) (centerY+ (innerRadius+unit*8)* Math.sin( (i+65)* Math.PI/180));
            paint.setColor(Color.parseColor(colors[1]));
            paint.setStyle(Paint.Style.FILL);

            paint.setStrokeWidth(unit/6);
            canvas.drawCircle(cx, cy, 2*unit,paint);
            paint.setColor(Color.parseColor(colors[0]));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);
            canvas.drawCircle(cx,cy,unit*2, paint);
        }
        // Six repeats every 60 degrees, in the colors[0] left over from the previous loop. Each
        // repeat draws a V from 13 units out at i+10, in to 10 units at i+15, and back out to 13
        // units at i+40, then a stroke from 12 units at i+50 to 9 units at i+60. Resetting the
        // Path keeps earlier segments from being redrawn.
        for (int i = 0; i < 360; i += 60) {
            float x0 = (float) (centerX + (innerRadius+ringOffset)* Math.cos((i + 10)* Math.PI / 180));
            float y0 = (float) (centerY + (innerRadius+ringOffset) * Math.sin((i + 10)* Math.PI / 180));
            float x1 = (float) (centerX + (innerRadius+unit*10) * Math.cos((i + 15)* Math.PI / 180));
            float y1 = (float) (centerY + (innerRadius+unit*10) * Math.sin((i +15)* Math.PI / 180));
            float x2 = (float) (centerX + (innerRadius+ringOffset) * Math.cos((i +40)* Math.PI / 180));
            float y2 = (float) (centerY + (innerRadius+ringOffset) * Math.sin((i +40)* Math.PI / 180));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);

            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path,paint);

            x0 = (float) (centerX + (innerRadius+unit*12)* Math.cos((i + 50)* Math.PI / 180));
            y0 = (float) (centerY + (innerRadius+unit*12) * Math.sin((i + 50)* Math.PI / 180));
            x1 = (float) (centerX + (innerRadius+unit*9) * Math.cos((i + 60)* Math.PI / 180));
            y1 = (float) (centerY + (innerRadius+unit*9) * Math.sin((i +60)* Math.PI / 180));;
            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            canvas.drawPath(path,paint);

        }

        // Fill style with colors[0] still set, so these are solid dots. Radius unit/4 truncates: 4
        // pixels for unit 18, and 0 for unit below 4.
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 360; i += 30) {
            float cx = (float) (centerX+ (innerRadius+unit*18)* Math.cos((i+65)* Math.PI/180));
            float cy = (float) (centerY+ (innerRadius+unit*18)* Math.sin( (i+65)* Math.PI/180));
            canvas.drawCircle(cx, cy, unit/4,paint);
        }

        // Both fills cover the same disc. With an opaque colors[0], such as a six-digit preset,
        // the second fill hides the first; when colors[0] carries an alpha prefix, colors[1] shows
        // through.
        paint.setColor(Color.parseColor(colors[1]));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        paint.setColor(Color.parseColor(colors[0]));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);


        // The three chevron rings inside the disc are drawn in colors[1], 24 chevrons per ring,
        // every 15 degrees.
        paint.setColor(Color.parseColor(colors[1]));
        // The ends sit 2 units inside the rim and the tip 1 unit inside, so each V points outward
        // and spans 10 degrees.
        for (int i = 0; i < 360; i += 15) {
            float x0 = (float) (centerX + (innerRadius-smallOffset)* Math.cos((i + 5)* Math.PI / 180));
            float y0 = (float) (centerY + (innerRadius-smallOffset) * Math.sin((i + 5)* Math.PI / 180));
            float x1 = (float) (centerX + (innerRadius-unit) * Math.cos((i + 10)* Math.PI / 180));
            float y1 = (float) (centerY + (innerRadius-unit) * Math.sin((i +10)* Math.PI / 180));
            float x2 = (float) (centerX + (innerRadius-smallOffset) * Math.cos((i +15)* Math.PI / 180));
            float y2 = (float) (centerY + (innerRadius-smallOffset) * Math.sin((i +15)* Math.PI / 180));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);

            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path,paint);
        }
        for (int i = 0; i < 360; i += 15) {
            float x0 = (float) (centerX + (innerRadius-midOffset)* Math.cos((i + 10)* Math.PI / 180));
            float y0 = (float) (centerY + (innerRadius-midOffset) * Math.sin((i + 10)* Math.PI / 180));
            float x1 = (float) (centerX + (innerRadius-4*unit) * Math.cos((i + 15)* Math.PI / 180));
            float y1 = (float) (centerY + (innerRadius-4*unit) * Math.sin((i +15)* Math.PI / 180));
            float x2 = (float) (centerX + (innerRadius-midOffset) * Math.cos((i +20)* Math.PI / 180));
            float y2 = (float) (centerY + (innerRadius-midOffset) * Math.sin((i +20)* Math.PI / 180));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);

            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path,paint);
        }
        for (int i = 0; i < 360; i += 15) {
            float x0 = (float) (centerX + (innerRadius-largeOffset)* Math.cos((i + 10)* Math.PI / 180));
            float y0 = (float) (centerY + (innerRadius-largeOffset) * Math.sin((i + 10)* Math.PI / 180));
            // 13*unit/2 truncates: unit 18 gives 117 and unit 17 gives 110, so the tip sits about
            // half a unit outward of the 7-unit ends.
            float x1 = (float) (centerX + (innerRadius-13*unit/2) * Math.cos((i + 15)* Math.PI / 180));
            float y1 = (float) (centerY + (innerRadius-13*unit/2) * Math.sin((i +15)* Math.PI / 180));
            float x2 = (float) (centerX + (innerRadius-largeOffset) * Math.cos((i +20)* Math.PI / 180));
            float y2 = (float) (centerY + (innerRadius-largeOffset) * Math.sin((i +20)* Math.PI / 180));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 6);


            path.reset();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path,paint);
        }


        int startY;
        float controlY;
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor(colors[0]));
        paint.setStrokeWidth(unit);

        // Height 1920 gives startY 274 and controlY 137.0. The path starts at y 246.6, touches the
        // top edge at x width*2/8 (270 for width 1080) because startY-startY is 0, runs a straight
        // stretch of offsetA after rightX, loops back, and ends at (width, startY).
        startY = height / 7;
        controlY = startY / 2f;

        this.path.reset();
        path.moveTo(0, startY-startY/10f);

        path.quadTo(controlX, controlY, width * 2 / 8, startY-startY);
        path.quadTo(midX - smallOffset, startY/8f, midX, startY / 6f);
        path.quadTo(halfX+ smallOffset, startY *3/4f, rightX, startY / 10.0f);
        path.lineTo(rightX+offsetA, startY / 10.0f);
        path.quadTo(rightX-offsetA, startY/4.0f, rightX+offsetA, controlY+startY/4.0f);
        path.quadTo(rightX+ unit * 8, startY, width, startY);

        canvas.drawPath(path, paint);

        paint.setStrokeWidth(unit / 6);
        // The thin band uses startY = height/12, which is 160 for height 1920. Its first curve
        // ends at y -16, above the top edge, so that piece is clipped.
        startY = height / 12;
        controlY = startY / 2f;
        this.path.reset();
        path.moveTo(0, startY-startY/10f);

        path.quadTo(controlX, controlY, width * 2 / 8, -startY/10f);
        path.quadTo(midX - smallOffset, startY/8f, midX, startY / 6f);
        path.quadTo(halfX+ smallOffset, startY *3/4f, rightX, startY / 10.0f);
        path.lineTo(rightX+offsetA, startY / 10.0f);
        path.quadTo(rightX-offsetA, startY/4.0f, rightX+offsetA, controlY+startY/4.0f);
        path.quadTo(rightX+ unit * 8, startY, width, startY);

        canvas.drawPath(path, paint);


        //bottom


        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor(colors[0]));
        paint.setStrokeWidth(unit);
        // Same curve as the thick top band with each y replaced by height minus y, mirroring it at
        // the bottom; height-startY+startY lands exactly on the bottom edge.
        startY = height / 7;
        controlY = startY / 2f;

        this.path.reset();
        path.moveTo(0, height - startY+startY/10f);
        path.quadTo(controlX, height-controlY, width * 2 / 8, height-startY+startY);
        path.quadTo(midX - smallOffset, height - startY/8f, midX, height - startY / 6f);
        path.quadTo(halfX+ smallOffset, height - startY *3/4f, rightX, height - startY / 10.0f);
        path.lineTo(rightX+offsetA, height - startY / 10.0f);
        path.quadTo(rightX-offsetA, height-startY/4.0f, rightX+offsetA, height-controlY-startY/4.0f);
        path.quadTo(rightX+ unit * 8, height-startY, width,  height-startY);

        canvas.drawPath(path, paint);

        paint.setStrokeWidth(unit / 6);
        startY = height / 12;
        controlY = startY / 2f;
        this.path.reset();
        path.moveTo(0, height - startY+startY/10f);

        // This end point lies startY/10 below the bottom edge, mirroring the thin top band's point
        // above the top edge.
        path.quadTo(controlX, height-controlY, width * 2 / 8, height+startY/10f);
        path.quadTo(midX - smallOffset, height - startY/8f, midX, height - startY / 6f);
        path.quadTo(halfX+ smallOffset, height - startY *3/4f, rightX, height - startY / 10.0f);
        path.lineTo(rightX+offsetA, height - startY / 10.0f);
        path.quadTo(rightX-offsetA, height-startY/4.0f, rightX+offsetA, height-controlY-startY/4.0f);
        path.quadTo(rightX+ unit * 8, height-startY, width,  height-startY);

        canvas.drawPath(path, paint);
    }

    @Override
    public int getDefaultBrightness() {
        // Equals the brightness the constructor uses in custom mode.
        return 30;
    }
}
