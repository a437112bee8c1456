/*
 * Relays each Facebook session status change from the openActiveSession call in
 * FacebookSDK.startLogin to FacebookSDK.onSessionStateChanged, after logging any exception,
 * whether a token is present and the expiry date.
 */
package jp.co.obnonix.api.tw;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookLoginCallback implements Session.StatusCallback {
	final FacebookSDK sdk;

	FacebookLoginCallback(FacebookSDK facebookSDK) {
		this.sdk = facebookSDK;
	}

	final public void call(final Session session, final SessionState state,
			final Exception exception) {
		Log.d(TAG, "SessionStatusCallback");
		if (exception != null) {
			Log.d("FB-SessionStatusCallBack Exception",
					"Exception:" + exception.getMessage());
		}
		// Only "<set>" or "null" is logged, so the token itself never reaches the log.
		Log.d(TAG, "facebook token: "
				+ (session.getAccessToken() != null ? "<set>" : "null"));
		Log.d(TAG, "facebook date: "
				+ session.getExpirationDate().toString());
		sdk.onSessionStateChanged(session, state, exception);
	}

	private static final String TAG = "FacebookSDK";

}
