package com.mx.talbetia.lord.ui.view.videoview;

import android.media.MediaPlayer;

/**
 * The one media player shared by every VideoSuperPlayer: a new one after each release.
 */
public class PlayerManager {
    private static MediaPlayer player;

    /**
     * Synchronised so concurrent callers share one instance.
     */
    public static synchronized MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static synchronized void release() {
        if (player != null) {
            // A released MediaPlayer cannot be reused. The next getPlayer creates a fresh one, so
            // any reference to the old player must be dropped.
            player.release();
            player = null;
        }
    }
}
