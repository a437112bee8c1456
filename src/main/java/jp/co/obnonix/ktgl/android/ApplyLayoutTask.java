package jp.co.obnonix.ktgl.android;

class ApplyLayoutTask implements Runnable {
    final AttachViewTask attachTask;

    ApplyLayoutTask(AttachViewTask attachViewTask) {
        this.attachTask = attachViewTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reaches the player through the attach task that posted it.
        this.attachTask.owner.applyLayout();
    }
}
