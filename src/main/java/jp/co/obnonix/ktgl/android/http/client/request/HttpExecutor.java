/*
 * Shared by the GET and POST paths. createClient builds a fresh DefaultHttpClient for each
 * request, and execute runs it, turning every failure into one integer code so callers handle a
 * single result type. The catch order is required: ConnectTimeoutException and
 * SocketTimeoutException, ConnectException and ClientProtocolException are all IOException
 * subclasses. Each one must be caught before IOException, or the code would not compile.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import jp.co.obnonix.ktgl.android.util.UnityPlayerAdapter;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Sends a request and reads its whole response. Error codes: 1 is the hook's refusal (GetWorker),
 * 2 a refused connection, 3 a connect timeout, 4 a read timeout, 5 a protocol error, 6 a body that
 * could not be read (HttpResponseData), 7 any other I/O error.
 */
final class HttpExecutor
{
    static final int ERROR_CONNECT = 2;
    static final int ERROR_CONNECT_TIMEOUT = 3;
    static final int ERROR_SOCKET_TIMEOUT = 4;
    static final int ERROR_PROTOCOL = 5;
    static final int ERROR_IO = 7;

    /**
     * A client with the given timeouts and the engine's User-Agent, for a GET or a POST.
     */
    static HttpClient createClient (int connectTimeout, int socketTimeout)
    {
        // A new client for every call, so no connection is reused between requests.
        HttpClient httpClient = new DefaultHttpClient();
        {
            // Both timeouts are in milliseconds, and 0 means wait without limit; connectTimeout
            // 5000, for example, gives up connecting after five seconds.
            HttpParams p = httpClient.getParams();
            // コネクションタイムアウト時間
            HttpConnectionParams.setConnectionTimeout(p, connectTimeout);
            // ソケットタイムアウト時間
            HttpConnectionParams.setSoTimeout(p, socketTimeout);
            // User-Agent
            p.setParameter("http.useragent", "iPod");
        }
        return httpClient;
    }

    static ExecutionResult execute (HttpClient client, HttpUriRequest request)
    {
        int errorCode;
        try {
            // A nonzero code from HttpResponseData comes back with the response attached, so
            // callers must check the code before reading it.
            HttpResponseData response = new HttpResponseData(client.execute(request));
            return new ExecutionResult(response.getErrorCode(), response);
        } catch (ConnectTimeoutException e) {
            errorCode = ERROR_CONNECT_TIMEOUT;
            UnityPlayerAdapter.e(e);
        } catch (SocketTimeoutException e) {
            errorCode = ERROR_SOCKET_TIMEOUT;
            UnityPlayerAdapter.e(e);
        } catch (ConnectException e) {
            errorCode = ERROR_CONNECT;
            UnityPlayerAdapter.e(e);
        } catch (ClientProtocolException e) {
            errorCode = ERROR_PROTOCOL;
            UnityPlayerAdapter.e(e);
        } catch (IOException e) {
            errorCode = ERROR_IO;
            UnityPlayerAdapter.e(e);
        }
        // Reached only from a catch; the response is null, so the code is the only outcome.
        return new ExecutionResult(errorCode, null);
    }
}
