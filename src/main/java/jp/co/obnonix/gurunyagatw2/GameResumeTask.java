package jp.co.obnonix.gurunyagatw2;

/**
 * Forwards resume to NyagaJni.instance, passing the isRefresh flag unchanged.
 */
class GameResumeTask implements Runnable {
	GameResumeTask(NyagaView nv, boolean isRefresh) {
		this.view = nv;
		this.resumed = isRefresh;
	}
	
	@Override
	public void run() {
		NyagaJni.instance.onResume(resumed);
	}
	
	final NyagaView view;
	final boolean resumed;
}
