/*
 * Forwards a login result to native code with the task's classRef and cb; the message goes as
 * default-charset bytes together with their length.
 */
package jp.co.obnonix.api;

class PlatformLoginCallback implements IPlatformSDKCallback{
	final PlatformLoginTask task;
	
	PlatformLoginCallback(PlatformLoginTask task) {
		this.task = task;
	}

	@Override
	public void handleCallback(int code, String msg) {
		android.util.Log.i("platformSDK", msg);
    	byte[] bytes = msg.getBytes();
    	PlatformJni.platformLoginCallback(task.classRef, task.cb, code, bytes, bytes.length);
	}
}
