/*
 * Runnable that loads media from the owner's stored descriptor with the given length. It reports
 * an IOException's message through the owner's error callback.
 */
package jp.co.obnonix.ktgl.android;

import android.content.Context;

import java.io.IOException;

class LoadDescriptorTask implements Runnable {
    final MediaPlayer outer;
    final MediaPlayer owner;
    final Context context;
    final long length;

    LoadDescriptorTask(MediaPlayer outer, MediaPlayer owner, Context context, long length) {
        this.outer = outer;
        this.owner = owner;
        this.context = context;
        this.length = length;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The descriptor is read from the owner when the task runs, not when it is built, so a
            // later change to that field is seen here.
            this.owner.load(this.context, this.owner.descriptor.getFD(), this.length);
        } catch (IOException e) {
            e.printStackTrace();
            this.owner.onError(e.getMessage());
        }
    }
}
