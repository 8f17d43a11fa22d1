/*
 * Fills the whole view with one colour string, colors[0], taken either from a fixed preset table
 * or built from a caller-supplied RRGGBB suffix with a brightness prefix from HexFormat.toHex. The
 * constructor picks the string. setBrightness rebuilds it and invalidates. onDraw paints black and
 * then the colour over it, so a translucent string shows as a tint over black.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import java.util.LinkedList;
import java.util.List;
import util.HexFormat;

public final class ColorSwatchView extends BaseColorView {
    public String[] colors;
    final public String hexSuffix;

    public ColorSwatchView(final Context context, int colorIndex, final String hexSuffix) {
        super(context);
        final long dt = System.currentTimeMillis();

        this.hexSuffix = hexSuffix;
        // With -1 and a suffix, the view starts at brightness 20, the same value
        // getDefaultBrightness returns. With -1 and no suffix, or with any index outside 0 to 20,
        // the view falls back to row 0.
        if(colorIndex==-1&&hexSuffix!=null){
            colors = new String[]{"#"+HexFormat.toHex(20)+hexSuffix};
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
        // The index becomes part of the colour string through HexFormat.toHex; it is not used to
        // pick a list row.
        // A view built from a preset without a hex keeps the preset's RRGGBB.
        String rgb = hexSuffix != null ? hexSuffix : colors[0].substring(colors[0].length() - 6);
        colors = new String[]{"#"+ HexFormat.toHex(index)+rgb};
        invalidate();
    }

    @Override
    public final void release(){

    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Builds a new list on every call: 21 single-string rows. Rows 0 and 20 are six-digit and
        // parse as opaque; the others carry a leading alpha pair, which onDraw blends over black.
        final List<String[]> list = new LinkedList<>();
        list.add(new String[]{"#000000"});
        list.add(new String[]{"#26FFCD02"});
        list.add(new String[]{"#260BD318"});
        list.add(new String[]{"#2687CEFA"});
        list.add(new String[]{"#2601FDD7"});
        list.add(new String[]{"#26FF2D55"});
        list.add(new String[]{"#26C86EDF"});
        list.add(new String[]{"#26808000"});
        list.add(new String[]{"#26F0A30A"});
        list.add(new String[]{"#26A04000"});
        list.add(new String[]{"#26CCCCCC"});
        list.add(new String[]{"#2676608A"});
        list.add(new String[]{"#2687794E"});
        list.add(new String[]{"#26D80073"});
        list.add(new String[]{"#266D8764"});
        list.add(new String[]{"#26825A2C"});
        list.add(new String[]{"#264d79ff"});
        list.add(new String[]{"#26ff6600"});
        list.add(new String[]{"#266A00FF"});
        list.add(new String[]{"#261BA1E2"});

        list.add(new String[]{"#F2F2F2"});
        ;
        return list;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // draw background
        canvas.drawColor(Color.BLACK);

        // Color.parseColor accepts only #RRGGBB or #AARRGGBB and throws IllegalArgumentException
        // otherwise, so colors[0] must stay in one of those forms.
        canvas.drawColor(Color.parseColor(colors[0]));
    }

    @Override
    public int getDefaultBrightness() {
        return 20;
    }
}
