/*
 * Exercises the Facebook flows of FBActivity, FacebookShareActivity and FacebookUtilActivity end
 * to end through the Facebook SDK. setUp starts a fresh HTTPS Graph server for each test, points
 * the SDK's domain at it, and installs a socket factory that trusts its generated certificate; the
 * server records each request and answers feed, photo and batch calls. login replays a session's
 * login by handing the caller's intent to LoginActivity and feeding the dialog's WebView a
 * redirect, and redirect does the same for the feed dialog. Background requests complete through
 * await, which polls while idling the main looper. tearDown closes every started activity and
 * restores the default socket factory.
 */
package jp.co.obnonix.ALib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.Settings;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import jp.co.obnonix.gurunyagatw2.NyagaActivity;

/**
 * Facebook's part is played through the SDK: its login and feed dialogs get the redirect urls
 * Facebook's pages would load, and its Graph requests go, through Settings.setFacebookDomain, to
 * an HTTPS server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	/**
	 * Static, so the certificate is generated once per test process and reused by every test's
	 * server.
	 */
	private static SSLContext tls;
	private HttpsServer graph;
	/**
	 * Saved so tearDown can put back the process-wide factory that setUp replaces.
	 */
	private SSLSocketFactory defaultFactory;
	/** Each request the Graph server got: "METHOD path body". */
	private final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Every controller that start built, so tearDown can close them all.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();
	/** The Graph server refuses posts. */
	private volatile boolean failPosts;

	@Before
	public void setUp() throws Exception {
		// The SDK keeps the last token for the process: a session that loads it clears it.
		new Session(RuntimeEnvironment.getApplication()).closeAndClearTokenInformation();
		// Clearing the active session keeps one test's session from reaching the next.
		Session.setActiveSession(null);
		graph = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.setHttpsConfigurator(new HttpsConfigurator(tls()));
		graph.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			// Bodies the SDK gzips are decompressed so they can be matched as text.
			if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
			String path = exchange.getRequestURI().getPath();
			// Stored as "METHOD path body", which posted matches by prefix.
			requests.add(exchange.getRequestMethod() + " " + path + " " + body);
			String answer = "{}";
			int status = 200;
			// Feed and photo posts succeed with an id, or, while failPosts is set, fail with
			// status 400 and a Graph error body.
			if (path.endsWith("/me/feed") || path.endsWith("/me/photos")) {
				status = failPosts ? 400 : 200;
				answer = failPosts ? "{\"error\":{\"message\":\"Duplicate\",\"type\":\"OAuthException\",\"code\":506}}" : "{\"id\":\"10_20\"}";
			} else if (body.startsWith("batch")) {
				// The check after a permission request: the user id under both tokens, then the permissions.
				answer = "[" + ok("{\"id\":\"7\"}") + "," + ok("{\"id\":\"7\"}") + ","
						+ ok("{\"data\":[{\"permission\":\"publish_actions\",\"status\":\"granted\"}]}") + "]";
			}
			byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
			// The reply is fully built first, so its exact length can be sent up front.
			exchange.sendResponseHeaders(status, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		graph.start();
		// The SDK's hosts are "graph." and "m." + this domain: the part before '@' becomes the
		// user info, so every Graph url names this server.
		Settings.setFacebookDomain("facebook@127.0.0.1:" + graph.getAddress().getPort());
		defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		// HttpsURLConnection uses this default for every connection in the process, which makes
		// the SDK trust the server's certificate until tearDown puts the old factory back.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// The permission is granted to the application before any activity in the test starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
	}

	@After
	public void tearDown() {
		// Like the device, end the activities: each one's session helper follows the active session.
		for (ActivityController<?> controller : started) {
			// Closing runs each activity through the rest of its lifecycle.
			controller.close();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
		graph.stop(0);
	}

	private static String ok(String body) {
		// A batch entry holds its body as a JSON string, so the body is quoted and escaped:
		// ok("{\"id\":\"7\"}") gives {"code":200,"body":"{\"id\":\"7\"}"}.
		return "{\"code\":200,\"body\":" + JSONObject.quote(body) + "}";
	}

	/** A key and certificate for 127.0.0.1, made once by the JDK's keytool. */
	private static synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			// The temp file only reserves a name; it is removed so keytool writes a new store
			// there, and the store is deleted when the JVM exits.
			File store = File.createTempFile("graph", ".p12");
			store.delete();
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keyalg", "EC", "-alias", "graph", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
					.inheritIO().start();
			// A nonzero exit from keytool fails the test before the store is read.
			assertEquals(0, keytool.waitFor());
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				keys.load(in, "secret".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "secret".toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The same store serves as the trust store, so the client side trusts exactly this
			// self-signed certificate.
			tmf.init(keys);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		}
		return tls;
	}

	private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Recorded before setup, so an activity whose setup throws is still closed in tearDown.
		started.add(controller);
		return controller.setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while requests run in the background. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 10 seconds. The condition is checked before the time limit,
		// so a condition that already holds returns at once.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling runs the callbacks that background requests post to the main looper, which
			// most conditions wait on.
			idle();
		}
	}

	/** The first WebView in the view's tree, or null. */
	public static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// Searches depth-first in child order; a view that is not a group ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Facebook's page in the latest dialog ends at this url; returns the page's own url. */
	private static Uri redirect(String url) {
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The url the WebView loaded is the dialog's Facebook page, kept so tests can read its
		// query.
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		// Handing the url to the WebView client does what the page's final navigation would do.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
		return page;
	}

	/**
	 * Plays the login the caller's session started: the SDK's login activity runs while the caller
	 * is stopped, Facebook's page ends at the url, and the caller gets the result. Returns the page.
	 */
	private static Uri login(ActivityController<? extends Activity> caller, String url) throws Exception {
		Activity activity = caller.get();
		// The caller's session has started the SDK login activity for a result; that intent is
		// replayed below.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Pausing and stopping the caller first matches the device, where the login activity
		// covers it.
		caller.pause().stop();
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent);
		LoginActivity login = controller.get();
		// The calling activity must be set before setup, while the controller has only created the
		// object.
		shadowOf(login).setCallingActivity(activity.getComponentName());
		controller.setup();
		Uri page = redirect(url);
		// The login finishes only after its token requests complete in the background.
		await(login::isFinishing);
		caller.restart();
		// The result comes back under the same intent; then the caller resumes, and idling runs
		// its callbacks.
		shadowOf(activity).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		caller.resume();
		idle();
		return page;
	}

	private static String granting(String scopes) {
		// A successful login redirect carrying the TOKEN token, a 3600-second lifetime and the
		// comma-separated granted scopes, as in "public_profile,publish_actions".
		return "fbconnect://success#access_token=TOKEN&expires_in=3600&granted_scopes=" + scopes;
	}

	/** Opens the active session as a stored token would, with these permissions. */
	private static Session openSession(String... permissions) {
		// Building the token from existing information, as if loaded from storage, opens the
		// session without playing a login.
		return Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(),
				AccessToken.createFromExistingAccessToken("OLD", null, null, AccessTokenSource.WEB_VIEW,
						Arrays.asList(permissions)), null);
	}

	private static File png() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real 4x4 PNG, so the uploaded bytes begin with the PNG signature.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private String posted(String path) {
		for (String request : requests) {
			// The trailing space makes the path match exactly. The first matching post wins, and
			// null means none was sent.
			if (request.startsWith("POST /v2.2/" + path + " ")) {
				return request;
			}
		}
		return null;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static Intent intent(Class<?> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras come in key, value pairs.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private ActivityController<FBActivity> startFB(Intent intent) throws Exception {
		ActivityController<FBActivity> controller = start(FBActivity.class, intent);
		// Every FBActivity logs in on start; this completes that login with the basic profile
		// scope.
		login(controller, granting("public_profile"));
		return controller;
	}

	private static Notification notification(Activity activity) {
		// Notification id 0 is where the share activities post their result.
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void sendFacebookLogsInAndPostsTheStory() throws Exception {
		NyagaActivity nyaga = Robolectric.buildActivity(NyagaActivity.class).setup().get();
		// A stored session with only the basic scope, which the FBActivity login must replace.
		Session old = openSession("public_profile");
		ALibJni.c2j_SNSSendFacebook("Nyaga!", "http://127.0.0.1/link", "http://127.0.0.1/picture.png");
		// The engine call only builds the intent on the game activity; Robolectric starts
		// FBActivity from it here.
		ActivityController<FBActivity> controller = startFB(shadowOf(nyaga).getNextStartedActivity());
		assertTrue(old.isClosed());
		assertEquals("TOKEN", Session.getActiveSession().getAccessToken());

		// A post_id in the redirect is what yields result code 4 and the posted toast; the page
		// itself carries the story's name, description, link and picture.
		Uri feed = redirect("fbconnect://success?post_id=10_20");
		assertTrue(feed.getPath().endsWith("/dialog/feed"));
		assertEquals("Gurunyaga", feed.getQueryParameter("name"));
		assertEquals("Nyaga!", feed.getQueryParameter("description"));
		assertEquals("http://127.0.0.1/link", feed.getQueryParameter("link"));
		assertEquals("http://127.0.0.1/picture.png", feed.getQueryParameter("picture"));
		assertTrue(controller.get().isFinishing());
		assertEquals(4, shadowOf(controller.get()).getResultCode());
		assertEquals(string(R.string.fb_posted_progress), toast());
	}

	@Test
	public void feedDialogWithoutPostCancelledFailedOrBackedOut() throws Exception {
		// The same intent is started once for each ending.
		Intent intent = intent(FBActivity.class, "DefaultStatus", "Nyaga!");
		// A success without a post_id and a cancel both give 6, an error ending gives 5, and the
		// back button cancels; the null entry stands for back.
		String[] endings = { "fbconnect://success", "fbconnect://cancel", "fbconnect://success?error_code=1&error_msg=down", null };
		int[] results = { 6, 6, 5, Activity.RESULT_CANCELED };
		for (int i = 0; i < endings.length; i++) {
			FBActivity activity = startFB(intent).get();
			if (endings[i] != null) {
				redirect(endings[i]);
			} else {
				activity.onBackPressed();
			}
			assertTrue(activity.isFinishing());
			assertEquals(endings[i], results[i], shadowOf(activity).getResultCode());
		}
		// The error ending's toast is the last one shown during the loop.
		assertEquals(string(R.string.fb_error_progress), toast());

		// A login the user cancels shows the login error and closes.
		ActivityController<FBActivity> controller = start(FBActivity.class, intent);
		login(controller, "fbconnect://cancel");
		assertTrue(controller.get().isFinishing());
		assertEquals(string(R.string.fb_login_error), toast());
	}

	@Test
	public void shareLogsInForPublishingAndPostsTheText() throws Exception {
		Intent intent = intent(FacebookShareActivity.class, Intent.EXTRA_TEXT, "Hello cats", "attachmentFile", "");
		ActivityController<FacebookShareActivity> controller = start(FacebookShareActivity.class, intent);
		FacebookShareActivity activity = controller.get();
		// The text extra fills the text view. The press that follows, on the view at index 2
		// beside it, finds no session and so starts a login that asks for publishing.
		assertEquals("Hello cats", activity.textView.getText().toString());
		((ViewGroup) activity.findViewById(R.id.TxTTweet).getParent()).getChildAt(2).performClick();
		Uri page = login(controller, granting("publish_actions"));
		// The login page's scope shows that publishing was requested.
		assertTrue(page.getQueryParameter("scope").contains("publish_actions"));
		await(() -> toast() != null);

		// The text is sent form-encoded, so its space becomes +.
		assertTrue(posted("me/feed").contains("message=Hello+cats"));
		assertEquals(string(R.string.facebook_share_result_succeeded_label), toast());
		assertTrue(activity.isFinishing());
		Notification notification = notification(activity);
		assertEquals(string(R.string.alert_dialog_title), shadowOf(notification).getContentTitle());
		// The last saved intent of the notification's content intent opens the game activity.
		Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(NyagaActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
	}

	@Test
	public void sharePostsAnImageAsPngReportsAFailureAndClosesWithoutExtras() throws Exception {
		// A stored publishing session lets the post go out without any login.
		openSession("publish_actions");
		start(FacebookShareActivity.class, intent(FacebookShareActivity.class, Intent.EXTRA_TEXT, "Look",
				"attachmentFile", png().getPath())).get().postButtonPressed(null);
		await(() -> toast() != null);
		assertTrue(posted("me/photos").contains("Look"));
		// Along with the text, the upload carries a real PNG.
		assertTrue(posted("me/photos").contains("\u0089PNG"));
		assertEquals(string(R.string.facebook_share_result_succeeded_label), toast());

		// From here on the server fails feed and photo posts with 400.
		failPosts = true;
		FacebookShareActivity activity = start(FacebookShareActivity.class,
				intent(FacebookShareActivity.class, Intent.EXTRA_TEXT, "Again", "attachmentFile", "")).get();
		activity.postButtonPressed(null);
		// Waiting for a second toast, since the earlier success toast stays the latest until the
		// failure shows.
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(string(R.string.facebook_share_result_failed_label), toast());
		assertEquals(string(R.string.alert_dialog_title_error), shadowOf(notification(activity)).getContentTitle());

		// An activity started with no intent finishes at once.
		assertTrue(start(FacebookShareActivity.class, null).get().isFinishing());
	}

	@Test
	public void shareWithoutAnActiveSessionLogsInForPublishing() throws Exception {
		ActivityController<FacebookShareActivity> controller = start(FacebookShareActivity.class,
				intent(FacebookShareActivity.class, Intent.EXTRA_TEXT, "No session", "attachmentFile", ""));
		// Cleared after start, so the button press meets no active session.
		Session.setActiveSession(null);
		controller.get().postButtonPressed(null);
		Uri page = login(controller, granting("publish_actions"));
		assertTrue(page.getQueryParameter("scope").contains("publish_actions"));
		await(() -> toast() != null);
		assertTrue(posted("me/feed").contains("message=No+session"));
	}

	@Test
	public void shareOfEmptyTextSendsTheImageAndAnImageGoneAtPostTimeIsAFailedPost() throws Exception {
		openSession("publish_actions");
		start(FacebookShareActivity.class, intent(FacebookShareActivity.class, Intent.EXTRA_TEXT, "",
				"attachmentFile", png().getPath())).get().postButtonPressed(null);
		await(() -> toast() != null);
		// Empty text does not stop the photo upload.
		assertTrue(posted("me/photos").contains("\u0089PNG"));

		requests.clear();
		File image = png();
		FacebookShareActivity activity = start(FacebookShareActivity.class, intent(FacebookShareActivity.class,
				Intent.EXTRA_TEXT, "Gone", "attachmentFile", image.getPath())).get();
		// The file is gone before the press, so the failure is reported right away. The toast and
		// notification are checked with no wait, and no request reaches the server.
		assertTrue(image.delete());
		activity.postButtonPressed(null);
		assertEquals(string(R.string.facebook_share_result_failed_label), toast());
		assertEquals(string(R.string.alert_dialog_title_error), shadowOf(notification(activity)).getContentTitle());
		assertTrue(activity.isFinishing());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void utilLogsInAsksForPublishingAndPostsThePhoto() throws Exception {
		// The util activity takes its message from the body extra and its image from
		// attachmentFile.
		Intent intent = intent(FacebookUtilActivity.class, "body", "Hi", "attachmentFile", png().getPath());
		ActivityController<FacebookUtilActivity> controller = start(FacebookUtilActivity.class, intent);
		FacebookUtilActivity activity = controller.get();
		// Like FBActivity, it logs in with the basic scope on start.
		login(controller, granting("public_profile"));
		assertTrue(Session.getActiveSession().isOpened());

		((EditText) activity.findViewById(R.id.msgBody)).setText("Hi there");
		activity.findViewById(R.id.postButton).performClick();
		// Posting needs publishing, so a second login asks for it together with the existing
		// scope.
		Uri page = login(controller, granting("public_profile,publish_actions"));
		assertTrue(page.getQueryParameter("scope").contains("publish_actions"));
		await(() -> toast() != null);
		// The edited text, not the body extra, goes out with the photo.
		assertTrue(posted("me/photos").contains("Hi there"));
		assertEquals(string(R.string.facebook_post_complete), toast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void utilPostsAStatusWithoutTheFileAndNothingWhenEmpty() throws Exception {
		openSession("publish_actions");
		// The attachment path names no file, so the message is posted as a status instead of a
		// photo.
		Intent intent = intent(FacebookUtilActivity.class, "body", "Just text", "attachmentFile", "/nowhere/shot.png");
		FacebookUtilActivity activity = start(FacebookUtilActivity.class, intent).get();
		activity.findViewById(R.id.postButton).performClick();
		await(() -> toast() != null);
		assertTrue(posted("me/feed").contains("message=Just+text"));
		assertTrue(activity.isFinishing());

		requests.clear();
		// The same intent, reused with an empty body.
		activity = start(FacebookUtilActivity.class, intent.putExtra("body", "")).get();
		activity.findViewById(R.id.postButton).performClick();
		// The pause gives any background request time to reach the server before checking that
		// none did; the activity stays open.
		Thread.sleep(300);
		idle();
		assertTrue(requests.isEmpty());
		assertFalse(activity.isFinishing());
	}
}
