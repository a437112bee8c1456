/*
 * Carries out Twitter OAuth in two steps. onCreate builds a client and starts
 * AuthorizationUrlTask. When a new intent arrives whose data begins with the callback URL,
 * AccessTokenTask is started with its oauth_verifier. finishWithToken saves the token and, if the
 * launch came from TweetActivity, reopens it with the same extras and closes.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterOAuthActivity extends Activity {

	String callbackUrl;
	RequestToken requestToken;
	Twitter twitter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);
		
		callbackUrl = getString(R.string.twitter_callback_url);
		twitter = TwitterTokenStore.createTwitter(this);

		this.fetchRequestToken();
	}
	
	private void fetchRequestToken() {
		(new AuthorizationUrlTask(this)).execute();
	}

	@Override 
	protected void onNewIntent(Intent intent) {
		// Intents without data, or with a URL other than the callback, are ignored.
		if (intent != null && intent.getData() != null && intent.getData()
				.toString().startsWith(callbackUrl)) {
			String verifier = intent.getData().getQueryParameter(TwitterLoginActivity.KEY_OAUTH_VERIFIER);
			(new AccessTokenTask(this)).execute(verifier);
		}
	}

	final void finishWithToken(AccessToken token) {
		TwitterTokenStore.saveAccessToken(this, token);
		// The "original_intent" extra must be present, or equals throws. Any other value saves the
		// token and leaves this screen open.
		if (getIntent().getStringExtra("original_intent").equals("TweetActivity")) {
			Intent tweetIntent = new Intent(this, TweetActivity.class);
			tweetIntent.putExtra("CS", getIntent().getStringExtra("CS"));
			tweetIntent.putExtra("CK", getIntent().getStringExtra("CK"));
			tweetIntent.putExtra("body", getIntent().getStringExtra("body"));
			tweetIntent.putExtra("attachmentFile", getIntent().getStringExtra("attachmentFile"));
			this.startActivity(tweetIntent);
			finish();
			return;
		}
	}
}
