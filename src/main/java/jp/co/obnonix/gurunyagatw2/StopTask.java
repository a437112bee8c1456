/*
 * Runnable that passes the stop lifecycle event to the native engine.
 */
package jp.co.obnonix.gurunyagatw2;

class StopTask implements Runnable{
	final NyagaView view;
	StopTask(NyagaView v){
		this.view = v;
	}
	public void run() {
		NyagaJni.instance.onStop();
	}
}
