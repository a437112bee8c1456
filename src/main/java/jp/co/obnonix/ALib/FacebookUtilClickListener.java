package jp.co.obnonix.ALib;

import android.view.View;

/**
 * The click posts through FacebookUtilActivity.publish, which logs in first when needed.
 */
class FacebookUtilClickListener implements View.OnClickListener {

    final FacebookUtilActivity utilActivity;
    
    FacebookUtilClickListener(FacebookUtilActivity utilActivity) {
        this.utilActivity = utilActivity;
    }

    @Override
    public void onClick(View v) {
        utilActivity.publish();
    }
    
}
