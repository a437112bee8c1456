/*
 * Drives PlatformJni's engine calls for the Facebook, Google and Friday platforms and checks what
 * the engine is told. Answers are read from EngineLog as platformLoginCallback and
 * platformPayCallback lines carrying the two numbers passed in, a code (0 or 1) and a JSON body.
 * Each test starts a NyagaActivity and marks the log. c2j_setPlatform picks the platform by
 * PlatformConfig.Type ordinal, and a login or pay then makes the main activity start the matching
 * SDK activity, which started() builds from the recorded intent. Each platform's screens are
 * played by hand through Robolectric's shadows, and log lines are counted to prove every request
 * is answered exactly once.
 */
package jp.co.obnonix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.LoginActivity;
import com.google.android.gms.auth.e;
import com.teltatro.friday.platform.HfPlatformTest;


import jp.co.obnonix.ALib.FacebookTest;
import jp.co.obnonix.EngineLog;
import jp.co.obnonix.api.tw.FacebookSDK;
import jp.co.obnonix.api.tw.FridaySDK;
import jp.co.obnonix.api.tw.GoogleSDK;
import jp.co.obnonix.gurunyagatw2.NyagaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformJniTest {
	/**
	 * Fields the Friday pay intent must carry: product_id as product_name, price as product_price,
	 * and tid as product_id.
	 */
	private static final String PAY = "{\"product_id\":\"gem100\",\"price\":\"120\",\"tid\":\"T1\"}";
	private NyagaActivity main;
	/**
	 * The log offset count() reads from; it is moved forward before each repeated action within a
	 * test.
	 */
	private long mark;

	@Before
	public void start() {
		main = Robolectric.buildActivity(NyagaActivity.class).setup().get();
		mark = EngineLog.mark();
	}

	@After
	public void signOut() {
		e.signIn(null, null, null);
	}

	/**
	 * Checks that the main activity's next started activity is of the expected type and returns a
	 * controller not yet created, so callers choose how far to drive its lifecycle.
	 */
	private <T extends Activity> ActivityController<T> started(Class<T> type) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent);
	}

	/**
	 * Counts the lines since the mark that contain the text; a count of exactly 1 shows an answer
	 * came and was not repeated.
	 */
	private int count(String text) {
		int n = 0;
		for (String line : EngineLog.since(mark)) {
			n += line.contains(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void initShowsToastAndInitsEachPlatform() {
		String[] logs = { "Facebook Init", "GoogleSDK Init", "init not implemented" };
		for (int i = 0; i < 3; i++) {
			ShadowLog.clear();
			// The ordinal is passed, so FACEBOOK plus 0, 1 and 2 walks three types in declaration
			// order, each expected to log its own line from logs.
			PlatformJni.c2j_setPlatform(PlatformConfig.Type.FACEBOOK.ordinal() + i);
			PlatformJni.c2j_platformInit();
			assertEquals("c2j_platformInit", ShadowToast.getTextOfLatestToast());
			boolean logged = false;
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				logged |= logs[i].equals(item.msg);
			}
			assertTrue(logs[i], logged);
		}
	}

	/**
	 * Plays Facebook's part: its login page answers with the redirect (null: the user cancels);
	 * with rotate the device turns first, so the login screen is made anew and logs in again.
	 */
	private ActivityController<FacebookSDK> facebookLogin(String redirect, boolean rotate) {
		PlatformJni.c2j_setPlatform(PlatformConfig.Type.FACEBOOK.ordinal());
		PlatformJni.c2j_platformLogin(5, 6);
		ActivityController<FacebookSDK> fb = started(FacebookSDK.class).setup();
		IntentForResult login = shadowOf(fb.get()).getNextStartedActivityForResult();
		// Recreating the screen after it started the login makes it start the login again; the
		// newer start is the one answered.
		if (rotate) {
			fb.recreate();
			login = shadowOf(fb.get()).getNextStartedActivityForResult();
		}
		// The screen goes to the back while the login is in front and restarts before the result
		// arrives, as on a device.
		fb.pause().stop();
		int code = Activity.RESULT_CANCELED;
		Intent data = null;
		if (redirect != null) {
			// Granted and set before setup so LoginActivity gets as far as showing its WebView
			// dialog.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
			ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, login.intent);
			shadowOf(lc.get()).setCallingPackage(main.getPackageName());
			lc.setup();
			WebView page = FacebookTest.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			// The login page must ask for the email and user_birthday permissions.
			assertTrue(shadowOf(page).getLastLoadedUrl().contains("scope=email%2Cuser_birthday"));
			// Handing the redirect to the dialog's client ends the login; its result code and
			// intent are then passed back to FacebookSDK.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
			code = shadowOf(lc.get()).getResultCode();
			data = shadowOf(lc.get()).getResultIntent();
		}
		fb.restart();
		shadowOf(fb.get()).receiveResult(login.intent, code, data);
		return fb.resume();
	}

	@Test
	public void facebookLoginSendsTokenOnce() {
		for (boolean rotate : new boolean[] { false, true }) {
			mark = EngineLog.mark();
			// With and without the rotation, the token must reach the engine exactly once, with
			// code 0 and a body naming the platform.
			ActivityController<FacebookSDK> fb = facebookLogin("fbconnect://success#access_token=TOK1&expires_in=3600", rotate);
			EngineLog.await(mark, "platformLoginCallback(5, 6, 0, \"{ \"token\":\"TOK1\",\"platform\":\"facebook\"}\"", 2000);
			assertTrue(fb.get().isFinishing());
			fb.pause().stop().destroy();
			assertEquals(1, count("platformLoginCallback"));
		}
	}

	@Test
	public void facebookCancelOrBackSendsCode1Once() {
		// A null redirect leaves RESULT_CANCELED with no data, which must be answered with code 1
		// and {}.
		ActivityController<FacebookSDK> fb = facebookLogin(null, false);
		assertTrue(fb.get().isFinishing());
		fb.pause().stop().destroy();
		assertEquals(1, count("platformLoginCallback(5, 6, 1, \"{}\""));

		mark = EngineLog.mark();
		PlatformJni.c2j_platformLogin(5, 7);
		fb = started(FacebookSDK.class).setup();
		// Back before any result must also answer once, and the last count shows that nothing else
		// was sent since the new mark.
		fb.get().onBackPressed();
		fb.pause().stop().destroy();
		assertEquals(1, count("platformLoginCallback(5, 7, 1, \"{}\""));
		assertEquals(1, count("platformLoginCallback"));
	}

	/**
	 * Only creates the Google activity; each test adds start or looper idling as it needs.
	 */
	private ActivityController<GoogleSDK> googleLogin() {
		PlatformJni.c2j_setPlatform(PlatformConfig.Type.GOOGLE.ordinal());
		PlatformJni.c2j_platformLogin(3, 4);
		return started(GoogleSDK.class).create();
	}

	@Test
	public void googleLoginSendsTokenOfSignedInAccount() throws Exception {
		e.signIn("a@example.com", "p1", "u1");
		googleLogin();
		String token = e.a(main, "a@example.com", "oauth2:profile email");
		EngineLog.await(mark, "platformLoginCallback(3, 4, 0, \"{ \"token\":\"" + token + "\",\"platform\":\"google\"}\"", 5000);
	}

	@Test
	public void googleTokenErrorSendsCode1() {
		e.signIn("a@example.com", "p1", "u1");
		googleLogin();
		// The account leaves the device after the client connected, before its token is fetched.
		e.signIn(null, null, null);
		EngineLog.await(mark, "platformLoginCallback(3, 4, 1, \"{}\"", 5000);
	}

	/** A failure without a resolution, or a connection without a person, ends the login with code 1. */
	@Test
	public void googleFailureWithoutResolutionOrPersonSendsCode1() {
		GoogleSDK google = googleLogin().get();
		google.a(new com.google.android.gms.common.b(7, null));
		assertTrue(google.isFinishing());
		// Each case counts from its own mark, so exactly one code-1 answer is expected per case.
		assertEquals(1, count("platformLoginCallback(3, 4, 1, \"{}\""));

		mark = EngineLog.mark();
		google = googleLogin().get();
		google.a((Bundle) null);
		assertTrue(google.isFinishing());
		assertEquals(1, count("platformLoginCallback(3, 4, 1, \"{}\""));
	}

	/** Back from the token's recovery screen (request code 0) after onStop disconnected the client: one answer. */
	@Test
	public void googleRecoveryAfterStopAnswersOnce() throws Exception {
		e.signIn("a@example.com", "p1", "u1");
		ActivityController<GoogleSDK> google = googleLogin().start();
		// The awaited text stops inside the token's quote, so it matches the full answer line
		// however it ends.
		String token = "platformLoginCallback(3, 4, 0, \"{ \"token\":\"" + e.a(main, "a@example.com", "oauth2:profile email");
		EngineLog.await(mark, token, 5000);
		// The activity is stopped and restarted before the recovery result arrives; the second
		// await shows the result still leads to the token.
		google.stop().restart();
		mark = EngineLog.mark();
		shadowOf(google.get()).callOnActivityResult(0, Activity.RESULT_OK, new Intent());
		EngineLog.await(mark, token, 5000);
		// Keeps the looper running for about half a second, so any late second answer would be
		// logged before counting.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(1, count("platformLoginCallback"));
	}

	/** Without an account the login opens the account screen; it comes back cancelled, or after the user signed in. */
	@Test
	public void googleLoginWithoutAccountOpensAccountScreen() throws Exception {
		ActivityController<GoogleSDK> google = googleLogin();
		shadowOf(Looper.getMainLooper()).idle();
		// With no account the activity asks for an IntentSender screen with request code 0 and
		// sends the engine nothing yet.
		ShadowActivity.IntentSenderRequest screen = shadowOf(google.get()).getLastIntentSenderRequest();
		assertEquals(0, screen.requestCode);
		assertEquals(0, count("platformLoginCallback"));
		shadowOf(google.get()).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(google.get().isFinishing());
		assertEquals(1, count("platformLoginCallback(3, 4, 1, \"{}\""));
		assertEquals(1, count("platformLoginCallback"));

		mark = EngineLog.mark();
		google = googleLogin();
		shadowOf(Looper.getMainLooper()).idle();
		screen = shadowOf(google.get()).getLastIntentSenderRequest();
		// The account is there by the time the OK result comes back, so the login goes on to fetch
		// a token.
		e.signIn("a@example.com", "p1", "u1");
		shadowOf(google.get()).callOnActivityResult(screen.requestCode, Activity.RESULT_OK, new Intent());
		String token = e.a(main, "a@example.com", "oauth2:profile email");
		EngineLog.await(mark, "platformLoginCallback(3, 4, 0, \"{ \"token\":\"" + token + "\",\"platform\":\"google\"}\"", 5000);
		assertEquals(1, count("platformLoginCallback"));
	}

	/**
	 * Starts a pay with PAY and the ids 8 and 9 on the Friday platform and returns the set-up
	 * FridaySDK.
	 */
	private ActivityController<FridaySDK> fridayPay() {
		PlatformJni.c2j_setPlatform(PlatformConfig.Type.FRIDAY.ordinal());
		PlatformJni.c2j_platformPay(PAY, 8, 9);
		return started(FridaySDK.class).setup();
	}

	@Test
	public void fridayPayWithoutPlatformAppOpensDownloadPage() {
		ActivityController<FridaySDK> friday = fridayPay();
		// Without the platform app, the activity opens a page on download.example and sends the
		// engine no answer.
		Intent page = shadowOf(friday.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("download.example", page.getData().getHost());
		assertEquals(0, count("platformPayCallback"));
	}

	@Test
	public void fridayPayStartsPlatformAndSendsItsResult() throws Exception {
		HfPlatformTest.installPlatformApp();
		ActivityController<FridaySDK> friday = fridayPay();
		// With the app installed, the pay intent must carry PAY's fields, the cust id and the
		// package name; an OK result is answered with code 1 and {}, and the activity finishes.
		IntentForResult pay = shadowOf(friday.get()).getNextStartedActivityForResult();
		assertEquals("com.teltatro.sdk.open", pay.intent.getAction());
		assertEquals(10001, pay.requestCode);
		assertEquals("gem100", pay.intent.getStringExtra("product_name"));
		assertEquals(120d, pay.intent.getDoubleExtra("product_price", 0), 0);
		assertEquals("T1", pay.intent.getStringExtra("product_id"));
		assertEquals("custid", pay.intent.getStringExtra("cust_id"));
		assertEquals(main.getPackageName(), pay.intent.getStringExtra("package_name"));
		shadowOf(friday.get()).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
		assertEquals(1, count("platformPayCallback(8, 9, 1, \"{}\""));
		assertTrue(friday.get().isFinishing());
	}

	@Test
	public void payElsewhereAnswersCode1AndBadJsonNothing() {
		// Facebook and Google answer a pay at once with code 1 and start no activity; the type's
		// ordinal is passed as the second id so each answer can be told apart.
		for (PlatformConfig.Type type : new PlatformConfig.Type[] { PlatformConfig.Type.FACEBOOK, PlatformConfig.Type.GOOGLE }) {
			PlatformJni.c2j_setPlatform(type.ordinal());
			PlatformJni.c2j_platformPay(PAY, 1, type.ordinal());
			assertEquals(1, count("platformPayCallback(1, " + type.ordinal() + ", 1, \"{}\""));
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		int answers = count("platformPayCallback(");
		// Malformed JSON gets no answer at all, so the count stays where it was.
		PlatformJni.c2j_platformPay("{product_id", 1, 2);
		assertEquals(answers, count("platformPayCallback("));
	}
}
