/*
 * Posts a text-only status on the worker thread that runs it and reports success or failure
 * through TweetResultCallback on the UI thread.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;

import twitter4j.Twitter;
import twitter4j.TwitterException;

final class TweetTextTask implements Runnable {
    final Twitter twitter;
    final String text;
    final Activity activity;
    final BooleanCallback callback;

    TweetTextTask(Twitter twitter, String text, Activity activity, BooleanCallback callback) {
        this.twitter = twitter;
        this.text = text;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean result = true;
        try {
            twitter.updateStatus(text);
        }
        catch(TwitterException ex) {
            ex.printStackTrace();
            result = false;
        }
        activity.runOnUiThread(new TweetResultCallback(this, result));
    }
}
