package jp.co.obnonix.ktgl.android;

import android.util.Log;

class InfoListener implements android.media.MediaPlayer.OnInfoListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    InfoListener(MediaPlayer mediaPlayer, MediaPlayer mediaPlayer2) {
        this.outer = mediaPlayer;
        this.owner = mediaPlayer2;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(android.media.MediaPlayer mediaPlayer, int i, int i2) {
        StringBuilder append;
        StringBuilder append2;
        append = new StringBuilder().append("on info: ").append(i).append(", ");
        append2 = append.append(i2);
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", append2.toString());
        this.owner.onInfo();
        // Both info codes are only logged, and the owner receives no arguments. Returning false
        // reports the info as not handled.
        return false;
    }
}
