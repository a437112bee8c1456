package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' call result: a result that carries the status of its call.
 */
public interface ab {
    Status a();
}
