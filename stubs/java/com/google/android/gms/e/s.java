package com.google.android.gms.e;

/**
 * Stand-in for Play services' delegate callback: told of a lifecycle delegate once it is created.
 */
public interface s<T> {
    void a(T delegate);
}
