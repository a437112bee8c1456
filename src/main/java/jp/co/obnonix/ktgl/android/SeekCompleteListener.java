/*
 * Logs the platform player's seek-complete callback and forwards it to the owner's onSeekComplete,
 * ignoring which platform player raised it.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class SeekCompleteListener implements android.media.MediaPlayer.OnSeekCompleteListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    SeekCompleteListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(android.media.MediaPlayer mediaPlayer) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on seek complete");
        this.owner.onSeekComplete();
    }
}
