/*
 * Tests the payment platform's singleton under Robolectric. It checks three things: parsing a
 * purchase request from intent extras into an HfPayInfo, spotting and launching a prepaid request,
 * and round-tripping HfPayInfo and HfPayRes through a Parcel. request builds one valid intent and
 * overrides a single extra, so each bad case breaks exactly one rule. The prepaid test relies on
 * process state that outlives a call: the shadow package manager's registered app, and the sandbox
 * flag that getInstance(true) leaves on for later plain getInstance() calls.
 */
package com.teltatro.friday.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;

import jp.co.obnonix.gurunyagatw2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HfPlatformTest {
	/** Installs the payment platform's app on the device, with its launcher activity. */
	public static void installPlatformApp() throws Exception {
		// Registering both the activity and a MAIN/LAUNCHER filter lets a launch lookup for this
		// package resolve; addActivityIfNotPresent keeps repeated calls from adding it twice.
		ComponentName app = new ComponentName("com.dragon.android.teltatro", "com.dragon.android.teltatro.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/**
	 * Every required extra starts valid. A Double value is put as a double under key, any other
	 * value as a String, and a null key adds nothing. A null value with a real key stores a null
	 * String in place of the default, which the last bad case relies on.
	 */
	private static Intent request(String key, Object value) {
		Intent in = new Intent().putExtra("package_name", "p").putExtra("app_version", "1")
				.putExtra(PayConstants.PRODUCT_NAME, "Gems").putExtra(PayConstants.PRODUCT_PRICE, 1.5d)
				.putExtra(PayConstants.PRODUCT_ID, "g1").putExtra(PayConstants.PRODUCT_INFO, "fifteen chars!!");
		if (value instanceof Double) {
			in.putExtra(key, (Double) value);
		} else if (key != null) {
			in.putExtra(key, (String) value);
		}
		return in;
	}

	@Test
	public void parseIntentChecksEachRule() {
		HfPlatform platform = HfPlatform.getInstance();
		HfPayInfo info = new HfPayInfo();
		assertTrue(platform.parseIntent(request(PayConstants.CUST_ID, "c9"), info));
		assertEquals("Gems", info.getProductName());
		assertEquals(1.5d, info.getProductPrice(), 0);
		assertEquals("g1", info.getId());
		assertEquals("fifteen chars!!", info.getDescription());
		assertEquals("c9", info.getCustId());

		// Each row must be rejected: blank or empty text, a zero price, and an info text of 16
		// characters or null, while the default 15-character info passes. The info object is null
		// because only the boolean result matters.
		Object[][] bad = { { "package_name", " " }, { PayConstants.PRODUCT_NAME, "" },
				{ PayConstants.PRODUCT_PRICE, 0d }, { PayConstants.PRODUCT_ID, " " },
				{ PayConstants.PRODUCT_INFO, "sixteen chars!!!" }, { PayConstants.PRODUCT_INFO, null } };
		for (Object[] rule : bad) {
			assertFalse((String) rule[0], platform.parseIntent(request((String) rule[0], rule[1]), null));
		}
		// A null intent is rejected rather than thrown on.
		assertFalse(platform.parseIntent(null, null));
	}

	@Test
	public void prepaidIntentAndStart() throws Exception {
		HfPlatform platform = HfPlatform.getInstance();
		assertTrue(platform.isPrepaidIntent(new Intent().putExtra(PayConstants.ACTION_PREPAID, "true")));
		assertFalse(platform.isPrepaidIntent(new Intent()));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		platform.startPrepaid(activity);
		// With no platform app installed, startPrepaid starts a plain ACTION_VIEW activity
		// instead.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		installPlatformApp();
		platform.setPlatformId(R.xml.friday_platform);
		platform.startPrepaid(activity);
		// Once the app resolves and the platform id is set, the request is started for a result
		// with the SDK's open action and carries the prepaid flag and client_id extras.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.teltatro.sdk.open", started.intent.getAction());
		assertEquals("true", started.intent.getStringExtra(PayConstants.ACTION_PREPAID));
		assertEquals("0000000000", started.intent.getStringExtra("client_id"));

		// Sandbox mode stays through the plain getter: only the sandbox app, not installed here, is started.
		shadowOf(activity).clearNextStartedActivities();
		HfPlatform.getInstance(true);
		HfPlatform.getInstance().startPrepaid(activity);
		// Switching back before asserting keeps the flag from staying on for later uses of the
		// singleton even if the assert fails.
		HfPlatform.getInstance(false);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void payInfoAndResultCrossParcel() {
		HfPayInfo info = new HfPayInfo();
		HfPlatform.getInstance().parseIntent(request(PayConstants.PRODUCT_ICON, "http://127.0.0.1/i.png"), info);
		info.setSubtitle("sub");
		info.setType(2);
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		HfPayInfo copy = (HfPayInfo) HfPayInfo.CREATOR.createFromParcel(parcel);
		// The trailing space shows that the customer id, never set by this request, comes back as
		// an empty string rather than the text null.
		assertEquals("g1 Gems 1.5 2 fifteen chars!! sub http://127.0.0.1/i.png ", copy.getProductId() + " "
				+ copy.getProductName() + " " + copy.getProductPrice() + " " + copy.getType() + " "
				+ copy.getDescription() + " " + copy.getSubtitle() + " " + copy.getIconUrl() + " " + copy.getCustId());

		HfPayRes res = new HfPayRes();
		res.setOrderId("o1");
		res.setReceipt(null);
		res.setResultCode(PayConstants.RESULT_ERROR);
		res.setResultMessage("m");
		parcel = Parcel.obtain();
		res.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		HfPayRes back = (HfPayRes) HfPayRes.CREATOR.createFromParcel(parcel);
		// The null receipt comes back empty between the bars, and RESULT_ERROR reads back as
		// -10001.
		assertEquals("o1||-10001|m", back.getOrderId() + "|" + back.getReceipt() + "|" + back.getResultCode()
				+ "|" + back.getResultMessage());
	}
}
