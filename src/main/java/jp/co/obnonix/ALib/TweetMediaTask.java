/*
 * Posts a status with an attached media file on a worker thread and hands the outcome to
 * BooleanSetter on the UI thread. A missing file yields false without any network call, and any
 * exception thrown while posting also yields false.
 */
package jp.co.obnonix.ALib;

import android.app.Activity;
import android.util.Log;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;

final class TweetMediaTask implements Runnable {
     final File mediaFile;
     final String text;
     final Twitter twitter;
     final Activity activity;
     final BooleanCallback callback;

     TweetMediaTask(File mediaFile, String text, Twitter twitter, Activity activity, BooleanCallback callback) {
         this.mediaFile = mediaFile;
         this.text = text;
         this.twitter = twitter;
         this.activity = activity;
         this.callback = callback;
     }

     @Override
     public void run() {
         // Starts true so that a post that throws nothing is reported as success.
         boolean result = true;
         try {
             if(mediaFile.exists()) {
                 StatusUpdate status = new StatusUpdate(text);
                 status.setMedia(mediaFile);

                 twitter.updateStatus(status);
             }
             else {
                 Log.d("HelperMethods", "----- Invalid File ----------");
                 result = false;
             }
         }
         catch(Exception ex) {
             ex.printStackTrace();
             result = false;
         }

         // The result is delivered on the UI thread whichever path set it.
         activity.runOnUiThread(new BooleanSetter(this, result));
     }
 }
