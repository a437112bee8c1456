/*
 * Runnable that performs one GET request. It builds a client with the given timeouts, attaches
 * session tracking, lets the owner's request hook veto the request, and executes it. It then
 * reports an error code through Get.postError, or posts a GetResponseNotifier to Get's handler.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class GetWorker implements Runnable
{
    GetWorker (Get owner, int connectTimeout, int socketTimeout, String url, long requestId)
    {
        owner_ = owner;
        connectTimeout_ = connectTimeout;
        socketTimeout_ = socketTimeout;
        url_ = url;
        requestId_ = requestId;
    }

    public void run ()
    {
        // クライアント生成
        HttpClient httpClient = HttpExecutor.createClient(connectTimeout_, socketTimeout_);

        // 新しく httpGet を作成
        HttpGet httpGet = new HttpGet(url_);

        // The tracker is applied before sending and read back only after a successful response, so
        // a vetoed or failed request never feeds it a response.
        RequestTracker requestTracker = new RequestTracker(owner_.session);
        requestTracker.applyTo(httpGet);

        // ユーザーが開発者側で用意した処理
        if (!owner_.requestHook.onPrepare(httpGet)) {
            // A false from onPrepare aborts before any network call and reports code 1.
            final int errorCode = 1;
            Get.postError(owner_, requestId_, errorCode);
            return;
        }

        // HTTP通信
        ExecutionResult result = HttpExecutor.execute(httpClient, httpGet);
        if (result.getErrorCode() != 0) {
            Get.postError(owner_, requestId_, result.getErrorCode());
            return;
        }

        HttpResponseData response = result.getResponse();

        requestTracker.readFrom(response);

        // 通知
        Get.getHandler().post(new GetResponseNotifier(this, response));
    }

    final Get owner_;
    final int connectTimeout_;
    final int socketTimeout_;
    final String url_;
    final long requestId_;
}
