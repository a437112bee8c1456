/*
 * Relays every Facebook session status change with its exception unchanged to
 * FacebookUtilActivity.onSessionStateChange, with no logging or filtering.
 */
package jp.co.obnonix.ALib;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookUtilSessionCallback implements Session.StatusCallback {

    final FacebookUtilActivity utilActivity;
    
    FacebookUtilSessionCallback(FacebookUtilActivity utilActivity) {
        this.utilActivity = utilActivity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        utilActivity.onSessionStateChange(session, state, exception);

    }
}
