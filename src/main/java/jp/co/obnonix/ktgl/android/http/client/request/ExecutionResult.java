/*
 * Immutable pair returned by HttpExecutor.execute. A nonzero code comes with a null response when
 * the request threw, or with the response when HttpResponseData reports its own error.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

/**
 * Outcome of one request: error code 0 with a usable response. Any other code means the response
 * is not to be read.
 */
final class ExecutionResult
{
    ExecutionResult (int errorCode, HttpResponseData response)
    {
        errorCode_ = errorCode;
        response_ = response;
    }

    final int getErrorCode ()
    {
        return errorCode_;
    }

    final HttpResponseData getResponse ()
    {
        return response_;
    }

    private final int errorCode_;
    private final HttpResponseData response_;
}
