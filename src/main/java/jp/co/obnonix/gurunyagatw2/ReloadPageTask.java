/*
 * Runnable posted by CustomWebViewClient.onPageFinished that reloads the web view and turns the
 * spinner back on.
 */
package jp.co.obnonix.gurunyagatw2;

import android.webkit.WebView;

class ReloadPageTask implements Runnable {
	ReloadPageTask(CustomWebViewClient client, WebView wv) {
		this.client = client;
		this.webView = wv;
	}
	
	@Override
	public void run() {
		webView.reload();
		client.activity.frameLayout.setProgressVisible(true);
	}
		
	final CustomWebViewClient client;
	final WebView webView;
}
