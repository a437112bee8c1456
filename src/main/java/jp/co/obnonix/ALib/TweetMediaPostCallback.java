/*
 * Closes the tweet screen once the media post reports back: the progress dialog is dismissed, a
 * success or failure toast appears and the activity finishes.
 */
package jp.co.obnonix.ALib;

import android.util.Log;
import android.widget.Toast;

/**
 * Result handler for a tweet posted with media.
 */
class TweetMediaPostCallback extends BooleanCallback {

    final TweetClickListener clickListener;

    TweetMediaPostCallback(TweetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Boolean response) {
        clickListener.tweetActivity.dialog.dismiss();
        Log.d("TweetActivity", "----------------response----------------"
                + response);
        // response is unboxed in the condition, so a null Boolean throws NullPointerException
        // here, after the dialog is gone and before the activity finishes.
        Toast.makeText(
                clickListener.tweetActivity.context,
                clickListener.tweetActivity
                        .getString(response ? R.string.twitter_dialog_post_successful_message
                                : R.string.twitter_dialog_post_failed_message),
                Toast.LENGTH_SHORT).show();
        clickListener.tweetActivity.finish();
    }
}
