package jp.co.obnonix.ALib;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a one-button alert for a LINE intent nobody handled; OK only closes it.
 */
final class LineActivityNotFoundDialog implements Runnable {

    final Context context;
    
    LineActivityNotFoundDialog(Context context) {
        this.context = context;
    }
    
    @Override
    public void run() {
        new AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.snsshare_error_line_sendtotype))
            .setPositiveButton(context.getString(R.string.base_ok),null)
            .create().show();
    }

}
