package com.google.android.gms.common.api;

import android.os.Bundle;

/** Stand-in for Play services' connection callbacks of a client (u). */
public interface w {
    /** The client is connected. */
    void a(Bundle connectionHint);

    /** The connection was suspended for the given cause. */
    void a(int cause);
}
