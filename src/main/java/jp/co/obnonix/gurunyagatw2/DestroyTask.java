/*
 * Runnable that passes the destroy lifecycle event to the native engine.
 */
package jp.co.obnonix.gurunyagatw2;

class DestroyTask implements Runnable{
	final NyagaView view;
	DestroyTask(NyagaView v){
		this.view = v;
	}
	public void run() {
		NyagaJni.instance.onDestroy();
	}
}
