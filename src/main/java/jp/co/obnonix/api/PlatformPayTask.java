/*
 * Runs on the UI thread: shows a short toast, gives the SDK selected at run time the activity,
 * then starts payment with the parsed JSON and a callback that returns the result to native code.
 */
package jp.co.obnonix.api;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONObject;

final class PlatformPayTask implements Runnable {
	final Activity activity;
	final JSONObject jsonParams;
	final int classRef;
    final int cb;

	PlatformPayTask(Activity activity, JSONObject jsonParams, int classRef, int cb) {
		this.activity = activity;
		this.jsonParams = jsonParams;
		this.classRef = classRef;
		this.cb = cb;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "c2j_platformPay", Toast.LENGTH_SHORT).show();
		
		PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].setContext(activity);
		PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].pay(this.jsonParams, new PlatformPayCallback(this));
	}
}
