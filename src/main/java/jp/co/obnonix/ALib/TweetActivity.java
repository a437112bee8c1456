/*
 * Shows the text and optional image of a tweet passed in the intent, and hands the tweet button to
 * TweetClickListener. The "CS" and "CK" extras set the consumer credentials in TwitterTokenStore
 * before anything else. When pendingTweet is set and a token is stored, onResume clicks the button
 * again and clears the flag.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import twitter4j.Twitter;

public class TweetActivity extends Activity {
	private String consumerKey, consumerSecret;
	Boolean postStarted;
	
	private Twitter twitter;
	
	private EditText editText;
	public TextView bodyView;
	public ImageView imageView;
	
	private static final String TAG = "TweetActivity";
	
	private Bundle extras;
	Context context;
	private String body;
	String attachmentFile;
	
	private Boolean pendingFlag;
	
	Boolean pendingTweet;
	
	ProgressDialog progressDialog;
	AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tweet_activity);
		consumerKey = getIntent().getStringExtra("CS");
		consumerSecret = getIntent().getStringExtra("CK");
		
		TwitterTokenStore.setConsumerCredentials(consumerKey, consumerSecret);
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		
		pendingTweet = false;

		context = this;
		
		this.findViewById(R.id.tweet_button).setOnClickListener(new TweetClickListener(this));
		
		extras = getIntent().getExtras();
		// No extras at all closes the screen. With extras present, a "body" extra is required, and
		// with a non-empty body so is "attachmentFile"; an empty body leaves the views unset.
		if (extras == null || extras.size() < 1) {
			finish();
			return;
		}

		attachmentFile = extras.getString("attachmentFile");
		if (!extras.getString("body").isEmpty()) {
			bodyView = this.findViewById(R.id.tw_body);
			body = extras.getString("body");
			bodyView.setText(body);

			imageView = this.findViewById(R.id.tw_imageView);
			if (attachmentFile.length() > 0) {
				loadImage(attachmentFile);
			}
		}		
	}
	
	/**
	 * Shows a cancellable spinner, then starts TweetImageLoadTask with a Handler created on this
	 * UI thread.
	 */
	private void loadImage(String path) {
		// Show Dialog
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Connecting...");
		progressDialog.setCancelable(true);
		progressDialog.show();
		
		Handler handler = new Handler();
		
		(new TweetImageLoadTask(this, handler)).execute(path);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Retries the post after a login that happened while this screen was in the background;
		// clearing the flag stops repeat clicks on later resumes.
		if (TwitterLoginActivity.isLoggedIn(context) && pendingTweet) {
			this.findViewById(R.id.tweet_button).performClick();
			pendingTweet = false;
		}
	}
}
