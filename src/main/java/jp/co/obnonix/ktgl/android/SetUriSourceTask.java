/*
 * Runnable that sets the owner's data source from a context and a URI, passing both unchanged to
 * the owner's setDataSource.
 */
package jp.co.obnonix.ktgl.android;

import android.content.Context;
import android.net.Uri;

class SetUriSourceTask implements Runnable {
    final Context context;
    final MediaPlayer owner;
    final Uri uri;
    final MediaPlayer outer;

    SetUriSourceTask(MediaPlayer outer, MediaPlayer owner, Context context, Uri uri) {
        this.outer = outer;
        this.owner = owner;
        this.context = context;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.setDataSource(this.context, this.uri);
    }
}
