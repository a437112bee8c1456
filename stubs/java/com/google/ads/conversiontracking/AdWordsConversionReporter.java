// Stand-in for the AdWords conversion tracking library: logs each call with its arguments.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
	private static final String TAG = "AdWordsConversion";

	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
		Log.i(TAG, "reportWithConversionId(" + context.getPackageName() + ", " + conversionId + ", " + label + ", " + value + ", " + isRepeatable + ")");
	}
}
