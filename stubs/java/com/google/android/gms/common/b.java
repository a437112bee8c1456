package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' connection failure: its error code and, where the user can mend it,
 * the intent that starts the mending.
 */
public class b {
    private final int code;
    private final PendingIntent resolution;

    public b(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    /** Whether a resolution can be started. */
    public boolean a() {
        return resolution != null;
    }

    /** The resolution, or null. */
    public PendingIntent d() {
        return resolution;
    }

    @Override
    public String toString() {
        return "connection failed: code " + code + (a() ? ", has resolution" : ", no resolution");
    }
}
