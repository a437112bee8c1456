/*
 * Logs info events from the platform player with their what and extra codes, then notifies the
 * owner without passing the codes on.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class InfoListener implements android.media.MediaPlayer.OnInfoListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    InfoListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(android.media.MediaPlayer mediaPlayer, int what, int extra) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on info: " + what + ", " + extra);
        this.owner.onInfo();
        // False tells the platform player the event was not handled.
        return false;
    }
}
