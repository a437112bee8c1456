/*
 * Forwards each status change of the active Facebook session to FacebookSDK.onSessionStateChanged.
 * FacebookSDK registers it in onStart and removes it in onStop, so changes reach the activity only
 * between those calls.
 */
package jp.co.obnonix.api.tw;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	final FacebookSDK sdk;

	FacebookSessionCallback(FacebookSDK facebookSDK) {
		this.sdk = facebookSDK;
	}

	final public void call(final Session session, final SessionState state,
			final Exception exception) {
		Log.d(TAG, "SessionStatusCallback");
		if (exception != null) {
			Log.d("FB-SessionStatusCallBack Exception",
					"Exception:" + exception.getMessage());
		}
		// Logs whether the token is present, not its value.
		Log.d(TAG, "facebook token: "
				+ (session.getAccessToken() != null ? "<set>" : "null"));
		Log.d(TAG, "facebook date: "
				+ session.getExpirationDate().toString());
		sdk.onSessionStateChanged(session, state, exception);
	}

	private static final String TAG = "FacebookSDK";

}
