/*
 * Loads the authentication URL of the static TwitterLoginActivity.requestToken into the login
 * WebView; RequestTokenRunnable posts this to the UI thread only after setting that token.
 */
package jp.co.obnonix.ALib;

class AuthUrlLoadRunnable implements Runnable {

    final RequestTokenRunnable requestTask;
    
    AuthUrlLoadRunnable(RequestTokenRunnable requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void run() {
        requestTask.activity.webView
                .loadUrl(TwitterLoginActivity.requestToken
                        .getAuthenticationURL());
    }

}
