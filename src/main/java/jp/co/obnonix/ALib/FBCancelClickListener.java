/*
 * Cancel button handler that sets RESULT_CANCELLED before finish, so the caller receives the
 * cancel code when FBActivity closes.
 */
package jp.co.obnonix.ALib;

import android.view.View;

class FBCancelClickListener implements View.OnClickListener {

    final FBActivity activity;
    
    FBCancelClickListener(FBActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(FBActivity.RESULT_CANCELLED);
        activity.finish();
    }

}
