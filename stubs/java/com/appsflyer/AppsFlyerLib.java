// Stand-in for the AppsFlyer attribution library: logs each call with its arguments.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	/** Sets the developer key. */
	public static void d(String devKey) {
		Log.i(TAG, "d(" + devKey + ")");
	}

	/** Sets the currency code. */
	public static void g(String currencyCode) {
		Log.i(TAG, "g(" + currencyCode + ")");
	}

	/** Reports the app's launch. */
	public static void a(Context context) {
		Log.i(TAG, "a(" + context.getPackageName() + ")");
	}

	/** Sets the user id. */
	public static void b(String userId) {
		Log.i(TAG, "b(" + userId + ")");
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.i(TAG, "sendTrackingWithEvent(" + context.getPackageName() + ", " + eventName + ", " + eventValue + ")");
	}
}
