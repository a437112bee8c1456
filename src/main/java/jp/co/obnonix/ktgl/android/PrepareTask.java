/*
 * Runnable that prepares the owner's platform player synchronously. On IllegalStateException or
 * IOException it prints the trace and forwards the message to the owner's error callback.
 */
package jp.co.obnonix.ktgl.android;

import java.io.IOException;

class PrepareTask implements Runnable {
    final MediaPlayer outer;
    final MediaPlayer owner;

    PrepareTask(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // prepare() blocks, so the running thread waits until the source is ready or fails.
            this.owner.mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.owner.onError(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            this.owner.onError(e.getMessage());
        }
    }
}
