/*
 * Runnable that only re-applies the owning player's layout when it runs.
 */
package jp.co.obnonix.ktgl.android;

class ApplyLayoutOnlyTask implements Runnable {
    final MediaPlayer owner;

    ApplyLayoutOnlyTask(MediaPlayer owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.applyLayout();
    }
}
