package jp.co.obnonix.ktgl.android;

import android.util.Log;

class ErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final MediaPlayer outer;

    ErrorListener(MediaPlayer mediaPlayer) {
        this.outer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(android.media.MediaPlayer mediaPlayer, int i, int i2) {
        // 1 and 100 are MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_SERVER_DIED. The extra code i2 is
        // ignored.
        switch (i) {
            case 1:
                Log.e("jp.co.obnonix.ktgl.android.MediaPlayer", "media error UNKNOWN");
                break;
            case 100:
                Log.e("jp.co.obnonix.ktgl.android.MediaPlayer", "media error SERVER_DIED");
                break;
            default:
                Log.w("jp.co.obnonix.ktgl.android.MediaPlayer", "media error unexpected");
                break;
        }
        // False marks the error as unhandled, so the framework then calls the completion listener.
        return false;
    }
}
