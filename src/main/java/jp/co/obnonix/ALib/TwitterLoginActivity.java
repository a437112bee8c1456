/*
 * Runs Twitter OAuth login in a WebView while a non-cancelable message dialog is shown. onCreate
 * reads the consumer credentials from TwitterTokenStore and ends with RESULT_FAILED if either is
 * missing. startAuthorization builds the shared Twitter client and fetches the request token on a
 * new thread. handleCallback takes the callback URI onto another thread, and saveAccessToken
 * stores the result through TwitterTokenStore. Static helpers let other screens read and clear the
 * stored token.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterLoginActivity extends Activity {
	private static final String TAG = "TwitterLoginActivity";
	
	/**
	 * Static and package-visible, so every instance and the helper classes in this package share
	 * one client and one request token.
	 */
	static Twitter twitter;
	static RequestToken requestToken;
	
	private static String consumerKey, consumerSecret;
	
	/**
	 * Aliases of TwitterTokenStore's names, so the static helpers below use the same preferences
	 * file and keys it defines.
	 */
	public static final String  PREFS_NAME          = TwitterTokenStore.PREFS_NAME;
	public static final String  PREF_TOKEN          = TwitterTokenStore.KEY_TOKEN;
	public static final String  PREF_TOKEN_SECRET   = TwitterTokenStore.KEY_TOKEN_SECRET;
	public static final String CALLBACK_URL        = "gurunyaga://twitter";

	/**
	 * Codes for starting this screen for a result; RESULT_FAILED is set when credentials are
	 * missing.
	 */
	public static final int REQUEST_CODE = 1111;
	public static final int RESULT_FAILED = 2222;
	
    public static final String KEY_AUTH_URL = "auth_url";
    public static final String KEY_OAUTH_VERIFIER = "oauth_verifier";
    public static final String KEY_OAUTH_TOKEN = "oauth_token";
	
	WebView webView;
	AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.twitter_login_activity);
		
		consumerSecret = TwitterTokenStore.getConsumerSecret();
		consumerKey = TwitterTokenStore.getConsumerKey();
		
        // Without both credentials no request can be signed, so the screen ends at once and the
        // caller receives RESULT_FAILED.
        if (consumerKey == null || consumerSecret == null) {
            Log.e(TAG, "ERROR: Consumer Key and Consumer Secret required!");
            setResult(RESULT_FAILED);
            finish();
            return;
        }
        
        dialog = new AlertDialog.Builder(this).create();
        // The dialog can't be dismissed by the user; it stays until onDestroy dismisses it.
        dialog.setCancelable(false);
        dialog.setTitle(R.string.sns_dialog_title);
        
		LayoutInflater inflater = getLayoutInflater();
		
		View view = inflater.inflate(R.layout.message_dialog, null);
		((TextView)view.findViewById(R.id.dialogMessage)).setText(getString(R.string.sns_log_in_message));
		
		dialog.setView(view);
		dialog.show();
		
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        
        webView.setWebViewClient(new TwitterLoginWebViewClient(this));
        
        Log.d(TAG, "Authorize....");
        
        startAuthorization();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
    /**
     * handle callback from browser
     */
    void handleCallback(Uri uri) {
        // Each call starts a new thread, so handleCallback returns at once on the caller's thread.
        new Thread(new CallbackRunnable(this, uri)).start();
    }

    /**
     * save access token to preference
     */
    void saveAccessToken(AccessToken accessToken) {
    	TwitterTokenStore.saveAccessToken(this, accessToken);
    }
    
    /**
     * Only the token's presence is checked, not the secret and not whether the token still works;
     * an empty string counts as logged in.
     */
    public static boolean isLoggedIn(Context context) { 
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
        String token = prefs.getString(PREF_TOKEN, null); 
        if (null == token)
            return false;
        return true; 
    } 
    
    /**
     * Putting null removes both keys, so isLoggedIn returns false afterwards.
     */
    public static void clearToken(Context context) { 
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putString(PREF_TOKEN, null); 
        editor.putString(PREF_TOKEN_SECRET, null); 
        editor.commit(); 
    }
    
    /**
     * Both getters return null when nothing is stored or after clearToken.
     */
    public static String getOAuthToken(Context context) { 
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_TOKEN, null);
    }
    public static String getTokenSecret(Context context) { 
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_TOKEN_SECRET, null);
    }

    /**
     * start Twitter OAuth task in background
     */
    private void startAuthorization() {
		// The static client is set before the request-token thread starts.
		twitter = TwitterTokenStore.createTwitter(this);
        new Thread(new RequestTokenRunnable(this)).start();
    }
}
