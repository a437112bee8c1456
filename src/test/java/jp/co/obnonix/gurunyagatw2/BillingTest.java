/*
 * Drives NyagaJni's billing entry points against the IabHelper store under Robolectric and checks
 * which InApp calls reach the engine log. Each test fills the static store, calls the c2j_ methods
 * as the engine would, then reads the InApp lines logged after a mark. The store posts its answers
 * to the main looper, so lines are read only after idling it, or are awaited with a timeout. A
 * purchase starts with c2j_OnBuyButtonClicked and ends when the store screen's result is handed
 * back to the activity.
 */
package jp.co.obnonix.gurunyagatw2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;

import java.util.List;

import jp.co.obnonix.EngineLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** In-app purchases, through the engine's calls into NyagaJni. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Tests put at most gem1 on sale, so gem2 shows how an id the store doesn't list is handled.
	 */
	private static final String[] IDS = {"gem1", "gem2"};
	private ActivityController<NyagaActivity> controller;
	private NyagaActivity activity;
	private long mark;

	@Before
	public void setUp() {
		// The store and these NyagaJni fields are static, so a product, payment or pending flag
		// from one test would otherwise carry into the next.
		IabHelper.reset();
		NyagaJni.inAppPending = false;
		NyagaJni.consumeTryCount = 0;
		controller = Robolectric.buildActivity(NyagaActivity.class).setup();
		activity = controller.get();
		// Taken after the activity is set up, so startup lines fall before the mark and calls()
		// sees only what the test causes.
		mark = EngineLog.mark();
	}

	@After
	public void tearDown() {
		NyagaJni.billingDestroy();
	}

	/** The engine's billing calls since the mark (push registration may report in between). */
	private List<String> calls() {
		// Runs the store's posted answers first, so their engine calls are logged before the lines
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = EngineLog.since(mark);
		lines.removeIf(line -> !line.contains("NyagaJni.InApp"));
		return lines;
	}

	private static boolean has(List<String> lines, String text) {
		for (String line : lines) {
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The user leaves the store's purchase screen. */
	private void storeScreenReturns(int resultCode) {
		// The purchase flow opened this screen with startActivityForResult, so answering that
		// intent delivers the request code the helper waits for.
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(screen, resultCode, new Intent());
	}

	@Test
	public void createListsTheStoresProducts() {
		IabHelper.putProductInStore("gem1", "NT$30", "TWD", "30 gems");
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		List<String> lines = calls();
		// "NT$30" reaches the engine as "30", with the currency code passed apart; gem2 is missing
		// because the store details only products on sale.
		assertTrue(lines.toString(), has(lines, "InAppSetProductIDs(\"gem1\", \"30\", \"TWD\", \"30 gems\")"));
		assertFalse(has(lines, "\"gem2\""));
		assertTrue(has(lines, "InAppShowProducts()"));
		assertFalse(activity.connectingDialog.isShowing());
	}

	@Test
	public void createConsumesAnOwnedProductAndSavesIt() {
		IabHelper.markPaid("gem2");
		NyagaJni.c2j_BillingCreate("key", IDS, true);
		// Consuming gem2 at start reports InAppFinished instead of the product list and keeps the
		// purchase saved; the line's last argument is the saved transaction id.
		String line = EngineLog.await(mark, "InAppFinished(\"gem2\"", 5000);
		assertFalse(has(calls(), "InAppShowProducts"));
		assertEquals("gem2", NyagaJni.ReadInAppForConsume()[0]);
		assertTrue(line, line.endsWith(", \"" + NyagaJni.ReadTransactionID() + "\")"));
		// Consumed: the next start finds nothing to consume.
		mark = EngineLog.mark();
		// Cleaning drops the save, and the store removed gem2 when it was consumed, so the second
		// start has nothing to finish.
		NyagaJni.c2j_BillingCleaning("gem2", "30");
		NyagaJni.c2j_BillingCreate("key", IDS, true);
		assertFalse(has(calls(), "InAppFinished"));
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		NyagaJni.c2j_BillingCreate("key", IDS, true);
		calls();
		NyagaJni.c2j_OnBuyButtonClicked("gem1", "payload1");
		// Another request's result is not the purchase's.
		activity.onActivityResult(1234, Activity.RESULT_OK, null);
		assertFalse(has(calls(), "InAppErrored"));
		// gem1 was never marked paid, so the store answers user cancelled and InAppErrored carries
		// the purchase's payload.
		storeScreenReturns(Activity.RESULT_OK);
		String line = EngineLog.await(mark, "InAppErrored(", 1000);
		assertTrue(line, line.endsWith(", 1, \"payload1\")"));
		assertFalse(has(calls(), "InAppFinished"));
	}

	@Test
	public void paidPurchaseIsConsumed() {
		IabHelper.markPaid("gem1");
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		calls();
		// The start consumed the earlier payment; this one is paid anew.
		IabHelper.markPaid("gem1");
		// A fresh mark keeps the await from matching the start's InAppFinished for the first
		// payment.
		mark = EngineLog.mark();
		NyagaJni.c2j_OnBuyButtonClicked("gem1", "payload2");
		storeScreenReturns(Activity.RESULT_OK);
		String line = EngineLog.await(mark, "InAppFinished(\"gem1\"", 5000);
		assertTrue(line, line.contains("payload2"));
		assertFalse(has(calls(), "InAppErrored"));
		assertFalse(activity.connectingDialog.isShowing());
	}

	@Test
	public void consumeCheckResendsSavedPurchaseUpToTheLimit() {
		assertTrue(NyagaJni.c2j_BillingConsumeCheck());
		NyagaJni.SaveTransactionID("t1");
		NyagaJni.SaveInAppForConsume("gem1", "json", "sig");
		// A saved purchase is sent again instead of querying the store.
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		List<String> lines = calls();
		assertTrue(has(lines, "InAppFinished(\"gem1\", \"json\", \"sig\", \"t1\")"));
		assertFalse(has(lines, "InAppShowProducts"));
		// Checks 2 to 5 fail while the save stays; the six InApp lines end with the try-limit
		// error carrying t1, and the save is gone afterwards.
		for (int i = 2; i <= 5; i++) {
			assertFalse(NyagaJni.c2j_BillingConsumeCheck());
		}
		lines = calls();
		assertEquals(lines.toString(), 6, lines.size());
		assertEquals("libNyaga: NyagaJni.InAppErrored(\"Local Saved Consume Try Limit\", 0, \"t1\")", lines.get(5));
		assertTrue(NyagaJni.c2j_BillingConsumeCheck());
	}

	@Test
	public void consumeCheckClearsAPartialSave() {
		// A save without json, signature or transaction id is a clash: the check fails, reports it
		// with the saved id (empty here, t2 next) and clears the save.
		NyagaJni.SaveInAppForConsume("gem1", "", "");
		assertFalse(NyagaJni.c2j_BillingConsumeCheck());
		NyagaJni.SaveTransactionID("t2");
		NyagaJni.SaveInAppForConsume("gem1", "json", "");
		assertFalse(NyagaJni.c2j_BillingConsumeCheck());
		List<String> lines = calls();
		assertEquals("libNyaga: NyagaJni.InAppErrored(\"Local Saved Consume is Clash\", 0, \"\")", lines.get(0));
		assertEquals("libNyaga: NyagaJni.InAppErrored(\"Local Saved Consume is Clash\", 0, \"t2\")", lines.get(1));
		assertTrue(NyagaJni.c2j_BillingConsumeCheck());
	}

	@Test
	public void cleaningClearsTheSaveAndTracksThePurchase() {
		NyagaJni.SaveTransactionID("t3");
		NyagaJni.SaveInAppForConsume("gem1", "json", "sig");
		NyagaJni.c2j_BillingCleaning("gem1", "30");
		assertTrue(NyagaJni.c2j_BillingConsumeCheck());
		NyagaJni.c2j_TrackCreateEvent();
		String log = ShadowLog.getLogsForTag("AppsFlyerLib").toString() + ShadowLog.getLogsForTag("AdWordsConversion");
		assertTrue(log, log.contains("purchase, 30)"));
		assertTrue(log, log.contains("create, 0.00)"));
		assertTrue(log, log.contains("YOUR_PURCHASE_CONVERSION_LABEL, 30, true)"));
		assertTrue(log, log.contains("YOUR_CREATE_CONVERSION_LABEL, 0.00, true)"));
	}

	@Test
	public void destroyStopsTheStoresAnswers() {
		IabHelper.putProductInStore("gem1", "NT$30", "TWD", "30 gems");
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		// Destroy runs before calls() idles the looper, so the disposed helper drops the posted
		// setup answer.
		NyagaJni.c2j_BillingDestroy();
		assertNull(NyagaJni.billingHelper);
		assertTrue(calls().isEmpty());
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		controller.pause().stop().destroy();
		assertNull(NyagaJni.billingHelper);
		assertFalse(has(calls(), "InAppShowProducts"));
	}

	@Test
	public void setupFailureAsksToRetry() {
		// Billing unavailable reaches the engine as a request to retry the start, with no product
		// list.
		IabHelper.makeSetupFail();
		NyagaJni.c2j_BillingCreate("key", IDS, false);
		String line = EngineLog.await(mark, "InAppErrorToRetryStart(", 1000);
		assertTrue(line, line.endsWith(", 0, \"\")"));
		assertFalse(has(calls(), "InAppShowProducts"));
	}
}
