/*
 * request and retry differ only in the worker class they start. sendRequest is static and takes
 * the owner, so a worker can run it with only the request's values. It posts exactly one notifier,
 * error or response, to the main looper. Unlike Get, Post keeps no cookie session and has no hook.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * The engine's POST requests. Each request runs on its own thread; its answer reaches the engine
 * through onReceive or onError on the main thread, like a GET's.
 */
public class Post
{
    public Post ()
    {
    }

    /**
     * Called by the engine to start one POST.
     */
    public void request (String url, long requestId, byte[] body, String contentType, int connectTimeout, int socketTimeout)
    {
        new Thread(new PostWorker(this, url, requestId, body, contentType, connectTimeout, socketTimeout)).start();
    }

    /**
     * Called by the engine to send a failed POST again.
     */
    public void retry (String url, long requestId, byte[] body, String contentType, int connectTimeout, int socketTimeout)
    {
        new Thread(new PostRetryWorker(this, url, requestId, body, contentType, connectTimeout, socketTimeout)).start();
    }

    /**
     * Blocks its thread until the response is read or fails, so it must not run on the main
     * thread, where Android refuses network access.
     */
    static void sendRequest (Post owner,
                             String url,
                             long requestId,
                             byte[] body,
                             String contentType,
                             int connectTimeout,
                             int socketTimeout)
    {
        HttpClient httpClient = HttpExecutor.createClient(connectTimeout, socketTimeout);

        HttpPost httpPost = new HttpPost(url);
        ByteArrayEntity entity = new ByteArrayEntity(body);
        // Sets the Content-Type header sent with the body; contentType "application/json", for
        // example, labels the raw bytes that way.
        entity.setContentType(contentType);
        httpPost.setEntity(entity);

        ExecutionResult result = HttpExecutor.execute(httpClient, httpPost);
        // Any nonzero code goes to onError, including one HttpResponseData reports after a
        // response arrived. The response is then not delivered.
        if (result.getErrorCode() != 0) {
            Get.getHandler().post(new PostErrorNotifier(owner, requestId, result.getErrorCode()));
            return;
        }

        // Only code 0 reaches this line, and there the response is non-null.
        Get.getHandler().post(new PostResponseNotifier(owner, requestId, result.getResponse()));
    }

    public native void onReceive (long requestId, int statusCode, byte[] body, String[] headerNames, String[] headerValues);
    public native void onError (long requestId, int errorCode);
}
