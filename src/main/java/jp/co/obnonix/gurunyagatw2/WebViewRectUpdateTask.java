package jp.co.obnonix.gurunyagatw2;

/**
 * Opens the browser with the script and two arguments, then places the web view at the rectangle,
 * in that order.
 */
final class WebViewRectUpdateTask implements Runnable {
	WebViewRectUpdateTask(String script, int arg1, int arg2, int left, int top, int width, int height) {
		this.script = script;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		NyagaJni.activity.showBrowser2(script, arg1, arg2);
		NyagaJni.activity.frameLayout.setWebViewRect(left, top, width, height);
	}
	final String script;
	final int arg1;
	final int arg2;
	final int left;
	final int top;
	final int width;
	final int height;
}
