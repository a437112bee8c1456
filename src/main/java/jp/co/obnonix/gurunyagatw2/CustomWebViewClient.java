package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Set;

import jp.co.obnonix.ALib.DebugLog;

class CustomWebViewClient extends WebViewClient {

	public CustomWebViewClient(NyagaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * With no '?', indexOf gives -1, so the whole URL comes back; "a?b=1" gives "b=1".
	 */
	private String extractQuery(String url) {
		return url.substring(url.indexOf("?")+1);
	}
	
	public boolean containsText(String url, String text) {
		return url.indexOf(text) != -1;
	}
	
	/**
	 * Matches the scheme anywhere in the URL, not just as a prefix; null never matches.
	 */
	public boolean isGurunyagaUrl( String url ) {
		return (url != null && containsText(url, GURUNYAGA_SCHEME));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog.debug("WEB", "shouldOverrideUrlLoading() : " + url);

		if( isGurunyagaUrl(url) ) {
			activity.frameLayout.webView.setBackgroundColor(0xffffefcb);
			activity.frameLayout.webView.loadUrl("about:blank");
			NyagaJni.WebViewCallBack(url.replace(GURUNYAGA_SCHEME, ""), activity.browserLeft, activity.browserTop);
			return true;
		}
		if (url.startsWith("mailto:")) {
			MailTo mt = MailTo.parse(url);
			Intent i = newEmailIntent(activity, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
			activity.startActivity(i);
			view.reload();
			return true;
		}else{
			
			String host = "";
			try {
				host = activity.extractHost(url);
			} catch (URISyntaxException e) {
				DebugLog.info("shouldOverrideUrlLoading", e.getMessage());
			}
			// Returning false lets the WebView load the URL itself; hosts are compared ignoring
			// case, and a parse failure leaves host empty.
			if (host.equalsIgnoreCase(activity.browserUrl)) return false;
			// 別ホストのURLは外部のブラウザで開く
			Intent android_intent = new Intent(android.content.Intent.ACTION_VIEW);
			android_intent.setData(Uri.parse(url));
			activity.startActivity(android_intent);
			return true;
		}
	}
	/**
	 * The single address and cc are wrapped in one-element arrays, the form EXTRA_EMAIL and
	 * EXTRA_CC take; a null cc stays null.
	 */
	private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] { cc });
		intent.setType("message/rfc822");
		return intent;
		}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.frameLayout.setProgressVisible(true);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.frameLayout.setProgressVisible(false);
		activity.frameLayout.setWebViewVisible(true);
		activity.frameLayout.requestLayout();
		view.requestFocus(View.FOCUS_DOWN);
		DebugLog.debug("WEB", "CustomWebViewClient::onPageFinished : " + url);
		
		// クエリパラメータ full が 0 以外ならフルスクリーン扱い
		Boolean isFullscreen = false;
		try {
			Uri uri = Uri.parse( url );
			Set<String> parameters = uri.getQueryParameterNames();
			Iterator<String> it = parameters.iterator();
			while( it.hasNext() ) {
				String name = it.next();
				String value = uri.getQueryParameter(name);
				DebugLog.debug("WEB", "CustomWebViewClient::onPageFinished params: {" + name + " : " + value + "}");
				// Query names come from a set and getQueryParameter reads the first value, so
				// "?full=0&full=3" counts as 0, while "?x=a&full=2" is fullscreen.
				if( name.equals("full") ) {
					// Any value other than 0 means fullscreen; a value that isn't an int leaves the
					// page as it is.
					isFullscreen = (Integer.parseInt(value) == 0) ? false : true;
					if( isFullscreen ) break;
				}
			}
		} catch( java.lang.UnsupportedOperationException ex ) {
			DebugLog.debug("WEB", "CustomWebViewClient::onPageFinished getQueryParameterNames failed : " + ex.getMessage() );
		} catch( java.lang.NullPointerException | java.lang.NumberFormatException ex ) {
			DebugLog.debug("WEB", "CustomWebViewClient::onPageFinished getQueryParameter failed : " + ex.getMessage() );
		}
		
		if( isFullscreen ) {
			DebugLog.debug("WEB", "CustomWebViewClient::onPageFinished Title: " + view.getTitle() );
			if( !view.getTitle().contains("[gurunyaga]")) {
				// フルスクリーンが指定されているだが、Title指定がない場合、5回まで再読み込みし、それ以降はWebViewを閉じる
				if( (activity.redirectCount++) < 5 ) {
					activity.handler.post( new ReloadPageTask( this, view ) );
				} else {
					NyagaJni.CloseWebView();
				}
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Error handling repeats onPageFinished's layout steps but skips the fullscreen check.
		activity.frameLayout.setProgressVisible(false);
		activity.frameLayout.setWebViewVisible(true);
		activity.frameLayout.requestLayout();
		DebugLog.debug("WEB", "CustomWebViewClient::onReceivedError : " + failingUrl);
	}
	
	final static public String GURUNYAGA_SCHEME = "gurunyagatw://";
	final NyagaActivity activity;
}
