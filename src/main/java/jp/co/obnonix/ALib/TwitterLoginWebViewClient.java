/*
 * WebView client for the Twitter login page. It shows the activity's dialog while a page loads,
 * cancels the dialog when loading ends, and hands the OAuth callback URL to
 * TwitterLoginActivity.handleCallback instead of loading it.
 */
package jp.co.obnonix.ALib;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TwitterLoginWebViewClient extends WebViewClient {

    final TwitterLoginActivity activity;
    
    TwitterLoginWebViewClient(TwitterLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a substring match, so any URL containing CALLBACK_URL is intercepted; returning
        // true stops the WebView from loading it.
        if (url.contains(TwitterLoginActivity.CALLBACK_URL)) {
            Uri uri = Uri.parse(url);
            activity.handleCallback(uri);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.dialog != null) {
            activity.dialog.show();
        }
    }
}
