/*
 * Activity that logs into Facebook with the Session API and then shows a feed dialog. The dialog
 * carries the app name, the DefaultStatus text, and a link and picture URL taken from the
 * launching Intent. onCreate clears any active session's token, or restores or creates one when
 * none is active, and starts a read login whenever the session is not open. onSessionStateChanged
 * shows the dialog once the state is opened. The status callback is attached between onStart and
 * onStop, and the screen closes when the session ends closed or failed.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.io.FileNotFoundException;

import jp.co.obnonix.gurunyagatw2.R;

public class FBActivity extends Activity {
	private static final String TAG = "FBActivity";
	
	/**
	 * Built once in onCreate; downloadImage relies on it being non-null for its spinner.
	 */
	ProgressDialog progressDialog;
	
	private static final int REQUEST_PICK_IMAGE = 1;
	
	/**
	 * RESULT_FIRST_USER is 1, so these codes are 4, 5 and 6. That keeps them clear of the
	 * platform's RESULT_OK and RESULT_CANCELED.
	 */
	static final int RESULT_POSTED      = RESULT_FIRST_USER + 3;
	static final int RESULT_ERROR       = RESULT_FIRST_USER + 4;
	static final int RESULT_CANCELLED   = RESULT_FIRST_USER + 5;
	
	private EditText  statusInput;
	private Bitmap    bitmap   = null;
	
	private String    linkUrl;
	private String    imageUrl;
	private String    defaultStatus;
	
	private boolean   loginInProgress = false;
	
	/**
	 * The same instance is added in onStart and removed in onStop, so both calls must see this one
	 * object.
	 */
	private Session.StatusCallback statusCallback = new FBSessionStatusCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The dialog is created before super.onCreate and never replaced afterward.
		if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
		}
        loginInProgress = false;
        // DefaultStatus is later sent as the feed dialog's description.
        defaultStatus = getIntent().getStringExtra("DefaultStatus");
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		
		// The form stays hidden; only linkUrl and imageUrl are recorded here, before
		// showFeedDialog can need them.
		setupViews(true);

		Session session = Session.getActiveSession();
		if (session != null) {
		    session.closeAndClearTokenInformation();
		}
        // This block runs only when no session was active at all. A cleared session skips it and,
        // no longer open, goes straight to startLogin below, which replaces it with a new one.
        if (session == null) {
			Log.d(TAG, "on no Session.");
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
				Log.d(TAG, "restoreSession.");
			} 
			if (session == null) { 
				Log.d(TAG,"new Session.");
				session = new Session(this);
			}
			if (session != null) {
			    session.closeAndClearTokenInformation();
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this));
			}
		}
		// A session that is not open, including one just cleared above, starts a login.
		if (!session.isOpened()) {
			startLogin();
		}
	}
	
	/**
	 * With hideForm true, every control stays hidden and only the link and image extras are read. With
	 * false, the text is filled in, the image download starts and the buttons get their listeners.
	 */
	private void setupViews(boolean hideForm) {
		setContentView(R.layout.activity_fb);
		if (hideForm) {
			statusInput = findViewById(R.id.FBStatusTextView);
			statusInput.setVisibility(View.INVISIBLE);
			findViewById(R.id.FBSubmitButton).setVisibility(View.INVISIBLE);
			findViewById(R.id.FBCancelButton).setVisibility(View.INVISIBLE);
			findViewById(R.id.FBposterImageView).setVisibility(View.INVISIBLE);
			linkUrl = getIntent().getStringExtra("URLLink");
			imageUrl = getIntent().getStringExtra("ImageURL");
			Log.d(TAG,"image URL : " + imageUrl);
		} else {
			statusInput = findViewById(R.id.FBStatusTextView);
			statusInput.setVisibility(View.INVISIBLE);
			Log.d(TAG,"Input Area , input type : " + statusInput.getInputType());
			statusInput.setText(getIntent().getStringExtra("DefaultStatus"));
			linkUrl = getIntent().getStringExtra("URLLink");
			imageUrl = getIntent().getStringExtra("ImageURL");
			Log.d(TAG,"image URL : " + imageUrl);
			downloadImage(imageUrl);
			findViewById(R.id.FBSubmitButton).setOnClickListener(new FBPostClickListener(this));
			findViewById(R.id.FBCancelButton).setOnClickListener(new FBCancelClickListener(this));
		}
	}
	
	/**
	 * If building the dialog fails, the session token is cleared, a failure toast shows, and the
	 * caller gets RESULT_ERROR before the screen closes.
	 */
	final void tryPostFeed() {
		try {
			showFeedDialog();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showToast(getString(R.string.facebook_share_result_failed_label));

			Session session = Session.getActiveSession();
			session.closeAndClearTokenInformation();

			showToast(getString(R.string.facebook_share_result_failed_label));
			setResult(RESULT_ERROR);
			finish();
		}
	}
	
	/**
	 * Shows a cancelable spinner and starts FBImageLoadTask on the URL. The no-argument Handler is
	 * bound to the calling thread's looper.
	 */
	private void downloadImage(String url) {
		//プログレス表示
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Connecting...");

        progressDialog.setCancelable(true);
        progressDialog.show();
		Handler handler = new Handler();
		new FBImageLoadTask(this, handler).execute(url);
	}
	
	/**
	 * The image view's width is used as the image height.
	 */
	final void adjustLayout() {
		// Example: a view 320 px wide moves the button layout's top from 100 to 420, while its
		// bottom stays where it was.
		int imageHeight = findViewById(R.id.FBposterImageView).getWidth();
		LinearLayout buttonLayout = findViewById(R.id.FBLayoutForButtonsAndForm);
		buttonLayout.layout(buttonLayout.getLeft() ,
							buttonLayout.getTop() + imageHeight,
							buttonLayout.getRight(),
							buttonLayout.getBottom());
	}
	
	@Override
	public void onBackPressed() {
		// Back closes without setResult, so the caller sees the default RESULT_CANCELED.
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items adds no menu entries.
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// An active session is always present here, because onCreate either keeps the existing one
		// or sets a new one.
		Session.getActiveSession().addCallback(statusCallback);
		Log.d(TAG, "onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
		Log.d(TAG, "onStop");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Session session = Session.getActiveSession();
		Log.d(TAG, "onResume:session state is " + session.getState());
		// A failed login or a closed session ends the screen with an error toast.
		if (session.getState().equals(SessionState.CLOSED_LOGIN_FAILED) ||
			session.getState().equals(SessionState.CLOSED)) {
			Toast.makeText(this, getString(R.string.fb_login_error), Toast.LENGTH_LONG).show();
			finish();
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
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult");
		// For an image pick, the file path is looked up through MediaStore's DATA column. A path
		// that no longer exists returns before the session sees this result. An existing file is
		// reported as posted, and the screen closes.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
			//選択された画像ファイルの存在チェック
			Uri imageUri = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = getContentResolver().query(imageUri,projection , null , null , null);
	        cursor.moveToFirst();
	        String path =  cursor.getString(0);
	        cursor.close();
	        File attachmentFile = new File(path);
	        if (!attachmentFile.exists()) {
	        	return;
	        }
			try {
				showToast(getString(R.string.facebook_share_result_succeeded_label));
				setResult(RESULT_POSTED);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			finish();
		}
		// Every other result, including a login screen's, is forwarded so the session can finish
		// opening.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG,"onSaveInstanceState");
		// Saved so onCreate can restore the session from savedInstanceState when no session is
		// active.
		Session.saveSession(Session.getActiveSession() , outState);
	}

	/**
	 * Cancellation is only logged. An authorization error on an opened session clears its token
	 * and logs in again. Any other call with an opened state shows the feed dialog, even if some
	 * other exception came with it, and a dialog failure here is only logged.
	 */
	final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		if (exception != null) {
			Log.d(TAG,"Error occured :" + exception.getMessage());
		}
		if (exception instanceof FacebookOperationCanceledException ||
				exception instanceof FacebookAuthorizationException) {
			Log.w(TAG, "Error occured :" + exception.getMessage());
			if (exception instanceof FacebookAuthorizationException) {
				if (state == SessionState.OPENED) {
					session.closeAndClearTokenInformation();
					startLogin();
				}
			}
		} else if (state.isOpened()) {
			try {
				showFeedDialog();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An already open session goes through openActiveSession with the login UI allowed. A missing
	 * or closed session is replaced by a new active one, and a read request is opened on the
	 * result.
	 */
	private void startLogin() {
		Log.d(TAG, "doLogin");
		loginInProgress = true;
		
		Session session = Session.getActiveSession();
		Log.d(TAG, "doLogin: session state is " + session.getState() + ", isOpened: " + session.isOpened() + ", isClosed: " + session.isClosed());
		if (session != null && session.isOpened()) {
		    Session.openActiveSession(this, true, statusCallback);
		} else {
		    if (session == null || session.isClosed()) {
		         session = new Session(this);
		         Session.setActiveSession(session);
		    }
		    session.openForRead(new Session.OpenRequest(this));
		}
	}
	
	/**
	 * FacebookのFeedDialogを表示する。
	 * <br>
	 * アプリ名、投稿時のメッセージ、link、画像のURLを渡す。
	 */
	private void showFeedDialog() throws FileNotFoundException {
		// Each Intent extra is copied as is, so a missing extra puts a null value for its key.
		Bundle params = new Bundle();
		params.putString("name", getString(R.string.app_name));
		params.putString("description", defaultStatus);
		params.putString("link", linkUrl);
		params.putString("picture", imageUrl);
		
		// Completion goes to FBDialogCompleteListener, which is given this activity.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this ,
				Session.getActiveSession() , params))
			.setOnCompleteListener(new FBDialogCompleteListener(this)).build();
		feedDialog.show();
	}

	final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
