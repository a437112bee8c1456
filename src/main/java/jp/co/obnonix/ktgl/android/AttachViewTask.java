/*
 * Runnable that adds the player's view to the shared layout, sized to the player's width and
 * height. It then posts a layout pass and marks the player attached.
 */
package jp.co.obnonix.ktgl.android;

import android.util.Log;
import android.view.ViewGroup;

class AttachViewTask implements Runnable {
    final MediaPlayer owner;
    final MediaPlayer outer;

    AttachViewTask(MediaPlayer outer, MediaPlayer owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // With no view, nothing is added and attached keeps its value.
        if (this.owner.view != null) {
            Log.i("jp.co.obnonix.ktgl.android.MediaPlayer", "attachRaw() was called");
            MediaPlayer.getLayout().addView(this.owner.view, new ViewGroup.MarginLayoutParams(this.owner.width, this.owner.height));
            // The layout is applied in a later post, after the view has been added to its parent.
            this.owner.createHandler().post(new ApplyLayoutTask(this));
            this.owner.attached = true;
        }
    }
}
