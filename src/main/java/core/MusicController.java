/*
 * Builds a new MusicPanel on each construction and publishes itself in the static instance, so the
 * last controller built is the one others reach. playMode is static and shared by all controllers.
 */
package core;

import android.content.Context;

import app.music.list.MusicPanel;

/**
 * Owns the one music player view the overlay's music page shows, and the play mode
 * (MusicPanel.MODE_ORDER, MODE_SHUFFLE or MODE_REPEAT) new songs are played with.
 */
public class MusicController {

    public static MusicController instance;
    public static int playMode;

    public MusicPanel playerView;

    public MusicController(Context context) {
        instance = this;
        playerView = new MusicPanel(context);
    }
}
