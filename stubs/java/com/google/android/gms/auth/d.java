package com.google.android.gms.auth;

/** Stand-in for Play services' auth failure: no token can be had. */
public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
