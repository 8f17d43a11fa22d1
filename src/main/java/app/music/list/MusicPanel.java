/*
 * Builds the player controls inside baseView and a full-size song list above it, then wires every
 * control to one MediaPlayer. All playback goes through playSong, which records the list, index
 * and mode, prepares the song synchronously and starts it from playbackPosition; the completion
 * listener, the play, previous and next buttons and the list rows all call it. playbackPosition
 * and currentIndex are the shared state: pause stores the position, seeking while paused stores it
 * too, and every song change resets it to zero first. A main-thread Handler reposts ticker every
 * half second so the seek bar follows the position.
 */
package app.music.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.trendylauncher4.Launcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import core.MusicController;
import util.AppSettings;
import util.HexFormat;

/**
 * The music player view: album button, song and singer names, previous/play/next, shuffle and
 * repeat buttons, a seek bar with start and end times, and a song-list panel (hidden until the
 * song-list button is tapped) over a MediaPlayer. OverlayPanel sizes, places and decorates the
 * views it fetches with the getters.
 */
public class MusicPanel extends RelativeLayout {

    /** Play modes kept in MusicController.playMode: in order, shuffled, or the same song again. */
    public static final int MODE_ORDER = 0, MODE_SHUFFLE = 1, MODE_REPEAT = 2;
    /** Status and navigation bar colour while the song list is shown, the list's background. */
    static final String LIST_COLOR = "FFF5F5F5";

    /**
     * The adapter holds the list object SongLoader built, so playSong replacing songs does not
     * change the rows shown.
     */
    public RecyclerView songListView;
    /** Where playSong starts the song, in milliseconds; kept on pause so play resumes there. */
    public long playbackPosition;
    /**
     * Index into songs of the song last passed to playSong; it starts at 0, so play before any
     * choice starts the first title.
     */
    public int currentIndex;

    final RelativeLayout baseView, songListBackView, albumButtonView, songsListButtonView;
    final RelativeLayout previousButtonView, playButtonView, nextButtonView, shuffleButtonView, repeatButtonView;
    final TextView songNameView, singerNameView, songStartTimeView, songEndTimeView;
    final SeekBar seekBar;
    /**
     * One player is reused for every song; playSong resets it before each new source.
     */
    final MediaPlayer player = new MediaPlayer();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Random random = new Random();
    ArrayList<SongItem> songs;
    /** The mode of the song playing, which decides the song after it. */
    int mode;

    /** Moves the seek bar and start time along while a song plays. */
    final Runnable ticker = new Runnable() {
        // Stopped by removeCallbacks before each new song and on pause or completion, so at most
        // one repost chain runs.
        @Override
        public void run() {
            seekBar.setProgress(player.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };

    public MusicPanel(Context context) {
        super(context);

        baseView = new RelativeLayout(context);
        addView(baseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These children are added to baseView in this order and get no layout rules here;
        // placement comes from the code that calls the getters.
        albumButtonView = addButton();
        songNameView = addText();
        singerNameView = addText();
        previousButtonView = addButton();
        playButtonView = addButton();
        nextButtonView = addButton();
        shuffleButtonView = addButton();
        repeatButtonView = addButton();
        seekBar = new SeekBar(context);
        baseView.addView(seekBar);
        songStartTimeView = addText();
        songEndTimeView = addText();

        // Queries MediaStore on the calling thread during construction.
        SongLoader loader = new SongLoader(this);
        // songs is the loader's own list, the same object handed to the adapter.
        songs = loader.songs;
        songListView = new RecyclerView(context);
        songListView.setLayoutManager(new LinearLayoutManager(context));
        songListView.setAdapter(new SongListAdapter(context, songs, Launcher.instance.screenWidth,
                Launcher.instance.getThemeColor(), Launcher.instance.getTypeface()));
        // clickHandler is a static field, so each panel built replaces the handler of any earlier
        // one.
        SongListAdapter.clickHandler = new SongClickListener(loader);
        songListBackView = new RelativeLayout(context);
        // LIST_COLOR is eight hex digits, parsed as alpha, then red, green and blue.
        songListBackView.setBackgroundColor(Color.parseColor("#" + LIST_COLOR));
        songListBackView.addView(songListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        songListBackView.setVisibility(View.GONE);
        addView(songListBackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last so it stays above the list and can hide it again.
        songsListButtonView = new RelativeLayout(context);
        addView(songsListButtonView);

        // Runs before any listener is set, so mode and the icon tints follow the stored settings
        // from the start.
        updatePlayMode();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Uses mode, the mode the ending song was started with: repeat replays
                // currentIndex, shuffle picks at random, and order goes to the next index, so the
                // last of 5 songs, index 4, wraps to 0.
                handler.removeCallbacks(ticker);
                playbackPosition = 0L;
                playSong(songs, mode == MODE_REPEAT ? currentIndex : nextIndex(mode == MODE_SHUFFLE), mode);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Fires for both ticker updates and user drags, so the start time changes while
                // dragging.
                songStartTimeView.setText(HexFormat.formatLevel(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A playing song jumps at once; a paused one only stores the position, which
                // playSong uses on the next play.
                if (player.isPlaying())
                    player.seekTo(bar.getProgress());
                else
                    playbackPosition = bar.getProgress();
            }
        });
        songsListButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list; showing it passes LIST_COLOR for both bar colours, and hiding
                // it passes 00000000 for both.
                boolean show = songListBackView.getVisibility() != View.VISIBLE;
                songListBackView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show)
                    HexFormat.setColors(LIST_COLOR, LIST_COLOR);
                else
                    HexFormat.setColors("00000000", "00000000");
            }
        });
        playButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps the position for resume; resuming goes through playSong, which
                // prepares the song again and seeks back to that position under the current play
                // mode.
                if (player.isPlaying()) {
                    player.pause();
                    playbackPosition = player.getCurrentPosition();
                    handler.removeCallbacks(ticker);
                } else if (!songs.isEmpty())
                    playSong(songs, currentIndex, MusicController.playMode);
            }
        });
        previousButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songs.isEmpty())
                    return;
                playbackPosition = 0L;
                // Adding size before the modulo keeps the index non-negative: index 0 of 5 gives
                // (0 + 5 - 1) % 5 = 4, the last song.
                playSong(songs, (currentIndex + songs.size() - 1) % songs.size(), MusicController.playMode);
            }
        });
        nextButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songs.isEmpty())
                    return;
                playbackPosition = 0L;
                // Only shuffle picks at random; in repeat mode this button still advances in
                // order.
                playSong(songs, nextIndex(MusicController.playMode == MODE_SHUFFLE), MusicController.playMode);
            }
        });
        shuffleButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is flipped first, since updatePlayMode reads it back.
                AppSettings.instance.setShuffleOn(!AppSettings.instance.isShuffleOn());
                updatePlayMode();
            }
        });
        repeatButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.instance.setRepeatOn(!AppSettings.instance.isRepeatOn());
                updatePlayMode();
            }
        });
    }

    RelativeLayout addButton() {
        RelativeLayout button = new RelativeLayout(getContext());
        baseView.addView(button);
        return button;
    }

    TextView addText() {
        TextView text = new TextView(getContext());
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        baseView.addView(text);
        return text;
    }

    /** The next song in order (wrapping) or, shuffled, any song. */
    int nextIndex(boolean shuffle) {
        // Both branches throw on an empty list (nextInt(0) and % 0), so every caller either checks
        // for songs first or runs after a song has played.
        return shuffle ? random.nextInt(songs.size()) : (currentIndex + 1) % songs.size();
    }

    /**
     * Sets MusicController.playMode from the shuffle and repeat settings (repeat wins) and tints the
     * shuffle and repeat icons as buildMusicLayout does: the theme colour when on, white when off.
     */
    void updatePlayMode() {
        boolean shuffle = AppSettings.instance.isShuffleOn(), repeat = AppSettings.instance.isRepeatOn();
        // With both settings on, repeat wins and the mode is MODE_REPEAT.
        MusicController.playMode = repeat ? MODE_REPEAT : shuffle ? MODE_SHUFFLE : MODE_ORDER;
        // Also overwrites mode, so a toggle changes what follows the song already playing.
        mode = MusicController.playMode;
        tint(shuffleButtonView, shuffle);
        tint(repeatButtonView, repeat);
    }

    static void tint(RelativeLayout button, boolean on) {
        // Only ImageView children are tinted; buttons from addButton start empty, so the call made
        // from the constructor tints nothing.
        for (int i = 0; i < button.getChildCount(); i++)
            if (button.getChildAt(i) instanceof ImageView)
                ((ImageView) button.getChildAt(i)).setColorFilter(
                        on ? Color.parseColor("#" + Launcher.instance.getThemeColor()) : 0xFFFFFFFF);
    }

    /**
     * Plays songs[index] from playbackPosition and shows its name, singer and length. mode decides
     * what plays when it ends. An unreadable song leaves the player stopped.
     */
    public void playSong(ArrayList<SongItem> songs, int index, int mode) {
        this.songs = songs;
        this.mode = mode;
        // State is recorded before preparing, so an unreadable song still becomes the current one
        // and the name views show it.
        currentIndex = index;
        SongItem song = songs.get(index);
        songNameView.setText(song.title);
        singerNameView.setText(song.artist);
        // Removed first, so the ticker.run at the end starts the only chain.
        handler.removeCallbacks(ticker);
        try {
            // reset returns the player to its idle state from any earlier state, which
            // setDataSource requires.
            player.reset();
            player.setDataSource(getContext(), song.uri);
            // Blocks the calling thread until the song is ready.
            player.prepare();
        } catch (IOException e) {
            // Only IOException is caught here; the seek bar keeps the previous song's maximum and
            // the ticker stays stopped.
            return;
        }
        // The maximum is the length in milliseconds, the same unit getCurrentPosition gives the
        // ticker.
        seekBar.setMax(player.getDuration());
        songEndTimeView.setText(HexFormat.formatLevel(player.getDuration()));
        player.seekTo((int) playbackPosition);
        player.start();
        // Called directly, so the bar updates at once and the next tick is scheduled 500 ms later.
        ticker.run();
    }

    public RelativeLayout getMusicBaseView() {
        return baseView;
    }

    public RelativeLayout getMusicSongListBackView() {
        return songListBackView;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButtonView;
    }

    public TextView getSongNameView() {
        return songNameView;
    }

    public TextView getSingerNameView() {
        return singerNameView;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButtonView;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButtonView;
    }

    public RelativeLayout getPlayButtonView() {
        return playButtonView;
    }

    public RelativeLayout getNextButtonView() {
        return nextButtonView;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButtonView;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButtonView;
    }

    public SeekBar getSeekBarView() {
        return seekBar;
    }

    public TextView getSongStartTimeView() {
        return songStartTimeView;
    }

    public TextView getSongEndTimeView() {
        return songEndTimeView;
    }

    /** Reads the device's music from MediaStore into songs, sorted by title. */
    public static final class SongLoader {
        /**
         * Base URI; each song's album id is appended to it.
         */
        static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

        public final MusicPanel panel;
        public final ArrayList<SongItem> songs = new ArrayList<>();

        public SongLoader(MusicPanel panel) {
            this.panel = panel;
            ContentResolver resolver = panel.getContext().getContentResolver();
            String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};
            Cursor cursor;
            try {
                // Rows whose IS_MUSIC is zero are skipped, and the ordering comes from the query,
                // not from code here.
                cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                        MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
            } catch (SecurityException e) {
                // Without the permission to read audio the list stays empty.
                return;
            }
            // query may return null, which also leaves the list empty.
            if (cursor == null)
                return;
            try {
                while (cursor.moveToNext()) {
                    SongItem song = new SongItem();
                    // Column indexes follow the columns array: 0 id, 1 title, 2 artist, 3
                    // duration, 4 album id, 5 date added.
                    song.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    song.title = cursor.getString(1);
                    song.artist = cursor.getString(2);
                    // The duration goes into the level field.
                    song.level = cursor.getInt(3);
                    song.albumArtUri = ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(4));
                    song.dateAdded = cursor.getLong(5);
                    songs.add(song);
                }
            } finally {
                // Closed in finally, so a failing row still releases the cursor.
                cursor.close();
            }
        }
    }
}
