/*
 * Runnable that removes a given child view from a given parent, without touching the player's
 * attached flag or view field.
 */
package jp.co.obnonix.ktgl.android;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewTask implements Runnable {
    final View child;
    final ViewGroup parent;
    final MediaPlayer outer;

    RemoveViewTask(MediaPlayer outer, ViewGroup parent, View child) {
        this.outer = outer;
        this.parent = parent;
        this.child = child;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.parent.removeView(this.child);
    }
}
