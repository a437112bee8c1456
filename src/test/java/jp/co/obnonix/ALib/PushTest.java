/*
 * Checks push registration and message delivery end to end under Robolectric. The registration
 * tests start NyagaActivity or call PushRegistrar.register directly. They then compare the id the
 * engine received, read from EngineLog, with the copy kept in the package's private
 * SharedPreferences. The delivery tests broadcast a GCM RECEIVE intent, expect it to start
 * GcmIntentService under a held wake lock, run that service's onHandleIntent by hand, and read the
 * notification posted under NOTIFICATION_ID. The engine log file outlives each test, so every
 * check reads only the lines written after a mark taken just before the action.
 */
package jp.co.obnonix.ALib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.i;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import jp.co.obnonix.EngineLog;
import jp.co.obnonix.gurunyagatw2.NyagaActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Robolectric builds a fresh application for every test, so the preferences and notifications
	 * read here start empty in each one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * withoutPlayServicesNothingRegisters sets other ConnectionResult codes, so SUCCESS is set
	 * again after every test, passed or failed, and no later test starts with those codes.
	 */
	@After
	public void tearDown() {
		i.setAvailability(ConnectionResult.SUCCESS);
	}

	/**
	 * Opens the preferences file named after the package, the one whose stored id and "1.0" value
	 * the tests seed and check.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Takes everything between the first and the last double quote of a logged call, so libNyaga:
	 * NyagaJni.setPushNotificationRegID("abc") gives abc.
	 */
	private static String regIdOf(String line) {
		return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
	}

	@Test
	public void firstStartRegistersStoresAndHandsTheIdToTheEngine() {
		// Marking before the start limits the wait below to calls made by this start.
		long mark = EngineLog.mark();
		Robolectric.buildActivity(NyagaActivity.class).setup();

		// await keeps running the main looper and polling the log for up to five seconds, so an id
		// that reaches the engine later is still found.
		String id = regIdOf(EngineLog.await(mark, "NyagaJni.setPushNotificationRegID(", 5000));
		// The id must begin with the sender_id string and a colon, the same id must be stored, and
		// 1 must be stored under "1.0" beside it.
		assertTrue(id, id.startsWith(app.getString(R.string.sender_id) + ":"));
		assertEquals(id, prefs().getString(PushRegistrar.PREF_REGISTRATION_ID, ""));
		assertEquals(1, prefs().getInt("1.0", 0));
	}

	@Test
	public void storedIdOfTheSameVersionIsHandedAtOnceAndAVersionChangeRegistersAgain() throws Exception {
		// With an id and the value 1 already stored, the start must hand stored-id to the engine
		// at once; since is read right after setup, with no waiting.
		prefs().edit().putString(PushRegistrar.PREF_REGISTRATION_ID, "stored-id").putInt("1.0", 1).commit();
		long mark = EngineLog.mark();
		NyagaActivity activity = Robolectric.buildActivity(NyagaActivity.class).setup().get();
		assertTrue(EngineLog.since(mark).contains("libNyaga: NyagaJni.setPushNotificationRegID(\"stored-id\")"));

		// Raising the package's versionCode to 2 makes the stored 1 stale, so register must fetch
		// a new id and store 2 with it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		mark = EngineLog.mark();
		new PushRegistrar().register(activity);
		String id = regIdOf(EngineLog.await(mark, "NyagaJni.setPushNotificationRegID(", 5000));
		assertNotEquals("stored-id", id);
		assertEquals(id, prefs().getString(PushRegistrar.PREF_REGISTRATION_ID, ""));
		assertEquals(2, prefs().getInt("1.0", 0));
	}

	@Test
	public void withoutPlayServicesNothingRegisters() {
		// With SERVICE_VERSION_UPDATE_REQUIRED the activity shows a Google Play services dialog,
		// stays open and leaves gcm null.
		i.setAvailability(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
		NyagaActivity nyaga = Robolectric.buildActivity(NyagaActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Google Play services", shadowOf(dialog).getTitle().toString());
		assertFalse(nyaga.isFinishing());
		assertNull(nyaga.platformHelper.gcm);

		// With SERVICE_INVALID, register finishes the plain Activity it was given, leaves gcm null
		// and stores no id.
		i.setAvailability(ConnectionResult.SERVICE_INVALID);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PushRegistrar registrar = new PushRegistrar();
		registrar.register(activity);
		assertTrue(activity.isFinishing());
		assertNull(registrar.gcm);
		assertEquals("", prefs().getString(PushRegistrar.PREF_REGISTRATION_ID, ""));
	}

	/** Delivers a GCM message to the receiver and runs the service it starts. */
	private Notification deliver(String type, String message) {
		// The intent carries the action and category (the package name) that the receiver matches;
		// a null type leaves message_type out, which is the plain-message case.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(app.getPackageName()).putExtra("message", message);
		if (type != null) {
			gcm.putExtra("message_type", type);
		}
		app.sendBroadcast(gcm);
		// Idling the main looper delivers the broadcast, so the service has been started before it
		// is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// The receiver must hold a wake lock while the service runs, and onHandleIntent must
		// release it even when it shows nothing.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		// Robolectric does not run the started service by itself, so it is built from the started
		// intent and onHandleIntent is called on this thread.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(wakeLock.isHeld());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Gives null when nothing was posted under NOTIFICATION_ID, which the empty-message checks
		// rely on.
		return shadowOf(nm).getNotification(GcmIntentService.NOTIFICATION_ID);
	}

	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void aMessageToTheReceiverShowsItsDecodedTextAndOpensTheGame() {
		// The message is URL-decoded: %20 and + become spaces and %21 becomes !, giving "Hi there
		// all!".
		Notification n = deliver(null, "Hi%20there+all%21");
		assertEquals("Hi there all!", text(n));
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NyagaActivity.class.getName(), tap.getComponent().getClassName());

		// A bare percent sign or no message at all shows nothing, and the wake lock is still released.
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// cancelAll above removed the first notification, so null here means nothing new was
		// posted.
		assertNull(deliver(null, "50% off"));
		assertNull(deliver(null, null));
	}

	@Test
	public void sendErrorsAndDeletionsShowTheExtrasAndOtherTypesShowNothing() {
		// send_error and deleted_messages put the whole extras Bundle, through its toString, after
		// a fixed prefix, so message_type shows up in the text.
		assertTrue(text(deliver("send_error", "x")).startsWith("Send error: Bundle["));
		String deleted = text(deliver("deleted_messages", "y"));
		assertTrue(deleted, deleted.startsWith("Deleted messages on server: ") && deleted.contains("message_type=deleted_messages"));

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The notifications were cleared first, so null shows that the unknown type posted
		// nothing.
		assertNull(deliver("unknown_type", "z"));
	}
}
