/*
 * Runs Facebook login inside its own activity and reports the outcome to the IPlatformSDKCallback
 * saved by login. login stores the callback in a static field and starts this class, and the new
 * instance closes any active session in onCreate and opens one for read with the email and
 * user_birthday permissions. Status changes reach onSessionStateChanged through
 * FacebookSessionCallback while started, or through FacebookLoginCallback from startLogin. An
 * opened session replies code 0 with the token, while a back press or onDestroy replies code 1,
 * and callbackSent stops onDestroy from sending a second reply.
 */
package jp.co.obnonix.api.tw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.SessionState;

import java.io.File;
import java.util.Arrays;

import jp.co.obnonix.api.IPlatformSDKCallback;

import org.json.JSONObject;

public class FacebookSDK extends Activity implements
		jp.co.obnonix.api.IPlatformSDK {
	private static final String TAG = "FacebookSDK";
	private Activity activity;

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public void init(IPlatformSDKCallback callback) {
		Log.i("platformSDK", "Facebook Init");

	}

	public void login(IPlatformSDKCallback callback) {
		// These are static because the caller's instance and the activity the system creates share
		// only static state; resetting callbackSent lets a new login reply again.
		FacebookSDK.loginCallback = callback;
		FacebookSDK.callbackSent = false;

		Intent intent = new Intent(activity, FacebookSDK.class);
		activity.startActivity(intent);

	}

	public void pay(JSONObject params, IPlatformSDKCallback callback) {
		callback.handleCallback(1, "{}");
	}

	public void getOrderId(JSONObject params, IPlatformSDKCallback callback) {
		callback.handleCallback(1, "{}");
	}

	static private final int REQUEST_PICK = 1;
	static private final int RESULT_PICKED = 4;
	static private final int RESULT_ERROR = 5;
	static private final int RESULT_AUTH_FAILED = 6;
	private static IPlatformSDKCallback loginCallback = null;
	/**
	 * Set once loginCallback has had its answer. onDestroy sends the failure reply only while this
	 * is still false and the activity isn't being recreated.
	 */
	private static boolean callbackSent = false;

	private ProgressDialog progressDialog;
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(
			this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		if (loginCallback == null) {
			Log.d(TAG, "ms_loginCallback is null");
		} else {
			Log.d(TAG, "ms_loginCallback is OK");

		}

		// Any active session is closed and its token cleared, so the reference stays non-null and
		// the block below is skipped; the closed session then fails isOpened, and startLogin
		// builds a fresh one. A cached token gets a chance to open only when there is no active
		// session.
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}

		if (session == null) {
			Log.d(TAG, "new Session.");
			session = new Session(this);
			Session.setActiveSession(session);
			// 保存されているトークンが存在する場合はそれを使う
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				OpenRequest request = new OpenRequest(this);
				request.setPermissions(Arrays.asList("email", "user_birthday"));
				session.openForRead(request);
			}
		}
		// startLogin is skipped when the cached-token open has already left the session opened.
		if (!session.isOpened())
			this.startLogin();
	}

	@Override
	public void onBackPressed() {
		loginCallback.handleCallback(1, "{}");
		// cancel扱い
		callbackSent = true;
		this.finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This is paired with removeCallback in onStop, so session events reach
		// onSessionStateChanged only while this activity is started.
		Session.getActiveSession().addCallback(this.sessionCallback);
		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(this.sessionCallback);
		Log.d(TAG, "onStop");
	}

	@Override
	public void onResume() {
		super.onResume();

		Session session = Session.getActiveSession();
		Log.d(TAG, "onResume:session state is " + session.getState());

		// This is checked on every resume, so coming back from a failed Facebook login screen
		// closes this activity.
		if (session.getState().equals(SessionState.CLOSED_LOGIN_FAILED)
				|| session.getState().equals(SessionState.CLOSED)) {
			Toast.makeText(this, "failed auth", Toast.LENGTH_LONG).show();
			this.finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Covers every exit without success or back press, such as the auth failure in onResume.
		// A rotation's recreated instance replies instead.
		if (!callbackSent && !isChangingConfigurations()) {
			loginCallback.handleCallback(1, "{}");// onBackPress相当の処理
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult");

		// A picked image is accepted only if the file at its MediaStore DATA path exists; a
		// missing file returns early, so that result never reaches the session.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String[] columns = new String[] { MediaStore.Images.Media.DATA };
			Cursor c = this.getContentResolver().query(uri, columns, null,
					null, null);
			c.moveToFirst();
			File file = new File(c.getString(0));
			c.close();
			if (!file.exists())
				return;

			try {
				setResult(RESULT_PICKED);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}

		// Every other result is forwarded, including the Facebook login screen's, so the session
		// can change state and call back.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		Session.saveSession(Session.getActiveSession(), outState);
	}

	final void onSessionStateChanged(final Session session,
			final SessionState state, final Exception exception) {
		if (exception != null) {
			Log.d(TAG, "Error occured :" + exception.getMessage());
		}

		// Cancellation and authorization errors never reply here. Only an authorization error on
		// an opened session clears the token and restarts login; every other case waits for a back
		// press or onDestroy to send code 1.
		if (exception instanceof FacebookOperationCanceledException
				|| exception instanceof FacebookAuthorizationException) {
			Log.w(TAG, "Error occured :" + exception.getMessage());
			if ((exception instanceof FacebookAuthorizationException)
					&& state == SessionState.OPENED) {
				session.closeAndClearTokenInformation();
				Log.d(TAG, "facebook2 token: "
						+ (session.getAccessToken() != null ? "<set>" : "null"));
				Log.d(TAG, "facebook2 date: "
						+ session.getExpirationDate().toString());
				this.startLogin();
			}
		} else {
			// Any other outcome replies only once the session is open: token abc gives {
			// "token":"abc","platform":"facebook"}. callbackSent is set before finish so that
			// onDestroy stays silent.
			if (state.isOpened()) {
				loginCallback.handleCallback(0, "{ \"token\":\""
						+ session.getAccessToken()
						+ "\",\"platform\":\"facebook\"}");
				callbackSent = true;
				finish();
			}
		}
	}

	private void startLogin() {
		Log.d(TAG, "doLogin");
		Session session = Session.getActiveSession();
		Log.d(TAG, "doLogin: session state is " + session.getState()
				+ ", isOpened: " + session.isOpened() + ", isClosed: "
				+ session.isClosed());

		// An opened session goes through openActiveSession with FacebookLoginCallback. Otherwise a
		// null or closed session is first replaced by a new active session, and then openForRead
		// is called.
		if (session != null && session.isOpened()) {
			Session.openActiveSession(this, true, new FacebookLoginCallback(
					this));
		} else {
			if (session == null || session.isClosed()) {
				session = new Session(this);
				Session.setActiveSession(session);
			}
			OpenRequest request = new OpenRequest(this);
			request.setPermissions(Arrays.asList("email", "user_birthday"));
			session.openForRead(request);
		}

	}

}
