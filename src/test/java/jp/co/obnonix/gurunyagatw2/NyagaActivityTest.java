/*
 * Checks that NyagaActivity carries the engine's calls both ways under Robolectric: lifecycle,
 * surface and touch events reach NyagaJni, and c2j_ calls from the engine open text fields, web
 * views, dialogs and intents. Calls into the engine are seen through EngineLog lines written after
 * a mark and awaited with a timeout, since many reach the engine only later through queued tasks.
 * Calls from the engine that change views take effect on the main looper, so each is followed by
 * idle() before the views are checked. The renderer is called by hand in place of a GL thread.
 */
package jp.co.obnonix.gurunyagatw2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import jp.co.obnonix.EngineLog;

@RunWith(RobolectricTestRunner.class)
public class NyagaActivityTest {

	private ActivityController<NyagaActivity> controller;
	private NyagaActivity activity;
	private long mark;

	@Before
	public void setUp() {
		// Taken before the activity is built, so the startup lines onStart, onResume and the
		// device id result count here.
		mark = EngineLog.mark();
		controller = Robolectric.buildActivity(NyagaActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		// obtain takes down time, event time, action, x, y and meta state; both times are 0 since
		// only action and position reach the engine.
		activity.nyagaView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void startRunsTheGameThroughTheRenderer() {
		// The overlay image stays attached from start until the surface is created, when it is
		// removed.
		EngineLog.await(mark, "ALibJni.callDeviceIDResult(", 5000);
		assertTrue(activity.frameLayout.overlayImage.getParent() != null);

		// Robolectric runs no GL thread's surface: call the renderer as that thread would.
		NyagaRenderer renderer = activity.nyagaView.renderer;
		renderer.onSurfaceCreated(null, null);
		EngineLog.await(mark, "NyagaJni.initSystem(<AssetManager>, \"" + activity.getFilesDir(), 5000);
		EngineLog.await(mark, "NyagaJni.onSurfaceCreated()", 5000);
		EngineLog.await(mark, "PlatformJni.PlatformInitJNIContext()", 5000);
		assertNull(activity.frameLayout.overlayImage.getParent());

		renderer.onSurfaceChanged(null, 720, 1280);
		renderer.onDrawFrame(null);
		EngineLog.await(mark, "NyagaJni.onSurfaceChanged(720, 1280)", 5000);
		EngineLog.await(mark, "NyagaJni.onDrawFrame()", 5000);

		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_UP, 50, 60);
		// The engine receives Android's raw action codes: ACTION_DOWN is 0, ACTION_MOVE 2 and
		// ACTION_UP 1, with the coordinates as given.
		EngineLog.await(mark, "NyagaJni.touchEvent(0, 10, 20)", 5000);
		EngineLog.await(mark, "NyagaJni.touchEvent(2, 30, 40)", 5000);
		EngineLog.await(mark, "NyagaJni.touchEvent(1, 50, 60)", 5000);
	}

	@Test
	public void lifecycleReachesTheEngineThroughQueuedTasks() {
		EngineLog.await(mark, "NyagaJni.onStart()", 5000);
		EngineLog.await(mark, "NyagaJni.onResume(", 5000);
		controller.pause();
		EngineLog.await(mark, "NyagaJni.onPause()", 5000);
		// Pausing hides the game view as well as telling the engine.
		assertEquals(View.GONE, activity.nyagaView.getVisibility());
		activity.onWindowFocusChanged(true);
		EngineLog.await(mark, "NyagaJni.onWindowFocusChanged(true)", 5000);
		controller.stop();
		EngineLog.await(mark, "NyagaJni.onStop()", 5000);
		controller.restart();
		EngineLog.await(mark, "NyagaJni.onRestart()", 5000);
		// ActivityController.destroy also removes the window at once, which ends the GL thread
		// before it may take the queued task (as a device may after onDestroy); destroy alone.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		EngineLog.await(mark, "NyagaJni.onDestroy()", 5000);
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		// Both the press and the release are sent; the dialog appears once the key has gone down
		// and up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(activity.getString(R.string.dialog_title_exit2), shadow.getTitle().toString());
		assertEquals(activity.getString(R.string.dialog_message_exit2), shadow.getMessage().toString());
		assertEquals(activity.getString(R.string.dialog_negative_button_name),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(activity.isFinishing());
		// Only the positive button finishes the activity, and only after the click's queued work
		// has run on the looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void textInputGoesBackToTheEngine() {
		// The second argument caps the text: "hello world" has 11 characters and shows as its
		// first 5, "hello".
		NyagaJni.c2j_openTextView("hello world", 5, 0, 0, 0);
		idle();
		GameInputTextLayout layout = activity.getInputLayout();
		GameInputEditText field = layout.inputField;
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals("hello", field.getText().toString());

		field.setText("cat");
		// The Done action sends the edited text to the engine.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		EngineLog.await(mark, "NyagaJni.gameInputTextResult(\"cat\"", 5000);

		NyagaJni.c2j_openTextView("dog", 10, 0, 0, 0);
		idle();
		long focusMark = EngineLog.mark();
		// Losing focus also sends the text, "dog" here, and removes the input layout from the view
		// tree.
		field.clearFocus();
		EngineLog.await(focusMark, "NyagaJni.gameInputTextResult(\"dog\"", 5000);
		assertNull(layout.getParent());

		NyagaJni.c2j_openTextView("owl", 10, 0, 0, 0);
		idle();
		// The back key hides the field and removes the layout.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.INVISIBLE, field.getVisibility());
		assertNull(layout.getParent());
	}

	@Test
	public void inGameBrowserRoutesItsLinks() {
		NyagaJni.c2j_openWebView("local://news.html?id=1", 0, 0, 0, 0, 300, 400);
		idle();
		WebView webView = activity.frameLayout.webView;
		String loaded = shadowOf(webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("file://" + activity.getFilesDir() + "/news.html?id=1&sc="));
		assertFalse(activity.frameLayout.isWebViewDetached());

		CustomWebViewClient client = (CustomWebViewClient) shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, "gurunyagatw://item/3"));
		EngineLog.await(mark, "NyagaJni.WebViewCallBack(\"item/3\", 300, 400)", 5000);

		// mailto links become an ACTION_SEND intent whose subject comes from the link's query.
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@example.com?subject=Hi"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		NyagaJni.c2j_openWebView("https://www.example.com/page?id=1", 0, 0, 0, 0, 0, 0);
		idle();
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example.org/"));
		assertEquals("https://other.example.org/", shadowOf(activity).getNextStartedActivity().getDataString());

		NyagaJni.c2j_closeWebView();
		idle();
		assertTrue(activity.frameLayout.isWebViewDetached());
	}

	@Test
	public void fullscreenPageWithoutItsTitleIsReloadedFiveTimesThenClosed() {
		NyagaJni.c2j_openWebView("https://example.com/ev?full=1", 0, 0, 0, 0, 0, 0);
		idle();
		WebView webView = activity.frameLayout.webView;
		CustomWebViewClient client = (CustomWebViewClient) shadowOf(webView).getWebViewClient();
		for (int i = 0; i < 5; i++) {
			client.onPageFinished(webView, "https://example.com/ev?full=1");
		}
		idle();
		// Each of the first five finished loads reloads the page; the sixth closes the web view
		// instead.
		assertEquals(5, shadowOf(webView).getReloadInvocations());
		assertTrue(EngineLog.since(mark).stream().noneMatch(l -> l.contains("CloseWebView")));
		client.onPageFinished(webView, "https://example.com/ev?full=1");
		EngineLog.await(mark, "NyagaJni.CloseWebView()", 5000);

		// A new page starts the count again.
		NyagaJni.c2j_openWebView("https://example.com/ev?full=1", 0, 0, 0, 0, 0, 0);
		idle();
		client.onPageFinished(webView, "https://example.com/ev?full=1");
		idle();
		// One load after reopening adds a single reload, 6 in all, so the count started again from
		// zero.
		assertEquals(6, shadowOf(webView).getReloadInvocations());
		// A full value that isn't a number leaves the page as it is.
		client.onPageFinished(webView, "https://example.com/ev?full=");
		idle();
		assertEquals(6, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void deviceCallsDoWhatTheEngineAsks() {
		NyagaJni.c2j_OpenWebBrowser("https://example.com/help");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/help", view.getDataString());

		NyagaJni.c2j_fixOrientation(false);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
		NyagaJni.c2j_fixOrientation(true);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		NyagaJni.c2j_SetMute(true);
		idle();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		NyagaJni.c2j_SetMute(false);
		idle();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		// The SDK level Robolectric runs here appears in the version string.
		assertTrue(NyagaJni.c2j_GetSystemVersion().contains("API-35"));
		assertTrue(NyagaJni.c2j_GetSystemModel().endsWith(")"));
		assertFalse(NyagaJni.c2j_EnableNoahOffer());

		NyagaJni.c2j_openWebView("https://example.com/banner?x=1", 0, 0, 0, 0, 0, 0);
		idle();
		NyagaJni.c2j_EraseNoahPass();
		// No idle in between: erasing detaches the web view at once.
		assertTrue(activity.frameLayout.isWebViewDetached());
	}
}
