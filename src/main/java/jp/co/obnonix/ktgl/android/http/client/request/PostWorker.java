/*
 * Runnable that captures one POST's owner, URL, request id, body bytes, content type, and connect
 * and socket timeouts when it is built. When run, it passes them unchanged to Post.sendRequest.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

class PostWorker implements Runnable
{
    PostWorker (Post owner,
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
        // The body array is held by reference, so any change the caller makes to it before run
        // reaches this call.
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
