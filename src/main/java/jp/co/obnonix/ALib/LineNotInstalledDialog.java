/*
 * Runnable that shows a one-button alert with the snsshare_error_line_nolineapp text. SNSShareUtil
 * posts it through a handler when the LINE package lookup fails, and the OK button's null listener
 * just dismisses the dialog.
 */
package jp.co.obnonix.ALib;

import android.app.AlertDialog;
import android.content.Context;

final class LineNotInstalledDialog implements Runnable {

    final Context context;
    
    LineNotInstalledDialog(Context context) {
        this.context = context;
    }
    
    @Override
    public void run() {
        new AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.snsshare_error_line_nolineapp))
            .setPositiveButton(context.getString(R.string.base_ok),null)
            .create().show();
    }

}
