/*
 * Activity that previews text and an optional image from Intent extras and, when the post button
 * is pressed, posts them to Facebook through the Graph API. postButtonPressed sets pendingPost,
 * then either opens a publish session or checks the active one. onSessionStateChanged, also run
 * from onResume, publishes once the session is open with publish_actions, or requests that
 * permission. publishPost sends a POST to me/feed or me/photos in the background and closes the
 * screen. showPostResult reports an outcome as a toast and a notification that leads to
 * NyagaActivity. UiLifecycleHelper receives every lifecycle event.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.obnonix.gurunyagatw2.NyagaActivity;
import jp.co.obnonix.gurunyagatw2.R;

import junit.framework.Assert;

public class FacebookShareActivity extends Activity {

	/**
	 * The one permission needed before anything is posted; without it, a new permission request is
	 * made.
	 */
	private static final String PERMISSION_PUBLISH = "publish_actions";
	public TextView textView;
	private String text;
	public ImageView imageView;
	private String attachmentPath;
	private UiLifecycleHelper lifecycleHelper;
	private Boolean pendingPost;
	/**
	 * Kept for publishPost, which reads its extras again at post time.
	 */
	private Bundle extras;
	private Session.StatusCallback sessionCallback = new FacebookShareSessionCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_share);

		lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		// The helper is fed each lifecycle event below so it can track the active session.
		lifecycleHelper.onCreate(savedInstanceState);

		pendingPost = false;

		extras = getIntent().getExtras();

		// No extras means nothing to share, so the screen closes at once.
		if (extras == null || extras.size() < 1) {

			finish();

		} else {

			// EXTRA_TEXT must be present. When it is empty, no text is shown and no image is
			// loaded, but a post still sends the attachment. The attachmentFile extra must be
			// present. An empty string means a text-only post.
			textView = this.findViewById(R.id.TxTTweet);
			attachmentPath = extras.getString("attachmentFile");
			if(!extras.getString(Intent.EXTRA_TEXT).isEmpty()) {

				text = extras.getString(Intent.EXTRA_TEXT);

				textView.setText(text);

				imageView = this.findViewById(R.id.TwitImgView);
				FileInputStream is;
				// The preview image loads only when a path is given. A failure shows the failure
				// toast but leaves the screen open, so a post can still be tried.
				if (attachmentPath.length() > 0) {
					try {
						File attachmentFile = SNSShareUtil.getAttachmentFile(attachmentPath);
						is = new FileInputStream(attachmentFile);
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						Toast.makeText(this, getString(R.string.facebook_share_result_failed_label), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Logs a Base64 SHA-1 digest of each signing certificate of the package named by package_name,
	 * the form the Facebook app settings take as a key hash. A missing algorithm or package fails
	 * a JUnit assertion, which throws.
	 */
	@SuppressWarnings("unused")
	private void logKeyHashes() {
		PackageInfo packageInfo;
		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					getString(R.string.package_name), PackageManager.GET_SIGNATURES);

			for (Signature signature : packageInfo.signatures) {
				try {
					MessageDigest messageDigest = MessageDigest.getInstance("SHA");
					messageDigest.update(signature.toByteArray());
					Log.d("KeyHash:", Base64.encodeToString(
							messageDigest.digest(), Base64.DEFAULT));
				} catch (NoSuchAlgorithmException e) {
					Log.d("exception","No algorithmn");
					Assert.assertTrue(false);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("exception","Name not found");
			Assert.assertNull("Name not found",e);
		}
	}

	/**
	 * pendingPost makes the post go out once the session is open with publish permission. Without
	 * an active session a new one is opened for publishing; a CREATED or CLOSED_LOGIN_FAILED
	 * session is replaced and opened for publishing. Any other existing session is handled at once.
	 */
	public void postButtonPressed(View view) {
		pendingPost = true;

		Session session;

	    session = Session.getActiveSession();
	    if (session == null) {
	    	// This new session uses the application context and is opened here, but it only
	    	// becomes active at the end of the method.
	    	session = new Session(this.getApplicationContext());
	    	Session.OpenRequest openRequest = new Session.OpenRequest(this);
	    	session.openForPublish(openRequest.setCallback(sessionCallback).setPermissions(PERMISSION_PUBLISH));
	    } else if(session.getState().equals(SessionState.CREATED) ||
	    		  session.getState().equals(SessionState.CLOSED_LOGIN_FAILED)) {
	    	session = new Session(this);
			Session.setActiveSession(session);
			session.openForPublish(
					new Session.OpenRequest(this)
					.setCallback(sessionCallback)
					.setPermissions(PERMISSION_PUBLISH));
	    } else {
	    	// An existing session in any other state is evaluated now, so an already open session
	    	// with permission posts at once.
	    	onSessionStateChanged(session, session.getState(), null);
	    }

		// Every branch ends by making the chosen session the active one.
		Session.setActiveSession(session);
	}

	/**
	 * Errors are only logged and leave pendingPost set. An opened session posts when pendingPost
	 * is set and then clears it. Without publish permission it asks for it, and the post waits for
	 * the next state change.
	 */
	void onSessionStateChanged(Session session, SessionState state, Exception exception) {

		if (exception != null) {
			Log.v("Facebook CALLBACK", "Facebook login error " + exception);
		} else if (state != null && state.isOpened()) {
			if (session.isPermissionGranted(PERMISSION_PUBLISH)) {
				if (pendingPost) {
					publishPost();
					pendingPost = false;
				}
			} else {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION_PUBLISH));
			}
		} else if (state.isClosed()){
		}
	}

	/**
	 * "me/feed" is used for text only. With an attachment it switches to "me/photos", and the
	 * image is sent as PNG bytes; PNG ignores the quality value. An attachment that can't be
	 * read or decoded is reported as a failed post. Without publish permission nothing is sent.
	 */
	private void publishPost() {
		Session session = Session.getActiveSession();
		final Uri uri = (Uri)extras.get(Intent.EXTRA_STREAM);
		// The message comes from the text view, so it matches the preview, and it is empty when
		// EXTRA_TEXT was empty.
		final String message = textView.getText().toString();
		String graphPath = "me/feed";
		if (session.isPermissionGranted(PERMISSION_PUBLISH)) {
			Bundle parameter = new Bundle();
			// The attachment is read from disk again here instead of reusing the preview bitmap.
			if (attachmentPath.length() > 0) {
				Bitmap bitmap;
				try {
					File attachmentFile = SNSShareUtil.getAttachmentFile(attachmentPath);
					FileInputStream inputStream = new FileInputStream(attachmentFile);
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					parameter.putByteArray("picture", byteArrayOutputStream.toByteArray());
					graphPath = "me/photos";
				} catch (Exception e) {
					// INVALID_ERROR_CODE marks a failure that had no server response; the
					// exception text becomes the error message.
					showPostResult(null, null, new FacebookRequestError(FacebookRequestError.INVALID_ERROR_CODE, null, e.toString()));
					finish();
					return;
				}
			}
			parameter.putString("message", message);
			Request request = new Request(
					session,
					graphPath,
					parameter,
					HttpMethod.POST,
					new FacebookShareRequestCallback(this),
					null
					);

			// The request runs on a background task, and finish runs without waiting for the
			// response.
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
			finish();
		}
	}

	void showPostResult(String message, GraphObject result, FacebookRequestError error) {
		String resultTitle;
		String resultDetail;
		if (error == null) {
			resultTitle = getString(R.string.alert_dialog_title);
			// The success path casts the result to read its id, so it needs a non-null result.
			final String id = result.cast(GraphObjectWithId.class).getId();
			resultDetail = getString(R.string.facebook_share_result_succeeded_label);
			Toast.makeText(this,getString(R.string.facebook_share_result_succeeded_label), Toast.LENGTH_SHORT).show();
		} else {
			resultTitle = getString(R.string.alert_dialog_title_error);
			resultDetail = getString(R.string.facebook_share_result_failed_label);
			Toast.makeText(this,getString(R.string.facebook_share_result_failed_label), Toast.LENGTH_SHORT).show();
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
							.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(resultTitle)
							.setContentText(resultDetail);
		// Tapping the notification opens NyagaActivity with its declared parent stack behind it.
		Intent resultIntent = new Intent(this,NyagaActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(NyagaActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,  PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 and request code 0 with FLAG_UPDATE_CURRENT mean each new result
		// replaces the previous notification and its intent.
		manager.notify(0, builder.build());
	}

	@Override
	public void onResume() {
		super.onResume();

		Session session = Session.getActiveSession();

		// This re-evaluates a session that finished opening or closing while the screen was
		// paused, for example after a login or permission screen returns.
		if (session != null &&
			(session.isOpened() || session.isClosed())){
			onSessionStateChanged(session, session.getState(), null);
		}
		lifecycleHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The active session handles the result first so a login or permission grant can complete;
	    // the helper sees it afterward.
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	    lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lifecycleHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleHelper.onSaveInstanceState(outState);
	}
}
