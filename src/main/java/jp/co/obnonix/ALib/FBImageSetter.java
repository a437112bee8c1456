/*
 * Runs on the Handler's thread to show the downloaded Drawable in fb_imageView, then asks
 * FBActivity to adjust its layout and hides its progress dialog, which must already exist.
 */
package jp.co.obnonix.ALib;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FBImageSetter implements Runnable {

    final FBImageLoadTask task;
    final Drawable drawable;
    
    FBImageSetter(FBImageLoadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        ImageView imageView = task.activity
                .findViewById(R.id.fb_imageView);
        imageView.setImageDrawable(drawable);
        task.activity.adjustLayout();
        task.activity.progressDialog.hide();
    }

}
