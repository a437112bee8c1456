/*
 * Runnable that starts loading a URL with extra headers, then shows the web view container with
 * the page hidden and the spinner on; CustomWebViewClient.onPageFinished later makes the page
 * visible.
 */
package jp.co.obnonix.gurunyagatw2;

import android.webkit.WebView;

import java.util.Map;

class LoadUrlTask implements Runnable {
	LoadUrlTask(NyagaActivity activity, WebView wv, String url, Map headers, CustomFrameLayout frameLayout) {
		this.activity = activity;
		this.webView = wv;
		this.url = url;
		this.headers = headers;
		this.layout = frameLayout;
	}

	@Override
	public void run() {
		webView.setBackgroundColor(0xffefcb);
		webView.loadUrl(url, headers);
		layout.showWebView();
		layout.setWebViewVisible(false);
		layout.setProgressVisible(true);
	}
	
	final NyagaActivity activity;
	final WebView webView;
	final String url;
	final Map headers;
	final CustomFrameLayout layout;
}
