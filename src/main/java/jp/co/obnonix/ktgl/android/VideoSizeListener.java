package jp.co.obnonix.ktgl.android;

import android.util.Log;

class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final MediaPlayer owner;
    final MediaPlayer outer;

    VideoSizeListener(MediaPlayer mediaPlayer, MediaPlayer mediaPlayer2) {
        this.outer = mediaPlayer;
        this.owner = mediaPlayer2;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(android.media.MediaPlayer mediaPlayer, int i, int i2) {
        StringBuilder append;
        StringBuilder append2;
        append = new StringBuilder().append("on video size changed{").append("width:").append(i);
        StringBuilder append3 = append.append(",");
        append2 = append3.append("height:").append(i2).append("}");
        Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", append2.toString());
        // Width and height are stored on the owner before its callback, so the callback can read
        // them. Either may be 0 when there is no video or the size is still unknown.
        this.owner.videoWidth = i;
        this.owner.videoHeight = i2;
        this.owner.onVideoSizeChanged(i, i2);
    }
}
