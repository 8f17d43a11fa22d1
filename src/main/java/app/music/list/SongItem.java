package app.music.list;

import android.net.Uri;

import java.io.Serializable;

/**
 * One song record; the list adapter shows title, artist and level.
 */
final public class SongItem implements Serializable {
    public String title, artist;
    public Uri albumArtUri;
    /** The audio content the player opens. */
    public Uri uri;
    public int level;
    public long dateAdded;
}
