package jp.co.obnonix.ktgl.android;

import android.util.Log;

class BufferingListener implements android.media.MediaPlayer.OnBufferingUpdateListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    BufferingListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(android.media.MediaPlayer mediaPlayer, int percent) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on buffering update: " + percent);
        // percent is the percentage of content buffered or played so far, from 0 to 100. It is logged
        // and forwarded unchanged.
        this.owner.onBufferingUpdate(percent);
    }
}
