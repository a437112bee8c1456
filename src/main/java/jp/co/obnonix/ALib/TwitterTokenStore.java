/*
 * Keeps the app's consumer key and secret in static fields and the user's access token in a
 * private SharedPreferences file, and builds twitter4j clients from both. setConsumerCredentials
 * must run before createTwitter, because the client takes the static values current at creation.
 */
package jp.co.obnonix.ALib;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterTokenStore {
	/**
	 * アプリケーション毎に決められ、全ユーザで共有される
	 */
	private static String consumerKey = "";
	
	/**
	 * アプリケーション毎に決められ、全ユーザで共有される
	 */
	private static String consumerSecret = "";
	
	/**
	 * Name of the preferences file; KEY_TOKEN and KEY_TOKEN_SECRET are the two entries inside it.
	 */
	static final String PREFS_NAME = "twitter_access_token";
	
	static final String KEY_TOKEN = "token";
	static final String KEY_TOKEN_SECRET = "token_secret";
	
	/**
	 * Twitterインスタンスを新規作成する
	 * @param context
	 * @return
	 */
	public static Twitter createTwitter(Context context) {
		Twitter twitter = new TwitterFactory().getInstance();
		// Later calls to setConsumerCredentials do not change an instance already created here.
		twitter.setOAuthConsumer(getConsumerKey(), getConsumerSecret());
		// hasAccessToken loads the token too, so the preferences are read twice on this path.
		if (hasAccessToken(context)) {
			twitter.setOAuthAccessToken(loadAccessToken(context));
		}
		return twitter;
	}
	
	/**
	 * アクセストークンを保存する
	 * @param context
	 * @param token トークン。nullを指定すると、クリア(ログアウト)する
	 */
	public static void saveAccessToken(Context context, AccessToken token) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (token != null) {
			editor.putString(KEY_TOKEN, token.getToken());
			editor.putString(KEY_TOKEN_SECRET, token.getTokenSecret());
		} else {
			editor.remove(KEY_TOKEN);
			editor.remove(KEY_TOKEN_SECRET);
		}
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}
	
	/**
	 * 保存されたアクセストークンを取得する
	 * @param context
	 * @return アクセストークン。保存されていない場合はnull
	 */
	public static AccessToken loadAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String token = pref.getString(KEY_TOKEN, null);
		String tokenSecret = pref.getString(KEY_TOKEN_SECRET, null);
		// Both keys must be present; a token stored without its secret is treated as no token.
		if (token != null && tokenSecret != null) {
			return new AccessToken(token, tokenSecret);
		} else {
			return null;
		}
	}
	
	/**
	 * アクセストークンが保存されているかどうかを取得する
	 * @param context
	 * @return true=保存されている
	 */
	public static boolean hasAccessToken(Context context) {
		return loadAccessToken(context) != null;
	}

	public static void setConsumerCredentials(String key, String secret) {
		consumerKey = key;
		consumerSecret = secret;
	}
	
	public static String getConsumerKey() {
		return consumerKey;
	}
	
	public static String getConsumerSecret() {
        return consumerSecret;
    }

}
