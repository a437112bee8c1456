/*
 * Runs on the Handler's thread to put the downloaded Drawable into TweetActivity's imageView and
 * hide its progress dialog; both fields must be set before it runs.
 */
package jp.co.obnonix.ALib;

import android.graphics.drawable.Drawable;

class TweetImageSetter implements Runnable {

    final TweetImageLoadTask task;
    final Drawable drawable;
    
    TweetImageSetter(TweetImageLoadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        task.activity.imageView.setImageDrawable(drawable);
        task.activity.progressDialog.hide();
    }

}
