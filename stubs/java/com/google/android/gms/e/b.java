package com.google.android.gms.e;

import android.widget.FrameLayout;

/**
 * Stand-in for Play services' deferred lifecycle helper: a subclass creates the delegate and hands
 * it to the callback, and while there is none fills the container with a placeholder.
 */
public abstract class b<T> {

    protected abstract void a(FrameLayout container);

    protected abstract void a(s<T> callback);
}
