/*
 * When the Facebook request completes, passes the response's graph object and error to
 * FacebookShareActivity.showPostResult, which decides how to present the outcome.
 */
package jp.co.obnonix.ALib;

import com.facebook.Request;
import com.facebook.Response;

class FacebookShareRequestCallback implements Request.Callback {

    final FacebookShareActivity shareActivity;
    
    FacebookShareRequestCallback(FacebookShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
    
    @Override
    public void onCompleted(Response response) {
        shareActivity.showPostResult("", response.getGraphObject(), response.getError());
        
    }

}
