/*
 * Runnable that stores all the inputs of a POST: the owner, URL, request id, body, content type
 * and both timeouts. When run, it passes them unchanged to Post.sendRequest, exactly as PostWorker
 * does, so running it sends a request with the same inputs again.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

class PostRetryWorker implements Runnable
{
    PostRetryWorker (Post owner,
                     String url,
                     long requestId,
                     byte[] body,
                     String contentType,
                     int connectTimeout,
                     int socketTimeout)
    {
        owner_ = owner;
        url_ = url;
        requestId_ = requestId;
        body_ = body;
        contentType_ = contentType;
        connectTimeout_ = connectTimeout;
        socketTimeout_ = socketTimeout;
    }

    public void run ()
    {
        Post.sendRequest(owner_, url_, requestId_, body_, contentType_, connectTimeout_, socketTimeout_);
    }

    final Post owner_;
    final String url_;
    final long requestId_;
    final byte[] body_;
    final String contentType_;
    final int connectTimeout_;
    final int socketTimeout_;
}
