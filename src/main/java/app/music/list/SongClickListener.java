/*
 * Holds the SongLoader passed to its constructor in a public final field and adds no behaviour of
 * its own.
 */
package app.music.list;

/**
 * The song list's click handler: it carries the loader whose panel and songs a tapped row plays
 * (SongListAdapter.SongViewHolder.onClick does the playing).
 */
public final class SongClickListener implements SongListAdapter.ClickHandler {

    public final MusicPanel.SongLoader loader;

    public SongClickListener(MusicPanel.SongLoader loader) {
        this.loader = loader;
    }
}
