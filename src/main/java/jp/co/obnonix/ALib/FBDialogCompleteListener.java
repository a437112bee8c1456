/*
 * Maps the outcome of the Facebook feed web dialog onto FBActivity's result codes and finishes the
 * activity on every path. A returned post_id means posted, and no post_id or a dialog cancel
 * exception means cancelled; anything else means error.
 */
package jp.co.obnonix.ALib;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class FBDialogCompleteListener implements WebDialog.OnCompleteListener {

    final FBActivity activity;
    
    FBDialogCompleteListener(FBActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(Bundle values, FacebookException error) {
        // A null error without a post_id still counts as cancelled, not posted, and only the
        // posted and error paths show a toast.
        if (error == null) {
            // When the story is posted, echo the success
            // and the post Id.
            final String postId = values.getString("post_id");
            if (postId != null) {
                activity.showToast(activity
                        .getString(R.string.fb_posted_progress));
                activity.setResult(FBActivity.RESULT_POSTED);
                activity.finish();
            } else {
                // User clicked the Cancel button
                activity.setResult(FBActivity.RESULT_CANCELLED);
                activity.finish();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            // User clicked the "x" button
            activity.setResult(FBActivity.RESULT_CANCELLED);
            activity.finish();
        } else {
            // Generic, ex: network error
            Log.d("FBActivity info","FBPost response:" + error.getMessage() + "  ,and done.");
            activity.showToast(activity
                    .getString(R.string.fb_error_progress));
            activity.setResult(FBActivity.RESULT_ERROR);
            activity.finish();
        }
    }

}
