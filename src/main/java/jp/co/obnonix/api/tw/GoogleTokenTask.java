/*
 * Runs fetchToken on the AsyncTask worker thread and turns its outcome into the login reply. A
 * token gives code 0 with a JSON body, and a g exception starts the activity it carries for
 * REQUEST_RESOLVE. A d exception or an IOException gives code 1, and the activity is finished
 * before each reply.
 */
package jp.co.obnonix.api.tw;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.d;
import com.google.android.gms.auth.e;
import com.google.android.gms.auth.g;

import java.io.IOException;

class GoogleTokenTask extends AsyncTask<String, Void, String> {
	private Activity activity;
	final GoogleSDK sdk;

	GoogleTokenTask(GoogleSDK googleSDK,  Activity activity) {
		this.sdk = googleSDK;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.fetchToken(params);
	}

	protected String fetchToken(String... params) {
		Log.d("GoogleSDK",  sdk.userId + " "
				+  sdk.accountName);
		// This is returned as "" on every catch path; params are never read.
		String token = "";
		try {

			token = e.a(activity,
					sdk.accountName, "oauth2:profile email");
			Log.d("GoogleSDK", "token received");
			this.activity.finish();
			// With token abc the reply is { "token":"abc","platform":"google"}; the token is
			// inserted as it is.
			GoogleSDK.callback.handleCallback(0, "{ \"token\":\""
					+ token + "\",\"platform\":\"google\"}");
			return token;
		} catch (g e) {
			Log.d("GoogleSDK", "UserRecoverableAuthException: " + e.getMessage());
			// GoogleSDK.onActivityResult receives this result and starts a new task. No reply is
			// sent on this path.
			sdk.startActivityForResult(e.b(), GoogleSDK.REQUEST_RESOLVE);
		} catch (d e) {
			Log.d("GoogleSDK", "GoogleAuthException: " + e.getMessage());
			this.activity.finish();
			GoogleSDK.callback.handleCallback(1, "{}");
		} catch (IOException e) {
			Log.d("GoogleSDK", "IOException: " + e.getMessage());
			this.activity.finish();
			GoogleSDK.callback.handleCallback(1, "{}");
		}
		return "";
		
	}
}
