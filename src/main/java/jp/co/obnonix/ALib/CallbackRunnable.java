/*
 * Depends on static state in TwitterLoginActivity: twitter and requestToken must both be set
 * before this runs, and the verifier is read from the callback URI under KEY_OAUTH_VERIFIER.
 */
package jp.co.obnonix.ALib;

import android.net.Uri;

import twitter4j.auth.AccessToken;

/**
 * Runs off the UI thread. It exchanges the callback's verifier and the request token for the
 * access token, saves it and closes the login on the UI thread.
 */
class CallbackRunnable implements Runnable {

    final TwitterLoginActivity activity;
    final Uri uri;

    CallbackRunnable(TwitterLoginActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            String verifier = uri.getQueryParameter(TwitterLoginActivity.KEY_OAUTH_VERIFIER);
            AccessToken accessToken = TwitterLoginActivity.twitter.getOAuthAccessToken(
                    TwitterLoginActivity.requestToken, verifier);
            activity.saveAccessToken(accessToken);
        } catch (Exception e) {
            // A denied or refused login saves nothing; the login closes all the same.
            e.printStackTrace();
        }
        // finish is posted whether the exchange succeeded or threw, because Activity.finish must
        // run on the UI thread and this method runs on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
