/*
 * Handles the platform's prepared callback: marks the owner prepared, notifies it, and starts
 * playback if it was asked to play once prepared.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class PreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    PreparedListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(android.media.MediaPlayer mediaPlayer) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on prepared");
        // The flag is set before the callback, so onPrepared already sees the owner as prepared.
        this.owner.prepared = true;
        this.owner.onPrepared();
        if (this.owner.playWhenPrepared) {
            this.owner.play();
        }
    }
}
