/*
 * Runs on the UI thread after RequestTokenRunnable fails. It cancels the activity's dialog, toasts
 * the exception text it was given and finishes TwitterLoginActivity, which ends the login attempt.
 */
package jp.co.obnonix.ALib;

import android.widget.Toast;

class RequestTokenErrorRunnable implements Runnable {

    final String message;
    final RequestTokenRunnable requestTask;
    
    RequestTokenErrorRunnable(RequestTokenRunnable requestTask, String message) {
        this.requestTask = requestTask;
        this.message = message;
    }
    
    @Override
    public void run() {
        requestTask.activity.dialog.cancel();
        Toast.makeText(requestTask.activity, message,
                Toast.LENGTH_SHORT).show();
        requestTask.activity.finish();
    }

}
