package jp.co.obnonix.ktgl.android;

class ApplyLayoutOnlyTask implements Runnable {
    final MediaPlayer owner;

    ApplyLayoutOnlyTask(MediaPlayer owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Same as ApplyLayoutTask, but holds the player directly.
        this.owner.applyLayout();
    }
}
