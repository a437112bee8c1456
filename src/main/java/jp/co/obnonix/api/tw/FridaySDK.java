/*
 * Runs a payment through HfPlatform inside its own activity. pay stores the callback and
 * parameters in static fields and starts this class as an activity. The new instance reads them in
 * onStart, builds an HfPayInfo and calls startPayment, and the result that comes back through
 * onActivityResult ends the activity. The static fields are the only link between the caller's
 * instance and the one the system creates.
 */
package jp.co.obnonix.api.tw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltatro.friday.platform.HfPayInfo;
import com.teltatro.friday.platform.HfPlatform;

import jp.co.obnonix.api.IPlatformSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FridaySDK extends Activity implements
		jp.co.obnonix.api.IPlatformSDK {
	private static final String TAG = "FridaySDK";

	private Activity activity;

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public void init(IPlatformSDKCallback callback) {
		Log.d(TAG, "init not implemented");
	}

	public void login(IPlatformSDKCallback callback) {
		Log.d(TAG, "login not implemented");
	}

	public void pay(JSONObject params, IPlatformSDKCallback callback) {
		Log.d(TAG, "pay");

		Intent intent = new Intent(activity, FridaySDK.class);
		activity.startActivity(intent);

		// These are set after startActivity returns; the started activity reads them in onStart,
		// which runs later on the main thread.
		FridaySDK.callback = callback;
		FridaySDK.payParams = params;
	}

	private static IPlatformSDKCallback callback;
	private static JSONObject payParams;

	public void getOrderId(JSONObject params, IPlatformSDKCallback callback) {
	}

	/**
	 * Replies with code 1 whatever requestCode and resultCode arrive, then closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.d(TAG, "onActivityResult: " + requestCode + ", " + resultCode);
		callback.handleCallback(1, "{}");
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");

		// payParams must contain product_id, price and tid. A missing key is only logged and nothing
		// further happens. A non-numeric price throws NumberFormatException, which is not caught
		// here.
		try {
			HfPlatform platform = HfPlatform.getInstance();

			HfPayInfo info = new HfPayInfo();
			info.setProductName(payParams.getString("product_id"));
			// price is read as a string and then parsed, so a JSON value of "120" becomes 120.
			info.setProductPrice(Integer.parseInt(payParams.getString("price")));
			info.setProductId(payParams.getString("tid"));
			info.setCustId("custid");

			platform.startPayment(info, this);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

}
