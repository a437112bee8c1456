/*
 * Runnable that calls NyagaJni.activity.resetBrowser when it runs.
 */
package jp.co.obnonix.gurunyagatw2;

final class ActivityRefreshTask implements Runnable {
	ActivityRefreshTask() {
	}
	
	@Override
	public void run() {
		NyagaJni.activity.resetBrowser();
	}
}
