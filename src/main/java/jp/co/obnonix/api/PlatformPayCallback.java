/*
 * Forwards a payment result to native code through platformPayCallback, passing the pay task's
 * classRef and cb and the message as default-charset bytes plus their count.
 */
package jp.co.obnonix.api;

class PlatformPayCallback implements IPlatformSDKCallback{
    final PlatformPayTask task;

    PlatformPayCallback(PlatformPayTask task) {
        this.task = task;
    }

    @Override
    public void handleCallback(int code, String msg) {
    	android.util.Log.i("platformSDK pay result", msg);
    	byte[] bytes = msg.getBytes();
    	PlatformJni.platformPayCallback(task.classRef, task.cb, code, bytes, bytes.length);
    }
}
