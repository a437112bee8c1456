/*
 * Runnable that calls NyagaJni.instance.onStart when it runs.
 */
package jp.co.obnonix.gurunyagatw2;

class GameStartTask implements Runnable {
	GameStartTask(NyagaView nv) {
		this.view = nv;
	}
	
	@Override
	public void run() {
		NyagaJni.instance.onStart();
	}
	
	final NyagaView view;
}
