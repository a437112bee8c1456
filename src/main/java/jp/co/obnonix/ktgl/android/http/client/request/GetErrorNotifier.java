/*
 * Runnable that holds a Get owner, a request id and an error code, and when run passes the id and
 * code to the owner's onError.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

class GetErrorNotifier implements Runnable
{
    final Get owner;
    final long requestId;
    final int errorCode;

    GetErrorNotifier (Get in_owner, long in_requestId, int in_errorCode)
    {
        owner = in_owner;
        requestId = in_requestId;
        errorCode = in_errorCode;
    }

    public final void run ()
    {
        owner.onError(requestId, errorCode);
    }
}
