/*
 * Handles the init result by logging the message only; the code is not passed on to native code.
 */
package jp.co.obnonix.api;

class PlatformInitCallback implements IPlatformSDKCallback {
	final PlatformInitTask task;
	
	PlatformInitCallback(PlatformInitTask task) {
		this.task = task;
	}

	@Override
	public void handleCallback(int code, String msg) {
		android.util.Log.i("platformSDK", msg);
	}

}
