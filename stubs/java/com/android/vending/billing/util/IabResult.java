// Stand-in for the in-app billing helper's result: a store response code and its message.
package com.android.vending.billing.util;

public class IabResult {
	final int response;
	final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** The store's response code (0 is success, -1005 the user cancelled). */
	public int a() {
		return response;
	}

	/** Success. */
	public boolean c() {
		return response == IabHelper.RESULT_OK;
	}

	/** Failure. */
	public boolean d() {
		return !c();
	}

	@Override
	public String toString() {
		// The code is shown as a raw number here, where the real result's text spells out what the
		// code means.
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
