package jp.co.obnonix.ALib;

import android.view.View;

/**
 * The click starts login through FacebookUtilActivity.login.
 */
class FacebookUtilClickListener implements View.OnClickListener {

    final FacebookUtilActivity utilActivity;
    
    FacebookUtilClickListener(FacebookUtilActivity utilActivity) {
        this.utilActivity = utilActivity;
    }

    @Override
    public void onClick(View v) {
        utilActivity.login();
    }
    
}
