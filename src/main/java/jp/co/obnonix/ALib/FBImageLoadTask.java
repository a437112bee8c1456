/*
 * Downloads an image from a URL off the UI thread and hands the decoded Drawable through the given
 * Handler to FBImageSetter, which updates FBActivity. The task's Boolean result only selects a log
 * line in onPostExecute.
 */
package jp.co.obnonix.ALib;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

class FBImageLoadTask extends AsyncTask<String, Void, Boolean> {

    final FBActivity activity;
    final Handler handler;
    
    FBImageLoadTask(FBActivity activity, Handler handler) {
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
            // Only the first URL is used; an empty array, a malformed URL or a network failure
            // lands in the catch and yields false.
            InputStream is = new URL(urlArray[0]).openStream();
            Drawable drawable = Drawable.createFromStream(is, "");

            // The setter is queued before the stream is closed, since it needs only the Drawable
            // already decoded from it.
            handler.post(new FBImageSetter(this, drawable));

            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // report the result

    protected void reportResult(Boolean result) {
        if (result) {
            Log.d("FBActivity", "Success getting Image.");
        } else {
            Log.d("FBActivity", "Failed getting Image.");
        }
    }
}
