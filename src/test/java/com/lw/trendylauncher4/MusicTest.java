/*
 * Drives the launcher's music page against a fake device library. A ContentProvider registered
 * under the MediaStore authority serves song rows, and ShadowMediaPlayer is given each song's
 * content URI and duration so playback runs on the test clock. start() loads the songs, launches
 * the Launcher, and captures both the last MediaPlayer created and the controller's panel, which
 * the assertions then read. Tests press panel buttons or list rows and advance time with
 * LauncherTest.idle, then check the playing URI, player state, labels, play mode and icon tints.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.music.list.MusicPanel;
import app.music.list.SongItem;
import app.music.list.SongListAdapter;
import app.overlay.MusicClickListener;
import core.MusicController;
import util.AppSettings;

/** The music page as a player of the device's songs (MediaStore audio, played on a MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicTest {

    /** The device's audio library: rows of _id, title, artist, duration, album_id, date_added. */
    public static class Library extends ContentProvider {
        /**
         * Static because the test never holds the provider instance Robolectric creates. It
         * survives across tests, which is why emptyDevice clears it before each one.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * Column order of every row array; query maps each requested column name to its position
         * here.
         */
        static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores selection, arguments and sort order, so every query returns all rows in the
            // order they were added. The projection must be non-null and name only these six
            // columns, since an unknown name gives indexOf -1 and the row lookup throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    values[i] = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Rows in COLUMNS order. The id and album id must be Long and the duration an Integer in
     * milliseconds, because uri() and start() cast them that way: ALPHA runs 185000 ms and BETA
     * 62000 ms.
     */
    static final Object[] ALPHA = {11L, "Alpha Song", "Ann Artist", 185000, 7L, 1700000000L};
    static final Object[] BETA = {12L, "Beta Song", "Ben Band", 62000, 8L, 1700000500L};

    MediaPlayer player;
    MusicPanel panel;

    @Before
    public void emptyDevice() {
        // Within one test the rows persist, so a second start() still sees the first call's songs.
        Library.rows.clear();
    }

    /** Puts the songs on the device (library and playable media), then starts the Launcher. */
    Launcher start(Object[]... songs) {
        for (Object[] song : songs) {
            Library.rows.add(song);
            // Lets the shadow player prepare the song's content URI and report its length;
            // completion comes once the test clock passes that duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri(song).toString()),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[3], 0));
        }
        // Registered after the rows are added and before the Launcher starts, so the library is in
        // place whenever the app queries it.
        Robolectric.setupContentProvider(Library.class, MediaStore.AUTHORITY);
        // Keeps the most recently created MediaPlayer, so player refers to the last one made
        // during this start.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        Launcher launcher = LauncherTest.start();
        // Read after each start, so a repeated start() points panel at the new Launcher's view.
        panel = MusicController.instance.playerView;
        return launcher;
    }

    static Uri uri(Object[] song) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, (Long) song[0]);
    }

    ShadowMediaPlayer shadowPlayer() {
        return shadowOf(player);
    }

    /**
     * A song counts as playing only when the player (source URI and STARTED state) and the title
     * and singer labels all agree.
     */
    void assertPlaying(Object[] song) {
        assertEquals(uri(song), shadowPlayer().getSourceUri());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer().getState());
        assertEquals(song[1], panel.getSongNameView().getText().toString());
        assertEquals(song[2], panel.getSingerNameView().getText().toString());
    }

    /** Opens the music page with the overlay's music icon, then the song list with its button. */
    void openSongList(Launcher launcher) {
        // The 1500 ms idle lets the page-opening transition finish before the list button is
        // pressed.
        LauncherTest.findClickable(launcher.overlayPanel.rootLayout, MusicClickListener.class).performClick();
        LauncherTest.idle(1500);
        panel.getSongsListButtonView().performClick();
        LauncherTest.idle(100);
    }

    /**
     * Returns the colour of the first ImageView child's PorterDuff filter, and fails the test if
     * the button has no ImageView.
     */
    static int tint(RelativeLayout button) {
        for (int i = 0; i < button.getChildCount(); i++)
            if (button.getChildAt(i) instanceof ImageView)
                return ((PorterDuffColorFilter) ((ImageView) button.getChildAt(i)).getColorFilter()).getColor();
        throw new AssertionError("no icon");
    }

    @Test
    public void songListShowsTheDeviceSongs() {
        Launcher launcher = start(ALPHA, BETA);
        assertEquals(View.GONE, panel.getMusicSongListBackView().getVisibility());
        openSongList(launcher);
        assertTrue(panel.songListView.isShown());
        // The status bar takes this colour while the list is shown and returns to 0 once the list
        // closes.
        assertEquals(0xFFF5F5F5, launcher.getWindow().getStatusBarColor());

        SongListAdapter adapter = (SongListAdapter) panel.songListView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        SongListAdapter.SongViewHolder row = (SongListAdapter.SongViewHolder) panel.songListView.findViewHolderForAdapterPosition(1);
        assertEquals("Beta Song", row.title.getText().toString());
        assertEquals("Ben Band", row.subtitle.getText().toString());
        // 62000 ms is 62 s, shown as one minute and two seconds.
        assertEquals("01:02", row.duration.getText().toString());
        SongItem alpha = adapter.songs.get(0);
        assertEquals(Uri.parse("content://media/external/audio/albumart/7"), alpha.albumArtUri);
        assertEquals(1700000000L, alpha.dateAdded);

        panel.getSongsListButtonView().performClick();
        assertEquals(View.GONE, panel.getMusicSongListBackView().getVisibility());
        assertEquals(0, launcher.getWindow().getStatusBarColor());
    }

    @Test
    public void tappingRowTwoPlaysItAndHidesTheList() {
        Launcher launcher = start(ALPHA, BETA);
        openSongList(launcher);
        // A row without an adapter position yet (the list is changing) ignores the tap.
        panel.songListView.getAdapter().onCreateViewHolder(panel.songListView, 0).itemView.performClick();
        assertEquals(View.VISIBLE, panel.getMusicSongListBackView().getVisibility());
        // Position 1 is BETA, the second row in library order.
        panel.songListView.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertPlaying(BETA);
        assertEquals(View.GONE, panel.getMusicSongListBackView().getVisibility());
        assertEquals(0, launcher.getWindow().getStatusBarColor());
        assertEquals("01:02", panel.getSongEndTimeView().getText().toString());
        assertEquals(62000, panel.getSeekBarView().getMax());
        // 2100 ms of play floors to two whole seconds on the elapsed-time label.
        LauncherTest.idle(2100);
        assertEquals("00:02", panel.getSongStartTimeView().getText().toString());
    }

    @Test
    public void previousAndNextWrapAround() {
        start(ALPHA, BETA);
        // Playback starts at index 0 (ALPHA). Previous from 0 wraps to the last song, BETA; next
        // from BETA wraps to ALPHA; next again gives BETA.
        panel.getPreviousButtonView().performClick();
        assertPlaying(BETA);
        panel.getNextButtonView().performClick();
        assertPlaying(ALPHA);
        panel.getNextButtonView().performClick();
        assertPlaying(BETA);
    }

    @Test
    public void playPauseResumesWhereItStopped() {
        start(ALPHA, BETA);
        panel.getPlayButtonView().performClick();
        assertPlaying(ALPHA);
        LauncherTest.idle(3000);
        panel.getPlayButtonView().performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowPlayer().getState());
        LauncherTest.idle(3000);
        panel.getPlayButtonView().performClick();
        LauncherTest.idle(10);
        assertPlaying(ALPHA);
        // Only the 3000 ms before pausing and the 10 ms after resuming count, giving 3010 within
        // 50 ms; the 3000 ms spent paused must not advance the position.
        assertEquals(3010, player.getCurrentPosition(), 50);
    }

    @Test
    public void shuffleAndRepeatTogglesPersistAndTintTheirIcons() {
        Launcher launcher = start(ALPHA, BETA);
        int theme = Color.parseColor("#" + launcher.getThemeColor());
        panel.getRepeatButtonView().performClick();
        assertTrue(AppSettings.instance.isRepeatOn());
        // Repeat on gives MODE_REPEAT, and turning shuffle on afterwards keeps it, so repeat
        // outranks shuffle.
        assertEquals(MusicPanel.MODE_REPEAT, MusicController.playMode);
        assertEquals(theme, tint(panel.getRepeatButtonView()));
        assertEquals(Color.WHITE, tint(panel.getShuffleButtonView()));
        panel.getShuffleButtonView().performClick();
        assertEquals(MusicPanel.MODE_REPEAT, MusicController.playMode);

        // A second Launcher with no new songs restores both toggles from AppSettings and tints
        // both icons; the library still holds ALPHA and BETA.
        start();
        assertTrue(AppSettings.instance.isShuffleOn());
        assertTrue(AppSettings.instance.isRepeatOn());
        assertEquals(MusicPanel.MODE_REPEAT, MusicController.playMode);
        assertEquals(theme, tint(panel.getShuffleButtonView()));
        assertEquals(theme, tint(panel.getRepeatButtonView()));
        panel.getRepeatButtonView().performClick();
        // With repeat off and shuffle on the mode falls to MODE_SHUFFLE; with both off it falls to
        // MODE_ORDER.
        assertEquals(MusicPanel.MODE_SHUFFLE, MusicController.playMode);
        assertEquals(Color.WHITE, tint(panel.getRepeatButtonView()));
        panel.getShuffleButtonView().performClick();
        assertFalse(AppSettings.instance.isShuffleOn());
        assertEquals(MusicPanel.MODE_ORDER, MusicController.playMode);
        assertEquals(Color.WHITE, tint(panel.getShuffleButtonView()));
    }

    @Test
    public void emptyLibraryListsNothingAndButtonsDoNothing() {
        Launcher launcher = start();
        openSongList(launcher);
        assertEquals(0, panel.songListView.getAdapter().getItemCount());
        panel.getShuffleButtonView().performClick();
        for (View button : new View[]{panel.getPlayButtonView(), panel.getNextButtonView(), panel.getPreviousButtonView()})
            button.performClick();
        LauncherTest.idle(1000);
        // With no songs the presses never give the player a source, so the player created at start
        // stays IDLE and the title stays empty.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowPlayer().getState());
        assertEquals("", panel.getSongNameView().getText().toString());
    }

    @Test
    public void theEndOfASongPlaysTheNextByMode() {
        start(ALPHA, BETA);
        panel.getNextButtonView().performClick();
        assertPlaying(BETA);
        // 62100 ms passes BETA's 62000 ms length; in order mode the song after the last one wraps
        // to ALPHA.
        LauncherTest.idle(62100);
        assertPlaying(ALPHA);

        panel.getRepeatButtonView().performClick();
        // With repeat on, passing ALPHA's 185000 ms restarts ALPHA, so its position is back under
        // one second.
        LauncherTest.idle(185100);
        assertPlaying(ALPHA);
        assertTrue(player.getCurrentPosition() < 1000);
    }

    @Test
    public void anUnreadableSongLeavesThePlayerStopped() {
        // Registered before start so that preparing ALPHA's URI throws IOException. The player
        // must not start, and the next song must still play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(uri(ALPHA).toString()), new IOException("gone"));
        start(ALPHA, BETA);
        panel.getPlayButtonView().performClick();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer().getState());
        assertFalse(player.isPlaying());
        panel.getNextButtonView().performClick();
        assertPlaying(BETA);
    }
}
