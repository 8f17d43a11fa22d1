/*
 * Builds each song row in code and binds it to a SongItem from songs, showing title, artist and a
 * formatted level. A tap on a row starts playback at that position through the static
 * clickHandler, resets the panel's playback state and hides the list's back view. The child order
 * built in onCreateViewHolder is the order SongViewHolder reads back by index.
 */
package app.music.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.trendylauncher4.R;

import java.util.ArrayList;

import util.HexFormat;
import core.MusicController;

final public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /** song data structure*/
    public ArrayList<SongItem> songs;

    /**
     * Declares no methods; onClick casts it to SongClickListener, so the assigned handler must be
     * of that type.
     */
    public static interface ClickHandler{
    }

    final public Context context;
    /**
     * Static, so one handler is shared by every adapter instance and read at tap time.
     */
    static public ClickHandler clickHandler;
    final public int itemWidth;
    final public int padding;
    public Typeface typeface;
    public String colorHex;
    /**
     * Text color given to all three text views in a row.
     */
    public final String defaultColorHex = "000000";

    /** view holder class*/
    public final class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title,subtitle,duration;
        public ImageView icon;
        public SongViewHolder(LinearLayout v) {
            super(v);

            // Index 0 is the icon, 1 the column holding title then subtitle, 2 the level text;
            // this must match the order views are added in onCreateViewHolder.
            icon = (ImageView)v.getChildAt(0);

            LinearLayout v1 = (LinearLayout)v.getChildAt(1);
            title = (TextView)v1.getChildAt(0);
            subtitle = (TextView)v1.getChildAt(1);

            duration = (TextView)v.getChildAt(2);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ClickHandler handler = clickHandler;
            // Adapter position, not layout position, so the index matches the current data after
            // pending changes.
            int position = getAdapterPosition();
            // A row tapped while the list is changing has no position yet.
            if (position == RecyclerView.NO_POSITION)
                return;
            // clickHandler must be set to a SongClickListener before any row is tapped.
            SongClickListener listener = (SongClickListener) handler;
            MusicPanel panel = listener.loader.panel;
            // Playback restarts from zero at the tapped index, and the list scrolls so that row is
            // visible.
            panel.playbackPosition = 0L;
            panel.currentIndex = position;
            panel.songListView.scrollToPosition(position);
            MusicPanel.SongLoader loader = listener.loader;
            // The tapped position indexes the loader's songs list, so that list must be in the
            // same order as this adapter's songs.
            loader.panel.playSong(loader.songs, position, MusicController.playMode);
            MusicController.instance.playerView.getMusicSongListBackView().setVisibility(View.GONE);
            HexFormat.setColors("00000000", "00000000");
        }
    }

    /** Constructor*/
    public SongListAdapter(Context context, ArrayList<SongItem> songsList, int width, String iconColor, Typeface textTypeface){
        this.context = context;
        this.songs = songsList;
        this.itemWidth = width;
        // Fixed padding passed to every styleTextView call.
        padding = 8;
        colorHex = iconColor;
        typeface = textTypeface;
    }

    /** Create new view holder*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v;
        TextView textView;
        // Both derive from item width by integer division; a width of 800 gives a 100 px icon with
        // 13 px padding.
        int iconSize = itemWidth/8;
        int iconPadding = itemWidth/60;

        v = new LinearLayout(context);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 15, 30, 15);
        v.setLayoutParams(params);
        v.setGravity(Gravity.CENTER);
        v.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams cl = new RelativeLayout.LayoutParams(iconSize, iconSize);
        cl.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(cl);
        // colorHex must be hex digits without the hash, since one is prefixed here;
        // Color.parseColor throws IllegalArgumentException on anything else.
        imageView.setBackgroundColor(Color.parseColor("#"+colorHex));
        imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.music_node));
        v.addView(imageView);

        LinearLayout linearLayout = new LinearLayout(context);
        // Zero width with weight 1 lets the text column take all space left between icon and level
        // text.
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        linearLayout.setLayoutParams(params);
        // Changes the params object already set on the column, so these margins apply at its next
        // layout.
        params.setMargins(30, 0, 30, 0);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        v.addView(linearLayout);

        textView = new TextView(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(rl);
        HexFormat.styleTextView(textView, 8, padding, defaultColorHex, typeface, 0);
        linearLayout.addView(textView);

        textView = new TextView(context);
        rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(rl);
        linearLayout.addView(textView);
        HexFormat.styleTextView(textView, 4, padding, defaultColorHex, typeface, 0);

        textView = new TextView(context);
        rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(rl);
        v.addView(textView);
        textView.setGravity(Gravity.CENTER);
        HexFormat.styleTextView(textView, 6, padding, defaultColorHex, typeface, 0);

        return new SongViewHolder(v);
    }

    /** Displays list item at a given position*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder orderHolder = (SongViewHolder)holder;
        // The passed position is replaced with the adapter position, which can be NO_POSITION (-1)
        // during updates; the bounds check below then skips binding.
        position = orderHolder.getAdapterPosition();

        if (songs == null || position < 0 || position >= songs.size()) {
            return;
        }

        orderHolder.title.setText(songs.get(position).title);
        orderHolder.title.setTypeface(typeface);
        orderHolder.subtitle.setText(songs.get(position).artist);
        orderHolder.subtitle.setTypeface(typeface);

        int mlevel;
        try {
            mlevel = songs.get(position).level;
        }
        catch(NumberFormatException e){
            mlevel = 3;
        }
        // The level is shown as text produced by HexFormat.formatLevel.
        orderHolder.duration.setText(HexFormat.formatLevel(mlevel));
        orderHolder.duration.setTypeface(typeface);
        // Reapplied on every bind so a changed colorHex reaches recycled rows, not just newly
        // created ones.
        orderHolder.icon.setBackgroundColor(Color.parseColor("#"+colorHex));
    }
    @Override
    public int getItemCount() {
        // After assigning a different list to songs, RecyclerView needs a notify call before it
        // rebinds rows.
        return songs.size();
    }
}
