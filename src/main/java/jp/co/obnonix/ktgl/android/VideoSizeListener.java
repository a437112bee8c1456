/*
 * Records the video size reported by the platform player on the owner, then forwards the width and
 * height to the owner's callback.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;

class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    VideoSizeListener(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(android.media.MediaPlayer mediaPlayer, int width, int height) {
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "on video size changed{width:" + width + ",height:" + height + "}");
        // The fields are stored before the callback, so onVideoSizeChanged can read videoWidth and
        // videoHeight already updated.
        this.owner.videoWidth = width;
        this.owner.videoHeight = height;
        this.owner.onVideoSizeChanged(width, height);
    }
}
