/*
 * Runnable that locks the activity to portrait when built with true, and otherwise lets any sensor
 * orientation apply.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.pm.ActivityInfo;

final class OrientationTask implements Runnable {

	OrientationTask(boolean isPortrait){
		portrait = isPortrait;
	}
	@Override
	public void run() {
		if(portrait){
			NyagaJni.activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );	
		}else{
			NyagaJni.activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR );
		}
	}
	final boolean portrait;
}
