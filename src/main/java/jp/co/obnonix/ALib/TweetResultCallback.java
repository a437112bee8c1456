/*
 * Delivers a TweetTextTask's success flag to its callback; that task runs this on the UI thread.
 */
package jp.co.obnonix.ALib;

class TweetResultCallback implements Runnable {
	final TweetTextTask owner;
	final boolean succeeded;

	TweetResultCallback(TweetTextTask owner, boolean succeeded){
		this.owner = owner;
		this.succeeded = succeeded;
	}

	@Override
	public void run() {
		owner.callback.onResult(succeeded);
	}
}
