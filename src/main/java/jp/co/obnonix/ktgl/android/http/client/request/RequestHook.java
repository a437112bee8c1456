/*
 * Get holds the hook in its public requestHook field, whose default returns true and leaves the
 * request untouched.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Sees each GET before it is sent, and may change it. Returning false refuses the request.
 */
public interface RequestHook
{
    boolean onPrepare (HttpUriRequest request);
}
