/*
 * Logs each Facebook session status change and any exception message, then forwards the session,
 * state and exception unchanged to FBActivity.onSessionStateChanged.
 */
package jp.co.obnonix.ALib;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class FBSessionStatusCallback implements Session.StatusCallback {

    final FBActivity activity;
    
    FBSessionStatusCallback(FBActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {

        Log.d("FBActivity", "SessionStatusCallback");
        if (exception != null) {
            Log.d("FB-SessionStatusCallBack Exception",
                    "Exception:" + exception.getMessage());
        }
        // Forwarding happens even when an exception is present, so the activity has to handle
        // failure states itself.
        activity.onSessionStateChanged(session, state, exception);
    }

}
