package com.google.android.gms.common.api;

/** Stand-in for Play services' listener of a client's (u) failed connection. */
public interface x {
    void a(com.google.android.gms.common.b result);
}
