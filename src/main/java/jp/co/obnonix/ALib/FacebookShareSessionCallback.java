/*
 * Relays every Facebook session status change, including any exception, unchanged to
 * FacebookShareActivity.onSessionStateChanged, and keeps no state of its own.
 */
package jp.co.obnonix.ALib;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookShareSessionCallback implements Session.StatusCallback {

    final FacebookShareActivity shareActivity;
    
    FacebookShareSessionCallback(FacebookShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
    
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        shareActivity.onSessionStateChanged(session, state, exception);
    }

}
