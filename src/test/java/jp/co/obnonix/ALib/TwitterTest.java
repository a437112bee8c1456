/*
 * Tests tweeting that starts from the engine call c2j_SNSSendTwitterAPI and runs through
 * TweetActivity, TwitterLoginActivity and TwitterOAuthActivity against TwitterApiServer, whose
 * posted list records every tweet it accepted. Each test starts a fresh NyagaActivity and has the
 * engine call start TweetActivity. The tweet is then posted at once when an access token is saved,
 * or after a login. The WebView login is played by calling its WebViewClient by hand, and the
 * browser login by delivering the callback url back through onNewIntent. The server is shared, so
 * post counts are compared with a count taken at the start of the test, never with zero.
 */
package jp.co.obnonix.ALib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import jp.co.obnonix.gurunyagatw2.NyagaActivity;
import jp.co.obnonix.stubs.twitter.TwitterApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/** Tweeting through the engine's call, with the Twitter API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	/**
	 * Taken from shared(), so its posted list may already hold tweets from earlier tests.
	 */
	private TwitterApiServer server;
	private NyagaActivity nyaga;

	@Before
	public void setUp() throws Exception {
		server = TwitterApiServer.shared();
		nyaga = Robolectric.buildActivity(NyagaActivity.class).setup().get();
	}

	/**
	 * Calls the engine entry point and returns the TweetActivity it asked NyagaActivity to start,
	 * already set up, so its body and image views are filled from the intent.
	 */
	private ActivityController<TweetActivity> tweet(String cs, String ck, String body, String image) {
		ALibJni.c2j_SNSSendTwitterAPI(cs, ck, body, image);
		Intent intent = shadowOf(nyaga).getNextStartedActivity();
		assertEquals(TweetActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TweetActivity.class, intent).setup();
	}

	/** Clicks the tweet button and opens the login it starts. */
	private static TwitterLoginActivity clickToLogin(TweetActivity tweet) {
		tweet.findViewById(R.id.tweet_button).performClick();
		// With no saved token, the click starts TwitterLoginActivity instead of posting.
		Intent login = shadowOf(tweet).getNextStartedActivity();
		assertEquals(TwitterLoginActivity.class.getName(), login.getComponent().getClassName());
		return Robolectric.buildActivity(TwitterLoginActivity.class, login).setup().get();
	}

	/** Loads the login page as the WebView or browser would; it answers with the callback url. */
	private static String page(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the 302 and its Location, the callback url holding
		// oauth_verifier, can be read.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	/** Plays the login WebView: the page starts, then sends it to the url answered. */
	private static void playLoginPage(TwitterLoginActivity login, String answer) throws Exception {
		ShadowWebView web = shadowOf(login.webView);
		// The login page loads only once a request token has been fetched, so the test waits until
		// some url was loaded.
		FacebookTest.await(() -> web.getLastLoadedUrl() != null);
		WebViewClient client = web.getWebViewClient();
		// onPageStarted comes first, as in a real WebView; the login url itself must be left to
		// load (false), while the answer url must be taken over (true) and finish the activity.
		client.onPageStarted(login.webView, web.getLastLoadedUrl(), null);
		assertFalse(client.shouldOverrideUrlLoading(login.webView, web.getLastLoadedUrl()));
		// A null answer uses the server's own redirect, so the verifier is one the server issued.
		assertTrue(client.shouldOverrideUrlLoading(login.webView, answer == null ? page(web.getLastLoadedUrl()) : answer));
		FacebookTest.await(login::isFinishing);
	}

	/**
	 * The most recent tweet the server accepted; at least one must have been posted.
	 */
	private TwitterApiServer.Posted last() {
		List<TwitterApiServer.Posted> posted = server.posted();
		return posted.get(posted.size() - 1);
	}

	@Test
	public void notLoggedInLogsInInWebViewThenPostsTheEditedTweetOnce() throws Exception {
		int before = server.posted().size();
		ActivityController<TweetActivity> controller = tweet("ck", "cs", "Hello", "");
		TweetActivity tweet = controller.get();
		EditText body = tweet.findViewById(R.id.tw_body);
		assertEquals("Hello", body.getText().toString());
		// The edited text, not the engine's body, must be what gets posted.
		body.setText("Hello again");
		TwitterLoginActivity login = clickToLogin(tweet);
		// The tweet screen is paused while login is in front and resumed afterwards, as Android
		// would do; the single post is awaited only after the resume.
		controller.pause();
		playLoginPage(login, null);
		assertTrue(TwitterLoginActivity.isLoggedIn(tweet));

		controller.resume();
		FacebookTest.await(tweet::isFinishing);
		assertEquals(tweet.getString(R.string.twitter_dialog_post_successful_message), ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.posted().size());
		assertEquals("Hello again", last().text);
		// No image was given, so the post carries no media.
		assertNull(last().media);
	}

	@Test
	public void loggedInPostsAtOnceWithTheImageShown() throws Exception {
		// Logs in without any screen: fetch a request token, read the verifier from its
		// authentication page's redirect and save the access token, so the button posts at once.
		TwitterTokenStore.setConsumerCredentials("ck", "cs");
		Twitter twitter = TwitterTokenStore.createTwitter(nyaga);
		RequestToken request = twitter.getOAuthRequestToken(TwitterLoginActivity.CALLBACK_URL);
		String verifier = Uri.parse(page(request.getAuthenticationURL())).getQueryParameter("oauth_verifier");
		TwitterTokenStore.saveAccessToken(nyaga, twitter.getOAuthAccessToken(request, verifier));
		File image = new File(nyaga.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A 4 by 4 PNG is enough for the image to load into tw_imageView and be attached.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		TweetActivity tweet = tweet("ck", "cs", "With image", image.toURI().toString()).get();
		FacebookTest.await(() -> ((ImageView) tweet.findViewById(R.id.tw_imageView)).getDrawable() != null);
		tweet.findViewById(R.id.tweet_button).performClick();
		// With a token saved, no login screen starts.
		assertNull(shadowOf(tweet).getNextStartedActivity());
		FacebookTest.await(tweet::isFinishing);
		assertEquals("With image", last().text);
		// The media posted must match, byte for byte, the 1.png the activity leaves in its cache
		// directory.
		assertArrayEquals(Files.readAllBytes(new File(tweet.getCacheDir(), "1.png").toPath()), last().media);
	}

	@Test
	public void refusedTextAndMissingImageShowTheFailure() throws Exception {
		int before = server.posted().size();
		// A token the server does not know makes the text post fail; the second case keeps that
		// token and points at a file that was never written, and neither case adds a post.
		TwitterTokenStore.saveAccessToken(nyaga, new AccessToken("expired", "secret"));
		TweetActivity text = tweet("ck", "cs", "Refused", "").get();
		text.findViewById(R.id.tweet_button).performClick();
		FacebookTest.await(text::isFinishing);
		assertEquals(text.getString(R.string.twitter_dialog_post_failed_message), ShadowToast.getTextOfLatestToast());

		// Reset so the second toast check cannot pass on the first toast.
		ShadowToast.reset();
		TweetActivity media = tweet("ck", "cs", "No image", new File(nyaga.getFilesDir(), "none.png").toURI().toString()).get();
		media.findViewById(R.id.tweet_button).performClick();
		FacebookTest.await(media::isFinishing);
		assertEquals(media.getString(R.string.twitter_dialog_post_failed_message), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.posted().size());
	}

	@Test
	public void browserLoginSavesTheTokenAndReopensTheTweet() throws Exception {
		TweetActivity tweet = tweet("ck", "cs", "From browser", "").get();
		// The OAuth activity gets the tweet's extras plus original_intent naming TweetActivity,
		// which is reopened after login as checked below.
		Intent start = new Intent(tweet, TwitterOAuthActivity.class).putExtras(tweet.getIntent())
				.putExtra("original_intent", "TweetActivity");
		ActivityController<TwitterOAuthActivity> controller = Robolectric.buildActivity(TwitterOAuthActivity.class, start).setup();
		TwitterOAuthActivity oauth = controller.get();
		Intent[] browser = new Intent[1];
		// The browser is started only after some work finishes, so the test polls for it; the
		// one-slot array lets the lambda hand the intent out.
		FacebookTest.await(() -> (browser[0] = shadowOf(oauth).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());

		// The browser's return is played by fetching the login page and delivering its callback
		// url as a VIEW intent to onNewIntent.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page(browser[0].getDataString()))));
		FacebookTest.await(oauth::isFinishing);
		assertTrue(TwitterLoginActivity.isLoggedIn(oauth));
		Intent reopened = shadowOf(oauth).getNextStartedActivity();
		assertEquals(TweetActivity.class.getName(), reopened.getComponent().getClassName());
		// All four extras must survive the round trip, so the reopened tweet has the same
		// credentials, text and image.
		for (String key : new String[] { "CS", "CK", "body", "attachmentFile" }) {
			assertEquals(tweet.getIntent().getStringExtra(key), reopened.getStringExtra(key));
		}
	}

	@Test
	public void loginClosesWithoutCredentialsOrRequestToken() throws Exception {
		// null credentials finish the login at once with RESULT_FAILED.
		TwitterLoginActivity missing = clickToLogin(tweet(null, null, "x", "").get());
		assertTrue(missing.isFinishing());
		assertEquals(TwitterLoginActivity.RESULT_FAILED, shadowOf(missing).getResultCode());

		// Empty credentials reach the server, which refuses the request token; the toast shows the
		// 401 and no page is ever loaded.
		TwitterLoginActivity refused = clickToLogin(tweet("", "", "x", "").get());
		FacebookTest.await(refused::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("401"));
		assertNull(shadowOf(refused.webView).getLastLoadedUrl());
	}

	@Test
	public void refusedVerifierClosesTheLoginWithoutTokenOrTweet() throws Exception {
		int before = server.posted().size();
		ActivityController<TweetActivity> controller = tweet("ck", "cs", "x", "");
		TwitterLoginActivity login = clickToLogin(controller.get());
		controller.pause();
		// A verifier the server refuses: the login closes, no token is saved, and the tweet screen
		// stays open without posting.
		playLoginPage(login, TwitterLoginActivity.CALLBACK_URL + "?oauth_token=t&oauth_verifier=wrong");
		assertFalse(TwitterLoginActivity.isLoggedIn(login));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(controller.get().isFinishing());
		assertEquals(before, server.posted().size());
	}
}
