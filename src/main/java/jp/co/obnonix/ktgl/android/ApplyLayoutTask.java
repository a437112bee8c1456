/*
 * Runnable, posted once a view has been attached, that applies the layout of the attaching task's
 * player.
 */
package jp.co.obnonix.ktgl.android;

class ApplyLayoutTask implements Runnable {
    final AttachViewTask attachTask;

    ApplyLayoutTask(AttachViewTask attachViewTask) {
        this.attachTask = attachViewTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.attachTask.owner.applyLayout();
    }
}
