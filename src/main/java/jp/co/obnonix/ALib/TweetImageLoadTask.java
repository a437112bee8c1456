/*
 * Downloads an image from a URL off the UI thread and posts the decoded Drawable through the given
 * Handler to TweetImageSetter, which updates TweetActivity. The Boolean result only selects a log
 * line in onPostExecute.
 */
package jp.co.obnonix.ALib;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

//Drawable 生成
class TweetImageLoadTask extends AsyncTask<String, Void, Boolean> {
    
    final TweetActivity activity;
    final Handler handler;
    
    TweetImageLoadTask(TweetActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(String... urlArray) {
        // download the image from the first URL
        return downloadImage(urlArray);

    }

    @Override
    protected void onPostExecute(Boolean result) {
        reportResult(result);
    }

    protected Boolean downloadImage(String... urlArray) {
        try {
            // Only the first URL is read; an empty array, a malformed URL or an I/O failure is
            // caught and returns false.
            InputStream is = new URL(urlArray[0]).openStream();
            Drawable drawable = Drawable.createFromStream(is, "");

            // The setter is queued before the stream is closed, because the Drawable has already
            // been decoded from it.
            handler.post(new TweetImageSetter(this, drawable));

            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // report the result

    protected void reportResult(Boolean response) {
        if (response) {
            Log.d("TweetActivity", "Success getting Image.");
        } else {
            Log.d("TweetActivity", "Failed getting Image.");
        }
    }

}
