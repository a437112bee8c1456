package jp.co.obnonix.api.tw;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.u;
import com.google.android.gms.common.api.v;
import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.plus.g;

import jp.co.obnonix.api.IPlatformSDKCallback;

import org.json.JSONObject;

/**
 * Acts both as the IPlatformSDK object and as the login Activity. In onCreate, this instance is
 * registered as both w and x, so the a(...) overloads below are called by apiClient.
 */
public class GoogleSDK extends Activity implements
		w, x,
		jp.co.obnonix.api.IPlatformSDK {
	private static final String TAG = "GoogleSDK"; 
	private u apiClient;
	private boolean resolvingError;
	/**
	 * Counts the resolution intents that have been started. onCreate resets it to 0.
	 */
	private int reconnectAttempts;
	static final int REQUEST_RESOLVE = 0;
	
	 private String personId;
	 String userId;
	 String accountName;
	
	private Activity activity;
	/**
	 * No reply reaches callback when the user presses back.
	 */
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
		super.onBackPressed();

		this.finish();
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public void init(IPlatformSDKCallback callback) {
		Log.i("platformSDK", "GoogleSDK Init");
	}

	public void login(IPlatformSDKCallback callback) {
		GoogleSDK.callback = callback;
		
		Intent intent = new Intent(activity, GoogleSDK.class);
		activity.startActivity(intent);
	}

	public void pay(JSONObject params, IPlatformSDKCallback callback) {
		callback.handleCallback(1, "{}");
	}

	public void getOrderId(JSONObject params, IPlatformSDKCallback callback) {
		callback.handleCallback(1, "{}");
	}

	// for login
	static IPlatformSDKCallback callback;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "SDK onCreate");

		// b() is called straight after building the client.
		apiClient = new v(this).a((w) this)
				.a((x) this)
				.a(g.c)
				.a(g.d).c();

		apiClient.b();
		reconnectAttempts = 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "SDK onStart");

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (apiClient.g()) {
			apiClient.d();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "onActivityResult");
		Log.d(TAG, requestCode + ", " + resultCode);
		// GoogleTokenTask's recovery result arrives here too. b() is called again only when both h()
		// and g() are false. The token fetch is retried here only
		// while connected and once a(Bundle) has stored userId and accountName; a client that is
		// still connecting retries it in a(Bundle).
		if (requestCode == REQUEST_RESOLVE) {
			resolvingError = false;
			
			if( !apiClient.h() && !apiClient.g()){
				Log.d(TAG, "onActivityResult reconnect?");
				apiClient.b();
			}
			
			if (apiClient.g() && this.userId != null && this.accountName != null) {
				Log.d(TAG, "onActivityResult mAccountName, mUserId initialized");
				new GoogleTokenTask(this, this).execute();
			}
		}
	}

	@Override
	public void a(Bundle connectionHint) {
		Log.d(TAG, "onConnected");

		// Stores the user's ids and account name, then starts the token fetch. If g.g.a returns
		// null, the login ends with code 1.
		if (g.g.a(apiClient) != null) {
			com.google.android.gms.plus.a.b.a_2 currentUser = g.g.a(apiClient);
			this.personId = currentUser.t();
			this.userId = currentUser.x();
			this.accountName = g.h.c(apiClient);
			
			Log.d(TAG, "onConnected GetTokenTask");
			new GoogleTokenTask(this, this).execute();
		} else {
			this.finish();
			GoogleSDK.callback.handleCallback(1, "{}");
		}

	}

	@Override
	public void a(int cause) {
		Log.d(TAG, "onConnectionSuspended");
		apiClient.b();
	}

	@Override
	public void a(com.google.android.gms.common.b result) {
		Log.d(TAG, "onConnectionFailed");

		Log.d(TAG, result.toString());
		
		// After one resolution attempt, any further failure ends the login with code 1, and so
		// does a failure that has no resolution.
		if (this.reconnectAttempts >= 1 || !result.a()){
		
			Log.d(TAG,"1 or more times");
			
			this.finish();
			
			GoogleSDK.callback.handleCallback(1, "{}");
			return;
		}
		
		// Does nothing, and sends no reply, while a resolution is in progress. If sending the
		// intent throws, the count stays raised, so the next failure ends the login.
		if (!resolvingError && result.a()) {
			Log.d(TAG, "onConnectionFailed: reconnect");
			try {
				resolvingError = true;
				reconnectAttempts++;
				startIntentSenderForResult(
						result.d().getIntentSender(),
						REQUEST_RESOLVE, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				// intentがダメ
				resolvingError = false;
				apiClient.b();
				Log.d(TAG, "onConnectionFailed: Catch");
			}
		}
		
	}

}
