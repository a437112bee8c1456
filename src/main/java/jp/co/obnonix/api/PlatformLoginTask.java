/*
 * Runs on the UI thread: gives the currently selected SDK the activity, then starts login with a
 * callback that carries this task's native references.
 */
package jp.co.obnonix.api;

import android.app.Activity;

final class PlatformLoginTask implements Runnable {
        final Activity activity;
    	final int classRef;
        final int cb;

        PlatformLoginTask(Activity activity, int classRef, int cb) {
            this.activity = activity;
        	this.classRef = classRef;
        	this.cb = cb; 
        }

        @Override
        public void run() {
			PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].setContext(activity);
			PlatformJni.ma_sdk[PlatformJni.m_currSDKEnum].login(new PlatformLoginCallback(this));
		}
    }
