/*
 * Fetches a request token for CALLBACK_URL into the static TwitterLoginActivity.requestToken. It
 * then uses runOnUiThread to post either the error runnable or the URL loader.
 */
package jp.co.obnonix.ALib;

class RequestTokenRunnable implements Runnable {

    final TwitterLoginActivity activity;
    
    RequestTokenRunnable(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TwitterLoginActivity.requestToken = TwitterLoginActivity.twitter
                    .getOAuthRequestToken(TwitterLoginActivity.CALLBACK_URL);
        } catch (final Exception e) {
            activity.runOnUiThread(new RequestTokenErrorRunnable(this, e.toString()));
            // The early return keeps AuthUrlLoadRunnable from running when this call did not set
            // the token.
            return;
        }
        activity.runOnUiThread(new AuthUrlLoadRunnable(this));
    }
}
