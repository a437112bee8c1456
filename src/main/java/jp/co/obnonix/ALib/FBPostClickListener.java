/*
 * Post button handler that leaves all posting logic to FBActivity.tryPostFeed.
 */
package jp.co.obnonix.ALib;

import android.view.View;

class FBPostClickListener implements View.OnClickListener {

    final FBActivity activity;
    
    FBPostClickListener(FBActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.tryPostFeed();
    }

}
