package jp.co.obnonix.ktgl.android;

class DetachViewTask implements Runnable {
    final MediaPlayer owner;
    final MediaPlayer outer;

    DetachViewTask(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // With no view, nothing is removed and attached keeps its value.
        if (this.owner.view != null) {
            MediaPlayer.getLayout().removeView(this.owner.view);
            this.owner.attached = false;
        }
    }
}
