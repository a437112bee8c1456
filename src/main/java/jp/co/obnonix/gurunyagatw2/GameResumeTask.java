package jp.co.obnonix.gurunyagatw2;

/**
 * Forwards resume to NyagaJni.instance, passing the hasFocus flag unchanged.
 */
class GameResumeTask implements Runnable {
	GameResumeTask(NyagaView view, boolean hasFocus) {
		this.view = view;
		this.hasFocus = hasFocus;
	}
	
	@Override
	public void run() {
		NyagaJni.instance.onResume(hasFocus);
	}
	
	final NyagaView view;
	final boolean hasFocus;
}
