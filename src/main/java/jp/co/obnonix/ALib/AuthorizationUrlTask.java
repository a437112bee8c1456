/*
 * Obtains a request token for the activity's callback URL in the background. It stores the token
 * in activity.requestToken for the later access-token exchange and opens the returned
 * authorization URL in an external viewer through ACTION_VIEW.
 */
package jp.co.obnonix.ALib;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.TwitterException;

class AuthorizationUrlTask extends AsyncTask<Void, Void, String> {

    final TwitterOAuthActivity activity;
    
    AuthorizationUrlTask(TwitterOAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        return fetchAuthorizationUrl(params);
    }

    @Override
    protected void onPostExecute(String authorizationUrl) {
        openAuthorizationUrl(authorizationUrl);
    }

    protected String fetchAuthorizationUrl(Void... params) {
        try {
            // The token is stored on the activity before the URL is returned, because
            // AccessTokenTask reads it from there later.
            activity.requestToken = activity.twitter
                    .getOAuthRequestToken(activity.callbackUrl);
            return activity.requestToken.getAuthorizationURL();
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void openAuthorizationUrl(String authorizationUrl) {
        // A TwitterException gives null here, and then nothing is opened, so the failure shows
        // only as a printed stack trace.
        if (authorizationUrl != null) {
            Intent authorizationIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(authorizationUrl));
            activity.startActivity(authorizationIntent);
        }
    }

}
