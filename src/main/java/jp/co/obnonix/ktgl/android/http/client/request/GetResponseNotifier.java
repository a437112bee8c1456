/*
 * Runnable that, when run, hands a finished GET's status code, body and index-aligned header name
 * and value arrays to the owning Get's onReceive. It reads the owner and request id from the
 * worker at that moment.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

class GetResponseNotifier implements Runnable
{
    final GetWorker worker;
    final HttpResponseData response;

    GetResponseNotifier (GetWorker in_worker, HttpResponseData in_response)
    {
        worker = in_worker;
        response = in_response;
    }

    public final void run ()
    {
        worker.owner_.onReceive(worker.requestId_,
                response.getStatusCode(),
                response.getBody(),
                response.getHeaderNames(),
                response.getHeaderValues()
        );
    }
}
