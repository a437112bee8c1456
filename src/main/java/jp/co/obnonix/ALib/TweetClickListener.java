/*
 * Handles TweetActivity's tweet button. When TwitterLoginActivity reports a login, it shows a
 * non-cancelable progress dialog, saves the displayed image to a cache PNG if an attachment was
 * requested, and posts the body text through TwitterHelper with a media or a text callback. Any
 * exception shows a failure toast and finishes the activity. Without a login it opens
 * TwitterLoginActivity and sets pendingTweet instead.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

class TweetClickListener implements View.OnClickListener {

    final TweetActivity tweetActivity;
    
    TweetClickListener(TweetActivity tweetActivity) {
        this.tweetActivity = tweetActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (TwitterLoginActivity.isLoggedIn(tweetActivity.context)) {
            try {
                // if the user is logged in, post the tweet.
                tweetActivity.dialog = new AlertDialog.Builder(
                        tweetActivity.context).create();
                // Because the dialog is non-cancelable, the back key cannot dismiss it while the
                // post is in flight.
                tweetActivity.dialog.setCancelable(false);
                tweetActivity.dialog
                        .setTitle(R.string.twitter_dialog_connecting_title);
                // Progressing State
                LayoutInflater layoutInflater = tweetActivity
                        .getLayoutInflater();
                View view = layoutInflater.inflate(
                        R.layout.twitter_dialog_post_progress, null);
                TextView messageView = view
                        .findViewById(R.id.twitter_dialog_post_in_progress_message_text);
                messageView.setText(tweetActivity
                        .getString(R.string.twitter_dialog_post_in_progress_message));
                tweetActivity.dialog.setView(view);
                tweetActivity.dialog.show();
                String filepath = "";
                // The attachment decision depends on the attachmentFile string being non-empty,
                // not on whether an image was loaded.
                if (tweetActivity.attachmentFile.length() > 0) {
                    ImageView imageView = tweetActivity
                            .findViewById(R.id.tw_imageView);
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        // generate bitmap from ImageView
                        // Assume Drawable is BitmapDrawable.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        // save to the cache directory
                        filepath = tweetActivity.context.getCacheDir()
                                .toString()
                                + File.separator
                                + String.valueOf(1)
                                + ".png";
                        Log.d("BITMAP", filepath);
                        FileOutputStream fos = new FileOutputStream(filepath);
                        // PNG is lossless, so Bitmap.compress ignores the quality argument of 90.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.close();
                    }
                }

                tweetActivity.bodyView = tweetActivity
                        .findViewById(R.id.tw_body);
                // The text is read from the view at click time, so any edits made on screen are
                // what gets posted.
                String text = tweetActivity.bodyView.getText().toString();
                if (tweetActivity.attachmentFile.length() > 0) {
                    TwitterHelper.postTweetWithMedia(tweetActivity.context,
                            (Activity) tweetActivity.context, filepath, text,
                            new TweetMediaPostCallback(this));

                } else {
                    TwitterHelper.postTweet(tweetActivity.context,
                            (Activity) tweetActivity.context, text,
                            new TweetTextPostCallback(this));

                }
                // This flag is set only after the post call returns without throwing.
                tweetActivity.postStarted = true;
            } catch (Exception e) {
                Toast.makeText(
                        tweetActivity.context,
                        tweetActivity
                                .getString(R.string.twitter_dialog_post_failed_message),
                        Toast.LENGTH_SHORT).show();
                tweetActivity.finish();
            }
        } else {
            // if the Auth is not done yet, let him/her go to auth part first.
            Intent loginIntent = new Intent(tweetActivity.context,
                    TwitterLoginActivity.class);
            tweetActivity.startActivity(loginIntent);
            // The flag is set after the login screen is started, and this call makes no post
            // attempt.
            tweetActivity.pendingTweet = true;
        }

    }

}
