/*
 * Logs platform media errors by their what code, as an error for the two known codes and as a
 * warning for any other. It holds only the outer player and forwards nothing to it.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class ErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final MediaPlayer outer;

    ErrorListener(MediaPlayer outer) {
        this.outer = outer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(android.media.MediaPlayer mediaPlayer, int what, int extra) {
        // The extra code is ignored.
        switch (what) {
            case android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("jp.co.obnonix.ktgl.android.MediaPlayer", "media error UNKNOWN");
                break;
            case android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("jp.co.obnonix.ktgl.android.MediaPlayer", "media error SERVER_DIED");
                break;
            default:
                Log.w("jp.co.obnonix.ktgl.android.MediaPlayer", "media error unexpected");
                break;
        }
        // Returning false marks the error as not handled, so the platform player goes on to call
        // its completion listener if one is set.
        return false;
    }
}
