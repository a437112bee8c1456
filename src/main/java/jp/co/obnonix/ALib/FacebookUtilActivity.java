/*
 * Shows an editable message, prefilled from the "body" intent extra, and posts it to Facebook. The
 * post is a photo upload with the text as caption when "attachmentFile" resolves to a file, and a
 * plain status update otherwise. onCreate reuses, restores or creates the active session and
 * starts login when it isn't open. Before postStatus runs, publish and onSessionStateChange both
 * make sure the publish_actions permission is held, and request it when it is missing.
 * showPublishResult toasts the outcome and closes the screen.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.LoginButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class FacebookUtilActivity extends Activity {
	private static final String TAG = "FacebookUtilActivity";

	/**
	 * The single permission requested for posting; hasPublishPermission checks for the same
	 * string.
	 */
	private static final List<String> PUBLISH_PERMISSIONS = Arrays
			.asList("publish_actions");

	private UiLifecycleHelper uiHelper;
	/**
	 * The same object is passed to the lifecycle helper, to restoreSession and to
	 * openActiveSession, so every path that opens a session reports to it.
	 */
	private Session.StatusCallback statusCallback = new FacebookUtilSessionCallback(this);
		
	private String body;
	private String attachmentFile;
	private EditText bodyText;
	LoginButton loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebook_util_activity);
		DebugLog.debug(TAG, "onCreate");
		
		// Created before anything else because onPause, onResume and onDestroy forward to it
		// unconditionally.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		uiHelper.onCreate(savedInstanceState);
		
		body = getIntent().getStringExtra("body");
		attachmentFile = getIntent().getStringExtra("attachmentFile");

		bodyText = findViewById(R.id.msgBody);
		bodyText.setText(body);
		
		findViewById(R.id.postButton).setOnClickListener(new FacebookUtilClickListener(this));

		// An existing active session is kept as is. Only when there is none is one restored from
		// saved state, or else newly built, and made active. A session holding a cached token
		// (CREATED_TOKEN_LOADED) is opened for read at once.
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this));
			}
		}
		
		// A session that is still not open after the steps above starts the login flow.
		if (!session.isOpened()) {
			this.login();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.debug(TAG, "onActivityResult");
	    // Hands the login or permission dialog's result to the session, which moves it to its next
	    // state.
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DebugLog.debug(TAG, "onSaveInstanceState");
		// Lets restoreSession in onCreate recover this session after the activity is recreated.
		Session.saveSession(Session.getActiveSession(), outState);
	}
	
	/**
	 * Cancel and authorization failures are only logged. On OPENED_TOKEN_UPDATED it posts if
	 * publish_actions is held, and otherwise asks for it. Every other state is ignored.
	 */
	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if ((exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			DebugLog.warning(TAG, "error occured:" + exception.getMessage());
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			if (hasPublishPermission()) {
				postStatus();
			} else {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PUBLISH_PERMISSIONS));
			}
		}
	}
	
	/**
	 * Three cases: a session neither open nor closed is opened for read; a closed one is replaced
	 * by a new active session and opened; an already open one goes through openActiveSession with
	 * the shared callback.
	 */
	private void login() {
		Session session = Session.getActiveSession();
		DebugLog.debug(TAG, "doLogin: session state is " + session.getState() + ", isOpend:" + session.isOpened() + ", isClosed:" + session.isClosed());
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this));
		} else {
			if (!session.isOpened()) {
				session = new Session(this);
				Session.setActiveSession(session);
				session.openForRead(new Session.OpenRequest(this));
			} else {
				Session.openActiveSession(this, true, statusCallback);
			}
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	/**
	 * Does nothing without an active session. After a failed login (CLOSED_LOGIN_FAILED) it logs
	 * in again rather than asking a closed session for permissions.
	 */
	final void publish() {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (hasPublishPermission()) {
				postStatus();
			} else {
				if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
					login();
				} else {
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
							this, PUBLISH_PERMISSIONS));
				}
			}
		}
	}

	/**
	 * Posts the edited text, not the original extra. Empty text posts nothing. A missing
	 * attachment file posts the text alone; one that can't be opened is shown as a failed post.
	 */
	private void postStatus() {
		DebugLog.debug(TAG, "doPost");

		String body = bodyText.getText().toString();
		
		if (!body.isEmpty()) {
			File attachment = SNSShareUtil.getAttachmentFile(attachmentFile);
			if (attachment != null) {
				try {
					Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), attachment,  new FacebookUtilPhotoRequestCallback(this, body));
					Bundle postParams = request.getParameters();
					// The upload request takes no caption argument, so the text is added as the
					// "message" parameter before sending.
					postParams.putString("message", body);
					request.executeAsync();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// INVALID_ERROR_CODE marks this as a local error carrying the exception
					// message; the result call then closes the screen.
					showPublishResult(body, null, new FacebookRequestError(FacebookRequestError.INVALID_ERROR_CODE, null, e.getMessage()));
				}
			} else {
				Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), body,  new FacebookUtilStatusRequestCallback(this, body));
				request.executeAsync();
			}
		}
	}

	/**
	 * message and result are not read; only whether error is null picks the toast. Both branches
	 * finish the activity, so one post attempt ends the screen.
	 */
	void showPublishResult(String message,
			GraphObject result, FacebookRequestError error) {
		DebugLog.debug(TAG, "showPublishResult");
		if (error == null) {
			// PostSuccess
			Toast.makeText(this, getString(R.string.facebook_post_complete), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.facebook_post_failed), Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
