package jp.co.obnonix.ktgl.android;

import android.content.Context;
import android.net.Uri;

class OpenUriRetryTask implements Runnable {
    final Context context;
    final MediaPlayer owner;
    final Uri uri;
    final MediaPlayer outer;

    OpenUriRetryTask(MediaPlayer outer, MediaPlayer owner, Context context, Uri uri) {
        this.outer = outer;
        this.owner = owner;
        this.context = context;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Nothing here counts or limits retries, so each post runs the open again.
        this.owner.load(this.context, this.uri);
    }
}
