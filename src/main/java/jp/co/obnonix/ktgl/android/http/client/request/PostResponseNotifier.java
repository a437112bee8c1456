/*
 * Runnable that, when run, delivers a finished POST's status code, body and index-aligned header
 * name and value arrays to the owning Post's onReceive, under the request id it was built with.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

class PostResponseNotifier implements Runnable
{
    PostResponseNotifier (Post in_owner,
                          long in_requestId,
                          HttpResponseData in_response)
    {
        owner = in_owner;
        requestId = in_requestId;
        response = in_response;
    }

    public final void run ()
    {
        // 通知
        owner.onReceive(requestId,
                response.getStatusCode(),
                response.getBody(),
                response.getHeaderNames(),
                response.getHeaderValues()
        );
    }

    final Post owner;
    final long requestId;
    final HttpResponseData response;
}
