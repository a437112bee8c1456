/*
 * Each request starts a new GetWorker thread that carries this Get, so the worker can reach
 * session, requestHook and the native callbacks. Failures reach the main looper through postError
 * and GetErrorNotifier.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * The engine's GET requests. Each request runs on its own thread; its answer reaches the engine
 * through onReceive or onError on the main thread. Requests of one Get share its session.
 */
public class Get
{
    public Get ()
    {
    }

    /**
     * Called by the engine to start one GET.
     */
    public void request (int connectTimeout, int socketTimeout, String url, long requestId)
    {
        // The thread is not kept; requestId travels with the answer so the engine can match it to
        // this call.
        new Thread(new GetWorker(this, connectTimeout, socketTimeout, url, requestId)).start();
    }

    /**
     * A fresh Handler on every call, all posting to the main looper, so notifiers run on the main
     * thread in posting order.
     */
    static Handler getHandler ()
    {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Static so a worker can report a failure with only its owner, id and code.
     */
    static void postError (Get owner, long requestId, int errorCode)
    {
        getHandler().post(new GetErrorNotifier(owner, requestId, errorCode));
    }

    /**
     * Reached on the main thread through the posted notifiers.
     */
    public native void onReceive (long requestId, int statusCode, byte[] body, String[] headerNames, String[] headerValues);
    public native void onError (long requestId, int errorCode);

    /**
     * Cookies that one response sets and the next request sends.
     */
    final CookieStore session = new BasicCookieStore();

    /**
     * Set by the developer to see or refuse each request; the default sends every request as it is.
     */
    public RequestHook requestHook = new RequestHook()
    {
        public boolean onPrepare (HttpUriRequest request)
        {
            return true;
        }
    };
}
