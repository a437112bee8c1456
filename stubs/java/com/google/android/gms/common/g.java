package com.google.android.gms.common;

/**
 * Stand-in for Play services' "not available" error: a service the app asked for is not there.
 */
public class g extends Exception {

    /**
     * This stub carries only a message; the real exception carries the error code.
     */
    public g(String message) {
        super(message);
    }
}
