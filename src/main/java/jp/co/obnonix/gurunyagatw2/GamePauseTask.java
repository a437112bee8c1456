/*
 * Runnable that calls NyagaJni.instance.onPause when it runs.
 */
package jp.co.obnonix.gurunyagatw2;

class GamePauseTask implements Runnable {
	GamePauseTask(NyagaView nv) {
		this.view = nv;
	}
	
	@Override
	public void run() {
		NyagaJni.instance.onPause();
	}
	
	final NyagaView view;
}
