package jp.co.obnonix.ALib;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Keeps the graph path from when the request was made, so showPublishResult receives it with the
 * response.
 */
class FacebookUtilPhotoRequestCallback implements Request.Callback {

    final FacebookUtilActivity activity;
    final String graphPath;
    
    FacebookUtilPhotoRequestCallback(FacebookUtilActivity activity, String graphPath) {
        this.activity = activity;
        this.graphPath = graphPath;
    }

    @Override
    public void onCompleted(Response response) {
        activity.showPublishResult(graphPath,
                response.getGraphObject(), response.getError());

    }
}
