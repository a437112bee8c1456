/*
 * Drives the engine-facing static methods of ALibJni after NyagaActivity has started, and checks
 * their results through the lines the engine bridge writes to EngineLog. Results arrive
 * asynchronously, so each test takes an EngineLog mark first and awaits the expected line after
 * it. HTTP calls go to a local HttpServer built by serve. Location, mail, tweet, LINE, device id
 * and finish calls act on the started activity, with Robolectric shadows driving the location
 * manager, geocoder, package manager and dialogs.
 */
package jp.co.obnonix.ALib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.obnonix.EngineLog;
import jp.co.obnonix.gurunyagatw2.NyagaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLocationManager;

/** The engine's calls into ALib, through ALibJni after the game's activity has started. */
@RunWith(RobolectricTestRunner.class)
public class ALibJniTest {

	private NyagaActivity activity;
	private HttpServer server;
	/**
	 * Counts requests that reach the server, so a test can show which calls never sent anything.
	 */
	private final AtomicInteger hits = new AtomicInteger();

	@Before
	public void setUp() {
		// Each test gets a freshly set-up activity, which the static ALibJni calls act on.
		activity = Robolectric.buildActivity(NyagaActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Only the HTTP tests start a server, so the others leave this null.
		if (server != null) {
			server.stop(0);
		}
	}

	private String serve() throws Exception {
		// Port 0 lets the system pick a free port, read back below for the base url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			byte[] body = exchange.getRequestBody().readAllBytes();
			// A GET answers "hello"; any other method gets its own request body echoed back, which
			// exposes the POST form encoding.
			if (exchange.getRequestMethod().equals("GET")) {
				body = "hello".getBytes("UTF-8");
			}
			// Only the path /missing gets a 404; every other path gets 200.
			int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
			// A length of -1 tells HttpServer there is no body, used when the echoed body is
			// empty.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void httpRequestGetAndPostPassTheBodyAndUserData() throws Exception {
		String base = serve();
		long mark = EngineLog.mark();
		// The 7 comes back as the first argument of the awaited line, followed by 0, status 200,
		// the body and its length 5.
		ALibJni.c2j_httpRequest(HttpTask.VERB_GET, base + "/ok", null, null, 7, 5000);
		EngineLog.await(mark, "httpPushResult(7, 0, 200, \"hello\", 5)", 10000);
		// Keys and values pair up by index and are form-encoded: "x y" becomes "x+y", giving the
		// 9-character body a=1&b=x+y.
		ALibJni.c2j_httpRequest(HttpTask.VERB_POST, base + "/echo",
				new String[] {"a", "b"}, new String[] {"1", "x y"}, 8, 5000);
		EngineLog.await(mark, "httpPushResult(8, 0, 200, \"a=1&b=x+y\", 9)", 10000);
	}

	@Test
	public void httpRequestReportsOtherStatusFailureAndSendsNothingForMethodZero() throws Exception {
		String base = serve();
		long mark = EngineLog.mark();
		// Method zero is expected to send no request and report nothing for user data 6, as the
		// hit count and the log scan below show.
		ALibJni.c2j_httpRequest(HttpTask.VERB_NONE, base + "/ok", null, null, 6, 5000);
		ALibJni.c2j_httpRequest(HttpTask.VERB_GET, base + "/missing", null, null, 9, 5000);
		// A non-200 status is reported with a null body and length 0.
		EngineLog.await(mark, "httpPushResult(9, 0, 404, null, 0)", 10000);
		int port;
		// Opening and closing a socket yields a port with nothing listening, so the request fails
		// to connect and both status fields read -1.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		ALibJni.c2j_httpRequest(HttpTask.VERB_GET, "http://127.0.0.1:" + port + "/", null, null, 10, 5000);
		EngineLog.await(mark, "httpPushResult(10, -1, -1, null, 0)", 10000);
		// Of the three calls, only the /missing request reached the server.
		assertEquals(1, hits.get());
		for (String line : EngineLog.since(mark)) {
			assertFalse(line, line.contains("httpPushResult(6,"));
		}
	}

	private ShadowLocationManager locationManager() {
		return shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
	}

	/** Shows the error dialog, checks its message, closes it and checks the zero result. */
	private AlertDialog closeErrorDialog(long mark, int ref, int message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted to the main looper before the zero result is
		// awaited.
		shadowOf(Looper.getMainLooper()).idle();
		EngineLog.await(mark, "callGeoLocationResult(" + ref + ", 0, 0, \"\", \"\")", 5000);
		return dialog;
	}

	@Test
	public void geoLocationReportsTheFixOnceAndTheMissingAddress() {
		// With GPS enabled the request waits for a fix rather than failing at once.
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		long mark = EngineLog.mark();
		ALibJni.c2j_getGeoLocation(3, 5000);
		// Idling lets the request register with the location manager before the fix is simulated.
		shadowOf(Looper.getMainLooper()).idle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.5);
		fix.setLongitude(139.25);
		fix.setTime(System.currentTimeMillis());
		locationManager().simulateLocation(fix);
		// Robolectric's geocoder knows no address unless told on its own instance.
		EngineLog.await(mark, "callGeoLocationResult(3, 35.5, 139.25, null, null)", 10000);
		// Even without an address, the fix is reported first with null names; then the no-address
		// dialog follows, and closing it reports zeros.
		AlertDialog dialog = closeErrorDialog(mark, 3, R.string.error_no_address);
		// The timeout after a fix reports nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// The same dialog is still the latest, so the 5000 ms timeout after the fix raised nothing
		// new.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void geoLocationSendsThePrefectureElseTheCountry() {
		// Building the task directly lets reportResult be fed addresses without any geocoder.
		GeocoderTask task = new GeocoderTask(new GeoLocator(activity, 4, 5000), 4);
		GeoAddress address = new GeoAddress(35.5, 139.25);
		address.prefecture = "東京都";
		address.country = "JP";
		long mark = EngineLog.mark();
		// With a prefecture set, the prefecture is sent and the country is null; once the
		// prefecture is cleared, the country goes out instead.
		task.reportResult(address);
		address.prefecture = null;
		task.reportResult(address);
		List<String> lines = EngineLog.since(mark);
		// Other engine lines logged meanwhile are dropped, so the two results can be read by
		// position.
		lines.removeIf(line -> !line.contains("callGeoLocationResult"));
		assertEquals("libNyaga: ALibJni.callGeoLocationResult(4, 35.5, 139.25, \"東京都\", null)", lines.get(0));
		assertEquals("libNyaga: ALibJni.callGeoLocationResult(4, 35.5, 139.25, null, \"JP\")", lines.get(1));
	}

	@Test
	public void geoLocationErrorsShowTheDialogAndReportZerosOnClose() {
		long mark = EngineLog.mark();
		// With both providers off, the request fails at once with the no-provider message.
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ALibJni.c2j_getGeoLocation(20, 5000);
		shadowOf(Looper.getMainLooper()).idle();
		closeErrorDialog(mark, 20, R.string.error_no_location_provider);

		locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ALibJni.c2j_getGeoLocation(21, 5000);
		// With the network provider on but no fix, running the clock 5000 ms triggers the timeout
		// message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		closeErrorDialog(mark, 21, R.string.error_location_timeout);

		// Reporting the geocoder as absent yields the no-service message.
		ShadowGeocoder.setIsPresent(false);
		ALibJni.c2j_getGeoLocation(22, 5000);
		shadowOf(Looper.getMainLooper()).idle();
		closeErrorDialog(mark, 22, R.string.error_no_location_service);
	}

	private File attachment() throws Exception {
		File file = new File(activity.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// One byte is enough, since only the file's path and uri are checked.
			out.write(1);
		}
		return file;
	}

	@Test
	public void mailAndTwitterBrowserOpenTheirIntents() throws Exception {
		File file = attachment();
		ALibJni.c2j_SNSSendMail("subject", "body", file.getPath());
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The attachment goes in as the file's uri.
		assertEquals(Uri.fromFile(file), mail.getParcelableExtra(Intent.EXTRA_STREAM));

		// The text is URL-encoded into the query: the space becomes + and the ampersand %26.
		ALibJni.c2j_SNSSendTwitterBrowser("a b&c");
		assertEquals("https://twitter.com/intent/tweet?text=a+b%26c",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void lineOpensItsUrlWhenInstalledAndShowsTheDialogWhenNot() throws Exception {
		ALibJni.c2j_SNSSendLINE("hi");
		shadowOf(Looper.getMainLooper()).idle();
		// Without the LINE package installed, nothing is started and a dialog explains why.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.snsshare_error_line_nolineapp),
				shadowOf(dialog).getMessage().toString());

		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(activity.getPackageManager()).installPackage(line);
		ALibJni.c2j_SNSSendLINE("a b&c");
		assertEquals("line://msg/text/a+b%26c", shadowOf(activity).getNextStartedActivity().getDataString());
		File file = attachment();
		ALibJni.c2j_SNSSendLINEImage(file.getPath());
		assertEquals("line://msg/image/" + Uri.fromFile(file),
				shadowOf(activity).getNextStartedActivity().getDataString());

		// checkActivities makes starting an activity that nothing resolves fail, and that failure
		// shows the send-type error dialog.
		shadowOf(activity.getApplication()).checkActivities(true);
		ALibJni.c2j_SNSSendLINE("hi");
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.snsshare_error_line_sendtotype),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void deviceIdSjisAndFinish() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
		long mark = EngineLog.mark();
		ALibJni.c2j_getDeviceID();
		EngineLog.await(mark, "callDeviceIDResult(\"0123abcd\")", 1000);
		// Shift_JIS bytes of the text come back as the same string.
		assertEquals("日本語テキスト", ALibJni.SJISBytetoUTF8("日本語テキスト".getBytes("Shift_JIS")));
		ALibJni.finishActivity();
		assertTrue(activity.isFinishing());
	}
}
