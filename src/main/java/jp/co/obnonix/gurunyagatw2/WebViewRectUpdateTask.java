package jp.co.obnonix.gurunyagatw2;

/**
 * Opens the browser with the URL and its two values to report back, then places the web view at the rectangle,
 * in that order.
 */
final class WebViewRectUpdateTask implements Runnable {
	WebViewRectUpdateTask(String url, int browserLeft, int browserTop, int left, int top, int width, int height) {
		this.url = url;
		this.browserLeft = browserLeft;
		this.browserTop = browserTop;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		NyagaJni.activity.showBrowser2(url, browserLeft, browserTop);
		NyagaJni.activity.frameLayout.setWebViewRect(left, top, width, height);
	}
	final String url;
	final int browserLeft;
	final int browserTop;
	final int left;
	final int top;
	final int width;
	final int height;
}
