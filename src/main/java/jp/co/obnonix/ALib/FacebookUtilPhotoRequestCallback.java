/*
 * Hands a completed photo-post Graph request to FacebookUtilActivity.showPublishResult, together
 * with the message kept at construction. The response is not inspected here, so success and error
 * take the same path.
 */
package jp.co.obnonix.ALib;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Keeps the post text from when the request was made, so showPublishResult receives it with the
 * response.
 */
class FacebookUtilPhotoRequestCallback implements Request.Callback {

    final FacebookUtilActivity activity;
    final String message;
    
    FacebookUtilPhotoRequestCallback(FacebookUtilActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCompleted(Response response) {
        activity.showPublishResult(message,
                response.getGraphObject(), response.getError());

    }
}
