/*
 * Exchanges the OAuth request token held by TwitterOAuthActivity, plus a verifier passed as the
 * first execute argument, for an access token on a background thread, then reports the outcome on
 * the UI thread. The activity's twitter and requestToken fields must already be set;
 * AuthorizationUrlTask is what sets requestToken.
 */
package jp.co.obnonix.ALib;

import android.os.AsyncTask;
import android.widget.Toast;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class AccessTokenTask extends AsyncTask<String, Void, AccessToken> {

    final TwitterOAuthActivity activity;
    
    AccessTokenTask(TwitterOAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected AccessToken doInBackground(String... params) {
        return fetchAccessToken(params);
    }

    @Override
    protected void onPostExecute(AccessToken accessToken) {
        onAccessTokenReceived(accessToken);
    }

    protected AccessToken fetchAccessToken(String... params) {
        try {
            // Only params[0] is read, and a TwitterException is printed and turned into a null
            // result.
            return activity.twitter.getOAuthAccessToken(activity.requestToken,
                    params[0]);
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onAccessTokenReceived(AccessToken accessToken) {
        // Null means the exchange failed, so the failure toast is shown and the activity stays
        // open.
        if (accessToken != null) {
            Toast.makeText(activity, activity.getString(R.string.twitter_dialog_access_toast), Toast.LENGTH_SHORT)
                    .show();
            activity.finishWithToken(accessToken);
        } else {
            Toast.makeText(activity, activity.getString(R.string.twitter_dialog_access_failed), Toast.LENGTH_SHORT)
            .show();
        }
    }
}
