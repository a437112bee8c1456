/*
 * Runnable that passes a context and a URI unchanged to the owner's load method, so the load
 * happens on whichever thread runs it.
 */
package jp.co.obnonix.ktgl.android;

import android.content.Context;
import android.net.Uri;

class OpenUriTask implements Runnable {
    final Context context;
    final MediaPlayer owner;
    final Uri uri;
    final MediaPlayer outer;

    OpenUriTask(MediaPlayer outer, MediaPlayer owner, Context context, Uri uri) {
        this.outer = outer;
        this.owner = owner;
        this.context = context;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.load(this.context, this.uri);
    }
}
