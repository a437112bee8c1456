/*
 * Runnable that NyagaView queues on the GL thread to pass a window focus change to the native
 * engine.
 */
package jp.co.obnonix.gurunyagatw2;

class FocusChangedTask implements Runnable{
	final NyagaView view;
	final boolean hasFocus;
	FocusChangedTask(NyagaView v,
			boolean hasFocus){
		this.view = v;
		this.hasFocus = hasFocus;
	}
	public void run() {
		NyagaJni.instance.onWindowFocusChanged(hasFocus);
	}
}
