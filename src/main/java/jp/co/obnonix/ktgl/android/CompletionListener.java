/*
 * Forwards playback completion from the platform player to the owner, then restarts playback
 * through play() when the owner's looping flag is set.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class CompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    CompletionListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(android.media.MediaPlayer mediaPlayer) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on completion");
        this.owner.onCompletion();
        // The owner's completion callback always runs before any restart.
        if (this.owner.looping) {
            this.owner.play();
        }
    }
}
