/*
 * Entry points for posting text, or text with media. Each checks login first; when not logged in,
 * the callback gets false at once on the caller's thread, otherwise a client is built from stored
 * tokens and a new thread runs the post.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import twitter4j.Twitter;

public class TwitterHelper {

    private static final String TAG = "HelperMethods";

    public static void postTweet(Context context, Activity activity, String tweet, BooleanCallback callback) {
        if (!TwitterLoginActivity.isLoggedIn(context)) {
            callback.onResult(false);
            return;
        }
        Twitter twitter = TwitterTokenStore.createTwitter(context);
        new Thread(new TweetTextTask(twitter, tweet, activity, callback)).start();
    }

    public static void postTweetWithMedia(Context context, Activity activity, String filePath, String tweet, BooleanCallback callback) {
        if (!TwitterLoginActivity.isLoggedIn(context)) {
            callback.onResult(false);
            return;
        }
        Twitter twitter = TwitterTokenStore.createTwitter(context);
        // The path is wrapped in a File without checking it; TweetMediaTask tests whether it
        // exists.
        new Thread(new TweetMediaTask(new File(filePath), tweet, twitter, activity, callback)).start();
    }

}
