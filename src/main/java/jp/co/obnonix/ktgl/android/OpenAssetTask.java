/*
 * Runnable that carries a context and an asset file descriptor. When run, it passes both unchanged
 * to the owner's load method, so loading happens on whichever thread runs the task.
 */
package jp.co.obnonix.ktgl.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

class OpenAssetTask implements Runnable {
    final AssetFileDescriptor descriptor;
    final MediaPlayer owner;
    final Context context;
    final MediaPlayer outer;

    OpenAssetTask(MediaPlayer outer, MediaPlayer owner, Context context, AssetFileDescriptor assetFileDescriptor) {
        this.outer = outer;
        this.owner = owner;
        this.context = context;
        this.descriptor = assetFileDescriptor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The descriptor is not closed here.
        this.owner.load(this.context, this.descriptor);
    }
}
