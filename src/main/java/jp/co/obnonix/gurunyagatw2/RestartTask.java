/*
 * Runnable that passes the restart lifecycle event to the native engine.
 */
package jp.co.obnonix.gurunyagatw2;

class RestartTask implements Runnable{
	final NyagaView view;
	RestartTask(NyagaView v){
		this.view = v;
	}
	public void run() {
		NyagaJni.instance.onRestart();
	}
}
