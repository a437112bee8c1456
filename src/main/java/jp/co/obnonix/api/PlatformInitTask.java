package jp.co.obnonix.api;

import android.app.Activity;
import android.widget.Toast;

final class PlatformInitTask implements Runnable {
	final Activity activity;

	PlatformInitTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "c2j_platformInit", Toast.LENGTH_SHORT).show();
		
		// setContext runs before init so the SDK has the current activity.
		PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].setContext(activity);
		PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].init(new PlatformInitCallback(this));
	}
}
