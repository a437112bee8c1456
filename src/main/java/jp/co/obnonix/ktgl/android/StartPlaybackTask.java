/*
 * Runnable that applies the layout, copies the owner's looping flag to the platform player, then
 * starts it.
 */
package jp.co.obnonix.ktgl.android;

class StartPlaybackTask implements Runnable {
    final MediaPlayer owner;
    final MediaPlayer outer;

    StartPlaybackTask(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.applyLayout();
        // Looping is set just before start, so the flag's value at run time is the one used.
        this.owner.mediaPlayer.setLooping(this.owner.looping);
        this.owner.mediaPlayer.start();
    }
}
